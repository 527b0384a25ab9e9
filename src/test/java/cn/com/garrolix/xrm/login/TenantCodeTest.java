/*
 * Enters a tenant code on the first screen. A known code stores the tenant's server and message
 * server addresses and opens sign-in. An empty code keeps the next button disabled, and an unknown
 * code stays on the screen with a toast.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.user.RentUserInfo;
import org.junit.Test;

/** The tenant code gives the server addresses. */
public class TenantCodeTest extends AppTest {

  @Test
  public void knownCodeSavesTheServerAndOpensSignIn() {
    enterTenant("demo");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals("https://demo.tenant-server.example/", AppUtils.getServerUrl(app));
    // The rent code is read back from the stored server URL, so that address must carry the
    // tenant.
    assertEquals("demo", RentUserInfo.getRentCode(AppUtils.getServerUrl(app)));
    assertEquals("https://service.example/t/demo/", AppUtils.getMsgServerUrl(app));
  }

  @Test
  public void unknownOrEmptyCodeStays() {
    agree();
    assertFalse(host.find("btn_next").isEnabled());

    host.type("edt_rentcode", "nosuch");
    host.click("btn_next");

    assertEquals(LoginRentCodeActivity.class, host.current().getClass());
    assertEquals(text(R.string.toast_correct_rentcode), host.toast());
    // A null URL counts as empty, so the assertion passes whether nothing or an empty string was
    // stored.
    assertEquals("", AppUtils.getServerUrl(app) == null ? "" : AppUtils.getServerUrl(app));
  }
}
