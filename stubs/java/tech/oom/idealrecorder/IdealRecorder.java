/*
 * Stand-in for the idealrecorder library (IdealRecorder), written for this project; not the
 * library's code. There is no microphone access here: the recorder keeps its configuration, and
 * start()/stop() only move between idle and recording and tell the StatusListener
 * (onStartRecording / onStopRecording). No audio data, volume or file is produced.
 */
package tech.oom.idealrecorder;

import android.content.Context;

public class IdealRecorder {

    /** Error code reported when start() is called before init(Context). */
    private static final int ERROR_NOT_INITIALISED = -1;

    private static volatile Context sContext;
    private static final IdealRecorder INSTANCE = new IdealRecorder();

    private RecordConfig recordConfig;
    private String recordFilePath;
    private int maxRecordTime;
    private int volumeInterval;
    private StatusListener statusListener;
    private boolean recording;

    private IdealRecorder() {
    }

    /** Keeps the application context; must come before start(). */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The single recorder of this process. */
    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    /** Path the recording would be written to. */
    public synchronized IdealRecorder setRecordFilePath(String path) {
        this.recordFilePath = path;
        return this;
    }

    /** Audio source, sample rate, channels and encoding. */
    public synchronized IdealRecorder setRecordConfig(RecordConfig config) {
        this.recordConfig = config;
        return this;
    }

    /** Longest recording, in milliseconds. */
    public synchronized IdealRecorder setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    /** Interval between volume reports, in milliseconds. */
    public synchronized IdealRecorder setVolumeInterval(int volumeInterval) {
        this.volumeInterval = volumeInterval;
        return this;
    }

    /** Listener for recorder events. */
    public synchronized IdealRecorder setStatusListener(StatusListener listener) {
        this.statusListener = listener;
        return this;
    }

    /**
     * Enters the recording state and calls onStartRecording; false when already recording or
     * init(Context) was never called (reported through onRecordError).
     */
    public synchronized boolean start() {
        if (recording) {
            return false;
        }
        if (sContext == null) {
            if (statusListener != null) {
                statusListener.onRecordError(ERROR_NOT_INITIALISED,
                        "IdealRecorder.init(Context) was not called");
            }
            return false;
        }
        recording = true;
        if (statusListener != null) {
            statusListener.onStartRecording();
        }
        return true;
    }

    /** Leaves the recording state and calls onStopRecording; nothing happens when idle. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        if (statusListener != null) {
            statusListener.onStopRecording();
        }
    }

    /**
     * Recording parameters, as the android.media.AudioRecord constants: audio source, sample
     * rate in Hz, channel configuration and audio format.
     */
    public static class RecordConfig {

        private final int audioSource;
        private final int sampleRate;
        private final int channelConfig;
        private final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
