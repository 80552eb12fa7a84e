package com.peldato.dsr.client;

/**
 * Operator for connecting to A.M.Interface S
 * <p>
 * Initialize operator with <code>createOperator</code> to get handle.<br />
 * Use this handle to access methods related to the operator.<br />
 * To connect, set information related to the connect first and use <code>connect</code> method.<br />
 * After the connection, use <code>pause</code> to prepare for an utterance.<br />
 * After getting a response from server with the methods of IOperatorListener, use <code>getRecognitionResult</code> to get the recognition result.<br />
 * Once all services finish, use <code>disconnect</code> to disconnect from the server.<br />
 * Use <code>release</code> to release the handle
 * 
 */
public class IOperator {
    /**
     * ICON_* name the client states. ICON_INITIALIZING is the only negative one, so a check like
     * "state >= 0" does not treat it as ready.
     */
    public static final int ICON_NOT_INITIALIZED = 0;
    public static final int ICON_PAUSED = 1;
    public static final int ICON_RESUMED = 2;
    public static final int ICON_REAL_RESUMED = 3;
    public static final int ICON_RESUMED_OFF = 4;
    public static final int ICON_RESUMED_ON = 5;
    public static final int ICON_NOT_CONNECTED = 6;
    public static final int ICON_NOT_RECORDED = 7;
    public static final int ICON_NOT_VALIDATED = 8;
    public static final int ICON_INITIALIZING = -1;
    /**
     * These codes and STATUS_CONFIRM_ERROR/STATUS_NOT_VALIDATED below have the same values as the
     * constants of the same name in IOperatorListener, so a status can be compared against either
     * class. Change both together.
     */
    public static final int SERVER_CONNECT_CANCEL = 39;
    public static final int SERVER_CONNECT = 40;
    public static final int SERVER_NOT_FOUND = 41;
    public static final int SERVER_CONNECT_ERROR = 42;
    public static final int PROXY_SERVER_AUTHENTICATION_REQUIRED = 43;
    public static final int PROXY_SERVER_NOT_FOUND = 44;
    public static final int PROXY_SERVER_CONNECT_ERROR = 45;
    public static final int STATUS_CONFIRM_ERROR = 48;
    public static final int STATUS_NOT_VALIDATED = 49;
    /**
     * Pass these as the dataType of feedData and updateSegmenterProperties. Values 1–4 match
     * ISegmenter's DATATYPE_*; DATATYPE_SPEEX exists only here.
     */
    public static final int DATATYPE_LSB = 1;
    public static final int DATATYPE_MSB = 2;
    public static final int DATATYPE_MULAW = 3;
    public static final int DATATYPE_ALAW = 4;
    public static final int DATATYPE_SPEEX = 5;

    static {
        // Loaded once, when the class is initialized. Unlike ISegmenter, a load failure is not
        // caught, so it propagates and IOperator cannot be used at all.
        System.loadLibrary("AmiDsrc");
    }

    /**
     * Native handle. 0 means released, and release() checks this so that a second call or the
     * finalizer after an explicit release does nothing.
     */
    private long handle_;
    private IOperatorListener listener_;

    /**
     * Generate an Operator and return a handle to access it
     * 
     * @return handle
     */
    public static IOperator createOperator() {
        return new IOperator();
    }

    /**
     * The constructor is private, so createOperator() is the only way to get a handle.
     */
    private IOperator() {
        this.handle_ = this.createOperator_();
    }

    /**
     * Frees the native handle if the caller never called release(). After an explicit release this
     * is a no-op, because handle_ is already 0.
     */
    protected void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    /**
     * Get set Listener.
     * 
     * @return Listener set
     */
    public IOperatorListener getOperatorListener() {
        return listener_;
    }

    /**
     * Release an Operator and invalidate the handle
     */
    public void release() {
        // Order matters: the listener is detached from native code first, then release_ runs, and
        // handle_ is zeroed last. This keeps native code from holding a listener past release.
        if (this.handle_ != 0) {
            listener_ = null;
            setOperatorListener_(listener_);
            this.release_();
            this.handle_ = 0;
        }
    }

    /**
     * Set a listener for getting status from the server
     * 
     * @param listener
     * @return previous listener
     */
    public IOperatorListener setOperatorListener(IOperatorListener listener) {
        // The field and the native registration are always updated together. Passing null clears
        // both, as release() does.
        IOperatorListener previous = listener_;
        listener_ = listener;
        setOperatorListener_(listener_);
        return previous;
    }

