/*
 * Checks offline sign-in after a restart. The web main's script interface marks the app offline,
 * an old offline timestamp is stored, and the restarted app lands on sign-in. A wrong password
 * gets the offline failure toast. The last user's right password opens the web main with
 * app_offline 2 and renews the timestamp.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import org.junit.Test;

/** Offline sign-in against the last user kept on the phone. */
public class OfflineSignInTest extends AppTest {

  @Test
  public void theLastUsersPasswordOpensTheWebMainOffline() {
    signIn("admin", "Admin@123");
    WebView web = (WebView) host.find("x5WebView");
    ((X5WebViewActivity.XrmApp) shadowOf(web).getJavascriptInterface("XrmApp")).setOffLineStatus(1);
    ConfigurationManager config = new ConfigurationManager(app);
    // Twenty days back: 20 * 24 * 3600_000 = 1,728,000,000 ms before now.
    config.setLongMillis("offline_time", System.currentTimeMillis() - 20 * 24 * 3600_000L);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());

    passwordSignIn("admin", "Wrong@123");
    assertEquals(text(R.string.toast_offline_login_fail), host.toast());

    // Taken before the sign-in, so the renewed timestamp must be at least this value.
    long before = System.currentTimeMillis();
    host.type("edt_pw", "Admin@123");
    host.click("btn_login");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertEquals(2, host.current().getIntent().getIntExtra("app_offline", 0));
    assertTrue(config.getLongMillis("offline_time") >= before);
  }
}
