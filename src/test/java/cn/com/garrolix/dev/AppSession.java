package cn.com.garrolix.dev;

import android.content.ComponentName;
import android.content.Intent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app as its users run it: XrmApplication from the manifest, then the launcher screen, with
 * commands typed on standard input. Not named *Test: surefire skips it; AppRunner runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
  private static final String HELP = "commands: click <id> | type <id> <text> | back | "
      + "start <Activity> [name=value...] | page <url> | bridge <Object>.<method> [args...] | answer <file> | cancel | press <text> | swipe <text> | restart | backend <method> [args...] | shot <file.png> | screen | quit";

  @Test
  public void session() throws Exception {
    Host host = new Host();
    host.launch();
    System.out.print(host.screen());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while (!host.exited() && prompt() && (line = in.readLine()) != null) {
      String[] w = line.trim().split("\\s+", 3);
      try {
        switch (w[0]) {
          case "":
            continue;
          case "quit":
            return;
          case "screen":
            break;
          case "click":
            host.click(w[1]);
            break;
          case "type":
            host.type(w[1], w.length > 2 ? w[2] : "");
            break;
          case "back":
            host.back();
            break;
          case "page":
            host.page(w[1]);
            break;
          case "bridge":
            // bridge <Object>.<method> [args...]: the page's script calls the app
            String[] b = line.trim().split("\\s+");
            String[] call = b[1].split("\\.", 2);
            Object result = host.bridge(call[0], call[1], java.util.Arrays.copyOfRange(b, 2, b.length));
            if (result != null) System.out.println("returned " + result);
            break;
          case "answer":
            host.answer(new File(w[1]));
            break;
          case "cancel":
            host.cancel();
            break;
          case "press":
            host.press(line.trim().substring(5).trim());
            break;
          case "swipe":
            host.swipe(line.trim().substring(5).trim());
            break;
          case "restart":
            host.restart();
            break;
          case "backend":
            // backend <method> [args...]: an operator changes the backend replacement (BackendControl)
            backend(line.trim().split("\\s+"));
            continue;
          case "start":
            host.start(intent(line.trim().split("\\s+")));
            break;
          case "shot":
            System.out.println("wrote " + host.screenshot(new File(w.length > 1 ? w[1] : "target/screen.png")));
            continue;
          default:
            System.out.println(HELP);
            continue;
        }
      } catch (Exception e) {
        System.out.println("error: " + e);
      }
      System.out.print(host.screen());
    }
    if (host.exited()) System.out.println("(the app has exited)");
  }

  /** start <Activity> [name=value...]: a class name, relative to cn.com.garrolix. if it has no package. */
  private static Intent intent(String[] w) {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    String cls = w[1].startsWith("cn.") || w[1].startsWith("com.") ? w[1] : "cn.com.garrolix." + w[1];
    Intent intent = new Intent().setComponent(new ComponentName(pkg, cls));
    for (int i = 2; i < w.length; i++) {
      String[] kv = w[i].split("=", 2);
      String v = kv.length > 1 ? kv[1] : "";
      if (v.matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(v));
      else if (v.equals("true") || v.equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(v));
      else intent.putExtra(kv[0], v);
    }
    return intent;
  }

  private static void backend(String[] w) throws Exception {
    for (java.lang.reflect.Method m : cn.com.garrolix.backend.BackendControl.class.getMethods()) {
      if (!m.getName().equals(w[1]) || m.getParameterCount() != w.length - 2) continue;
      Object[] values = new Object[w.length - 2];
      for (int i = 0; i < values.length; i++) {
        Class<?> type = m.getParameterTypes()[i];
        values[i] = type == boolean.class ? Boolean.valueOf(w[i + 2])
            : type == long.class ? Long.valueOf(w[i + 2]) : w[i + 2];
      }
      System.out.println("backend: " + m.invoke(cn.com.garrolix.backend.Backend.get(), values));
      return;
    }
    System.out.println("backend methods: see cn.com.garrolix.backend.BackendControl");
  }

  private static boolean prompt() {
    System.out.print("> ");
    System.out.flush();
    return true;
  }
}
