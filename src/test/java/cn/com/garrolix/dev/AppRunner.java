/*
 * Starts the backend and the chat server, then runs AppSession once through JUnit inside this JVM.
 * Crashes on any thread and every failure trace are printed to standard error. The process ends
 * with exit code 0 on success and 1 otherwise.
 */
package cn.com.garrolix.dev;

import cn.com.garrolix.backend.Backend;
import cn.com.garrolix.backend.XmppServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's run command: starts the backend replacement (stubs/server) on 127.0.0.1 and the chat
 * server (XmppServer), then the app in a Robolectric session (AppSession) that takes commands on
 * standard input.
 */
public final class AppRunner {
  public static void main(String[] args) {
    // Defaults the property to false, while keeping any value given on the command line.
    System.setProperty("robolectric.usePreinstrumentedJars",
        System.getProperty("robolectric.usePreinstrumentedJars", "false"));
    Backend.ensureStarted();
    XmppServer.ensureStarted();
    // what a phone's log shows when the app crashes
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
      System.err.println("(host: the app crashed on thread " + t.getName() + ")");
      e.printStackTrace();
    });
    // Runs in this thread and returns only when the session ends, by quit, by the end of input or
    // by the app's exit.
    Result r = new JUnitCore().run(AppSession.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    // Robolectric leaves non-daemon threads running: end the JVM here
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
