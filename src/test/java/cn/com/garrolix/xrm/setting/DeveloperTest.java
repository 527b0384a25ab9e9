/*
 * Enters developer mode with three clicks on the settings title, which stores isDevelop 1 on the
 * last signed-in user. It then checks the H5 debug switch and the link to the server screen.
 * Leaving developer mode must return to settings, hide layout_develop and store 0.
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.xrm.user.SystemUserModel;
import org.junit.Test;

/** Developer screen: H5 debug switch, server change, leave developer mode. */
public class DeveloperTest extends SignedIn {

  @Test
  public void debugSwitchServerScreenAndLeavingDeveloperMode() {
    open(SystemSettingActivity.class);
    for (int i = 0; i < 3; i++) host.click("txt_settting");
    assertEquals(DeveloperActivity.class, host.current().getClass());
    assertEquals(1, SystemUserModel.getLastLoginSystemUser().getIsDevelop());

    host.click("chk_html5_debuggable");
    assertTrue(AppUtils.isHtmlDebuggable(app));
    host.click("layout_server");
    assertEquals(ChangeServerUrlActivity.class, host.current().getClass());
    host.back();

    host.click("layout_close_develop");
    assertEquals(SystemSettingActivity.class, host.current().getClass());
    assertEquals(View.GONE, host.find("layout_develop").getVisibility());
    assertEquals(0, SystemUserModel.getLastLoginSystemUser().getIsDevelop());
  }
}
