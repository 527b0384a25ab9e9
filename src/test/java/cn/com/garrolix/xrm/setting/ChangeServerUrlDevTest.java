/*
 * Lists the servers on the developer screen and saves a pick through the confirmation dialog. Each
 * call to pick opens the screen, selects a row, saves and presses the dialog's positive button
 * (android:button1).
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;

/** The developer server list from assets/server.json; the picked server is switched to. */
public class ChangeServerUrlDevTest extends AppTest {

  private void pick(int row) {
    host.start(new Intent(app, ChangeServerUrlDevActivity.class));
    host.item("list_server", row);
    host.click("save_server");
    host.click("android:button1");
  }

  @Test
  public void listsTheServersAndSwitchesToThePickedOne() {
    enterTenant("demo");
    host.start(new Intent(app, ChangeServerUrlDevActivity.class));
    assertEquals(4, ((ListView) host.find("list_server")).getCount());
    host.back();

    pick(1);
    assertEquals("https://default-server.example/", AppUtils.getServerUrl(app));
    // Switching servers sets the stopped flag in jpush_stand_in, the preferences file that
    // JPushInterface.stopPush writes.
    assertTrue(app.getSharedPreferences("jpush_stand_in", 0).getBoolean("stopped", false));

    // Row 3 saves with an empty server field and is refused until a URL is typed. The saved URL
    // gains a trailing slash.
    pick(3);
    assertEquals("服务器地址不能为空!", host.toast());
    host.type("edit_server", "https://demo.tenant-server.example");
    host.click("save_server");
    host.click("android:button1");
    assertEquals("https://demo.tenant-server.example/", AppUtils.getServerUrl(app));
    assertTrue(AppUtils.getConfigDiyserverState(app));
  }
}
