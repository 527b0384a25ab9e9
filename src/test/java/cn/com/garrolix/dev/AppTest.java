/*
 * Gives every test a started backend reset to its seed, the application object and a new Host.
 * After each test it closes the host's screens and services, and fails the test if any thread
 * crashed meanwhile. The sign-in helpers build on each other: agree launches the app and accepts
 * the terms, enterTenant adds the tenant code, and signIn uses the tenant "demo" followed by a
 * password sign-in.
 */
package cn.com.garrolix.dev;

import android.app.Application;
import cn.com.garrolix.backend.Backend;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's tests: a fresh app on the host, and the backend replacement back at its seed. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = PhoneCamera.class)
public abstract class AppTest {
  protected Application app;
  protected Host host;
  protected Backend backend;
  /**
   * Static and volatile: set by the uncaught-exception handler on whichever thread crashed, and
   * read by noCrash on the test thread.
   */
  private static volatile Throwable crash;

  /**
   * A crash on one of the app's threads fails the test (the crash reporter the app installs would
   * otherwise end the JVM, as it ends the app's process on a phone).
   */
  @BeforeClass
  public static void catchCrashes() {
    // Replaces any default handler once per test class, so a crash is recorded instead of ending
    // the JVM.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
      System.err.println("(host: the app crashed on thread " + t.getName() + ")");
      e.printStackTrace();
      crash = e;
    });
  }

  @After
  public void noCrash() {
    // the process ends with the test: its screens close (no longer listening for the app's
    // events) and its services (and their timers) stop
    if (host != null) {
      // Screens and services are closed before the crash check, so they are stopped even when the
      // test then fails.
      host.closeScreens();
      host.stopServices();
    }
    // Read and cleared before throwing, so a crash fails only the test it happened in.
    Throwable e = crash;
    crash = null;
    if (e != null) throw new AssertionError("the app crashed", e);
  }

  @Before
  public void startApp() {
    Backend.ensureStarted();
    backend = Backend.get();
    // Reset for each test, so data one test added, such as a contact or an SMS code, is not seen
    // by the next.
    backend.reset();
    app = RuntimeEnvironment.getApplication();
    // a new process per test: the utility library's static app (permission requests) is this one
    com.blankj.utilcode.util.Utils.init(app);
    // A new Host per test, so its back stack, services and waiting request start empty.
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
    passwordSignIn(account, password);
  }

  /** Password sign-in on the sign-in screen that shows, with the privacy box ticked. */
  protected void passwordSignIn(String account, String password) {
    host.type("edt_account", account);
    host.type("edt_pw", password);
    host.click("check_privacy");
    host.click("btn_login");
  }

  /** Waits until the backend has had n requests whose line contains part (the app's work in the background). */
  protected void awaitRequests(String part, int n) {
    // Gives up silently after 30 settles without failing; the caller's own assertions decide
    // whether the requests came.
    for (int i = 0; i < 30 && backend.requests().stream().filter(r -> r.contains(part)).count() < n; i++) host.settle();
  }

  protected String text(int resId) {
    return app.getString(resId);
  }
}
