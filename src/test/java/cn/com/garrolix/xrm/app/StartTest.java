/*
 * Covers the first launch. The privacy dialog is shown with no consent stored. Agreeing stores
 * consent and a timestamp, opens the database, creates the meeting notification channel and goes
 * to the tenant code screen, and a restart then skips the dialog. Declining exits the app with
 * consent still unset.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.login.LoginRentCodeActivity;
import com.activeandroid.ActiveAndroid;
import org.junit.Test;

/** Start and privacy consent. */
public class StartTest extends AppTest {

  @Test
  public void agreeingStoresConsentStartsTheSdksAndOpensTheTenantCode() {
    host.launch();
    assertTrue(host.screen().contains("== dialog cn.com.garrolix.xrm.dialog.PrivacyDialog"));
    assertFalse(AppUtils.getShowPrivacy(app));

    host.click("positive");

    assertTrue(AppUtils.getShowPrivacy(app));
    assertTrue(AppUtils.getPrivacyUpdateTimestamp(app) > 0);
    assertNotNull(ActiveAndroid.getDatabase());
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    assertNotNull(nm.getNotificationChannel("cn.com.garrolix.xrm.serviceone.notification.channel.meeting"));
    assertEquals(LoginRentCodeActivity.class, host.current().getClass());

    host.restart();
    assertFalse(host.screen().contains("PrivacyDialog"));
    assertEquals(LoginRentCodeActivity.class, host.current().getClass());
  }

  @Test
  public void decliningExitsWithoutConsent() {
    host.launch();
    // The button id is used exactly as spelled.
    host.click("negtive");

    assertTrue(host.exited());
    assertFalse(AppUtils.getShowPrivacy(app));
  }
}
