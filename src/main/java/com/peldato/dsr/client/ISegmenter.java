/*
 * Wraps a native segmenter instance behind a long handle that initialize_ returns at construction;
 * the constructor is private, so createSegmenter is the way to build one. A listener set through
 * setListener is kept both in the Java field and on the native side. release clears the listener
 * on both sides, then terminate_ frees the native instance and the handle is zeroed. The lock
 * object serializes listener changes and release against each other, while the native methods that
 * feed audio or tune thresholds are called without it. finalize also calls release, so an instance
 * that is never released explicitly is still released if it is finalized.
 */
package com.peldato.dsr.client;

public class ISegmenter {
    static {
        // Any Throwable from loading the library is caught, so class initialization itself does
        // not fail.
        try {
            System.loadLibrary("AmiDsrc");
        }
        catch (Throwable e) {
        }
    }

    public static final int DATATYPE_LSB = 1;
    public static final int DATATYPE_MSB = 2;
    public static final int DATATYPE_MULAW = 3;
    public static final int DATATYPE_ALAW = 4;
    public static final int OUTDATATYPE_RAW = 1;
    public static final int OUTDATATYPE_MSB = 2;
    private long    handle_;
    private ISegmenterListener listener_;
    /**
     * Guards listener_ and handle_ in getListener, setListener and release.
     */
    private Object  lock_;

    public static ISegmenter createSegmenter(int dataType, String identifier) {
        return new ISegmenter(dataType, identifier);
    }

    private ISegmenter(int dataType, String identifier) {
        handle_ = this.initialize_(dataType, identifier);
        listener_ = null;
        lock_ = new Object();
    }

    @Override
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    public ISegmenterListener getListener() {
        synchronized (lock_) {
            return listener_;
        }
    }

    public void release() {
        synchronized (lock_) {
            if (handle_ != 0) {
                listener_ = null;
                // The native listener is cleared before terminate_, and zeroing handle_ makes
                // later release calls, including the one from finalize, do nothing.
                setListener_(listener_);
                this.terminate_();
                handle_ = 0;
            }
        }
    }

    public ISegmenterListener setListener(ISegmenterListener listener) {
        synchronized (lock_) {
            ISegmenterListener previous = listener_;
            listener_ = listener;
            // Keeps the Java field and the native listener in step under the lock; a null listener
            // is passed through as is.
            setListener_(listener_);
            return previous;
        }
    }

    private native long initialize_(int dataType, String identifier);
    private native void setListener_(ISegmenterListener listener);
    private native void terminate_();
    public native void addData(byte[] buf, int size);
    public native void addData(byte[] buf, int size, int volume);
    public native void suspend();
    public native void resume();
    public native int getSamplesPerSec();
    public native void setSamplesPerSec(int rate);
    public native int getDataType();
    public native void setDataType(int dataType);
    public native int getOutDataType();
    public native void setOutDataType(int dataType);
    public native int getMaxOutputTime();
    public native void setMaxOutputTime(int msec);
    public native int getAttackThreshold();
    public native void setAttackThreshold(int threshold);
    public native int getOutThreshold();
    public native void setOutThreshold(int threshold);
    public native void setMaxTime(int msec);
    public native void setPrePostMinTime(int minPre, int maxPre, int minPost, int maxPost, int nHangoverTime);
    public native int getVolume();
    public native int getThreshold();
    public native int getSNR(int param);
    public native boolean isActive();
    public native void setVolumeMode(int mode);
    public native int getVolumeMode();
    public native void setThreshold(int threshold);
    public native int getMVThreshold();
    public native void setMVThreshold(int threshold);
    public native String getProperties();
    public native int setProperties(String identifier_);
}
