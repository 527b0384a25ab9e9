/*
 * Checks where a restart lands after a sign-in. It should return to the web main with a new token.
 * It should go to sign-in once the last login is too old, the privacy terms are newer, a bundle
 * update is pending, or offline mode has run too long. The stored state is changed directly:
 * lastLogin rewrites LoginTime, the backend gets new terms or versions, and the offline start time
 * is written into the configuration.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.configuration.ConfigurationManager;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.login.LoginActivity;
import cn.com.garrolix.xrm.user.SystemUserModel;
import com.activeandroid.query.Update;
import org.junit.Test;

/** Routing at start and auto-login. */
public class RoutingTest extends AppTest {
  private static final long HOUR = 3600_000L;
  private static final long DAY = 24 * HOUR;

  @Test
  public void restartAfterSignInLogsInAgain() {
    signIn("admin", "Admin@123");
    String token = CurrentUser.getInstance().getToken();

    host.restart();

    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertTrue(((WebView) host.find("x5WebView")).getUrl().endsWith("/files/www/index.html"));
    // A restart must fetch a new token rather than reuse the saved one.
    assertNotEquals(token, CurrentUser.getInstance().getToken());
  }

  @Test
  public void lastLoginOver168HoursAgoGoesToSignIn() {
    signIn("admin", "Admin@123");
    // 167 and 169 hours sit one hour on each side of the 168-hour limit named by the test.
    lastLogin(System.currentTimeMillis() - 167 * HOUR);
    host.restart();
    assertEquals(X5WebViewActivity.class, host.current().getClass());

    lastLogin(System.currentTimeMillis() - 169 * HOUR);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
  }

  @Test
  public void newerPrivacyTermsOrAPendingBundleUpdateGoToSignIn() {
    signIn("admin", "Admin@123");
    backend.setPrivacyTimestamp("demo", System.currentTimeMillis() + DAY);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());

    // The backend is reset and the user signs in again before the bundle is published, so the next
    // restart tests the pending update on its own.
    backend.reset();
    signInAgain();
    backend.publishH5Version("demo", "1.0.1.00001", false);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
  }

  @Test
  public void offlineModeOpensTheWebMainOfflineForUnder15Days() {
    signIn("admin", "Admin@123");
    WebView web = (WebView) host.find("x5WebView");
    ((X5WebViewActivity.XrmApp) shadowOf(web).getJavascriptInterface("XrmApp")).setOffLineStatus(1);

    // 14 days and an hour ago is inside the 15-day limit; exactly 15 days ago, set below, is not.
    new ConfigurationManager(app).setLongMillis("offline_time", System.currentTimeMillis() - 14 * DAY - HOUR);
    host.restart();
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    // app_offline 2 marks the web main as opened offline.
    assertEquals(2, host.current().getIntent().getIntExtra("app_offline", 0));

    new ConfigurationManager(app).setLongMillis("offline_time", System.currentTimeMillis() - 15 * DAY);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals("离线模式操作时间太长，请先连网登录", host.toast());
  }

  private void signInAgain() {
    passwordSignIn("admin", "Admin@123");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  private static void lastLogin(long millis) {
    // There is no where clause, so every SystemUserModel row gets the new LoginTime.
    new Update(SystemUserModel.class).set("LoginTime=?", millis).execute();
  }
}
