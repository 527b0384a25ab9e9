/*
 * Stand-in for the idealrecorder library (StatusListener), written for this project; not the
 * library's code. Receives recorder events; every callback has an empty default body.
 */
package tech.oom.idealrecorder;

public abstract class StatusListener {

    /** Recording has started. */
    public void onStartRecording() {
    }

    /** Recording has stopped. */
    public void onStopRecording() {
    }

    /** A block of recorded samples ({@code length} valid), with the raw bytes. */
    public void onRecordData(short[] data, int length, byte[] tempBuffer) {
    }

    /** Current input volume. */
    public void onVoiceVolume(int volume) {
    }

    /** Recording failed. */
    public void onRecordError(int code, String errorMsg) {
    }

    /** The recording could not be saved. */
    public void onFileSaveFailed(String error) {
    }

    /** The recording was saved to {@code fileUri}. */
    public void onFileSaveSuccess(String fileUri) {
    }
}
