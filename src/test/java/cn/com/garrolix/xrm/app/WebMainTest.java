/*
 * Opens X5WebViewActivity with an extra.url that is either the word main, which loads the local
 * bundle, or a page address. It then follows the shown address through page loads and back
 * presses. The extras extra.back.finish and extra.back.and.close change what back and the header
 * buttons do.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;

/** The web main loads the bundle or the given address and handles back as its extras say. */
public class WebMainTest extends AppTest {
  private static final String A = "https://demo.tenant-server.example/web/orders";
  private static final String B = "https://demo.tenant-server.example/web/customers";

  private Intent web(String url) {
    return new Intent(app, X5WebViewActivity.class).putExtra("extra.url", url);
  }

  private String url() {
    return ((WebView) host.find("x5WebView")).getUrl();
  }

  @Test
  public void mainLoadsTheBundleOfflineTooAndAnAddressGoesBackThroughItsPages() {
    // The app_offline value is passed on to the bundle as a query parameter, and the main bundle
    // shows no header.
    host.start(web("main").putExtra("app_offline", 2));
    assertTrue(url(), url().startsWith("file://") && url().endsWith("/files/www/index.html?app_offline=2"));
    assertEquals(View.GONE, host.find("layout_header").getVisibility());

    // This screen opens above the main one, so the second back leaves it and shows the bundle
    // beneath.
    host.start(web(A));
    host.page(B);
    assertEquals(B, url());
    host.back();
    assertEquals(A, url());
    host.back();
    assertTrue(url().endsWith("/files/www/index.html?app_offline=2"));
  }

  @Test
  public void backFinishClosesAtOnceAndBackAndCloseShowsBothButtons() {
    host.start(web("main"));
    // With back.finish, one back closes the screen even after moving to B, landing on the main
    // bundle below.
    host.start(web(A).putExtra("extra.back.finish", true));
    host.page(B);
    host.back();
    assertTrue(url().endsWith("/files/www/index.html"));

    // With back.and.close the header is shown: back goes one page back, and close leaves the
    // screen at once.
    host.start(web(A).putExtra("extra.back.and.close", true));
    assertEquals(View.VISIBLE, host.find("layout_header").getVisibility());
    host.page(B);
    host.click("back_layout");
    assertEquals(A, url());
    host.page(B);
    host.click("close_layout");
    assertTrue(url().endsWith("/files/www/index.html"));
  }
}
