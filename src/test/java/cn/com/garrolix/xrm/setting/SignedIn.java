/*
 * Base of the settings tests. The open method signs in as admin, waits for the web main and starts
 * the wanted screen; STORAGE is the permission the update tests grant.
 */
package cn.com.garrolix.xrm.setting;

import android.app.Activity;
import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.X5WebViewActivity;

/** The settings tests' start: admin signed in, the web main showing, then a settings screen. */
abstract class SignedIn extends AppTest {
  protected static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

  protected void open(Class<? extends Activity> screen) {
    signIn("admin", "Admin@123");
    // the first start of a JVM is slow: wait until the web main shows
    for (int i = 0; i < 30 && !(host.current() instanceof X5WebViewActivity); i++) host.settle();
    // Reached after at most 30 settle rounds; if the web main never showed, the screen is still
    // started and the test goes on.
    host.start(new Intent(app, screen));
  }
}
