/*
 * Checks LoggingService's timer against cached log files. One file aged just under 3 days and one
 * just over are written with backdated modification times, then the service starts and the host
 * clock is advanced. At 23 hours nothing may be uploaded or deleted. At 24 hours both are
 * uploaded, the younger one ends up under log/, and the older one is gone from both places.
 */
package cn.com.garrolix.xrm.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import cn.com.garrolix.dev.AppTest;

/** LoggingService uploads the cached logs after 24 h and deletes those over 3 days old. */
public class LoggingServiceTest extends AppTest {
  private static final long HOUR = 3600_000L;

  @Test
  public void cachedLogsReachTheBackendAfter24HoursAndOldOnesAreDeleted() throws Exception {
    signIn("admin", "Admin@123");
    // Waits for the sign-in's genUserSig request before the log files are written and the service
    // starts.
    awaitRequests("genUserSig", 1);
    File dir = new File(Logger.getInstance(app).getLogFileDirPath());
    File kept = log(dir, "kept.log", "under 3 days", 71 * HOUR);
    File old = log(dir, "old.log", "over 3 days", 73 * HOUR);

    host.startService(new Intent(app, LoggingService.class));
    host.later(Duration.ofHours(23));
    assertTrue(backend.logUploads().isEmpty());
    assertTrue(kept.exists() && old.exists());

    host.later(Duration.ofHours(1));
    assertTrue(backend.logUploads().toString(), backend.logUploads().contains("demo: under 3 days"));
    assertTrue(backend.logUploads().contains("demo: over 3 days"));
    assertTrue(new File(dir, "log/kept.log").exists());
    assertFalse(old.exists() || new File(dir, "log/old.log").exists());
  }

  private static File log(File dir, String name, String text, long age) throws Exception {
    dir.mkdirs();
    File f = new File(dir, name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    // Backdates the file by age from now; for example, 71 * HOUR = 255,600,000 ms, so the service
    // sees it as 71 hours old.
    f.setLastModified(System.currentTimeMillis() - age);
    return f;
  }
}
