package cn.com.garrolix.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of running the app under Robolectric, as a phone does it: starts the activities
 * the app asks for, keeps the back stack, hands results back, runs the main looper while the
 * app's background work (network) comes back, and shows the screen as text. Used by the run
 * command (AppSession) and by the tests.
 */
public final class Host {
  static {
    // a phone's VM reports itself as Dalvik: libraries take their Android paths (Retrofit hands
    // its callbacks to the main thread)
    System.setProperty("java.vm.name", "Dalvik");
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  private final List<Integer> requestCodes = new ArrayList<>();
  /** A request to another app (camera, gallery, crop), waiting for answer() or cancel(). */
  private Intent waiting;
  private int waitingCode;

  {
    // the phone creates the content providers of the app's manifest when the app's process starts
    try {
      android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
          android.content.pm.PackageManager.GET_PROVIDERS);
      for (android.content.pm.ProviderInfo p : info.providers == null ? new android.content.pm.ProviderInfo[0] : info.providers) {
        Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
      }
    } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
      throw new IllegalStateException("cannot create the app's content providers: " + e, e);
    }
  }

  /** Opens the launcher activity, as a tap on the app's icon does. */
  public Activity launch() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
    return start(launch);
  }

  /** Starts an activity of the app by intent, as Android does for an exported screen. */
  public Activity start(Intent intent) {
    open(intent, -1);
    settle();
    return current();
  }

  public Activity current() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** True once the app killed its process or no screen is left. */
  public boolean exited() {
    return ShadowProcess.wasKilled(android.os.Process.myPid()) || stack.isEmpty();
  }

  /** Runs the main looper until the app is quiet: no queued work and no screen change. */
  public void settle() {
    long end = System.currentTimeMillis() + 30_000;
    int quiet = 0;
    while (quiet < 20 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      boolean changed = follow();
      if (changed || !shadowOf(Looper.getMainLooper()).isIdle()) {
        quiet = 0;
      } else {
        quiet++;
        sleep(50);
        // the phone's clock moves on with the real one: delayed work (timers) comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
    }
  }

  public void back() {
    Activity a = current();
    if (a == null) return;
    a.onBackPressed();
    settle();
  }

  /** Closes every screen and opens the launcher again, as a user reopening the app. */
  public Activity restart() {
    while (!stack.isEmpty()) {
      ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
      requestCodes.remove(requestCodes.size() - 1);
      if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }
    ShadowProcess.clearKilledProcesses();
    return launch();
  }

  /**
   * The other app (camera, gallery, crop) answers the waiting request with the user's file: it
   * writes the file to the request's output address if it gives one, else returns its address.
   */
  public void answer(File file) throws java.io.IOException {
    if (waiting == null) throw new IllegalStateException("no request is waiting for another app");
    android.net.Uri out = waiting.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    Intent data = new Intent();
    if (out != null) {
      try (java.io.OutputStream os = app.getContentResolver().openOutputStream(out)) {
        java.nio.file.Files.copy(file.toPath(), os);
      }
      data.setData(out);
    } else {
      data.setData(android.net.Uri.fromFile(file.getAbsoluteFile()));
    }
    reply(Activity.RESULT_OK, data);
  }

  /** The user leaves the other app without choosing anything. */
  public void cancel() {
    if (waiting == null) throw new IllegalStateException("no request is waiting for another app");
    reply(Activity.RESULT_CANCELED, null);
  }

  private void reply(int resultCode, Intent data) {
    waiting = null;
    shadowOf(current()).callOnActivityResult(waitingCode, resultCode, data);
    settle();
  }

  public View find(String idName) {
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    View v = null;
    if (id != 0) {
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        if (d.isShowing() && (v = d.findViewById(id)) != null) return v;
      }
      if (current() != null) v = current().findViewById(id);
    }
    if (v == null) throw new IllegalArgumentException("no view with id " + idName);
    return v;
  }

  public void click(String idName) {
    View v = find(idName);
    // a tap on a disabled view does nothing
    if (!v.isEnabled() || !v.isClickable()) throw new IllegalStateException(idName + " is not clickable");
    v.performClick();
    settle();
  }

  public void type(String idName, String text) {
    ((TextView) find(idName)).setText(text);
    settle();
  }

  /**
   * The page in the screen's WebView goes to this address, as a link, form or redirect on it does
   * (the host's WebView shows no page and runs no script).
   */
  public void page(String url) {
    WebView web = findWebView(current().getWindow().getDecorView());
    if (web == null) throw new IllegalStateException("no web page on this screen");
    WebViewClient client = shadowOf(web).getWebViewClient();
    if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
      // the page's history, for the back key: the page the link is on, then the new one
      if (web.copyBackForwardList().getSize() == 0 && web.getUrl() != null) shadowOf(web).pushEntryToHistory(web.getUrl());
      web.loadUrl(url);
      shadowOf(web).pushEntryToHistory(url);
    }
    settle();
  }

  /**
   * The page's script calls a method of an object the app put on its WebView
   * (addJavascriptInterface), e.g. bridge("XrmApp", "setOffLineStatus", "1").
   */
  public Object bridge(String name, String method, String... args) throws Exception {
    WebView web = findWebView(current().getWindow().getDecorView());
    Object target = web == null ? null : shadowOf(web).getJavascriptInterface(name);
    if (target == null) throw new IllegalStateException("no script object " + name + " on this page");
    for (java.lang.reflect.Method m : target.getClass().getMethods()) {
      if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
      Object[] values = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        Class<?> type = m.getParameterTypes()[i];
        values[i] = type == int.class ? Integer.valueOf(args[i])
            : type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
      }
      m.setAccessible(true); // the page reaches the object's methods whatever the class's own access
      Object result = m.invoke(target, values);
      settle();
      return result;
    }
    throw new IllegalArgumentException("no method " + method + " with " + args.length + " arguments on " + name);
  }

  /**
   * A tap on the visible text: the view that handles it (a button, a menu item) or the row or cell
   * of the list or grid it is in, e.g. press("Customers").
   */
  public void press(String text) {
    View v = findText(text);
    for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.isClickable() && v.hasOnClickListeners()) {
        v.performClick();
        break;
      }
      if (v.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        break;
      }
    }
    if (v == null) throw new IllegalStateException("nothing handles a tap on \"" + text + "\"");
    settle();
  }

  /** A finger swipes the list row that shows this text from right to left (a row's swipe menu). */
  public void swipe(String text) {
    View row = findText(text);
    while (row != null && !(row.getParent() instanceof android.widget.ListView)) {
      row = row.getParent() instanceof View ? (View) row.getParent() : null;
    }
    if (row == null) throw new IllegalStateException("\"" + text + "\" is not in a list row");
    View list = (View) row.getParent();
    float y = row.getTop() + row.getHeight() / 2f;
    long t = android.os.SystemClock.uptimeMillis();
    int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
        android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
    for (int i = 0; i < actions.length; i++) {
      float x = list.getWidth() - 1 - Math.min(i, 3) * (list.getWidth() - 2) / 3f;
      android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20L, actions[i], x, y, 0);
      list.dispatchTouchEvent(e);
      e.recycle();
    }
    settle();
  }

  /** The shown view with this text: dialogs first, then the screen. */
  private View findText(String text) {
    List<View> roots = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.getWindow() != null) roots.add(0, d.getWindow().getDecorView());
    }
    if (current() != null) roots.add(current().getWindow().getDecorView());
    for (View root : roots) {
      View v = findText(root, text);
      if (v != null) return v;
    }
    throw new IllegalArgumentException("no view shows \"" + text + "\"");
  }

  private static View findText(View v, String text) {
    if (!v.isShown()) return null;
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View w = findText(((ViewGroup) v).getChildAt(i), text);
        if (w != null) return w;
      }
    }
    return null;
  }

  private static WebView findWebView(View v) {
    if (v instanceof WebView) return (WebView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        WebView w = findWebView(((ViewGroup) v).getChildAt(i));
        if (w != null) return w;
      }
    }
    return null;
  }

  /** The toast shown since the last call, or null. */
  public String toast() {
    CharSequence t = ShadowToast.getTextOfLatestToast();
    ShadowToast.reset();
    return t == null ? null : t.toString();
  }

  /** The visible screen as text: the activity's views, then each dialog shown over it. */
  public String screen() {
    StringBuilder sb = new StringBuilder();
    Activity a = current();
    if (a == null) return "(no screen: the app has exited)\n";
    sb.append("== ").append(a.getClass().getName()).append('\n');
    tree(a.getWindow().getDecorView(), 0, sb);
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (!d.isShowing() || d.getWindow() == null) continue;
      sb.append("== dialog ").append(d.getClass().getName()).append('\n');
      tree(d.getWindow().getDecorView(), 0, sb);
    }
    String t = toast();
    if (t != null) sb.append("== toast \"").append(t).append("\"\n");
    return sb.toString();
  }

  public File screenshot(File file) throws Exception {
    View root = current().getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && d.getWindow() != null) d.getWindow().getDecorView().draw(canvas);
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  private void open(Intent intent, int requestCode) {
    if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
      // the user taps "Allow" on the system's permission dialog
      String[] perms = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
      if (perms == null || current() == null) return;
      shadowOf(app).grantPermissions(perms);
      int[] granted = new int[perms.length];
      current().onRequestPermissionsResult(requestCode, perms, granted);
      return;
    }
    ComponentName cn = intent.getComponent();
    if (cn == null) cn = intent.resolveActivity(app.getPackageManager());
    if (cn == null) {
      System.out.println("(host: nothing here handles " + intent + ")");
      if (requestCode >= 0) {
        waiting = intent;
        waitingCode = requestCode;
        System.out.println("(host: the app waits for another app's answer: `answer <file>` or `cancel`)");
      }
      return;
    }
    try {
      Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
      ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
      boolean covers = below != null && !below.get().isFinishing();
      if (covers) below.pause();
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
      stack.add(c);
      requestCodes.add(requestCode);
      c.create().start().postCreate(null).resume().visible();
      if (covers) below.stop();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("no class for " + cn, e);
    }
  }

  /** Starts what the app asked for and drops finished screens; true if anything changed. */
  private boolean follow() {
    boolean changed = false;
    Activity top = current();
    if (top != null) {
      ShadowActivity.IntentForResult next;
      while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
        open(next.intent, next.requestCode);
        changed = true;
      }
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      Activity a = stack.get(i).get();
      if (!a.isFinishing() && !a.isDestroyed()) continue;
      ActivityController<? extends Activity> c = stack.remove(i);
      int rc = requestCodes.remove(i);
      boolean wasTop = i == stack.size();
      if (!a.isDestroyed()) c.pause().stop().destroy();
      if (wasTop && !stack.isEmpty()) {
        Activity under = current();
        if (rc >= 0) {
          shadowOf(under).callOnActivityResult(rc, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        stack.get(stack.size() - 1).restart().resume();
      }
      changed = true;
    }
    return changed;
  }

  private static void tree(View v, int depth, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        Resources r = v.getResources();
        String pkg = r.getResourcePackageName(v.getId());
        sb.append(" #").append(pkg.equals("android") ? "android:" : "").append(r.getResourceEntryName(v.getId()));
      } catch (Resources.NotFoundException e) {
        sb.append(" #0x").append(Integer.toHexString(v.getId()));
      }
    }
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      sb.append(" \"").append(t.getText()).append('"');
      if (t.getText().length() == 0 && t.getHint() != null) sb.append(" hint=\"").append(t.getHint()).append('"');
    }
    if (v instanceof WebView) sb.append(" url=").append(((WebView) v).getUrl());
    if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
    if (!v.isEnabled()) sb.append(" (disabled)");
    sb.append('\n');
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth + 1, sb);
    }
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
