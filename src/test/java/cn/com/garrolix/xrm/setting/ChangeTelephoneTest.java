/*
 * Changes admin's phone from the settings tab and follows the number to the backend and into an
 * SMS sign-in. A number containing letters is refused, and the backend keeps 13800000001. A valid
 * number is saved, and the SMS form of the login screen then accepts the code the backend last
 * sent to it.
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import cn.com.garrolix.xrm.app.MainActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.login.LoginActivity;
import org.junit.Test;

/** Change phone: the number check, then the server keeps the number and SMS sign-in uses it. */
public class ChangeTelephoneTest extends SignedIn {

  @Test
  public void aMalformedNumberIsRefusedAndTheNewOneSignsInBySms() {
    open(MainActivity.class);
    host.click("btn_setting");
    host.click("layout_telephone"); // the settings tab's phone row
    assertEquals(ChangeTelephoneActivity.class, host.current().getClass());
    host.type("edt_telephone", "1390000abc");
    host.click("layout_change_telephone");
    assertEquals("输入的电话格式不正确", host.toast());
    assertEquals("13800000001", backend.phone("admin"));

    host.type("edt_telephone", "13900000009");
    host.click("layout_change_telephone");
    assertEquals(MainActivity.class, host.current().getClass()); // back on the settings tab
    assertEquals("13900000009", backend.phone("admin"));

    host.start(new Intent(app, LoginActivity.class));
    host.click("title_sms");
    host.type("edt_phone_numb", "13900000009");
    host.click("msg_code_tv");
    // The code is read from the backend after the msg_code_tv click has requested it, so that
    // click must come first.
    host.type("edt_code", backend.lastSmsCode("13900000009"));
    host.click("check_privacy");
    host.click("btn_login");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }
}
