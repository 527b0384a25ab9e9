/*
 * Plain data holders used by the call-center SDK: enums for call type, direction, login mode, log
 * level and link quality, and classes with public, mutable fields and no methods. Callers fill
 * TCCCLoginParams and TCCCStartCallParams as input, while TCCCListener callbacks receive
 * ITCCCSessionInfo, TCCCStatistics, TCCCVolumeInfo and TCCCQualityInfo. Fields left unset stay
 * null or zero, except the enum fields that are given a default.
 */
package com.tencent.tccc;

import java.util.List;

/**
 * Used only as a namespace for the nested types.
 */
public class TCCCTypeDef {
    /**
     * Call type
     *
     */
    public enum TCCCCallType {
        /**
         * Audio call
         */
        Voip,
        /**
         * Video call
         */
        Video
    }
    /**
     * ITCCCSessionInfo defaults to CallIn when nothing sets its direction.
     */
    public enum TCCCSessionDirection {
        /**
         * Inbound call
         */
        CallIn,
        /**
         * Outbound call
         */
        CallOut
    }

    public enum TCCCLoginType {
        /**
         * Login as a SIP phone
         */
        Sip,
        /**
         * Login as an agent
         */
        Agent
    }

    /**
     * Declared from most to least verbose, ending with None, so each ordinal follows that order.
     */
    public enum TCCCLogLevel {
        TCCCLogLevelVerbose,
        TCCCLogLevelDebug,
        TCCCLogLevelInfo,
        TCCCLogLevelWarn,
        TCCCLogLevelError,
        TCCCLogLevelFatal,
        TCCCLogLevelNone,
    }

    /**
     * Only type has a default (Sip); sdkAppId is 0 and the strings are null until the caller sets
     * them.
     */
    public static class TCCCLoginParams {
        public String userId;
        public String token;
        public long sdkAppId;
        public String password;
        public TCCCLoginType type = TCCCLoginType.Sip;
    }

    /**
     * type defaults to Voip; servingNumberGroupIds stays null unless a list is assigned.
     */
    public static class TCCCStartCallParams {
        public String to;
        public String uui;
        public List<String> servingNumberGroupIds;
        public TCCCCallType type = TCCCCallType.Voip;
        public String skillGroupId;
        public String callerPhoneNumber;
        public String remark;
        public String phoneEncodeType;
    }

    /**
     * Login return results
     *
     */
    public static class TCCCLoginInfo {
        public String userId;
        public String userAor;
        public String otherInfo;
    }

    /**
     * Delivered to TCCCListener.onNewSession.
     */
    public static class ITCCCSessionInfo {
        public String fromUserId;
        public String toUserId;
        public TCCCSessionDirection sessionDirection = TCCCSessionDirection.CallIn;
        public String customHeaderJson;
        public String sessionId;
    }

    /**
     * Network quality. Cloud contact center clouds notify the quality on uplinks and downlinks other than end-to-end quality
     */
    public enum TCCCQuality {
        /**
         * Unknown
         */
        TCCCQuality_Unknown,
        /**
         * Excellent
         */
        TCCCQuality_Excellent,
        /**
         * Good
         */
        TCCCQuality_Good,
        /**
         * Poor
         */
        TCCCQuality_Poor,
        /**
         * Bad
         */
        TCCCQuality_Bad,
        /**
         * Very bad
         */
        TCCCQuality_Vbad,
        /**
         * Cannot transfer data
         */
        TCCCQuality_Down,
    }
    /**
     * Network quality notification
     */
    public static class TCCCQualityInfo {
        /**
         * Starts as Unknown, so an instance that was never filled in holds no null quality.
         */
        public TCCCQuality quality = TCCCQuality.TCCCQuality_Unknown;
        public String userId;
    }
    /**
     * Volume notification
     */
    public static class TCCCVolumeInfo{
        public int volume;
        public String userId;
    }
    /**
     * Statistics notification
     */
    public static class TCCCStatistics{
        /**
         * Delivered to TCCCListener.onStatistics; every counter is 0 until filled in.
         */
        public int receivedBytes;
        public int sentBytes;
        public int rtt;
        public int upLoss;
        public int downLoss;
        public int gatewayRtt;
        public int appCpu;
        public int systemCpu;
    }

}
