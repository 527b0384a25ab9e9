/*
 * Signs in an account that needs a second factor. The password opens the code screen, which sends
 * an SMS to the account's phone. The right code opens the web main and sets the client id; a wrong
 * one stays on the code screen with no token.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import org.junit.Test;

/** Two-factor sign-in; the code page hands the token back to the sign-in screen. */
public class TwoFactorSignInTest extends AppTest {
  /**
   * The phone that the secure account's code is sent to; it differs from the number used in the
   * SMS tests.
   */
  private static final String PHONE = "13800000002";

  @Test
  public void theCodeCompletesTheSignIn() {
    signIn("secure", "Secure@123");
    assertEquals(Login2FAActivity.class, host.current().getClass());

    host.click("msg_code_tv");
    host.type("edt_phone_code", backend.lastSmsCode(PHONE));
    host.click("btn_login");

    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertEquals("mobile-app", GlobalKeeper.getClientId());
  }

  @Test
  public void aWrongCodeIsRefused() {
    signIn("secure", "Secure@123");
    host.click("msg_code_tv");
    String code = backend.lastSmsCode(PHONE);
    host.type("edt_phone_code", code.equals("000000") ? "111111" : "000000");
    host.click("btn_login");

    assertEquals(Login2FAActivity.class, host.current().getClass());
    assertNotNull(host.toast());
    assertNull(GlobalKeeper.getTokenInfo());
  }
}
