/*
 * Follows the identity provider sign-in. With the privacy box ticked, the provider item opens the
 * web screen on the provider's login page. The page the backend returns for a provider sign-in
 * then hands a token back. Without the tick, the privacy dialog appears and the sign-in screen
 * stays.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import org.junit.Test;

/** The identity provider's page hands its token back to the sign-in screen. */
public class IdentityProviderSignInTest extends AppTest {

  @Test
  public void theProvidersTokenSignsIn() {
    enterTenant("demo");
    host.click("check_privacy");
    host.click("third_login_item_layout");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    String page = ((WebView) host.find("x5WebView")).getUrl();
    assertTrue(page, page.contains("/idp/demo-idp/login"));

    host.page(backend.idpSignIn("alice", "Alice@123"));

    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertTrue(((WebView) host.find("x5WebView")).getUrl().endsWith("/files/www/index.html"));
    // Login method 2 marks the provider path, against 0 for password and 1 for SMS in the other
    // tests.
    assertEquals(2, GlobalKeeper.getLoginMethod());
    assertTrue(CurrentUser.getInstance().getToken().length() > 0);
  }

  @Test
  public void theProviderPageWaitsForThePrivacyBox() {
    enterTenant("demo");
    host.click("third_login_item_layout");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertTrue(host.screen().contains("== dialog cn.com.garrolix.xrm.dialog.LoginPrivacyDialog"));
  }
}
