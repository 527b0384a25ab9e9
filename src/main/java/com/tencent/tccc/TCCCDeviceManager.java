package com.tencent.tccc;

/**
 * Audio device control for the SDK. Both volume setters take a value from 0 to 100, and each
 * getter reads back the same scale as its setter.
 */
public interface TCCCDeviceManager {
    /**
     * The two output paths a call's audio can be routed to.
     */
    enum TCCCAudioRoute {
        /**
         * well-known speakerphone
         */
        TCCCAudioRouteSpeakerphone,
        /**
         * In-ear earpiece
         */
        TCCCAudioRouteEarpiece,
    }

    /**
     * Selects which of the two routes carries call playback.
     */
    void setAudioRoute(TCCCAudioRoute route);
    
    /**
     * Set the volume of system audio capture
     * @param volume 0-100
     */
    
    void setAudioCaptureVolume(int volume);
    /**
     * Get the volume of system audio capture.
     */
    int getAudioCaptureVolume();
    /**
     * Set the volume of system audio playback.
     * @param volume 0-100
     */
    void setAudioPlayoutVolume(int volume);

    /**
     * Get the volume of mobile device audio playback.
     */
    int getAudioPlayoutVolume();
}
