/*
 * Builds preview, still-capture and video use cases matched to the screen's nearest standard
 * aspect ratio. It binds them to a caller-supplied lifecycle owner and passes tap-to-focus and
 * pinch-to-zoom gestures on to optional listeners. bindToLifecycle stores the owner before
 * starting the camera, and unbind clears the owner and camera and unbinds every use case. Both
 * must run on the main thread.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ZoomState;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import cn.com.garrolix.corelib.utils.RtThreads;

public class RtCameraController extends CameraController {
    private static final String TAG = "RtCameraController";

    private static final double RATIO_4_3_VALUE = 4.0 / 3.0;
    private static final double RATIO_16_9_VALUE = 16.0 / 9.0;

    private LifecycleOwner mLifecycleOwner;

    private OnTabToFocusListener mOnTabToFocusListener;
    private OnPinchToZoomListener mOnPinchToZoomListener;


    /**
     * The video target bit rate is 3 * 1024 * 1024, which is 3,145,728 bits per second, and video
     * output is fixed at ROTATION_90.
     */
    public RtCameraController(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For a 1080x2340 screen the ratio is about 2.17, which is 0.39 from 16:9 and 0.83 from
        // 4:3, so 16:9 is chosen.
        int screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels);
        mPreview = new Preview.Builder().setTargetAspectRatio(screenAspectRatio).build();
        // Still capture favours shutter speed over image quality and uses the same ratio as the
        // preview.
        mImageCapture = new ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(screenAspectRatio).build();
        // The aspect ratio and bit rate move to the Recorder; the encoder frame-rate setting is gone
        // (the Recorder encodes at the camera's frame rate, 30 fps by default).
        mVideoCapture = new VideoCapture.Builder<>(new Recorder.Builder()
                .setQualitySelector(Recorder.DEFAULT_QUALITY_SELECTOR).setAspectRatio(screenAspectRatio)
                .setTargetVideoEncodingBitRate(3 * 1024 * 1024).build())
                .setTargetRotation(Surface.ROTATION_90).build();

    }

    // Picks whichever of 4:3 or 16:9 is closest to the given dimensions.
    private int aspectRatio(int width, int height) {
        // Dividing the larger side by the smaller gives the same result in portrait and landscape,
        // always at least 1.
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        // An exact tie goes to 4:3 because of the <= comparison.
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    @MainThread
    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        RtThreads.checkMainThread();
        mLifecycleOwner = lifecycleOwner;
        startCameraAndTrackStates();
    }

    @MainThread
    public void unbind() {
        RtThreads.checkMainThread();
        // With the owner cleared, startCamera returns null until bindToLifecycle is called again.
        mLifecycleOwner = null;
        mCamera = null;
        // The provider may not be ready yet, in which case there is nothing to unbind.
        if (mCameraProvider != null) {
            mCameraProvider.unbindAll();
        }
    }

    @Nullable
    @Override
    Camera startCamera() {
        // A null return means no use cases were bound.
        if (mLifecycleOwner == null) {
            Log.d(TAG, "Lifecycle is not set.");
            return null;
        }
        if (mCameraProvider == null) {
            Log.d(TAG, "CameraProvider is not ready.");
            return null;
        }
        UseCaseGroup useCaseGroup = createUseCaseGroup();
        // If no use case group can be built, the camera stays unbound.
        if (useCaseGroup == null) {
            return null;
        }
        return mCameraProvider.bindToLifecycle(mLifecycleOwner, mCameraSelector, useCaseGroup);
    }

    public void setOnTabToFocusListener(OnTabToFocusListener listener) {
        mOnTabToFocusListener = listener;
    }

    public void setOnPinchToZoomListener(OnPinchToZoomListener listener) {
        mOnPinchToZoomListener = listener;
    }

    @Override
    void onPinchToZoom(float pinchToZoomScale) {
        super.onPinchToZoom(pinchToZoomScale);
        if (mOnPinchToZoomListener != null) {
            // The listener gets the LiveData itself, not a single value, so it must observe it to
            // read the current zoom.
            mOnPinchToZoomListener.onPinchToZoom(getZoomState());
        }
    }

    @Override
    void onTapToFocus(MeteringPointFactory meteringPointFactory, float x, float y) {
        super.onTapToFocus(meteringPointFactory, x, y);
        if (mOnTabToFocusListener != null) {
            // The listener gets the raw view coordinates that were tapped, not the metering point.
            mOnTabToFocusListener.onTabToFocus(x, y);
        }
    }

    public interface OnTabToFocusListener {
        void onTabToFocus(float x, float y);
    }

    public interface OnPinchToZoomListener {
        void onPinchToZoom(LiveData<ZoomState> zoomState);
    }
}
