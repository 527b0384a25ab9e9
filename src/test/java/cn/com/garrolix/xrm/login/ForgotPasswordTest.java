/*
 * Drives the forgotten-password flow on tenant "demo": step 1 takes the phone number and SMS code,
 * step 2 the new password twice, and step 3 leads back to sign-in. The tests check that a reset
 * replaces the backend password, that a wrong or expired code keeps the user on step 1, and that a
 * mismatched or policy-breaking password keeps the user on step 2.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import org.junit.Test;

/** Forgotten password, reset with a code sent by SMS. */
public class ForgotPasswordTest extends AppTest {
  private static final String PHONE = "13800000001";

  /** Sign-in screen, forgotten password, code sent; returns the code. */
  private String sendCode() {
    enterTenant("demo");
    host.click("forget_pw");
    host.type("edt_phone_numb", PHONE);
    host.click("msg_code_tv");
    // The code is read from the backend's record of the last SMS sent to the phone.
    return backend.lastSmsCode(PHONE);
  }

  private void newPassword(String pw, String again) {
    host.type("password_edt", pw);
    host.type("confirm_password_edt", again);
    host.click("btn_login");
  }

  @Test
  public void theResetPasswordSignsInAndTheOldOneNoLonger() {
    host.type("edt_phone_code", sendCode());
    host.click("btn_login");
    newPassword("Changed#2024", "Changed#2024");
    assertEquals(ForgetPWStep3Activity.class, host.current().getClass());
    host.click("back_login_bt");
    assertEquals(LoginActivity.class, host.current().getClass());
    host.back();
    host.back(); // pressed twice, the sign-in screen closes: no reset step is left under it
    assertTrue(host.exited());
    host.restart();

    passwordSignIn("admin", "Admin@123");
    // The old password is now refused.
    assertEquals("Invalid username or password.", host.toast());
    host.click("check_privacy");
    passwordSignIn("admin", "Changed#2024");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  @Test
  public void aWrongOrExpiredCodeIsRefused() {
    String code = sendCode();
    // A code that is sure to be wrong: "111111" when the real code is "000000", otherwise
    // "000000".
    host.type("edt_phone_code", code.equals("000000") ? "111111" : "000000");
    host.click("btn_login");
    assertEquals(ForgetPWStep1Activity.class, host.current().getClass());
    assertEquals("The verification code is wrong or has expired.", host.toast());

    // The backend clock moves 6 minutes on, after which even the correct code is refused.
    backend.advanceClock(6 * 60_000L);
    host.type("edt_phone_code", code);
    host.click("btn_login");
    assertEquals(ForgetPWStep1Activity.class, host.current().getClass());
    assertEquals("The verification code is wrong or has expired.", host.toast());
  }

  @Test
  public void step2ShowsThePolicyAndRefusesWhatBreaksItOrDiffers() {
    host.type("edt_phone_code", sendCode());
    host.click("btn_login");
    assertEquals("密码长度至少为8位，且须包含：大写字母、小写字母、数字、特殊字符",
        ((TextView) host.find("pw_rule")).getText().toString());

    // The two entries differ, so the step refuses them before checking the policy.
    newPassword("Changed#2024", "Changed#2025");
    assertEquals(text(R.string.toast_pw_not_same), host.toast());

    // Lowercase letters and digits only break the policy; the step stays on 2, and the backend
    // keeps the old password.
    newPassword("changed2024", "changed2024");
    assertTrue(host.toast().startsWith("The password must be at least 8 characters long"));
    assertEquals(ForgetPWStep2Activity.class, host.current().getClass());
    assertTrue(backend.checkPassword("admin", "Admin@123"));
    assertFalse(backend.checkPassword("admin", "changed2024"));
  }
}
