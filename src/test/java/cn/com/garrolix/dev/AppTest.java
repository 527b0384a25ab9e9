package cn.com.garrolix.dev;

import android.app.Application;
import cn.com.garrolix.backend.Backend;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: a fresh app on the host, and the backend replacement back at its seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected Application app;
  protected Host host;
  protected Backend backend;

  @Before
  public void startApp() {
    Backend.ensureStarted();
    backend = Backend.get();
    backend.reset();
    app = RuntimeEnvironment.getApplication();
    host = new Host();
  }
}
