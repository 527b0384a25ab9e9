/*
 * Signs in to the demo tenant, points the shadow camera at a generated 600 x 360 card, and opens
 * the capture screen for a result on top of sign-in. It then presses the shutter and reads the
 * screen.
 */
package cn.com.garrolix.ocr;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.dev.PhoneCamera;
import cn.com.garrolix.dev.TestImages;
import java.io.File;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A card photo goes to the recognition service; the sign-in screen shows the card it gets back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardOcrTest extends AppTest {

  @Test
  public void cardPhotoIsRecognisedAndShown() throws Exception {
    enterTenant("demo");
    host.start(new Intent(app, cn.com.garrolix.xrm.app.LoginActivity.class));
    PhoneCamera.sees(TestImages.card(new File(app.getCacheDir(), "card.png")));
    host.startForResult(new Intent(app, CaptureActivity.class), 10001);

    host.click("camera_shutter");

    String screen = host.screen();
    // The 600x360 size proves the card's own bytes went through rather than the camera's grey 640
    // x 480 default.
    assertTrue(screen, screen.contains("received IMG_") && screen.contains("image/jpeg") && screen.contains("600x360"));
  }
}
