/*
 * Drives ChangePasswordActivity; change fills the three fields, submits and returns the toast. The
 * first test changes admin's password and proves, across a restart, that only the new one signs
 * in. The second test runs each refusal in turn on one screen, then checks that the backend still
 * holds the old password.
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.login.LoginActivity;
import org.junit.Test;

/** Change password: field checks, then the server's checks of the old password and the policy. */
public class ChangePasswordTest extends SignedIn {

  private String change(String oldPassword, String newPassword, String again) {
    host.type("edtOldPassword", oldPassword);
    host.type("edtNewPassword", newPassword);
    host.type("edtFirmPassword", again);
    host.click("btn_changePassword");
    return host.toast();
  }

  /**
   * Clicks the privacy box only when it is unchecked: a click toggles it, so a repeated call would
   * otherwise uncheck it.
   */
  private void signInAgain(String password) {
    host.type("edt_account", "admin");
    host.type("edt_pw", password);
    if (!((Checkable) host.find("check_privacy")).isChecked()) host.click("check_privacy");
    host.click("btn_login");
  }

  @Test
  public void theNewPasswordSignsInAndTheOldOneNoLonger() {
    open(SystemSettingActivity.class);
    host.click("layout_change_password");
    assertEquals("密码修改成功!", change("Admin@123", "Garden#2026", "Garden#2026"));
    assertEquals(SystemSettingActivity.class, host.current().getClass());
    assertTrue(backend.checkPassword("admin", "Garden#2026"));

    // After the restart the app is expected on LoginActivity, so the sign-in form is filled
    // afresh.
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    signInAgain("Admin@123");
    assertEquals("Invalid username or password.", host.toast());
    signInAgain("Garden#2026");
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  @Test
  public void emptyFieldsMismatchSamePasswordPolicyAndWrongOldPasswordAreRefused() {
    open(ChangePasswordActivity.class);
    // Each line breaks exactly one rule, and each refusal keeps the screen open for the next call
    // to overwrite the fields. For example, the mismatch line has a non-empty old and new field,
    // so only the mismatch can refuse it.
    assertEquals("原密码不能为空!", change("", "Garden#2026", "Garden#2026"));
    assertEquals("新密码不能为空!", change("Admin@123", "", ""));
    assertEquals("密码输入不一致!", change("Admin@123", "Garden#2026", "Garden#2027"));
    assertEquals("新密码不能与旧密码相同!", change("Admin@123", "Admin@123", "Admin@123"));
    // "garden" breaks the length rule; only the start of the policy message is compared.
    assertTrue(change("Admin@123", "garden", "garden").startsWith("The password must be at least 8 characters"));
    assertEquals("The old password is wrong.", change("Wrong@123", "Garden#2026", "Garden#2026"));
    assertEquals(ChangePasswordActivity.class, host.current().getClass());
    // None of the refused attempts changed the stored password.
    assertTrue(backend.checkPassword("admin", "Admin@123"));
  }
}
