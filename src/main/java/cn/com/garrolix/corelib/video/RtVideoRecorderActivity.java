/*
 * Records a short video through a lifecycle-bound camera controller, then lets the user replay it
 * and accept or discard it. A tap on the record control starts a recording to a UUID-named mp4 and
 * a one-second count-up timer. A second tap, or the timer running out, stops it. The recording's
 * Finalize event arrives on a background executor. It deletes the file on error, pause or finish,
 * or else stores the path and calls onFileSaved, which shows the texture view whose listener loops
 * the file. Confirm returns the UUID as "video_id"; cancel, back and onPause all go through
 * onCancelMedia, which stops playback and recording and restores the recording UI.
 */
package cn.com.garrolix.corelib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ZoomState;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.CameraController;
import androidx.camera.view.PreviewView;
import androidx.camera.view.RtCameraController;
import androidx.camera.view.video.AudioConfig;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import cn.com.garrolix.corelib.R;
import cn.com.garrolix.corelib.utils.ScreenUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.video.widget.AnimSwitchCircleRectangleView;
import cn.com.garrolix.corelib.video.widget.AutoScaleImageView;
import cn.com.garrolix.corelib.video.widget.BottomConfirmLayout;
import cn.com.garrolix.corelib.video.widget.TypeListener;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * State here is shared between the main thread and the recording and capture executors:
 * mOutputFilePath is written from those callbacks and read by the texture listener on the main
 * thread.
 */
@SuppressWarnings({"all"})
public class RtVideoRecorderActivity extends FragmentActivity {
    private ImageButton mCameraSwitchBtn;
    private ViewGroup mBottom;
    private PreviewView mPreviewView;
    private TextureView mTextureView;
    private AutoScaleImageView mFocusImg;
    private ViewGroup mHeader;
    private TextView mTimeTv;

    private RtCameraController mRtCameraController;
    private AnimSwitchCircleRectangleView mOnOffView;

    private TextView mZoomRatioTv;

    // Serves both as the timer's tick period and as the milliseconds-per-second factor for the
    // total duration.
    private static final int TIME_INTERVAL = 1000;
    private CountDownTimer mCountDownTimer;
    // Elapsed seconds shown in mTimeTv, incremented once per tick and reset to zero by stopRecord.
    private int second;
    private BottomConfirmLayout mBottomConfirmLayout;
    // Base name of the current mp4 file and the id handed back to the caller on confirm.
    private String mCurrentVideoId;
    // Executor for picture-capture callbacks, shut down in onDestroy.
    private ExecutorService mExecutorService;
    private boolean isTakingPicture;
    // A CameraSelector lens constant, or -1 when getLensFacing finds neither camera; the switch
    // button toggles it between front and back.
    private int mLensFacing;
    private String TAG = getClass().getSimpleName();
    private static final int DEFAULT_MAX_SECOND = 15;
    private int mMaxSecond = DEFAULT_MAX_SECOND;

    private TextView mBottomZoomRatioTv;

