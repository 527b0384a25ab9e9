/*
 * Signs in, opens the about screen from system settings and expects the app version followed by
 * the bundle version in parentheses: 1.0.0(1.0.0.00001).
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import org.junit.Test;

/** The about screen shows the app's and the web bundle's versions. */
public class AboutusTest extends SignedIn {

  @Test
  public void showsAppAndBundleVersions() {
    open(SystemSettingActivity.class);
    host.click("layout_aboutus");
    assertEquals("1.0.0(1.0.0.00001)", ((TextView) host.find("txt_version_code")).getText().toString());
  }
}
