/*
 * Makes app code that opens the phone camera get a working device under Robolectric. install
 * clears the chosen scene and registers the video and audio encoders. It then registers two
 * cameras in both the legacy Camera info list and the camera2 CameraManager, id 0 facing back and
 * id 1 facing front. The shadow's autoFocus reports success through the main looper. takePicture
 * calls the shutter, raw and jpeg callbacks in that order, and the jpeg callback gets picture().
 * The static scene is shared by every shadowed Camera: sees sets it, install clears it, and
 * picture reads it.
 */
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
  /**
   * Shared by every shadowed Camera in the process, and static, so it outlives a test until
   * install runs again. Null means no scene was chosen, and picture() then falls back to the grey
   * JPEG.
   */
  private static File scene;

  /**
   * The real Camera this shadow stands for, handed back to the callbacks so they get the same
   * object the app holds.
   */
  @RealObject private Camera camera;

  /** Points the phone's camera at this picture: the next photo is of it. */
  public static void sees(File picture) {
    // Only the reference is kept here; the file is read when a picture is taken, so it must exist
    // by then.
    scene = picture;
  }

  /** Gives the phone its cameras: 0 = back, 1 = front. */
  static void install(Application app) {
    // Clearing here keeps a scene chosen by an earlier test from reaching this one.
    scene = null;
    installEncoders();
    // Robolectric keeps camera info statically, so clearing first keeps ids 0 and 1 from being
    // added again across tests.
    ShadowCamera.clearCameraInfo();
    CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    for (int id = 0; id < 2; id++) {
      Camera.CameraInfo info = new Camera.CameraInfo();
      info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
      // The camera2 SENSOR_ORIENTATION below reuses this value, so both APIs report the same
      // orientation for each camera.
      info.orientation = id == 0 ? 90 : 270;
      ShadowCamera.addCameraInfo(id, info);
      CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
      ShadowCameraCharacteristics s = shadowOf(cc);
      s.set(CameraCharacteristics.LENS_FACING, id == 0 ? CameraMetadata.LENS_FACING_BACK : CameraMetadata.LENS_FACING_FRONT);
      s.set(CameraCharacteristics.SENSOR_ORIENTATION, info.orientation);
      // Only the back camera, id 0, reports a flash.
      s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, id == 0);
      s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
      org.robolectric.shadows.StreamConfigurationMapBuilder sizes = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
      // Every size is offered in each of the three formats, so 4 sizes times 3 formats gives 12
      // output configurations per camera.
      for (android.util.Size size : new android.util.Size[] {new android.util.Size(1920, 1080), new android.util.Size(1280, 720), new android.util.Size(640, 480), new android.util.Size(320, 240)}) {
        // the camera HAL's formats: 0x21 BLOB (JPEG), 0x22 implementation-defined (PRIVATE), 0x23 YUV_420_888
        for (int format : new int[] {0x21, 0x22, 0x23}) {
          sizes.addOutputSize(format, size);
        }
      }
      s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
      try {
        // Camera ids are the strings "0" and "1", so they match the legacy ids.
        shadowOf(cm).addCamera(String.valueOf(id), cc);
      } catch (IllegalArgumentException alreadyThere) {
        // a second Host in the same app keeps the cameras it has
      }
    }
  }

  /** Gives the phone an H.264 video encoder and an AAC audio encoder (the camera's video recorder uses them). */
  static void installEncoders() {
    // Resetting first means repeated installs leave exactly these two codecs rather than
    // duplicates.
    org.robolectric.shadows.ShadowMediaCodecList.reset();
    android.media.MediaFormat video = android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080);
    android.media.MediaFormat audio = android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
    for (android.media.MediaFormat f : new android.media.MediaFormat[] {video, audio}) {
      org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder caps =
          org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(f).setIsEncoder(true);
      if (f == video) {
        // Surface input is the only colour format offered and no profile levels are listed; the
        // audio encoder gets neither setting.
        caps.setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
        caps.setProfileLevels(new android.media.MediaCodecInfo.CodecProfileLevel[0]);
      }
      org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
          .setName(f == video ? "c2.android.avc.encoder" : "c2.android.aac.encoder").setIsEncoder(true)
          .setCapabilities(caps.build()).build());
    }
  }

  @Implementation
  @Override
  protected void autoFocus(Camera.AutoFocusCallback callback) {
    super.autoFocus(callback);
    // The success is posted rather than called inline, so it arrives only after autoFocus has
    // returned and the test lets the main looper run.
    new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
  }

  @Implementation
  @Override
  protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
    // Each callback may be null and is then skipped; the order matches a real capture.
    if (shutter != null) shutter.onShutter();
    // no raw buffer was given to the camera: Android hands null
    if (raw != null) raw.onPictureTaken(null, camera);
    // The scene is read again on every shot, so a test can point the camera at a new picture
    // between shots.
    if (jpeg != null) jpeg.onPictureTaken(picture(), camera);
  }

  /** The picture the camera sees, as its file's bytes. */
  static byte[] picture() {
    try {
      // The file's bytes go out unchanged, not re-encoded, so a PNG scene reaches the jpeg
      // callback as PNG data.
      if (scene != null) return Files.readAllBytes(scene.toPath());
      // Without a scene, a 640 x 480 grey image is drawn and encoded to JPEG in memory on each
      // call.
      BufferedImage grey = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics g = grey.getGraphics();
      g.setColor(java.awt.Color.GRAY);
      g.fillRect(0, 0, 640, 480);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(grey, "jpg", out);
      return out.toByteArray();
    } catch (IOException e) {
      // A missing or unreadable scene becomes an unchecked exception thrown from inside
      // takePicture, naming the file.
      throw new IllegalStateException("the camera cannot read " + scene, e);
    }
  }
}