    private boolean isTorchOpened;
    // Set in onPause only while a recording is active, so the Finalize callback deletes that file
    // instead of showing it; the callback clears it again.
    private boolean isOnPause = false;
    private MediaPlayer mMediaPlayer;
    // Path of the last saved file, used as the playback source and deleted when the confirm
    // layout's cancel is chosen.
    private String mOutputFilePath;
    // Handle of the active recording, non-null from recordVideo until stopRecord.
    private Recording mRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);

        if (getIntent() != null) {
            // A zero or negative extra falls back to 15 seconds, as does a missing one.
            mMaxSecond = getIntent().getIntExtra("max_second", DEFAULT_MAX_SECOND);
            if (mMaxSecond <= 0) mMaxSecond = DEFAULT_MAX_SECOND;
        }

        mExecutorService = Executors.newSingleThreadExecutor();
        mLensFacing = getLensFacing();
        initViews();
        // Built only after mMaxSecond is settled, because the timer's total duration is fixed when
        // it is constructed.
        initCountDownTimer();
    }

    protected void initViews() {
        mHeader = findViewById(R.id.video_recorder_header);
        mBottom = findViewById(R.id.bottom);

        mPreviewView = findViewById(R.id.camera_preview);
        mRtCameraController = new RtCameraController(this);
        // Camera open and close now follow this activity's lifecycle.
        mRtCameraController.bindToLifecycle(this);
        mRtCameraController.setOnPinchToZoomListener(this::changeZoomRatio);
        mRtCameraController.setOnTabToFocusListener((float x, float y) -> {
            mFocusImg.startAnim((int) x, (int) y);
        });
        mRtCameraController.setEnabledUseCases(CameraController.VIDEO_CAPTURE);
        mPreviewView.setController(mRtCameraController);

        mTextureView = findViewById(R.id.video_textureView);
        // Playback is started from the surface listener, once the texture view has a surface, not
        // directly after saving.
        mTextureView.setSurfaceTextureListener(surfaceTextureListener);
        mFocusImg = findViewById(R.id.focus_img);

        mCameraSwitchBtn = findViewById(R.id.camera_switch_btn);
        mTimeTv = findViewById(R.id.time_tv);

        mZoomRatioTv = findViewById(R.id.zoom_ratio_tv);

        mBottomZoomRatioTv = findViewById(R.id.bottom_zoom_ratio_tv);
        mBottomZoomRatioTv.setText("1X");

        mBottomConfirmLayout = findViewById(R.id.bottom_confirm_Layout);
        mBottomConfirmLayout.setTypeListener(new TypeListener() {

            @Override
            public void cancel() {
                // Resets the UI first, then deletes the saved file, so a discarded recording
                // leaves nothing in the attachment folder.
                onCancelMedia();
                FileUtils.delete(mOutputFilePath);
            }

            @Override
            public void confirm() {
                Intent intent = new Intent();
                // The caller receives only the UUID; the video itself is attachment/<id>.mp4 under
                // the app's external files directory.
                intent.putExtra("video_id", mCurrentVideoId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Moves the preview to index 0 of its parent so the other overlay views are drawn on top
        // of it.
        updateCameraUi();

        mOnOffView = findViewById(R.id.record_control_view);
        mOnOffView.setOnClickListener((view -> {
            // The animation gets the state being entered, read before recording actually starts or
            // stops.
            mOnOffView.startAnim(!mRtCameraController.isRecording());
            if (!mRtCameraController.isRecording()) {
                recordVideo();
                mCountDownTimer.start();
            } else {
                // Cancelling the timer first keeps onFinish from running the same stop-and-confirm
                // sequence a second time.
                mCountDownTimer.cancel();

                mBottom.setVisibility(View.GONE);
                mBottomConfirmLayout.setVisibility(View.VISIBLE);
                mBottomConfirmLayout.startTypeBtnAnimator();

                // Stopping triggers the Finalize event, which saves the path and starts playback.
                stopRecord();
            }
        }));
        mCameraSwitchBtn.setOnClickListener(view -> {
            // The lens cannot change mid-recording; a toast is shown and the tap ignored.
            if (mRtCameraController.isRecording()) {
                ToastUtils.shortToast(this, "录制视频中不可切换摄像头");
                return;
            }
            if (mLensFacing == CameraSelector.LENS_FACING_FRONT) {
                mLensFacing = CameraSelector.LENS_FACING_BACK;
            } else {
                mLensFacing = CameraSelector.LENS_FACING_FRONT;
            }
            mRtCameraController.setCameraSelector(new CameraSelector.Builder().requireLensFacing(mLensFacing).build());
        });
        findViewById(R.id.torch_img).setOnClickListener(view -> {
            try {
                // The flag is flipped before the call, so each tap alternates between requesting
                // torch on and off.
                isTorchOpened = !isTorchOpened;
                if (mRtCameraController != null) {
                    mRtCameraController.enableTorch(isTorchOpened);
                    Log.i("RtMediaRecorderActivity", "-initViews-->torch state: " + mRtCameraController.getTorchState());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(view -> {
            // Resets and leaves with RESULT_CANCELED and no video_id.
            onCancelMedia();
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

    }

    @Override
    public void onBackPressed() {
        Log.w("RtMediaRecorderActivity", "----onBackPressed------>");
        // Cancelling the timer stops a later onFinish from showing the confirm layout after the
        // activity has gone.
        mCountDownTimer.cancel();
        onCancelMedia();
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Flags only an in-progress recording; the stop inside onCancelMedia then makes the
        // Finalize callback delete the partial file.
        if (mRecording != null) isOnPause = true;
        mCountDownTimer.cancel();
        onCancelMedia();
        super.onPause();
    }

    private void initCountDownTimer() {
        // Runs mMaxSecond × 1000 ms with a tick every second, e.g. 15 seconds gives 15000 ms.
        mCountDownTimer = new CountDownTimer(mMaxSecond * TIME_INTERVAL, TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                StringBuilder stringBuilder = new StringBuilder();
                // Counts up rather than down; the guard below keeps the label from passing the
                // maximum.
                ++second;
                if (second <= mMaxSecond) {
                    // Formats mm:ss with zero padding, e.g. second 75 gives minute 1 and seconds
                    // 15, shown as "01:15".
                    int minute = second / 60;
                    int seconds = second % 60;
                    if (minute < 10) {
                        stringBuilder.append("0" + minute);
                    } else {
                        stringBuilder.append(minute);
                    }
                    stringBuilder.append(":");
                    if (seconds < 10) {
                        stringBuilder.append("0" + seconds);
                    } else {
                        stringBuilder.append(seconds);
                    }
                    mTimeTv.setText(stringBuilder.toString());
                }
            }

            @Override
            public void onFinish() {
                Log.w("RtMediaRecorderActivity", "CountDownTimer--->onFinish--->");
                // Repeats the second-tap branch: toggles the control, swaps in the confirm layout
                // and stops the recording.
                mOnOffView.startAnim(!mRtCameraController.isRecording());
                mBottom.setVisibility(View.GONE);
                mBottomConfirmLayout.setVisibility(View.VISIBLE);
                mBottomConfirmLayout.startTypeBtnAnimator();
                stopRecord();
            }
        };
    }

    public void onCancelMedia() {
        // Playback is stopped before the reset, so the texture view is hidden before the preview
        // is shown again.
        stopVideoPlay();
        resetState();
    }

    private void resetState() {
        try {
            // A failure while stopping is only logged, so the UI reset below still runs.
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHeader.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.VISIBLE);
        mTimeTv.setText("00:00");
        mOnOffView.reset();
        mPreviewView.setVisibility(View.VISIBLE);
        mBottomConfirmLayout.setVisibility(View.GONE);
    }

    private void changeZoomRatio(LiveData<ZoomState> zoomState) {
        StringBuilder stringBuilder = new StringBuilder();
        // Rounds to one decimal, e.g. a ratio of 2.36 becomes "2.4" and is shown as "2.4X".
        String value = String.format("%.1f", zoomState.getValue().getZoomRatio());
        if (TextUtils.isEmpty(value)) return;
        stringBuilder.append(value).append("X");
        mZoomRatioTv.setText(stringBuilder.toString());
        mZoomRatioTv.setVisibility(View.VISIBLE);
        // The bottom label mirrors the overlay label.
        mBottomZoomRatioTv.setText(mZoomRatioTv.getText());
    }

    public void recordVideo() {
        isTakingPicture = false;
        // A fresh UUID per recording gives each attempt its own file and result id.
        mCurrentVideoId = UUID.randomUUID().toString();
        String filePath = getExternalFilesDir(null).getAbsolutePath()
                + File.separator + "attachment";
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Creates the target file inside the attachment folder made above.
        file = cn.com.garrolix.corelib.utils.FileUtils.createFile(filePath, mCurrentVideoId + ".mp4");
        FileOutputOptions outputFileOptions = new FileOutputOptions.Builder(file).build();
        // Sound is recorded only when the microphone permission is granted.
        boolean withAudio = checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // The Finalize callback runs on this executor, not on the main thread, which is why UI
        // work below goes through runOnUiThread.
        Executor executor = Executors.newSingleThreadExecutor();
        mRtCameraController.setEnabledUseCases(CameraController.VIDEO_CAPTURE);
        final File finalFile = file;
        // The controller prepares and starts the recording on its Recorder; the Finalize event
        // reports the saved file or the error.
        mRecording = mRtCameraController.startRecording(outputFileOptions, AudioConfig.create(withAudio), executor, event -> {
            if (!(event instanceof VideoRecordEvent.Finalize)) return;
            VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) event;
            if (!finalizeEvent.hasError()) {
                // A recording that ends because the activity is finishing or paused is thrown away
                // rather than shown.
                if (isFinishing() || isOnPause) {
                    FileUtils.delete(finalFile);
                    isOnPause = false;
                } else {
                    // Stored before onFileSaved so the texture listener can play it once the view
                    // becomes visible.
                    mOutputFilePath = finalFile.getAbsolutePath();
                    onFileSaved(Uri.fromFile(finalFile));
                }
            } else {
                Log.i(TAG, "video capture error " + finalizeEvent.getError() + ": " + finalizeEvent.getCause());
                // On error the partial file is deleted, the pause flag cleared and the UI reset on
                // the main thread.
                FileUtils.delete(finalFile);
                isOnPause = false;
                runOnUiThread(this::onCancelMedia);
            }
        });

    }

    private void stopRecord() {
        // Resetting here makes the next recording's timer count from zero.
        second = 0;
        if (mRecording != null) {
            mRecording.stop();
            // Clearing the handle makes repeated calls no-ops, since both the stop tap and
            // resetState call this.
            mRecording = null;
        }
    }

    private void onFileSaved(Uri savedUri) {
        // Devices before API 24 (N) get the new-picture broadcast; newer ones rely only on the
        // media scan below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sendBroadcast(
                    new Intent(Camera.ACTION_NEW_PICTURE, savedUri)
            );
        }
        // For example, ".../x.mp4" gives "mp4", which maps to "video/mp4".
        String extension = MimeTypeMap.getFileExtensionFromUrl(
                savedUri.getPath());
        String mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(extension);
        // Registers the file with the media store under the MIME type found above.
        MediaScannerConnection.scanFile(
                getApplicationContext(),
                new String[]{new File(savedUri.getPath()).getAbsolutePath()},
                new String[]{mimeType},
                (path, uri) -> {
                    Log.d(TAG, "Image capture scanned into media store: $uri" + uri);
                });

        // The header is hidden once a file is saved, while the confirm layout handles accept or
        // cancel; the texture view shows the saved file playing (its listener starts playback).
        runOnUiThread(() -> {
            mTimeTv.setText("00:00");
            mHeader.setVisibility(View.GONE);
            mTextureView.setVisibility(View.VISIBLE);
        });
    }

    private void startVideoPlay(String videoPath) {
        try {
            // An existing player is reset to idle so a new data source can be set on it.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            } else {
                mMediaPlayer.reset();
            }
            // Content URIs need the context-based data source; plain paths are passed directly.
            if (cn.com.garrolix.corelib.utils.FileUtils.isContent(videoPath)) {
                mMediaPlayer.setDataSource(this, Uri.parse(videoPath));
            } else {
                mMediaPlayer.setDataSource(videoPath);
            }
            // Renders onto the texture view's surface, which must already exist; the surface
            // listener guarantees this.
            mMediaPlayer.setSurface(new Surface(mTextureView.getSurfaceTexture()));
            mMediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Each size report resizes the texture view to the video's aspect ratio.
            mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                updateVideoViewSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            });
            // Playback starts only after the asynchronous prepare completes, then loops.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mMediaPlayer.start();
            });
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVideoPlay() {
        // The player is released only while playing; otherwise it stays for reuse through the
        // reset path in startVideoPlay.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mTextureView.setVisibility(View.GONE);
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture,
                                                      int width, int height) {

                    // Plays whatever mOutputFilePath holds at the moment the surface appears.
                    startVideoPlay(mOutputFilePath);
                }

                @Override
                public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture,
                                                        int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
                }
            };

    private void updateVideoViewSize(float videoWidth, float videoHeight) {
        // Only landscape videos are resized; portrait or square ones keep the view's layout.
        if (videoWidth > videoHeight) {
            // Height is scaled from the view width, e.g. a 1920×1080 video in a 1080-pixel-wide
            // view gives 1080/1920 × 1080 = 607.
            int height = (int) (videoHeight / videoWidth * mTextureView.getWidth());
            RelativeLayout.LayoutParams videoViewParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            // Centres the view vertically in its parent.
            videoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mTextureView.setLayoutParams(videoViewParams);
        }
    }

    private void updateCameraUi() {
        ViewGroup parent = (ViewGroup) mPreviewView.getParent();
        parent.removeView(mPreviewView);
        parent.addView(mPreviewView, 0);
    }

    private int getLensFacing() {
        // The back camera is checked first, then the front one; -1 means neither query succeeded.
        if (hasBackCamera()) {
            return CameraSelector.LENS_FACING_BACK;
        }
        if (hasFrontCamera()) {
            return CameraSelector.LENS_FACING_FRONT;
        }
        return -1;
    }

    private boolean hasBackCamera() {
        try {
            // Any throwable from the query is treated as no back camera.
            return mRtCameraController.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean hasFrontCamera() {
        try {
            // Any throwable from the query is treated as no front camera.
            return mRtCameraController.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    private void transformsTextureView(TextureView textureView) {
        // Scaling pivots on the screen centre, so mirroring flips the view about its middle.
        final float centerX = ScreenUtils.getScreenWidth() * 1.0f / 2;
        final float centerY = ScreenUtils.getScreenHeight() * 1.0f / 2;

        Matrix matrix = new Matrix();
        if (mLensFacing == CameraSelector.LENS_FACING_FRONT) {
            //前置摄像头镜像
            matrix.postScale(-1, 1, centerX, centerY);
        } else {
            // An identity scale for the back lens replaces any earlier mirroring.
            matrix.postScale(1, 1, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    @Override
    protected void onDestroy() {
        // The executor is shut down before the superclass teardown.
        mExecutorService.shutdown();
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Releases a playing player and hides the texture view.
        stopVideoPlay();
    }

    public void takePicture() {
        isTakingPicture = true;
        // The file is named by the current time in milliseconds under the app's Pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(),
                System.currentTimeMillis() + ".jpeg");
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        // Front-lens pictures are marked as horizontally mirrored.
        metadata.setReversedHorizontal(mLensFacing == CameraSelector.LENS_FACING_FRONT);
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions
                .Builder(file)
                .setMetadata(metadata)
                .build();
        // The result callback runs on mExecutorService, not the main thread.
        mRtCameraController.takePicture(outputOptions, mExecutorService,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults output) {
                        Uri savedUri = output.getSavedUri();
                        // File output may report no URI, so one is built from the target file.
                        if (savedUri == null) {
                            savedUri = Uri.fromFile(file);
                        }
                        // The JPEG path goes into the same field that the texture listener uses as
                        // its playback source.
                        mOutputFilePath = file.getAbsolutePath();
                        onFileSaved(savedUri);
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        Log.e(TAG, "Photo capture failed: " + exception.getMessage(), exception);
                    }
                });
    }
}
