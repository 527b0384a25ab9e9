package com.tencent.tccc;

import android.os.Bundle;

/**
 * Audio and video call event callback
 * <p>
 * Tencent Cloud Contact Center generates a variety of event callbacks when it is running. These events can help you better understand the status of the Tencent Cloud Contact Center SDK
 */
public abstract class TCCCListener {
    
    /**
     * Error event callback: The SDK throws an error message. The SDK cannot recover from the error, so the developer needs to pay attention to the value of the errorCode parameter
     * @param errorCode Error code
     * @param errorMsg Error information
     * @param extInfo Extended information, in the case of hungup, is the basis for hanging up the call
     */
    public void onError(int errorCode, String errorMsg, Bundle extInfo) {
    }
    /**
     * Prompt event callback, for example, a prompt such as "The current CPU is heavily loaded" can be received
     *
     * @param warningCode Error code
     * @param warningMsg Warning Information
     * @param extInfo Extended information
     */
    public void onWarning(int warningCode, String warningMsg, Bundle extInfo) {
    }
    /**
     * The server type of the event
     */
    public enum TCCCServerType {
        /**
         * TCCC Server
         */
        TCCCServer,
        /**
         * TRTC Server
         */
        TRTCServer
    }
    /**
     * TCCC Notification. The SDK loses connection with the server
     *
     */
    public void onConnectionLost(TCCCServerType type){};
    /**
     * TCCC Notification. The SDK is trying to reconnect
     */
    public void onTryToReconnect(TCCCServerType type){};
    /**
     * TCCC Notification. The SDK has restored the connection
     */
    public void onConnectionRecovery(TCCCServerType type){};

    /**
     * Agent call request event callback
     * @param sessionInfo Call session information
     */
    public void onNewSession(TCCCTypeDef.ITCCCSessionInfo sessionInfo){};
    /**
     * Statistic notification
     */
    public void onStatistics(TCCCTypeDef.TCCCStatistics statistics){};
    /**
     * Volume notification
     */
    public void onAudioVolume(TCCCTypeDef.TCCCVolumeInfo info){};
    /**
     * Network quality prompt
     */
    public void onNetworkQuality(TCCCTypeDef.TCCCQualityInfo gatewayInfo, TCCCTypeDef.TCCCQualityInfo mediaServerInfo){};
    /**
     * Call accepted. Generally, this refers to an agent-to-agent call that has been accepted by the other end
     */
    public void onAccepted(String sessionId){};
    /**
     *
     * End reason
     */
    public enum EndedReason {
        /**
         * A call management error occurred, causing the call to terminate
         */
        Error,
        /**
         * The call request timed out, terminating the call
         */
        Timeout,
        /**
         * The call was replaced, terminating the call
         */
        Replaced,
        /**
         * The agent actively ended the call
         */
        LocalBye,
        /**
         * The remote client actively ended the call
         */
        RemoteBye,
        /**
         * The agent actively cancelled the call
         */
        LocalCancel,
        /**
         * The remote client actively cancelled the call
         */
        RemoteCancel,
        /**
         * The remote client rejected the call, or the agent rejected the call
         */
        Rejected,

        /**
         * The agent was transferred to others or the remote client was transferred to others, terminating the call
         */
        Referred,
    }

    /**
     * Call termination events
     */
    public void onEnded(EndedReason reason, String message, String sessionId){};
}
