/*
 * Checks the privacy update dialog shown at restart when the server's terms timestamp is newer
 * than the one stored on the phone. newerTermsAtRestart sets the server's value one minute past
 * the stored one and restarts. Agreeing stores the new value so the next restart signs in on its
 * own; disagreeing exits. Equal timestamps show no dialog, and each privacy link opens the same
 * page in the plain web screen.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.NormalWebViewActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import org.junit.Test;

/** Newer privacy terms on the server, and the privacy links. */
public class PrivacyUpdateTest extends AppTest {
  private static final String DIALOG = "== dialog cn.com.garrolix.xrm.dialog.PrivacyUpdateDialog";
  private static final String PRIVACY = "https://demo.tenant-server.example/legal/privacy";

  private long newerTermsAtRestart() {
    signIn("admin", "Admin@123");
    // 60_000 ms is one minute, enough to make the server's terms strictly newer than the stored
    // ones.
    long terms = AppUtils.getPrivacyUpdateTimestamp(app) + 60_000L;
    backend.setPrivacyTimestamp("demo", terms);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.screen().contains(DIALOG));
    return terms;
  }

  private void assertPrivacyPageOpens(String id, int link) {
    // The second argument picks which link in the view's text to follow; 2 is the one leading to
    // the privacy page in each view used here.
    host.link(id, link);
    assertEquals(NormalWebViewActivity.class, host.current().getClass());
    assertEquals(PRIVACY, ((WebView) host.find("normal_webview")).getUrl());
  }

  @Test
  public void agreeingToNewerTermsStoresThemAndAutoLoginGoesOn() {
    long terms = newerTermsAtRestart();
    assertPrivacyPageOpens("message2", 2);
    host.back();
    // positive is the agree button; afterwards the stored timestamp must equal the server's.
    host.click("positive");
    assertEquals(terms, AppUtils.getPrivacyUpdateTimestamp(app));

    host.restart();
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  @Test
  public void disagreeingToNewerTermsExits() {
    newerTermsAtRestart();
    host.click("negtive");
    assertTrue(host.exited());
  }

  @Test
  public void termsNotNewerShowNoDialogAndTheLinksOpenThePrivacyPage() {
    enterTenant("demo");
    // Setting the server's value equal to the stored one shows that only a strictly newer value
    // brings up the dialog.
    backend.setPrivacyTimestamp("demo", AppUtils.getPrivacyUpdateTimestamp(app));
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    assertFalse(host.screen().contains(DIALOG));

    assertPrivacyPageOpens("user_agreement", 2);
    host.back();
    host.type("edt_account", "admin");
    host.type("edt_pw", "Admin@123");
    host.click("btn_login");
    assertPrivacyPageOpens("message1", 2);
    // the sign-in screen's dialog is not listed over the page
    assertFalse(host.screen().contains("LoginPrivacyDialog"));
  }
}
