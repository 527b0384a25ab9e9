/*
 * Signs in with an SMS code on the sign-in screen's SMS tab. sendCode switches tabs, requests a
 * code for the phone, reads it from the backend and ticks the privacy box. The right code opens
 * the web main with login method 1. A wrong code, or the right one after six backend minutes,
 * leaves the sign-in screen open and no token stored.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import org.junit.Test;

/** SMS code sign-in. */
public class SmsSignInTest extends AppTest {
  private static final String PHONE = "13800000001";

  private String sendCode() {
    enterTenant("demo");
    host.click("title_sms");
    host.type("edt_phone_numb", PHONE);
    host.click("msg_code_tv");
    String code = backend.lastSmsCode(PHONE);
    assertNotNull(code);
    host.click("check_privacy");
    return code;
  }

  @Test
  public void theSentCodeSignsIn() {
    host.type("edt_code", sendCode());
    host.click("btn_login");

    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertEquals(1, GlobalKeeper.getLoginMethod());
  }

  @Test
  public void aWrongOrExpiredCodeIsRefused() {
    String code = sendCode();
    // Types 000000 unless that was the code sent, so the typed code always differs.
    host.type("edt_code", code.equals("000000") ? "111111" : "000000");
    host.click("btn_login");
    assertEquals(LoginActivity.class, host.current().getClass());
    assertNotNull(host.toast());

    backend.advanceClock(6 * 60_000L);
    host.type("edt_code", code);
    host.click("btn_login");
    assertEquals(LoginActivity.class, host.current().getClass());
    assertNotNull(host.toast());
    assertNull(GlobalKeeper.getTokenInfo());
  }
}
