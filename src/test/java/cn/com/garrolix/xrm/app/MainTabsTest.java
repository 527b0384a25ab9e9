package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import java.io.File;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** J16: the native tabs on the backend's data for the signed-in user. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest extends AppTest {

  private void openMain() {
    long t0 = System.currentTimeMillis();
    signIn("admin", "Admin@123");
    System.out.println("T signin " + (System.currentTimeMillis() - t0) + " " + host.current());
    host.start(new Intent(app, MainActivity.class));
  }

  private File photo() throws Exception {
    File f = File.createTempFile("photo", ".png");
    java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
    javax.imageio.ImageIO.write(img, "png", f);
    return f;
  }

  @Test
  public void avatar() throws Exception {
    long t0 = System.currentTimeMillis();
    openMain();
    System.out.println("T main " + (System.currentTimeMillis() - t0));
    System.out.println("CUR " + host.current() + " " + (System.currentTimeMillis()));
    host.click("btn_setting");
    host.click("layout_avatar_container");
    System.out.println("T step " + (System.currentTimeMillis() - t0));
    host.tap("拍照");
    System.out.println("T step " + (System.currentTimeMillis() - t0));
    host.answer(photo());
    System.out.println("T step " + (System.currentTimeMillis() - t0));
    host.answer(photo());
    System.out.println("T step " + (System.currentTimeMillis() - t0));
    System.out.println("AVATAR " + backend.avatar("admin"));
  }
}
