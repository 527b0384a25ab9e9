/*
 * Records microphone audio with IdealRecorder into a file for each recording and, on request,
 * sends that file to a WebView page as Base64. beginRecord2 creates a new UUID localId. Every
 * later file access goes through initVoiceDir, which builds the path from the current localId, so
 * encodeAudio reads the most recent recording. Recorder events go to the RecordDataCb given to
 * beginRecord2, and wave data is moved to the UI thread first. Once the page's script call
 * returns, the recording file is deleted.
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

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class RecordManager {
    private final String TAG = "RecordManager";
    private Context mContext;
    private MediaRecorder mMediaRecorder;
    private MediaPlayer mMediaPlayer;
    private String localId = "";
    private IdealRecorder mIdealRecorder;
    private IdealRecorder.RecordConfig mRecordConfig;

    private RecordDataCb mRecordCallBack;

    /**
     * Receives recorder events. onUpdateWaveView runs on the UI thread. The other methods run on
     * whichever thread calls the listener or endRecord2.
     */
    public interface RecordDataCb {
        void onUpdateWaveView(short[] data, int length, byte[] tempBuffer);

        void onVoiceVolume(int volume);

        void showWaveView(boolean show);
    }

    public RecordManager(Context context) {
        this.mContext = context;
    }

    /**
     * Call this before endRecord2 and encodeAudio, because it sets localId and so decides which
     * file both of them use. The config records 16000 Hz mono 16-bit PCM from the mic, with
     * Integer.MAX_VALUE as the time limit.
     */
    public void beginRecord2(RecordDataCb callBack) {
        this.mRecordCallBack = callBack;
        localId = UUID.randomUUID().toString();
        File voiceFile = initVoiceDir();
        mIdealRecorder = IdealRecorder.getInstance();
        mRecordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mIdealRecorder.setRecordFilePath(voiceFile.getAbsolutePath());
        mIdealRecorder.setRecordConfig(mRecordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(100);
        mIdealRecorder.setStatusListener(new StatusListener() {
            @Override
            public void onStartRecording() {
                // callBack may be null, and then each listener event is dropped.
                if (callBack != null) {
                    callBack.showWaveView(true);
                }
            }

            @Override
            public void onStopRecording() {
            }

            @Override
            public void onRecordData(short[] data, int length, byte[] tempBuffer) {
                // Wave data is posted to the UI thread so the callback can update views. Start and
                // volume events are passed on without switching threads.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onUpdateWaveView(data, length, tempBuffer);
                        }
                    }
                });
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
     * Does nothing if beginRecord2 was never called. Otherwise it stops the recorder and hides the
     * wave view through the callback saved by beginRecord2.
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
     * Builds <external files dir>/voice/<localId>.amr and creates the folder and an empty file if
     * they are missing. With localId abc the result is .../voice/abc.amr. Before any recording
     * localId is empty, so the file is named just .amr. Any failure, such as a null external files
     * dir, is printed and the method returns null.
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
     * 编码音频 回传给h5
     */
    public void encodeAudio(WebView webView) {
        // Reading and encoding run on a new thread because the whole file is loaded into memory.
        // Only the WebView call is posted back to the view's thread.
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
                // Base64.DEFAULT inserts line breaks. Gson escapes them inside the JSON string, so
                // the script argument stays a valid literal.
                result = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // If reading failed, audioBase64 stays null, and Gson skips null fields by default, so
            // it is left out of the JSON. audioDuration is sent as 0.
            RecordInfo model = new RecordInfo();
            model.audioBase64 = result;
            if (webView != null) {
                webView.post(() -> {
                    Log.d(TAG, "onAppVoiceAssistantSoundInfo(" + new Gson().toJson(model) + ")");
                    webView.evaluateJavascript("onAppVoiceAssistantSoundInfo(" + new Gson().toJson(model) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // The file is deleted only after the script has run and returned. If
                            // the file is already gone, initVoiceDir first recreates it empty, so
                            // the delete still targets the current localId's path.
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
