/*
 * Feeds pushes into the app through host.push and checks notifications, screens and backend
 * requests. Every test except the signed-out one signs in and waits for the first genUserSig
 * request before pushing. A custom message shows a notification whose tap opens its URL, and a
 * notification push refreshes messages. An opened push goes to the main screen, or through the
 * welcome path to the web main once no screen is left.
 */
package cn.com.garrolix.xrm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.MainActivity;
import cn.com.garrolix.xrm.app.OpenClickActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.user.SystemUserModel;
import cn.com.garrolix.xrm.setting.SystemSettingActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pushes through the push SDK stand-in. */
public class PushTest extends AppTest {
  private static final String MEETING = "https://demo.tenant-server.example/meeting?id=7";

  @Test
  public void customMessageShowsTheMeetingNotificationAndItsTapOpensTheWebMain() throws Exception {
    signIn("admin", "Admin@123");
    awaitRequests("genUserSig", 1);
    host.push("message", MEETING, "Weekly meeting", "Starts now");
    assertTrue(host.screen(), host.screen().contains("== notification \"Weekly meeting\" \"Starts now\""));

    host.tapNotification();
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertEquals(MEETING, ((WebView) host.find("x5WebView")).getUrl());
    // The tap must also clear the notification.
    assertTrue(host.notifications().isEmpty());
  }

  @Test
  public void noNotificationBeforeSignInOrAfterSignOut() {
    agree();
    host.push("message", MEETING);
    assertTrue(host.notifications().isEmpty());

    host.type("edt_rentcode", "demo");
    host.click("btn_next");
    passwordSignIn("admin", "Admin@123");
    awaitRequests("genUserSig", 1);
    host.start(new Intent(app, SystemSettingActivity.class));
    host.click("layout_login_out");
    // The negative button confirms sign-out here, as the logOff value of 1 afterwards shows.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    host.settle();
    assertEquals(1, SystemUserModel.getLastLoginSystemUser().getLogOff());
    host.push("message", MEETING);
    assertTrue(host.notifications().isEmpty());
  }

  @Test
  public void aliasResultMarksTheSignedInUserRegistered() {
    signIn("admin", "Admin@123");
    awaitRequests("genUserSig", 1);
    // Not registered right after sign-in; starting MainActivity is what sets the flag for this
    // user id.
    assertFalse(SystemUserModel.isJPushRegistered(CurrentUser.getInstance().getId()));
    host.start(new Intent(app, MainActivity.class));
    assertTrue(SystemUserModel.isJPushRegistered(CurrentUser.getInstance().getId()));
  }

  @Test
  public void notificationRefreshesMessagesAndATapOpensMainOrWelcome() {
    signIn("admin", "Admin@123");
    awaitRequests("genUserSig", 1);
    host.start(new Intent(app, MainActivity.class));
    int before = messageRequests();
    host.push("notification");
    assertTrue(messageRequests() > before);

    host.push("opened");
    assertEquals(MainActivity.class, host.current().getClass());

    // Finishes screens until none is left, so the next opened push must start the app again.
    while (!host.exited()) {
      host.current().finish();
      host.settle();
    }
    host.push("opened");
    // A second genUserSig request shows the cold start signed in again before the web main opened.
    awaitRequests("genUserSig", 2);
    assertEquals(X5WebViewActivity.class, host.current().getClass());
  }

  @Test
  public void vendorClickGoesThroughWelcomeToTheWebMainWithItsData() {
    signIn("admin", "Admin@123");
    awaitRequests("genUserSig", 1);
    host.current().finish();
    host.start(new Intent(app, OpenClickActivity.class).putExtra("JMessageExtra", "{\"n\":7}"));
    awaitRequests("genUserSig", 2);
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    String url = ((WebView) host.find("x5WebView")).getUrl();
    // The extra's JSON is URL-encoded onto the page: { becomes %7B, " becomes %22, : becomes %3A
    // and } becomes %7D.
    assertTrue(url, url.endsWith("/index.html?JMessageExtra=%7B%22n%22%3A7%7D"));
  }

  /**
   * Counts backend requests whose text contains /api/message/, ignoring case.
   */
  private int messageRequests() {
    int n = 0;
    for (String r : backend.requests()) if (r.toLowerCase().contains("/api/message/")) n++;
    return n;
  }
}
