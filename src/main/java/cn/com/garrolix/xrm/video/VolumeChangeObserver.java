/*
 * Turns the system's volume-change broadcast into calls to a single listener with the music
 * stream's new volume. registerReceiver and unregisterReceiver bracket the listening, and each can
 * be called more than once because the receiver field records whether one is registered. On each
 * broadcast the receiver drops other streams and reads the volume from AudioManager rather than
 * from the broadcast. It passes the volume on only when it is not negative.
 */
package cn.com.garrolix.xrm.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

/**
 * Reports changes of the music stream's volume (system broadcast VOLUME_CHANGED_ACTION).
 */
public class VolumeChangeObserver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    public interface VolumeChangeListener {
        /**
         * @param volume the music stream's new volume, 0 = muted
         */
        void onVolumeChanged(int volume);
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mVolumeChangeListener;
    /**
     * Non-null exactly while registered; the register and unregister methods check and set it.
     */
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;

    public VolumeChangeObserver(Context context) {
        Context app = context.getApplicationContext();
        // the application context, so that the receiver does not hold an activity
        mContext = app != null ? app : context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    /**
     * @return the music stream's current volume, -1 without an AudioManager
     */
    public int getCurrentMusicVolume() {
        // The -1 is a marker the receiver skips, so the listener only ever sees real volumes.
        return mAudioManager != null ? mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public void registerReceiver() {
        // A second call does nothing, so one observer never registers two receivers or reports a
        // change twice.
        if (mVolumeBroadcastReceiver != null) {
            return;
        }
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        // a system broadcast: not exported is enough
        ContextCompat.registerReceiver(mContext, mVolumeBroadcastReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver() {
        if (mVolumeBroadcastReceiver == null) {
            return;
        }
        try {
            mContext.unregisterReceiver(mVolumeBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
        // Cleared even when unregistering threw, so that registerReceiver works again afterwards.
        mVolumeBroadcastReceiver = null;
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    || intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC) {
                return;
            }
            // The listener can be set or cleared at any time; copying it into a local makes the
            // null check and the call use the same listener.
            VolumeChangeListener listener = mVolumeChangeListener;
            if (listener != null) {
                int volume = getCurrentMusicVolume();
                if (volume >= 0) {
                    listener.onVolumeChanged(volume);
                }
            }
        }
    }
}
