/*
 * Mutable holder of four chat feature flags with their defaults: read receipts on, delivery
 * receipts off, voice files without an extension, and contacts loaded from the local roster copy.
 * Each flag has a plain getter and setter and no other logic.
 */
package cn.com.garrolix.chat;

/**
 * Chat behaviour switches.
 */
public class RTChatOptions {

    // send and honour read receipts
    private boolean requireAck = true;
    // send delivery receipts for received chat messages
    private boolean requireDeliveryAck = false;
    // voice files get an ".amr" extension on disk
    private boolean audioFileWithExt = false;
    // load contacts from the local roster copy
    private boolean useRoster = true;

    public boolean getRequireAck() {
        return requireAck;
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public boolean getRequireDeliveryAck() {
        return requireDeliveryAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public boolean getAudioFileWithExt() {
        return audioFileWithExt;
    }

    public void setAudioFileWithExt(boolean audioFileWithExt) {
        this.audioFileWithExt = audioFileWithExt;
    }

    public boolean getUseRoster() {
        return useRoster;
    }

    public void setUseRoster(boolean useRoster) {
        this.useRoster = useRoster;
    }
}
