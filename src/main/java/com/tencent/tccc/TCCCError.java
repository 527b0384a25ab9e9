package com.tencent.tccc;

/**
 * Tencent Real-Time RTC Call Center Error Code
 */
public class TCCCError {
    /**
     * No error
     */
    public static final int ERR_NONE = 0;
    /**
     * Requested details normally
     */
    public static final int ERR_SIP_SUCCESS = 200;
    /**
     * Invalid request
     */
    public static final int ERR_SIP_BAD_REQUEST = 400;
    /**
     * Authorization required
     */
    public static final int ERR_SIP_UNAUTHORIZED = 401;
    /**
     * Voucher required to use this service
     */
    public static final int ERR_SIP_PAYMENTREQUIRED = 402;
    /**
     * Access denied
     */
    public static final int ERR_SIP_FORBIDDEN = 403;
    /**
     * User does not exist
     */
    public static final int ERR_SIP_NOTFOUND = 404;
    /**
     * This method is not supported
     */
    public static final int ERR_SIP_NOTALLOWED = 405;
    /**
     * The requested method cannot be used to respond to it
     */
    public static final int ERR_SIP_NOTACCEPTABLE = 406;
    /**
     * Requires authorization of proxy server
     */
    public static final int ERR_SIP_AUTHENTICATION_REQUIRED = 407;
    /**
     * The server timed out when searching for users
     */
    public static final int ERR_SIP_REQUESTTIMEOUT = 408;
    /**
     * Resource has expired and is no longer available
     */
    public static final int ERR_SIP_GONE = 410;
    /**
     * Prerequisites not met
     */
    public static final int ERR_SIP_PRECONDITION_FAILED = 412;
    /**
     * The size of the request information body exceeds the limit
     */
    public static final int ERR_SIP_TOO_LARGE = 413;
    /**
     * The URI is larger than the processable range, and the server is refusing to service the request because the requested URI is larger than the server can interpret
     */
    public static final int ERR_SIP_URI_TOO_LONG = 414;
    /**
     * It cannot be handled because the request information body does not support media formats
     */
    public static final int ERR_SIP_UNSUPPORTED_MEDIA = 415;
    /**
     * The range of the request page cannot be provided, and the server does not support the request protocol
     */
    public static final int ERR_SIP_UNSUPPORTED_SCHEME = 416;
    /**
     * Unsupported extension
     * */
    public static final int ERR_SIP_BAD_EXTENSION = 420;
    /**
     * The session timer provides too small a value
     */
    public static final int ERR_SIP_SESSION_TOO_SMALL = 422;
    /**
     * Interval is too short
     */
    public static final int ERR_SIP_TOO_BRIEF = 423;
    /**
     * Extension required
     */
    public static final int ERR_SIP_EXTENSION_REQUIRED = 421;
    /**
     * Bad connection
     */
    public static final int ERR_SIP_FLOW_FAILED = 430;
    /**
     * Resource temporarily unreachable
     */
    public static final int ERR_SIP_TEMPORARILY_UNAVAILABLE = 480;
    /**
     * SIP inquiries did not match any session
     */
    public static final int ERR_SIP_NOT_EXIST = 481;
    /**
     * Loop detection
     */
    public static final int ERR_SIP_LOOP_DETECTED = 482;
    /**
     * Too many hops
     */
    public static final int ERR_SIP_TOO_MANY_HOPS = 483;
    /**
     * Address incomplete
     */
    public static final int ERR_SIP_ADDRESS_INCOMPLETE = 484;
    /**
     * Destination address ambiguity
     */
    public static final int ERR_SIP_AMBIGUOUS = 485;
    /**
     * Target currently busy
     */
    public static final int ERR_SIP_BUSY_HERE = 486;
    /**
     * The user terminated the request
     */
    public static final int ERR_SIP_REQUEST_TERMINATED = 487;
    /**
     * Unacceptable media types
     */
    public static final int ERR_SIP_NOT_ACCEPTABLE_HERE = 488;
    /**
     * Refuse to take this request.
     */
    public static final int ERR_SIP_REQUEST_PENDING = 491;
    /**
     * Unable to decrypt
     */
    public static final int ERR_SIP_UNDECIPHERABLE = 493;
    
    /**
     * Internal server error
     */
    public static final int ERR_SIP_SERVER_ERROR = 500;
    /**
     * Requested functionality cannot be achieved
     */
    public static final int ERR_SIP_NOT_IMPLEMENTED = 501;
    /**
     * Incorrect gateway
     */
    public static final int ERR_SIP_BAD_GATEWAY = 502;
    
    /**
     * Service is not available
     */
    public static final int ERR_SIP_SERVICE_UNAVAILABLE = 503;
    /**
     * Gateway timed out
     */
    public static final int ERR_SIP_SERVER_TIMEOUT = 504;
    /**
     * SIP version not supported
     */
    public static final int ERR_SIP_VERSION_NOT_SUPPORTED = 505;
    /**
     * Message too large
     */
    public static final int ERR_SIP_MESSAGE_TOO_LARGE = 513;
    
