/*
 * Walks one user through three bundle versions. After each publish the app restarts and must stop
 * at sign-in instead of logging in automatically, and after signing in the newer bundle must be in
 * place. assertBundle checks that the web view address, the unpacked index file, the version file
 * and the version the app reports all agree.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.login.LoginActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/** A newer web bundle published on the server reaches the phone at the next sign-in. */
public class H5UpdateTest extends AppTest {

  @Test
  public void anOptionalOrForcedNewBundleIsDownloadedAtTheNextSignIn() throws Exception {
    signIn("admin", "Admin@123");
    assertBundle("1.0.0.00001");

    // The flag is false here and true at the next publish: both an optional and a forced update
    // must send the restart to sign-in.
    backend.publishH5Version("demo", "1.0.0.00002", false);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    passwordSignIn("admin", "Admin@123");
    assertBundle("1.0.0.00002");

    backend.publishH5Version("demo", "1.0.0.00003", true);
    host.restart();
    assertEquals(LoginActivity.class, host.current().getClass());
    passwordSignIn("admin", "Admin@123");
    assertBundle("1.0.0.00003");

    host.restart(); // nothing newer: auto-login
    assertBundle("1.0.0.00003");
  }

  private void assertBundle(String version) throws Exception {
    // the sign-in's downloads may outlast a quiet main thread on a busy machine
    for (int i = 0; i < 10 && !(host.current() instanceof X5WebViewActivity); i++) host.settle();
    // The main page must load from the app's files folder, not from a remote address.
    String url = ((WebView) host.find("x5WebView")).getUrl();
    assertTrue(url, url.endsWith("/files/www/index.html"));
    assertTrue(new File(app.getFilesDir(), "www/index.html").isFile());
    // trim drops a trailing newline in version.txt so the text compares exactly.
    assertEquals(version, Files.readString(new File(app.getFilesDir(), "www/version.txt").toPath()).trim());
    assertEquals(version, AppUtils.getHtmlVersionCode(app));
  }
}
