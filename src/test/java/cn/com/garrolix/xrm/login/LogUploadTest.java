/*
 * Taps the sign-in logo five times, then checks that the toast names the uploaded file and that
 * the stored file starts with a gzip header.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import cn.com.garrolix.dev.AppTest;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;

/** Five quick taps on the sign-in logo pack the app's logs and upload them. */
public class LogUploadTest extends AppTest {

  @Test
  public void fiveQuickTapsOnTheLogoUploadTheLogs() throws Exception {
    enterTenant("demo");
    host.click("login_logo", 5);

    String toast = host.toast();
    String stored = backend.lastUploadedLog();
    // substring(15) drops the 15-character "Logs uploaded: " prefix, leaving the file name that
    // the stored path must end with.
    assertTrue(toast, toast.startsWith("Logs uploaded: logcat_") && stored.endsWith(toast.substring(15)));
    byte[] gzip = Arrays.copyOf(Files.readAllBytes(Paths.get(stored)), 2);
    // 0x1f and 0x8b are the first two bytes of every gzip stream.
    assertArrayEquals(new byte[] {0x1f, (byte) 0x8b}, gzip);
  }
}
