/*
 * Walks the custom server screen reached from settings; save types the business, message and
 * general URLs, saves and returns the toast. Malformed URLs and an unreachable server are refused
 * with their own toasts. Good URLs are stored with a trailing slash, lead to LoginActivity and
 * serve a password sign-in. Switching off and saving empties both stored URLs.
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.login.LoginActivity;
import org.junit.Test;

/** Custom server: URL checks, connection check, the URLs saved and signed in against; off clears them. */
public class ChangeServerUrlTest extends AppTest {

  private String save(String server, String msg, String custom) {
    host.type("edt_server_url", server);
    host.type("edt_msg_url", msg);
    host.type("edt_custom_url", custom);
    host.click("btn_change_server");
    return host.toast();
  }

  @Test
  public void checkedUrlsAreSavedAndSignedInAgainstThenSwitchedOff() {
    agree();
    host.click("system_setting_layout");
    host.click("server_switch");
    // Each line breaks one field only: no scheme on the business URL, a bare word as the message
    // URL, an ftp: general URL, and then a well-formed server that does not answer.
    assertEquals(text(R.string.toast_business_url_format_error), save("demo.tenant-server.example", "", ""));
    assertEquals(text(R.string.toast_sms_url_format_error), save("https://demo.tenant-server.example", "service", ""));
    assertEquals(text(R.string.toast_general_url_format_error), save("https://demo.tenant-server.example", "", "ftp:x"));
    assertEquals(text(R.string.toast_url_check), save("https://nowhere.example", "", ""));

    save("https://demo.tenant-server.example", "https://service.example/t/demo", "");
    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals("https://demo.tenant-server.example/", AppUtils.getServerUrl(app));
    assertEquals("https://service.example/t/demo/", AppUtils.getMsgServerUrl(app));
    passwordSignIn("admin", "Admin@123");
    assertEquals(X5WebViewActivity.class, host.current().getClass());

    host.start(new android.content.Intent(app, ChangeServerUrlActivity.class));
    host.click("server_switch");
    host.click("btn_change_server");
    assertEquals("", AppUtils.getServerUrl(app));
    assertEquals("", AppUtils.getMsgServerUrl(app));
  }
}
