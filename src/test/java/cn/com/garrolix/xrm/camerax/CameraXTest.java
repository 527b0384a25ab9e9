/*
 * Drives the camera and photo preview screens through the shared test host and checks their
 * visible state and results. Each test starts a screen, reads views by id through host.find, and
 * asserts on visibility, enabled and selected flags or on the text helper's output. The preview
 * test writes a source photo first and compares its bytes after the preview returns. That photo
 * file is the state shared between the setup and the final assertion.
 */
package cn.com.garrolix.xrm.camerax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.dev.TestImages;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The camera screen binds the phone's camera (the shot itself needs camera frames that
 * Robolectric does not make: see the README); the photo preview keeps the photo with its watermark.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraXTest extends AppTest {

  /**
   * Reads a view's text by id; the cast throws ClassCastException if the id names a view that is
   * not a TextView.
   */
  private String text(String id) {
    return ((TextView) host.find(id)).getText().toString();
  }

  @Test
  public void cameraScreenBindsTheCameraWithItsSwitches() {
    enterTenant("demo");
    host.click("test_login"); // the sign-in screen's test button: a camera without watermark
    assertEquals(CameraXActivity.class, host.current().getClass());
    assertEquals(View.GONE, host.find("waterLyt").getVisibility());
    assertTrue(host.find("take_pic").isEnabled());
    assertTrue(host.find("change_camera").isEnabled());

    host.click("camera_flash_on");
    assertTrue(host.find("camera_flash_on").isSelected());
    host.click("change_camera"); // the front camera has no flash unit
    assertEquals(View.GONE, host.find("camera_flash_on").getVisibility());
  }

  @Test
  public void watermarkTextParts() {
    host.start(new Intent(app, CameraXActivity.class));

    assertEquals("123456", text("tv_name"));
    // Any run of non-space characters after the yyyy-MM-dd part passes, such as a weekday name in
    // any language.
    assertTrue(text("tv_time"), text("tv_time").matches("\\d{4}-\\d{2}-\\d{2} \\S+"));
    assertTrue(text("tv_hour"), text("tv_hour").matches("\\d{2}:\\d{2}"));
    assertEquals("请稍后...", text("tv_location"));
    assertEquals("定位中...", text("tv_poiLocation"));
  }

  @Test
  public void previewKeepsThePhotoWithItsWatermark() throws Exception {
    // The preview is expected to work on this fixed path, so the card image is written there
    // before the screen starts.
    File photo = new File(app.getExternalFilesDir(null), "attachment/camerax_src_img.jpg");
    byte[] taken = Files.readAllBytes(TestImages.card(photo).toPath());
    // Orientation extra 0 must give a landscape request, as the next assertion checks; the second
    // start passes 1.
    host.start(new Intent(app, PhotoPreviewActivity.class).putExtra("show_water", false).putExtra("screenOrientation", 0));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.current().getRequestedOrientation());
    assertEquals(View.GONE, host.find("waterLyt").getVisibility());
    host.click("btn_retake");
    assertEquals(Activity.RESULT_CANCELED, host.resultCode());

    host.start(new Intent(app, PhotoPreviewActivity.class).putExtra("show_water", true).putExtra("screenOrientation", 1));
    assertTrue(text("tv_time").matches("\\d{4}-\\d{2}-\\d{2} \\S+"));
    host.click("btn_usephoto");
    assertEquals(Activity.RESULT_OK, host.resultCode());
    // Only the second start had show_water true, so the changed bytes are taken as the watermark
    // having been drawn into the file on use.
    assertFalse(Arrays.equals(taken, Files.readAllBytes(photo.toPath())));
  }
}
