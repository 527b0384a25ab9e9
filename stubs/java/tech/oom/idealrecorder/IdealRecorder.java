/*
 * Stand-in for the idealrecorder library (IdealRecorder), written for this project; not the
 * library's code. start() records from the phone's microphone through android.media.AudioRecord
 * with the configuration given, on a thread of its own: each buffer read goes to
 * onRecordData (samples and their little-endian bytes), the level to onVoiceVolume every
 * volume interval; stop() (or the longest recording time) ends it, writes the audio as a WAV file
 * to the record file path (onFileSaveSuccess / onFileSaveFailed) and calls onStopRecording.
 */
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class IdealRecorder {

    /** Error code reported when start() is called before init(Context). */
    private static final int ERROR_NOT_INITIALISED = -1;
    /** Error code reported when the microphone cannot be opened. */
    private static final int ERROR_MICROPHONE = -2;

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
        final RecordConfig config = recordConfig != null ? recordConfig : new RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final StatusListener listener = statusListener;
        final String path = recordFilePath;
        final long max = maxRecordTime > 0 ? maxRecordTime : Long.MAX_VALUE;
        final long interval = volumeInterval;
        new Thread(() -> record(config, listener, path, max, interval), "IdealRecorder").start();
        return true;
    }

    private synchronized boolean isRecording() {
        return recording;
    }

    /** Reads the microphone until stop() or the longest time, then saves the file. */
    private void record(RecordConfig c, StatusListener listener, String path, long max, long interval) {
        // 100 ms buffers
        int size = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, c.channelConfig, c.audioFormat), c.sampleRate / 5);
        AudioRecord mic;
        try {
            mic = new AudioRecord(c.audioSource, c.sampleRate, c.channelConfig, c.audioFormat, size);
            mic.startRecording();
        } catch (RuntimeException e) {
            synchronized (this) {
                recording = false;
            }
            if (listener != null) listener.onRecordError(ERROR_MICROPHONE, String.valueOf(e.getMessage()));
            return;
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        long begin = System.currentTimeMillis();
        long lastVolume = 0;
        while (isRecording() && System.currentTimeMillis() - begin < max) {
            short[] data = new short[c.sampleRate / 10];
            int n = mic.read(data, 0, data.length);
            if (n <= 0) break;
            byte[] bytes = new byte[n * 2];
            double sum = 0;
            for (int i = 0; i < n; i++) {
                bytes[2 * i] = (byte) data[i];
                bytes[2 * i + 1] = (byte) (data[i] >> 8);
                sum += (double) data[i] * data[i];
            }
            pcm.write(bytes, 0, bytes.length);
            if (listener != null) {
                listener.onRecordData(data, n, bytes);
                long now = System.currentTimeMillis();
                if (now - lastVolume >= interval) {
                    lastVolume = now;
                    listener.onVoiceVolume((int) (10 * Math.log10(Math.max(sum / n, 1))));
                }
            }
        }
        mic.stop();
        mic.release();
        synchronized (this) {
            recording = false;
        }
        if (listener == null) return;
        if (path != null) {
            try (OutputStream out = new FileOutputStream(path)) {
                out.write(wavHeader(pcm.size(), c.sampleRate));
                pcm.writeTo(out);
                listener.onFileSaveSuccess(path);
            } catch (IOException e) {
                listener.onFileSaveFailed(String.valueOf(e.getMessage()));
            }
        }
        listener.onStopRecording();
    }

    /** The 44-byte header of a 16-bit mono PCM WAV file. */
    private static byte[] wavHeader(int dataBytes, int rate) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataBytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataBytes);
        return b.array();
    }

    /** Ends the recording; nothing happens when idle. */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        // the recording thread sees it, saves the file and calls onStopRecording
        recording = false;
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
