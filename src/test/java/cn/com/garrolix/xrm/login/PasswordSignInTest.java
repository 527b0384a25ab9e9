/*
 * Covers password sign-in through the shared signIn helper and the checks made before any request.
 * A success stores the token, login method 0 and the last user. A wrong password or a forbidden
 * account leaves no token or user saved. An empty field keeps the button disabled, and an unticked
 * privacy box shows the dialog instead.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.user.SystemUserModel;
import org.junit.Test;

/** Password sign-in, and the checks made before any request. */
public class PasswordSignInTest extends AppTest {

  @Test
  public void signInSavesTheUserAndOpensTheWebMain() {
    signIn("admin", "Admin@123");

    assertEquals(X5WebViewActivity.class, host.current().getClass());
    String url = ((WebView) host.find("x5WebView")).getUrl();
    // The web main loads a local file page under the app's files/www, not a server page.
    assertTrue(url, url.startsWith("file://") && url.endsWith("/files/www/index.html"));
    assertTrue(GlobalKeeper.getTokenInfo().getAccessToken().length() > 0);
    assertEquals(0, GlobalKeeper.getLoginMethod());
    // The token handed to CurrentUser must be the same one GlobalKeeper keeps.
    assertEquals(GlobalKeeper.getTokenInfo().getAccessToken(), CurrentUser.getInstance().getToken());
    SystemUserModel last = SystemUserModel.getLastLoginSystemUser();
    assertEquals("admin", last.getSystemUserCode());
    assertEquals(CurrentUser.getInstance().getId(), last.getSystemUserId());
  }

  @Test
  public void wrongPasswordShowsTheServersMessage() {
    signIn("admin", "wrong");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals("Invalid username or password.", host.toast());
    assertNull(GlobalKeeper.getTokenInfo());
  }

  @Test
  public void anAccountThatMayNotUseTheAppIsRefused() {
    signIn("viewer", "Viewer@123");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals(text(R.string.toast_forbidden), host.toast());
    // The refused account must not be saved as the last signed-in user.
    assertNull(SystemUserModel.getLastLoginSystemUser());
  }

  @Test
  public void emptyFieldOrUntickedPrivacyBoxMakesNoRequest() {
    enterTenant("demo");
    host.type("edt_account", "admin");
    // With only the account typed, the button is disabled, so no click is tried until the password
    // is in.
    assertFalse(host.find("btn_login").isEnabled());

    host.type("edt_pw", "Admin@123");
    host.click("btn_login");
    assertTrue(host.screen().contains("== dialog cn.com.garrolix.xrm.dialog.LoginPrivacyDialog"));

    assertEquals(LoginActivity.class, host.current().getClass());
    assertNull(GlobalKeeper.getTokenInfo());
  }
}
