/*
 * Signs in, waits for one genUserSig request, and then switches the host's network. After each
 * switch the test checks that the web view's last evaluated script passes the matching status and
 * strength to getChangeNetWorkStatus.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;

/** The web main reports network changes to its page; the keyboard workaround sizes it. */
public class NetworkChangeTest extends AppTest {

  @Test
  public void aNetworkChangeReachesThePage() throws Exception {
    signIn("admin", "Admin@123");
    // The sign-in is done once one genUserSig request has reached the backend.
    awaitRequests("genUserSig", 1);
    WebView web = (WebView) host.find("x5WebView");
    ViewGroup content = host.current().findViewById(android.R.id.content);
    // The keyboard workaround gives the content's first child a fixed positive height.
    assertTrue(content.getChildAt(0).getLayoutParams().height > 0);

    host.network("wifi");
    // The values per network: wifi status "2" and strength "4", none "0" and "0", mobile "1" and
    // "-85".
    assertEquals("getChangeNetWorkStatus({\"status\":\"2\",\"strength\":\"4\"})", shadowOf(web).getLastEvaluatedJavascript());
    host.network("none");
    assertEquals("getChangeNetWorkStatus({\"status\":\"0\",\"strength\":\"0\"})", shadowOf(web).getLastEvaluatedJavascript());
    host.network("mobile");
    assertEquals("getChangeNetWorkStatus({\"status\":\"1\",\"strength\":\"-85\"})", shadowOf(web).getLastEvaluatedJavascript());
  }
}
