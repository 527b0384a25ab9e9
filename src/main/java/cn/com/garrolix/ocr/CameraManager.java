/*
 * Drives one android.hardware.Camera for still capture. openCamera attaches the camera to a
 * SurfaceHolder and sets the picture size; the activity then sets the preview size and starts the
 * preview. Capture runs in two steps: requestFocuse starts autofocus, and onAutoFocus takes the
 * picture whether or not focus succeeded. The JPEG callback decodes the data and re-encodes it at
 * quality 30 into strDir. It then reports to the shared handler: what 5 with the file path, 6 when
 * the file cannot be opened, and 0 on any other failure. The flash methods read mCamera's
 * parameters, so they need an open camera.
 */
package cn.com.garrolix.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import cn.com.garrolix.ocr.utils.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraManager implements Camera.AutoFocusCallback {
    /**
     * Output folder on external storage. CaptureActivity creates it; if it is absent,
     * FileOutputStream fails and the handler gets message 6.
     */
    public static final String strDir = Environment.getExternalStorageDirectory()
            .getPath() + File.separator + "NameCardImg";
    private Handler mHandler;
    private Camera mCamera;
    /**
     * Target picture width; setPictureSize matches on mWidth alone.
     */
    public static final int mWidth = 1600;
    public static final int mHeight = 1200;

    /**
     * Only the handler is kept; it receives every capture result message.
     */
    public CameraManager(Context context, Handler handler) {
        this.mHandler = handler;
    }

    public void openCamera(SurfaceHolder surfaceHolder)
            throws RuntimeException, IOException {
        // The null test makes a repeated call a no-op until closeCamera clears the field.
        if (mCamera == null) {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(surfaceHolder);
            // Runs on every open, so the JPEG format and picture size are set before any preview
            // or capture.
            setPictureSize();// 设置picturesize
        }
    }

    public void initPreView() {
        if (null != mCamera) {
            mCamera.startPreview();// 开始预览
        }
    }

    public void closeCamera() {
        if (mCamera != null) {
            // Preview is stopped before release, and the field is nulled so a later openCamera can
            // open the camera again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }

    }

    public void requestFocuse() {
        if (mCamera != null) {
            // The result arrives in onAutoFocus, which triggers takePicture.
            mCamera.autoFocus(this);
        }
    }

    /**
     * Sizes are sorted largest area first. An exact width match wins. At the first size narrower
     * than the target, the nearer width of that size and the one before it is chosen, and ties
     * keep the wider one. Example: widths 1920, 1280, 960 with target 1200: at 960, 1280−1200=80
     * is not more than 1200−960=240, so 1280 is kept. If no size is narrower and none matches,
     * index stays 0, the largest size.
     */
    public void setPreviewSize(int width, int height) {
        if (mCamera != null) {
            int index = 0;
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            Collections.sort(list, new SizeComparator());
            if (list != null) {
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    if (list.get(i).width == width) {
                        index = i;
                        break;
                    } else if (list.get(i).width < width) {
                        // When the very first size is already narrower, i−1 would be −1, so it is
                        // clamped to 0.
                        index = i - 1 >= 0 ? (i - 1) : 0;

                        if (list.get(index).width - width > width
                                - list.get(i).width) {
                            index = i;
                        }
                        break;
                    }
                }
            }

            // MI-ONE devices get a fixed preview size depending on the MIUI build
            if (Build.MODEL.startsWith("MI-ONE")) {
                // Only this exact build string gets 640x480; any other build on that model gets
                // 1280x720.
                if (Build.VERSION.INCREMENTAL.equals("2.10.12")) {
                    parameters.setPreviewSize(640, 480);
                } else {
                    parameters.setPreviewSize(1280, 720);
                }
            } else {
                parameters.setPreviewSize(list.get(index).width,
                        list.get(index).height);
            }

            // Camera.setParameters throws RuntimeException if the driver rejects a value.
            mCamera.setParameters(parameters);
        }

    }

    /**
     * Uses the same search as setPreviewSize against mWidth 1600, but the narrower candidate is
     * taken only if its width exceeds 1280. Example: with 2048 then 1440, 448 > 160 and 1440 >
     * 1280, so 1440 is used. With 2048 then 1280, the second condition fails and 2048 is kept.
     */
    private void setPictureSize() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> list = parameters.getSupportedPictureSizes();

        Collections.sort(list, new SizeComparator());
        int index = 0;
        if (list != null) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                if (list.get(i).width == mWidth) {
                    index = i;
                    break;
                } else if (list.get(i).width < mWidth) {
                    index = i - 1 >= 0 ? (i - 1) : 0;
                    if (list.get(index).width - mWidth > mWidth
                            - list.get(i).width && list.get(i).width>1280) {
                        index = i;
                    }
                    break;
                }
            }
        }
        parameters.setPictureSize(list.get(index).width, list.get(index).height);
        mCamera.setParameters(parameters);

    }

    /** 闪光灯相关 */
    public void setCameraFlashMode(String flashModel) {
        // The mode is applied as given; surfaceCreated first checks it with isSupportFlash.
        Camera.Parameters mParameters = mCamera.getParameters();
        mParameters.setFlashMode(flashModel);
        mCamera.setParameters(mParameters);
    }

    /**
     * Returns true only when the camera reports a non-null list of flash modes that contains
     * flashMode.
     */
    public boolean isSupportFlash(String flashMode) {
        Camera.Parameters parameters_flash = mCamera.getParameters();
        List<String> listSupportFlashModel = parameters_flash
                .getSupportedFlashModes();
        if (mCamera == null || listSupportFlashModel == null
                || !listSupportFlashModel.contains(flashMode)) {
            return false;
        }
        return true;
    }

    public String getDefaultFlashMode() {
        String result = "";
        // Returns the first supported mode. A camera that reports no flash modes (null) gets
        // FLASH_MODE_OFF.
        if (mCamera.getParameters().getSupportedFlashModes() != null) {
            result = mCamera.getParameters().getSupportedFlashModes()
                    .get(0);
        } else {
            result = Camera.Parameters.FLASH_MODE_OFF;
        }
        return result;
    }

    /** AutoFocusCallback */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // The success flag is passed on, but takePicture does not branch on it.
        takePicture(success);
    }

    /** takePicture */

    private void takePicture(boolean focuse) throws RuntimeException {

        if (null != mCamera) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // The camera encodes at quality 40; jpegCallback later re-encodes at 30.
                parameters.setJpegQuality(40);
                mCamera.setParameters(parameters);
                // Only jpegCallback does any work; the shutter and raw callbacks are empty.
                mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
            } catch (RuntimeException e) {
                // failures while taking the picture are ignored
            }

        }
    }

    // define shutter，take one photo，this method will be called
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
        }
    };
    // RawCallback return original photo data
    private Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
    // jpegCallback 压缩并保存拍摄的图片，然后通知 handler
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // code begin for get photo
            Bitmap bmCameraSrc = null;
            BufferedOutputStream bos = null;
            try {
                String strName = FileUtil.newImageName();// 图片名称
                bmCameraSrc = BitmapFactory.decodeByteArray(data, 0,
                        data.length);// data是原始图片数据
                File objFile = new File(strDir, strName);
                // A missing folder or unwritable storage throws FileNotFoundException here, which
                // becomes message 6.
                FileOutputStream fos = new FileOutputStream(objFile);
                bos = new BufferedOutputStream(fos);
                // decodeByteArray returns null for undecodable data; the NullPointerException that
                // follows lands in the general catch as message 0.
                bmCameraSrc.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                bos.flush();
                Message msg = new Message();
                // Message 5 carries the saved path; CaptureActivity relays it to recognition.
                msg.what = 5;

                msg.obj = objFile.getPath();
                mHandler.sendMessage(msg);
            } catch (FileNotFoundException e) {
                mHandler.sendEmptyMessage(6);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(0);
            } finally {
                // Recycling frees the bitmap's pixels once the file is written, on both success
                // and failure.
                if (bmCameraSrc != null) {
                    bmCameraSrc.recycle();
                }

                // bos is set only after the stream opens, so a failed open leaves nothing to
                // close. Closing bos also closes fos.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // code end for get photo
        }
    };

    /**
     * Sorts sizes in descending order of area, for example 1600x1200 (1,920,000) before 1280x720
     * (921,600).
     */
    public class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size object1, Camera.Size object2) {// 降序排列
            return object2.width * object2.height - object1.width
                    * object1.height;
        }
    }

}
