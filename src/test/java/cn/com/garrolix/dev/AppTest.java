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
    // a new process per test: the utility library's static app (permission requests) is this one
    com.blankj.utilcode.util.Utils.init(app);
    host = new Host();
  }

  /** First start: agree to the privacy terms. */
  protected void agree() {
    host.launch();
    host.click("positive");
  }

  /** First start, then the tenant code screen. */
  protected void enterTenant(String code) {
    agree();
    host.type("edt_rentcode", code);
    host.click("btn_next");
  }

  /** First start, tenant "demo", then password sign-in with the privacy box ticked. */
  protected void signIn(String account, String password) {
    enterTenant("demo");
    host.type("edt_account", account);
    host.type("edt_pw", password);
    host.click("check_privacy");
    host.click("btn_login");
  }

  protected String text(int resId) {
    return app.getString(resId);
  }
}
