/*
 * Covers the system settings screen after sign-in: the update check against a version the backend
 * publishes, cleaning the temporary folder, the two sign-out choices of one dialog, and the hidden
 * developer entry. Dialog buttons are pressed by their platform ids: android:button1 is the
 * positive button and android:button2 the negative one. The storage permission is granted through
 * the Robolectric application shadow only where a download has to go on.
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.login.LoginActivity;
import cn.com.garrolix.xrm.login.LoginPWActivity;
import cn.com.garrolix.xrm.version.AppDownloadTask;
import java.io.File;
import org.junit.Test;

/** System settings: app update, clean data, sign out, developer mode. */
public class SystemSettingTest extends SignedIn {


  @Test
  public void anOptionalUpdateIsDownloadedAndHandedToTheInstaller() {
    // 1.0.1 is newer than the app's 1.0.0, so the check offers it; false marks the update
    // optional.
    backend.publishAppVersion("demo", "1.0.1", false);
    open(SystemSettingActivity.class);
    host.click("layout_check_update");
    assertTrue(host.screen().contains("是否升级"));
    host.click("android:button1");
    // Without the storage permission the download is refused with a toast, so the test grants it
    // and runs the check again.
    assertEquals(text(R.string.storage_privilege), host.toast());

    shadowOf(app).grantPermissions(STORAGE);
    host.click("layout_check_update");
    host.click("android:button1");

    assertTrue(new File(AppDownloadTask.APK_PATH, AppDownloadTask.APK_NAME).length() > 0);
    Intent install = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    // The APK is handed to the installer as a content URI of the app's file provider, not as a
    // file path.
    assertEquals("content://cn.com.garrolix.xrm.fileprovider/external_files/" + AppDownloadTask.APK_NAME, install.getDataString());
    assertEquals(SystemSettingActivity.class, host.current().getClass());
  }

  @Test
  public void noUpdateSaysSoAndAForcedDownloadCancelledExits() {
    open(SystemSettingActivity.class);
    host.click("layout_check_update");
    assertTrue(host.screen().contains("已经是最新版本了"));
    host.click("android:button1");

    // A forced version with downloads held keeps the download dialog open, so its cancel button
    // can be pressed. Cancelling a forced update is expected to exit the app.
    backend.publishAppVersion("demo", "1.0.1", true);
    backend.holdDownloads(true);
    shadowOf(app).grantPermissions(STORAGE);
    host.click("layout_check_update");
    host.click("android:button1");
    assertTrue(host.screen().contains("文件下载"));
    host.click("android:button2");
    assertTrue(host.exited());
  }

  @Test
  public void cleanDataEmptiesTheTemporaryFolder() throws Exception {
    open(SystemSettingActivity.class);
    // A file placed in the temporary folder must be gone after cleaning, leaving the folder empty.
    assertTrue(new File(Environment.getTempDirectory(app), "photo.jpg").createNewFile());
    host.click("layout_clean_data");
    host.click("android:button1");
    assertEquals(text(R.string.clean_success), host.toast());
    assertEquals(0, Environment.getTempDirectory(app).list().length);
  }

  @Test
  public void signOutStopsPushAndEndsAutoLogin() {
    open(SystemSettingActivity.class);
    host.click("layout_login_out");
    // In this dialog button2 signs out to the password login and sets the push stopped flag. After
    // a restart LoginActivity shows, so no automatic sign-in happens.
    host.click("android:button2");
    assertEquals(LoginPWActivity.class, host.current().getClass());
    assertTrue(app.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", false));
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
  }

  @Test
  public void signOutAndExitClosesTheApp() {
    open(SystemSettingActivity.class);
    host.click("layout_login_out");
    // button1 signs out and closes the app; the restart lands on LoginActivity here too.
    host.click("android:button1");
    assertTrue(host.exited());
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
  }

  @Test
  public void threeQuickTapsOnTheTitleOpenDeveloperMode() {
    open(SystemSettingActivity.class);
    assertFalse(host.find("layout_develop").isShown());
    // Three clicks in a row open the developer screen; back on settings, the developer row is then
    // visible.
    host.click("txt_settting");
    host.click("txt_settting");
    host.click("txt_settting");
    assertEquals(DeveloperActivity.class, host.current().getClass());
    host.back();
    assertEquals(View.VISIBLE, host.find("layout_develop").getVisibility());
  }
}
