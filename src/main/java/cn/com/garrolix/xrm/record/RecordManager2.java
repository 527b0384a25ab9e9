/*
 * Offers two ways to record into one file per recording. One uses MediaRecorder writing AMR-WB
 * (startRecord/stopRecord and beginRecord/endRecord). The other uses IdealRecorder recording 16
 * kHz mono 16-bit PCM and reporting status through callbacks (beginRecord2/endRecord2). Every
 * start method creates a new UUID localId, and initVoiceDir builds the file path from it, so
 * playVoice and encodeAudio act on the latest recording. Results reach the web page by evaluating
 * global script functions on the WebView's thread.
 */
package cn.com.garrolix.xrm.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class RecordManager2 {
    private final String TAG = "RecordManager2";
    private Context mContext;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private String localId = "";
    private IdealRecorder mIdealRecorder;
    private IdealRecorder.RecordConfig mRecordConfig;

    private RecordCallBack mRecordCallBack;

    /**
     * Carries the same events as RecordManager.RecordDataCb but without the raw byte buffer. Here
     * every method is called on the thread that delivers the event and is not moved to the UI
     * thread.
     */
    public interface RecordCallBack {

        void onUpdateWaveView(short[] data, int length);

        void onVoiceVolume(int volume);

        void showWaveView(boolean show);
    }

    public RecordManager2(Context context) {
        this.mContext = context;
    }

    /**
     * Uses the same path rule as RecordManager: <external files dir>/voice/<localId>.amr, created
     * empty if missing, and null if any step fails.
     */
    public File initVoiceDir() {
        File voiceFile = null;
        try {
            String str = mContext.getExternalFilesDir(null).getAbsolutePath();
            File file = new File(str, "voice");
            if (!file.exists()) {
                file.mkdirs();
            }
            voiceFile = new File(file, localId + ".amr");
            if (!voiceFile.exists()) {
                voiceFile.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return voiceFile;
    }

    public String getLocalId() {
        return localId;
    }

    /**
     * 开始录制语音
     *
     * @param webView
     */
    public void startRecord(WebView webView) {
        try {
            localId = UUID.randomUUID().toString();
            File voiceFile = initVoiceDir();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            // prepare() must succeed before start(). The calls above set the source, container and
            // encoder that prepare() uses.
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            if (webView != null) {
                // evaluateJavascript must run on the WebView's thread, which is why the call is
                // posted.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("onAppCanStartRecordInfo('true')", null);
                    }
                });
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("onAppCanStartRecordInfo('false')", null);
                    }
                });
            }
        }
    }

    /**
     * Returns the localId of the last recording, even when no recorder was active. If stop()
     * throws IllegalStateException, the catch swaps in a fresh recorder so the release() below has
     * an object to free. The field ends null on both paths.
     */
    public String stopRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                mMediaRecorder = null;
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        return localId;
    }

    /**
     * 播放语音
     *
     * @param voiceLocalId
     */
    public void playVoice(String voiceLocalId, WebView webView) {
        try {
            // The file played is chosen by the current localId, not by voiceLocalId. voiceLocalId
            // is only echoed back to the page in onAppVoicePlayEnd.
            String filePath = initVoiceDir().getAbsolutePath();
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setLooping(false);
                // Looping is off, so this listener fires once, when playback ends, and passes
                // voiceLocalId back unchanged.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (webView != null) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.evaluateJavascript("onAppVoicePlayEnd('" + voiceLocalId + "')", null);
                                }
                            });
                        }

                    }
                });
                //重置audio
                mMediaPlayer.reset();
                //设置文件
                mMediaPlayer.setDataSource(filePath);
                // prepare() is synchronous and blocks the calling thread while the file is opened.
                // Any failure here is printed, and no end event is sent.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // The player is released and its field cleared, so calling this twice does nothing the
        // second time.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    /**
     * Sets up the recorder the same way as startRecord, but does not notify the page. It catches
     * every Exception, so a failed start produces no signal.
     */
    public void beginRecord(WebView webView) {
        try {
            localId = UUID.randomUUID().toString();
            File voiceFile = initVoiceDir();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same teardown as stopRecord but does not return the id.
     */
    public void endRecord() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (IllegalStateException e) {
                mMediaRecorder = null;
                mMediaRecorder = new MediaRecorder();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Works like RecordManager.beginRecord2, except that the volume interval is 200 and wave data
     * is passed on without switching threads.
     */
    public void beginRecord2(RecordCallBack callBack) {
        this.mRecordCallBack = callBack;
        localId = UUID.randomUUID().toString();
        File voiceFile = initVoiceDir();
        mIdealRecorder = IdealRecorder.getInstance();
        mRecordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mIdealRecorder.setRecordFilePath(voiceFile.getAbsolutePath());
        mIdealRecorder.setRecordConfig(mRecordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);
        mIdealRecorder.setStatusListener(new StatusListener() {
            @Override
            public void onStartRecording() {
                if (callBack != null) {
                    callBack.showWaveView(true);
                }
            }

            @Override
            public void onStopRecording() {
            }

            @Override
            public void onRecordData(short[] data, int length, byte[] tempBuffer) {
                if (callBack != null) {
                    callBack.onUpdateWaveView(data, length);
                }
            }

            @Override
            public void onVoiceVolume(int volume) {
                if (callBack != null) {
                    callBack.onVoiceVolume(volume);
                }
            }

            @Override
            public void onRecordError(int code, String msg) {
            }

            @Override
            public void onFileSaveFailed(String error) {

            }

            @Override
            public void onFileSaveSuccess(String fileUri) {

            }
        });
        mIdealRecorder.start();

    }

    /**
     * Stops only the IdealRecorder. A MediaRecorder started by the other methods is left running.
     */
    public void endRecord2() {
        if (mIdealRecorder != null) {
            mIdealRecorder.stop();
            if (mRecordCallBack != null) {
                mRecordCallBack.showWaveView(false);
            }
        }
    }


    /**
     * 编码音频 回传给h5
     */
    public void encodeAudio(WebView webView) {
        // Reads the current localId's file on a new thread, Base64-encodes it into
        // RecordInfo.audioBase64 and passes the JSON to onAppVoiceAssistantSoundInfo. The file is
        // deleted once the script returns, so a second call reads the recreated empty file and
        // sends an empty string.
        new Thread(() -> {
            String result = null;
            try {
                File voiceFile = initVoiceDir();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                FileInputStream fis = new FileInputStream(voiceFile);
                byte[] buffer = new byte[1024];
                int len;
                while (-1 != (len = fis.read(buffer))) {
                    stream.write(buffer, 0, len);
                }
                // A 3-byte file becomes 4 Base64 characters. DEFAULT also appends a newline, which
                // Gson escapes in the JSON.
                result = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            RecordInfo model = new RecordInfo();
            model.audioBase64 = result;
            if (webView != null) {
                webView.post(() -> {
                    Log.d(TAG, "onAppVoiceAssistantSoundInfo(" + new Gson().toJson(model) + ")");
                    webView.evaluateJavascript("onAppVoiceAssistantSoundInfo(" + new Gson().toJson(model) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            File voiceFile = initVoiceDir();
                            if (voiceFile.exists()) {
                                voiceFile.delete();
                            }
                        }
                    });
                });
            }

        }).start();
    }

    /**
     * 解码音频
     *
     * @param audioBase64
     */
    private void decodeAudio(String audioBase64, File amrFile, String filePath) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(amrFile);
            byte[] bytes = audioBase64.getBytes();
            fileOutputStream.write(Base64.decode(bytes, Base64.DEFAULT));
            fileOutputStream.close();


            //播放语音
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
