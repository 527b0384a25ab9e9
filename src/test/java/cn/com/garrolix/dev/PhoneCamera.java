package cn.com.garrolix.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Handler;
import android.os.Looper;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The phone's cameras under Robolectric: a back and a front camera for both camera APIs, and a
 * camera (android.hardware.Camera) that focuses and takes a picture of what it is pointed at
 * ({@link #sees(File)}; a plain grey picture until then). Robolectric's own ShadowCamera focuses
 * never and takes empty pictures.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
  private static File scene;

  @RealObject private Camera camera;

  /** Points the phone's camera at this picture: the next photo is of it. */
  public static void sees(File picture) {
    scene = picture;
  }

  /** Gives the phone its cameras: 0 = back, 1 = front. */
  static void install(Application app) {
    scene = null;
    ShadowCamera.clearCameraInfo();
    CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    for (int id = 0; id < 2; id++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
      info.orientation = id == 0 ? 90 : 270;
      ShadowCamera.addCameraInfo(id, info);
      CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
      ShadowCameraCharacteristics s = shadowOf(cc);
      s.set(CameraCharacteristics.LENS_FACING, id == 0 ? CameraMetadata.LENS_FACING_BACK : CameraMetadata.LENS_FACING_FRONT);
      s.set(CameraCharacteristics.SENSOR_ORIENTATION, info.orientation);
      s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id == 0);
      s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
      try {
        shadowOf(cm).addCamera(String.valueOf(id), cc);
      } catch (IllegalArgumentException alreadyThere) {
        // a second Host in the same app keeps the cameras it has
      }
    }
  }

  @Implementation
  @Override
  protected void autoFocus(Camera.AutoFocusCallback callback) {
    super.autoFocus(callback);
    new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
  }

  @Implementation
  @Override
  protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
    if (shutter != null) shutter.onShutter();
    // no raw buffer was given to the camera: Android hands null
    if (raw != null) raw.onPictureTaken(null, camera);
    if (jpeg != null) jpeg.onPictureTaken(picture(), camera);
  }

  /** The picture the camera sees, as its file's bytes. */
  static byte[] picture() {
    try {
      if (scene != null) return Files.readAllBytes(scene.toPath());
      BufferedImage grey = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics g = grey.getGraphics();
      g.setColor(java.awt.Color.GRAY);
      g.fillRect(0, 0, 640, 480);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(grey, "jpg", out);
      return out.toByteArray();
    } catch (IOException e) {
      throw new IllegalStateException("the camera cannot read " + scene, e);
    }
  }
}
