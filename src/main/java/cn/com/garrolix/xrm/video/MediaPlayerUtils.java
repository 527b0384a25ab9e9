/*
 * Plays a looping notification sound through one shared MediaPlayer held in static fields.
 * getInstance builds that player and prepares it, and registers a volume observer that mutes the
 * player at zero volume. Call order is getInstance, then start and stop as needed, then release.
 * Because the state is static, a getInstance call after release rebuilds both the player and the
 * observer.
 */
package cn.com.garrolix.xrm.video;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.com.garrolix.xrm.R;

import java.io.IOException;

public final class MediaPlayerUtils {
    private static MediaPlayerUtils mInstance;
    /**
     * Static, so every instance and the volume listener act on one player; it is null after
     * release.
     */
    public static MediaPlayer mMediaPlayer;
    public static Context mContext;
    private static VolumeChangeObserver mVolumeChangeObserver;
    public static final String RINGER_MODE_CHANGED_ACTION = "android.media.RINGER_MODE_CHANGED";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";

    public MediaPlayerUtils(Context context) {
        this.mContext = context;


    }

    public static MediaPlayerUtils getInstance(final Context context) {
        Log.d("hehehehe", "MediaPlayerutils的getInstance");

        if (null == mInstance) {
            // The application context is kept so the instance does not hold on to an Activity.
            mInstance = new MediaPlayerUtils(context.getApplicationContext());

        }


        if (null == mMediaPlayer) {
            Log.d("hehehehe", "MediaPlayerutils的getInstanc的创建MediaPlayer");
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build());
            //获取音乐资源
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.new_msg);
            try {
                //设置音乐资源
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player is prepared synchronously here, so start can play it without a
                // further prepare.
                mMediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Looping makes the sound repeat until stop is called.
            mMediaPlayer.setLooping(true);
        }

        Log.d("hehehehe", "MediaPlayerutils的getInstanc的创建VolumeChangeObserver");
        // Only one observer is registered, no matter how many times getInstance is called.
        if (mVolumeChangeObserver == null) {


            //初始化变量

            mVolumeChangeObserver = new VolumeChangeObserver(context);
            //注册广播
            mVolumeChangeObserver.registerReceiver();
            //监听声音
            mVolumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                    if (mMediaPlayer != null) {
                        // A volume of 0 mutes the player; any other volume resets it to half.
                        if (volume == 0) {
                            mMediaPlayer.setVolume(0, 0);
                        } else {
                            mMediaPlayer.setVolume(0.5f, 0.5f);
                        }
                    }
                }
            });
        }
        return mInstance;
    }

    public void start() {

        //静音
        AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // In silent ringer mode the player is muted but still started, so it plays at zero volume.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            Log.d("hehehehe", "MediaPlayerutils的start的静音");
            mMediaPlayer.setVolume(0, 0);
        }


        if (null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
            //设置铃声播放时音量,最大为1.0
            if (am.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                mMediaPlayer.setVolume(0.5f, 0.5f);
            }
            Log.d("hehehehe", "MediaPlayerutils的start的开始播放");
            mMediaPlayer.start();

        }
    }

    public void stop() {
        if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
            Log.d("hehehehe", "MediaPlayerutils的stop");
            mMediaPlayer.stop();
            try {
                // After stop the MediaPlayer must be prepared again before the next start can play
                // it.
                mMediaPlayer.prepare();
            } catch (IOException e) {

            }
        }
    }


    public void release() {
        // The observer and player are cleared to null, which lets getInstance create them anew.
        mVolumeChangeObserver.unregisterReceiver();
        mVolumeChangeObserver = null;
        if (null != mMediaPlayer) {
            Log.d("hehehehe", "MediaPlayerutils的release的销毁MediaPlayer");
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
