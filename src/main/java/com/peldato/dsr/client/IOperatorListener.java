package com.peldato.dsr.client;

/**
 * 
 * Listener of Operator.<br />
 * Set Listener with Operator.setOperatorListener.
 */
public interface IOperatorListener {
    /**
     * Negative codes, kept apart from the positive component codes below.
     */
    public static final int STATUS_LISTED_ACCEPTABLE_FORMATS = -3;
    public static final int STATUS_SPECIAL_COMMAND_OK = -4;
    public static final int STATUS_SPECIAL_COMMAND_NG = -5;

    //Use these to find out which component sent this message
    public static final int SERVER_CONNECT_CANCEL = 39;
    /**
     * Values 39–45, 48 and 49 equal the IOperator constants of the same name. 46, 47, 50 and 51
     * exist only here.
     */
    public static final int SERVER_CONNECT = 40;
    public static final int SERVER_NOT_FOUND = 41;
    public static final int SERVER_CONNECT_ERROR = 42;
    public static final int PROXY_SERVER_AUTHENTICATION_REQUIRED = 43;
    public static final int PROXY_SERVER_NOT_FOUND = 44;
    public static final int PROXY_SERVER_CONNECT_ERROR = 45;
    public static final int STATUS_SOCKET_SEND_ERROR = 46;
    public static final int STATUS_SOCKET_RECV_ERROR = 47;
    public static final int STATUS_CONFIRM_ERROR = 48;
    public static final int STATUS_NOT_VALIDATED = 49;
    public static final int STATUS_NOT_RECORDED = 50;
    public static final int STATUS_NOT_RECORDED_ON_RECORDING = 51;
    /**
     * Values are not in declaration order: FORCED_TO_PAUSE is 31, RESUMED 32, PAUSED 33.
     */
    public static final int STATUS_PAUSED = 33;
    public static final int STATUS_RESUMED = 32;
    public static final int STATUS_RESUMED_BY_CLICK = 134;
    /**
     * Key-control and click codes interleave in 130–136. Check each by name, not by range.
     */
    public static final int STATUS_KEYCONTROL_ON = 130;
    public static final int STATUS_KEYCONTROL_ON_UNINITIALIZED = 135;
    public static final int STATUS_KEYCONTROL_ON_PAUSED = 136;
    public static final int STATUS_KEYCONTROL_OFF = 131;
    public static final int STATUS_REAL_RESUMED_BY_CLICK = 133;
    public static final int STATUS_KEYCONTROL_ON_CANCELED = 132;
    public static final int STATUS_UTTERANCE_STARTED = 80;
    public static final int STATUS_UTTERANCE_ENDED = 81;
    public static final int STATUS_VOICE_IS_TOO_LONG = 90;
    public static final int STATUS_VOICE_IS_TOO_LOUD = 91;
    public static final int STATUS_FORCED_TO_PAUSE = 31;
    public static final int STATUS_FORCED_TO_DISCONNECT = 70;
    /**
     * Far above every other component code. STATUS_SERVER_RESPONSE_ERROR is 4000.
     */
    public static final int STATUS_SERVER_BUSY = 3000;
    /**
     * A contiguous run 140–144, from DISCONNECTED up to FAST.
     */
    public static final int STATUS_RESPONSE_SPEED_DISCONNECTED = 140;
    public static final int STATUS_RESPONSE_SPEED_VERY_SLOW = 141;
    public static final int STATUS_RESPONSE_SPEED_SLOW = 142;
    public static final int STATUS_RESPONSE_SPEED_MIDDLE = 143;
    public static final int STATUS_RESPONSE_SPEED_FAST = 144;
    
    //Use these to find out the error from the server
    public static final int STATUS_SERVER_RESPONSE_ERROR = 4000;

    /**
     * Activate received result. The result is accepted.
     * 
     * @param result
     * @param ref
     * @param cur
     * @param end
     * @param all
     * @param id
     */
    public void resultAccepted(String result, String ref, String cur, String end, String all, String id);

    /**
     * The result is rejected during recognition.<br />
     * After doing appropriate response, use Operator.pause before starting next recognition.
     * 
     * @param status
     */
    public void resultRejected(int status);

    /**
     * Started receiving the result.

     * Generate recognition result area on the view.
     * 
     */
    public void resultCreated();

    /**
     * Updated receiving the result.<br />
     * Update the recognition result area.<br />
     * Use Operator.getRecognitionResult to get the string.
     * 
     * @param id
     */
    public void resultUpdated(String id);

    /**
     * Status changed.<br />
     * <p>
     * See also {@link IOperator#getIconState()} for rough status of Operator.
     * </p>
     * @param status
     * @param data
     */
    public void statusChanged(int status, String data);

    /**
     * Paused recognition.
     */
    public void paused();

    /**
     * Resumed recognition.
     */
    public void resumed();
}
