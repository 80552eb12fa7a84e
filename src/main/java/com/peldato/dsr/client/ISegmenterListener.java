/*
 * Callbacks for audio buffers, start and end by id, and two warnings.
 */
package com.peldato.dsr.client;

public interface ISegmenterListener {
    public void audioProvided(byte[] buf);
    public void audioStarted(int id);
    public void audioEnded(int id);
    public void audioTooLong();
    public void audioTooLoud();
}
