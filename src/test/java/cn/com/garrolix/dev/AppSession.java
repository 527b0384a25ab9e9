/*
 * Launches the app through a Host, prints its screen, then reads one command per line from
 * standard input until quit, the end of input or the app's exit. Each command goes to a Host
 * method, to PhoneCamera, to the backend's control methods by reflection, or to the application's
 * shadow. Commands that act on the app end with a printed screen. Those that only set up the phone
 * or print a result continue without one. A failing command prints its exception and the loop goes
 * on.
 */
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
@org.robolectric.annotation.Config(shadows = PhoneCamera.class)
public class AppSession {
  /**
   * Printed by the default case, for any first word the switch does not know.
   */
  private static final String HELP = "commands: click <id> [times] | link <id> [n] | type <id> <text> | back | "
      + "start <Activity|Service> [name=value...] | stopservice <Service> | item <list> <n> | page <url> | bridge <Object>.<method> [args...] | answer <file> | cancel | tap <id> <x> <y> | startfor <code> <Activity> [name=value...] | camera <file> | restart | backend <method> [args...] | grant <permission> | shot <file.png> | screen | quit"
      + " | push message <extra> [title [text]] | push notification | push opened | tap (the newest notification) | later <n>s|m|h|d"
      + " | press <text> | swipe <text> | network wifi|mobile|none | file <path in the app's data folder> <text>";

  @Test
  public void session() throws Exception {
    Host host = new Host();
    host.launch();
    System.out.print(host.screen());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    // prompt() always returns true: it sits in the condition only to print "> " before each read.
    // exited() is checked first, so no prompt follows the app's exit.
    while (!host.exited() && prompt() && (line = in.readLine()) != null) {
      // At most three words, so the last keeps its spaces: "type edt_account a b" types "a b", and
      // "tap view 10 20" leaves "10 20" in w[2].
      String[] w = line.trim().split("\\s+", 3);
      try {
        switch (w[0]) {
          // A blank line splits into one empty word; continue skips the screen print.
          case "":
            continue;
          case "quit":
            return;
          case "screen":
            // meanwhile the app went on: what came in (chat, broadcasts) is handled first
            host.settle();
            break;
          case "click":
            // "click ok 3" taps three times; without a count it taps once. A count that is not a
            // number throws NumberFormatException, which is printed as an error.
            host.click(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            break;
          case "link":
            host.link(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1);
            break;
          case "item":
            host.item(w[1], Integer.parseInt(w[2]));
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
            // Split without a limit: "bridge XrmApp.setOffLineStatus 1" gives the object XrmApp,
            // the method setOffLineStatus and the arguments ["1"].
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
          case "tap":
            // tap: the newest notification; tap <id> <x> <y>: a point of a view
            if (w.length == 1) {
              host.tapNotification();
              break;
            }
            // w[2] holds "x y" because of the three-word limit above.
            String[] xy = w[2].split("\\s+");
            host.tap(w[1], Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            break;
          case "startfor":
            // startfor <code> <Activity> [name=value...]: the current screen asks for a result
            String[] sf = line.trim().split("\\s+");
            // The words shift by one, so intent() reads the code as its w[0] and the class as
            // w[1]: "startfor 7 contact.ContactListActivity" starts
            // cn.com.garrolix.contact.ContactListActivity with request code 7.
            host.startForResult(intent(java.util.Arrays.copyOfRange(sf, 1, sf.length)), Integer.parseInt(sf[1]));
            break;
          case "camera":
            // the phone's camera is pointed at this picture
            PhoneCamera.sees(new File(w[1]).getAbsoluteFile());
            continue;
          case "press":
            // Both command words are five letters long, so substring(5) leaves only the text after
            // them, spaces kept.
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
          case "grant":
            // the user allows a permission in the phone's settings, e.g. grant android.permission.WRITE_EXTERNAL_STORAGE
            org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(w[1]);
            continue;
          case "start":
            Intent it = intent(line.trim().split("\\s+"));
            // Services go through startService, which does not settle by itself, so the settle
            // follows here; start() settles on its own.
            if (Host.isService(it)) {
              System.out.println("started " + host.startService(it).getClass().getName());
              host.settle();
            } else {
              host.start(it);
            }
            break;
          case "stopservice":
            host.stopService(intent(line.trim().split("\\s+")).getComponent().getClassName());
            host.settle();
            break;
          case "push":
            // push message <extra> [title [text]] | push notification | push opened
            String[] p = line.trim().split("\\s+", 5);
            host.push(p[1], java.util.Arrays.copyOfRange(p, 2, p.length));
            break;
          case "later":
            // later <n>s|m|h|d: time passes on the phone
            String n = w[1].substring(0, w[1].length() - 1);
            host.later(java.time.Duration.parse((w[1].endsWith("d") ? "P" + n + "D" : "PT" + w[1]).toUpperCase()));
            break;
          case "network":
            host.network(w[1]);
            break;
          case "file":
            System.out.println("wrote " + host.putFile(w[1], w.length > 2 ? w[2] : ""));
            continue;
          case "shot":
            System.out.println("wrote " + host.screenshot(new File(w.length > 1 ? w[1] : "target/screen.png")));
            continue;
          default:
            System.out.println(HELP);
            continue;
        }
      } catch (Exception e) {
        // Any failure of a command, such as a bad number or a missing word, is printed, and the
        // screen is still shown after it.
        System.out.println("error: " + e);
      }
      System.out.print(host.screen());
    }
    if (host.exited()) System.out.println("(the app has exited)");
  }

  /** start <Activity> [name=value...]: a class name, relative to cn.com.garrolix. if it has no package. */
  private static Intent intent(String[] w) {
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    // Names starting with cn. or com. are taken as full class names. Any other, e.g.
    // contact.ContactListActivity, is put under cn.com.garrolix.
    String cls = w[1].startsWith("cn.") || w[1].startsWith("com.") ? w[1] : "cn.com.garrolix." + w[1];
    Intent intent = new Intent().setComponent(new ComponentName(pkg, cls));
    for (int i = 2; i < w.length; i++) {
      String[] kv = w[i].split("=", 2);
      String v = kv.length > 1 ? kv[1] : "";
      // Values of one to nine digits, optionally negative, become int extras; nine digits is a
      // length at which parseInt cannot overflow. true and false become booleans. Anything else
      // becomes a string, and a word with no '=' gives "".
      if (v.matches("-?\\d{1,9}")) intent.putExtra(kv[0], Integer.parseInt(v));
      else if (v.equals("true") || v.equals("false")) intent.putExtra(kv[0], Boolean.parseBoolean(v));
      else intent.putExtra(kv[0], v);
    }
    return intent;
  }

  /**
   * Calls the first public method of BackendControl whose name is w[1] and whose parameter count
   * matches the remaining words, on the running Backend. Each word becomes a boolean or a long
   * where that is the parameter type, and stays a string otherwise. When no method matches, a
   * pointer to BackendControl is printed instead of an error.
   */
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

  /**
   * Returns true so it can sit in the loop condition, where it prints the prompt before each read.
   * The flush makes the prompt appear before readLine blocks.
   */
  private static boolean prompt() {
    System.out.print("> ");
    System.out.flush();
    return true;
  }
}