    private native long createOperator_();
    private native void release_();
    private native void setOperatorListener_(IOperatorListener listener);

    //
    // LiveEngine
    //Feed the waveform data of the given data type (DATATYPE_*).
    //If segmenter is using, the data will be segmented.
    public native void feedData(byte[] wave, int num, int dataType);

    public native int feedDataPause();
    //If segmenter is using, use this to get a response and delete the audio segments.
    //If hResumePoint (from updateSegmenterProperties) is included, use the ID in note.
    public native void feedDataResume(int id, boolean getNextSection);

    //
    // LiveEngine Decomposition
    //Get if operator is active
    public native boolean isActive();
    //Generate data for connecting to the server header, and set the information.
    public native int connect(String hearder);
    //Stop the operator.
    public native void disconnect();
    //Suspend the retrieving of data.
    public native int pause();
    //Resume the retrieving of data.
    public native void resume();
    //Generate data for command execution and send it to the server.
    //  param: <command>\t[<section_id>]\t[<params_1>:<value_1>][ <params_2>:<value_2>]...\n
    //  if wait is true, wait until the response is receved before exit
    //  return: socket id if wait is false, 0 otherwise
    public native int executeCommand(String param, boolean wait);
    //Get the body of the response after executing command
    public native String getCommandResponseBody();
    //Get if the operator is connected to the server.
    public native boolean isConnected();
    //Get if the operator is connecting to the server.
    public native boolean isConnecting();

    //
    // Results
    //Set a parameter for a specific item.
    public native boolean setProperty(String key, String val);
    //Get a parameter for a specific item.
    public native String getProperty(String key);
    //Get the recognition result for a specific id.
    public native String getRecognitionResult(int param);
    //Get an sn ratio
    //<0: -1 tp -100 db
    //>0 1-100
    //0 db undetermined
    public native int getSNR(int cur);
    //Get an input level.
    public native int getVolume();
    //Get a threshold.
    public native int getThreshold();
    //Get any error from the operator.
    public native boolean isErrorOccurred();

    //
    // Interface Common
    //Get the server information.
    public native String getServerName();
    //Get the server information.
    public native String getServerId();
    //Get the protocol version used in the server.
    public native int getServerVersion();
    //Get the encoding type information used in the server, from what to use to analyze the result string.
    public native String getServerEncoding();
    //Get an icon id for the client state.
    public native int getIconState();
    //Get the response speed.
    public native int getResponseSpeed();

    //
    // Segmenter
    /**
     * Set the segmenter properties in XML.
     * 
     * tag: 
     *  array - input_threshold  : to determine the use of an input level at the beginning of the voice in reference to an array of segmentation threshold values
     *  array - segment_index    : 3, with the input level among 3 levels, and index of the values to determine the segmentation threshold value, 1, 2, and 3 for the threshold values in reference to input_threshold.
     *  array - segment_threshold: to determine automatically the segmentation threshold value with the input level among 3 levels with 5 values. A larger number determines a bigger repetitive value.
     *  param - max_request_ms   : to determine the longest time for transferring the compression data
     *  param - max_reliance_ms  : to determine the longest effective time since the start point is determined as the end point is not determined.
     *  param - speech_margin_ms : to determine the size of the margin for the analysis section compared to the effective audio section. If the conditions remain the same, a smaller size of margin increases the possibility of discovering the reference point.
     * 
     * If compression algorithm is included, set as below; otherwise left it blank.
     * <compression_algorithm>
     * <description>
     * <name> </name>
     * <library> </library>
     * <version> </version>
     * <other_description>
     * </other_description>
     * </descrition>
     * </compression_algorithm>
     * 
     * @param xml
     * @return 0 for success. Value other than 0 for error ID.
     */
    public native int setSegmenterProperties(String xml);
    //Get the segmenter properties in XML.
    public native String getSegmenterProperties();
    /**
     * Segment and send to the server
     * If there can be a reference point, change the data and retain one section.
     * 
     * wave: The waveform data to be segmented. The comp data will be kept even if it is not used.
     * num: Size of the wave data.
     * return: Return 8 ID if there is a section. If no section, return 0xFFFFFFFF.
     */
    public native int updateSegmenterProperties(byte[] wave, int num, int dataType);
}