    /**
     * User busy
     */
    public static final int ERR_SIP_BUSY_EVERYWHERE = 600;
    /**
     * User decline
     */
    public static final int ERR_SIP_DECLINE = 603;
    /**
     * Non-existent in any place
     */
    public static final int ERR_SIP_NOT_EXIST_ANYWHERE = 604;
    /**
     * Session unacceptable
     */
    public static final int ERR_SIP_NOT_ACCEPTABLE = 606;
    
    /**
     * Unregistration failed
     */
    public static final int ERR_UNRIGIST_FAILURE = 20001;
    /**
     * This is raised when answering an incoming call fails. The codes in this class fall into
     * separate numeric ranges. The values 200 to 606 carry the numbers of standard SIP response
     * statuses, so their hundreds digit gives the status class. ERR_SIP_SUCCESS (200) sits in that
     * range even though it marks success, so code that treats every nonzero code as a failure must
     * make an exception for it. Codes 20001 to 20003 are positive and lie above the SIP range,
     * which keeps them from colliding with any SIP status. HTTP, audio device and RTC room
     * failures use negative values instead. The constants are not declared in numeric order (421
     * appears after 423), so do not rely on declaration order to find a range. When adding a code,
     * pick a value inside its group's range and make sure no existing constant already uses it.
     */
    public static final int ERR_ANSWER_FAILURE = 20002;
    /**
     * Incorrect address format
     */
    public static final int ERR_SIPURI_WRONGFORMAT = 20003;
    
    /**
     * HTTP request failed
     */
    public static final int ERR_HTTP_REQUEST_FAILURE = -10001;
    /**
     * Incorrect token
     */
    public static final int ERR_HTTP_TOKEN_ERROR = -10002;
    /**
     * Failed to get the IP address of the cloud contact center
     */
    public static final int ERR_HTTP_GETSIPINFO_ERROR = -10003;
    /**
     * Unable to reset cloud contact center network
     */
    public static final int ERR_NETWORK_CANNOT_RESET = -10004;
    
    /**
     * Audio recording startup failed
     */
    public static final int ERR_MIC_START_FAIL = -1302;
    /**
     * Audio coding failed
     */
    public static final int ERR_AUDIO_ENCODE_FAIL = -1304;
    /**
     * Unsupported audio sampling rate
     */
    public static final int ERR_UNSUPPORTED_SAMPLERATE = -1306;
    
    /**
     * Audio recording console control start failed
     */
    public static final int ERR_AUDIO_PLUGIN_START_FAIL = -1330;
    /**
     * Audio recording console control requires temporary permission, and the pop-up box is rejected
     */
    public static final int ERR_AUDIO_PLUGIN_INSTALL_NOT_AUTHORIZED = -1331;
    /**
     * Audio recording console control plug-in installation failed
     */
    public static final int ERR_AUDIO_PLUGIN_INSTALL_FAILED = -1332;
    /**
     * Audio recording console control plug-in installation succeeded, but audio drivers require phone reboot
     * */
    public static final int ERR_AUDIO_PLUGIN_INSTALLED_BUT_NEED_RESTART = -1333;
    
    /**
     * Microphone audio has not been authorized
     */
    public static final int ERR_MIC_NOT_AUTHORIZED = -1317;
    /**
     * Failed to set audio recording parameters
     */
    public static final int ERR_MIC_SET_PARAM_FAIL = -1318;
    /**
     * Microphone occupied
     */
    public static final int ERR_MIC_OCCUPY = -1319;
    /**
     * Failed to stop audio recording
     */
    public static final int ERR_MIC_STOP_FAIL = -1320;
    /**
     * Audio playback device startup failed, which may be triggered by device errors
     */
    public static final int ERR_SPEAKER_START_FAIL = -1321;
    /**
     * Setting audio playback parameters failed
     */
    public static final int ERR_SPEAKER_SET_PARAM_FAIL = -1322;
    /**
     * Failed to stop audio playback
     */
    public static final int ERR_SPEAKER_STOP_FAIL = -1323;
    
    /**
     * Room entry parameter is null
     */
    public static final int ERR_RTC_ROOM_PARAM_NULL = -3316;
    /**
     * Invalid SDKAPPID
     */
    public static final int ERR_RTC_INVALID_SDK_APPID = -3317;
    /**
     * Invalid ROOMID
     */
    public static final int ERR_RTC_INVALID_ROOM_ID = -3318;
    /**
     * Invalid USERID
     */
    public static final int ERR_RTC_INVALID_USER_ID = -3319;
    /**
     * Invalid USERSIG
     */
    public static final int ERR_RTC_INVALID_USER_SIG = -3320;
    /**
     * Enter Room Failed
     */
    public static final int ERR_RTC_ENTER_ROOM_FAILED = -3301;
    /**
     * Failed to obtain the accessip address
     */
    public static final int ERR_RTC_REQUEST_IP_TIMEOUT = -3307;
    /**
     * Failed to connect to the server. Please check whether the firewall is blocked
     */
    public static final int ERR_RTC_CONNECT_SERVER_TIMEOUT = -3308;
    /**
     * Room entry rejected, a room with the same userid already exists
     * */
    public static final int ERR_RTC_ENTER_ROOM_REFUSED = -3340;
    
}
