/*
 * Checks the call feature after signing in as admin. Starting CallService must put the service in
 * the foreground and log a TUILogin line for the current user. The user picker is fed the server's
 * available-user list, fetched directly through Api, and must show the expected names. Because the
 * test builds that request itself, it needs the server URL set on ServiceGenerator and the
 * signed-in token before the call.
 */
package cn.com.garrolix.xrm.rtc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.webservice.ServiceGenerator;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.Api;
import cn.com.garrolix.xrm.rtc.init.CallService;
import cn.com.garrolix.xrm.rtc.model.SelectUser;
import cn.com.garrolix.xrm.rtc.model.SelectUserGroup;
import cn.com.garrolix.xrm.rtc.model.SelectUserModel;
import cn.com.garrolix.xrm.rtc.ui.remote.SelectUserListView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The meeting service signs in; the user picker lists the server's available users. */
public class MeetingTest extends AppTest {

  @Test
  public void callServiceSignsInAndThePickerListsTheAvailableUsers() throws Exception {
    signIn("admin", "Admin@123");
    // Clears earlier log lines so the TUILogin match can only come from this start.
    ShadowLog.clear();
    CallService.start(app);
    host.settle();
    assertNotNull(shadowOf(host.service(CallService.class)).getLastForegroundNotification());
    // The id as the login line shows it: dashes removed and lower-cased, so an id like "AB-12"
    // becomes "ab12".
    String userId = CurrentUser.getInstance().getId().replace("-", "").toLowerCase();
    assertTrue(ShadowLog.getLogsForTag("TUILogin").stream().anyMatch(l -> l.msg.startsWith("login " + userId + " to app")));

    // Points the generated API at the server the app uses. This must happen before createService
    // for the request to reach that server.
    ServiceGenerator.changeApiBaseUrl(AppUtils.getServerUrl(app));
    Map<String, String> headers = new HashMap<>();
    headers.put("Authorization", "Bearer " + CurrentUser.getInstance().getToken());
    SelectUser users = ServiceGenerator.createService(Api.class).getAvailableUser(new HashMap<>(), headers).execute().body().getData();
    List<SelectUserModel> list = new ArrayList<>();
    // The picker takes a flat user list besides the groups, so every group's users are gathered
    // into one list.
    for (SelectUserGroup g : users.getInitialsModel()) list.addAll(g.getUserlist());
    Activity a = host.current();
    SelectUserListView picker = new SelectUserListView(a);
    // Mounted in the current activity, filling it (-1 is MATCH_PARENT in both directions), so its
    // rows appear in the screen dump.
    a.addContentView(picker, new ViewGroup.LayoutParams(-1, -1));
    picker.setUserList(list, users.getInitialsModel(), users.getRoomtype());
    host.settle();
    String screen = host.screen();
    assertTrue(screen, screen.contains("\"Secure User\"") && screen.contains("\"Head Office\""));
    // Web-only Viewer is expected to be left out of the shown list.
    assertFalse(screen.contains("Web-only Viewer"));
  }
}
