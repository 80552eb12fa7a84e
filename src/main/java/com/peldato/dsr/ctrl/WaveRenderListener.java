/*
 * Declares onFrame, a callback that takes a single float value.
 */
package com.peldato.dsr.ctrl;

public interface WaveRenderListener {

    void onFrame(float value);

}
