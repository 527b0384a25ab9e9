/*
 * Starts each older sign-in screen directly by intent, after agree, with an optional rentcode
 * extra naming the tenant. The legacy screen shows a card result and signs in by password. The SMS
 * screen uses the tenant from its extra, and the server address screen leads to the password
 * screen. In each test a wrong attempt is refused first, then the right one opens the web main.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.ocr.VCard;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.guide.GuideServerUrlActivity;
import cn.com.garrolix.xrm.user.SystemUserModel;
import org.junit.Test;

/** The older sign-in screens, started by intent. */
public class OlderSignInScreensTest extends AppTest {
  private static final String BAD_PASSWORD = "Invalid username or password.";

  /**
   * agree runs before the screen starts; with a null rentcode the tenant is typed on the screen
   * instead, as in the legacy and server address tests.
   */
  private void open(Class<? extends Activity> screen, String rentcode) {
    agree();
    host.start(new Intent(app, screen).putExtra("rentcode", rentcode));
  }

  @Test
  public void legacyScreenSignsInWithThePasswordGrantAndRemembersIt() {
    open(cn.com.garrolix.xrm.app.LoginActivity.class, null);
    VCard card = new VCard();
    card.setName("Zhang San");
    // Delivers a card result straight to onActivityResult under request code 10001, with no scan
    // run; the screen must then show the card's name.
    shadowOf(host.current()).callOnActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("result", card));
    assertTrue(host.screen().contains("Zhang San"));

    host.type("edt_rentcode", "demo");
    host.type("edt_username", "admin");
    host.type("edt_password", "wrong");
    host.click("rl_btn_login");
    assertEquals(BAD_PASSWORD, host.toast());

    host.type("edt_password", "Admin@123");
    // Ticking remember-password before the successful try is what sets the stored user's flag
    // checked below.
    host.click("chk_remember_password");
    host.click("rl_btn_login");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertTrue(SystemUserModel.loadFromDbByUserCode("admin").isRememberPassword());
  }

  @Test
  public void smsScreenSignsInWithTheTenantOfItsExtra() {
    open(LoginMSGActivity.class, "demo");
    host.type("edt_phonenumb", "13800000001");
    host.click("msg_code_tv");
    String code = backend.lastSmsCode("13800000001");
    // Chooses a code that differs from the sent one.
    host.type("edt_phone_code", code.equals("000000") ? "111111" : "000000");
    host.click("check_privacy");
    host.click("btn_login");
    assertEquals("The verification code is wrong or has expired.", host.toast());

    host.type("edt_phone_code", code);
    host.click("btn_login");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  @Test
  public void smsScreenRefusesAUserWhoMayNotUseTheApp() {
    open(LoginMSGActivity.class, "demo");
    host.type("edt_phonenumb", "13800000003");
    host.click("msg_code_tv");
    // This number gets a valid code, so the refusal comes from the account not being allowed to
    // use the app, not from the code.
    host.type("edt_phone_code", backend.lastSmsCode("13800000003"));
    host.click("check_privacy");
    host.click("btn_login");
    assertEquals("当前账号不允许登录APP，请联系系统管理员!", host.toast());
    assertEquals(LoginMSGActivity.class, host.current().getClass());
  }

  @Test
  public void serverUrlCheckLeadsToThePasswordScreen() {
    open(GuideServerUrlActivity.class, null);
    host.type("edt_server_url", "https://demo.tenant-server.example");
    host.click("btn_ok");
    assertEquals(LoginPWActivity.class, host.current().getClass());

    host.type("edt_rentcode", "demo");
    host.type("edt_username", "admin");
    host.type("edt_password", "wrong");
    // The privacy box is ticked once and stays ticked for the second try.
    host.click("check_privacy");
    host.click("btn_login");
    assertEquals(BAD_PASSWORD, host.toast());

    host.type("edt_password", "Admin@123");
    host.click("btn_login");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }
}
