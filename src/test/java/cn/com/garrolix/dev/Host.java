/*
 * Drives the app's activities, services, dialogs, notifications and broadcasts under Robolectric
 * as the system and a user would, and renders what is showing as indented text. Every user action
 * ends in settle(), which runs the main looper and follow() until nothing changes for a while.
 * follow() turns the starts, stops and finishes recorded in Robolectric's shadows into lifecycle
 * calls on the host's own back stack, handing results to the screen below. The stack and its
 * parallel request codes are the state that open(), follow() and closeScreens() keep in step.
 */
package cn.com.garrolix.dev;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.TimerTask;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
    // the chat's debug output goes to the phone's log (target/xmpp/client.log), not to a window
    System.setProperty("smack.debuggerClass", XmppLog.class.getName());
  }

  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * The back stack, bottom first; current() is its last entry.
   */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /**
   * One request code per stack entry, at the same index: -1 for a screen not started for a result.
   * Every add to or removal from stack is mirrored here, or results would go to the wrong screen.
   */
  private final List<Integer> requestCodes = new ArrayList<>();
  /** A request to another app (camera, gallery, crop), waiting for answer() or cancel(). */
  private Intent waiting;
  /**
   * The request code that answer() or cancel() passes to the current screen's onActivityResult.
   */
  private int waitingCode;
  /** The result the last closed screen handed back (code and data). */
  private int resultCode;
  private Intent resultData;

  /** Bluetooth devices in the phone's range, found when the app scans. */
  private final List<BluetoothDevice> inRange = new ArrayList<>();

  /** The phone's Bluetooth surroundings by default (the run's -Dphone.bluetooth overrides it). */
  public static final String BLUETOOTH =
      "HM-A300/04:7F:0E:00:00:2B/printer/paired;QR-386A/DC:0D:30:12:34:56/printer;Car kit/00:1A:7D:DA:71:13/audio";

  /** The app's services that run, in start order. */
  private final List<ServiceController<? extends Service>> services = new ArrayList<>();
  /**
   * How many of the application's sent broadcasts screen() has already gone past; each call prints
   * only those after this index.
   */
  private int broadcastsShown;

  public Host() {
    // a phone with animations off: an endless animation (a button's spinner) would otherwise keep
    // the main looper busy for ever
    ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    // a view animates only while drawn in a window (a dismissed dialog's endless fade stops)
    ShadowView.setUseRealViewAnimations(true);
    // a phone's part: mounted external storage and a back and a front camera
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    PhoneCamera.install(app);
    // An empty property means the default surroundings. The same holds for the microphone, where
    // an empty property gives silence.
    String spec = System.getProperty("phone.bluetooth", "");
    bluetooth(spec.isEmpty() ? BLUETOOTH : spec);
    String mic = System.getProperty("phone.microphone", "");
    microphone(mic.isEmpty() ? null : new File(mic));
  }

  /**
   * What the phone's microphone hears: 16-bit mono PCM from this file (a WAV file's header is
   * skipped), looped; silence when null. Reads take as long as the audio they return.
   */
  public void microphone(File file) {
    byte[] sound;
    try {
      // For null, two zero bytes: one silent sample, looped.
      sound = file == null ? new byte[2] : java.nio.file.Files.readAllBytes(file.toPath());
    } catch (java.io.IOException e) {
      throw new IllegalArgumentException("cannot read " + file, e);
    }
    // A file of more than 44 bytes that begins with RIFF is read as a WAV file, whose 44-byte
    // header is skipped.
    int start = sound.length > 44 && new String(sound, 0, 4).equals("RIFF") ? 44 : 0;
    // The end is rounded down to an even byte count, so every sample has two bytes, and kept at
    // least one sample past start. A 45-byte WAV file ends at 46, and copyOfRange pads the missing
    // byte with zero.
    byte[] pcm = java.util.Arrays.copyOfRange(sound, start, Math.max(start + 2, sound.length & ~1));
    // Robolectric asks for the source on every read: one source per recording keeps its place in the file
    java.util.Map<android.media.AudioRecord, ShadowAudioRecord.AudioRecordSource> sources =
        java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
    // A WeakHashMap keyed by the recording lets a finished AudioRecord and its position be
    // collected. computeIfAbsent on the synchronized wrapper runs under its lock, so two reads for
    // one recording share one source.
    ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
      private int pos;

      @Override
      public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        // Reads block for the length of the audio they return: 1600 samples at 16000 Hz sleep 100
        // ms.
        sleep(size * 1000L / record.getSampleRate());
        // pos steps two bytes and wraps at the end, which loops the sound. pcm's even length keeps
        // pos + 1 inside the array.
        for (int i = 0; i < size; i++, pos = (pos + 2) % pcm.length) {
          // Little-endian: the low byte is masked to 0..255 and the high byte stays signed, so the
          // bytes 0x00 0xFF give -256.
          data[offset + i] = (short) ((pcm[pos] & 0xff) | (pcm[pos + 1] << 8));
        }
        return size;
      }
    }));
  }

  /** Starts a service of the app by intent (again, if it runs), as Android does for startService. */
  public Service startService(Intent intent) {
    try {
      Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
      ServiceController<? extends Service> c = running(cls.getName());
      // A service already running is not created again; only its start command runs once more,
      // with the new intent.
      if (c == null) {
        c = Robolectric.buildService(cls, intent).create();
        services.add(c);
      }
      c.withIntent(intent).startCommand(0, services.size());
      return c.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("no class for " + intent.getComponent(), e);
    }
  }

  /** Stops a running service of the app, as stopService does. */
  public void stopService(String className) {
    ServiceController<? extends Service> c = running(className);
    // A class that is not running is ignored, so a second stop does nothing.
    if (c == null) return;
    services.remove(c);
    c.destroy();
  }

  /**
   * Stops every running service, as Android does when the app's process ends, and lets a timer
   * task that is still running finish (up to 5 s), so that it does not run into the next process.
   */
  public void stopServices() {
    // Iterates over a copy, since stopService removes entries from the list being walked.
    for (ServiceController<? extends Service> c : new ArrayList<>(services)) stopService(c.get().getClass().getName());
    long end = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < end && timerTaskRunning()) sleep(50);
  }

  private static boolean timerTaskRunning() {
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      // A TimerThread that is RUNNABLE or BLOCKED is running a task or about to; one that is
      // WAITING only sleeps until its next task is due.
      if (t.getClass().getName().equals("java.util.TimerThread")
          && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) return true;
    }
    return false;
  }

  /** The running service of this class, or null. */
  public Service service(Class<? extends Service> cls) {
    ServiceController<? extends Service> c = running(cls.getName());
    return c == null ? null : c.get();
  }

  private ServiceController<? extends Service> running(String className) {
    for (ServiceController<? extends Service> c : services) {
      // Matched by class name, so at most one running service per class is tracked.
      if (c.get().getClass().getName().equals(className)) return c;
    }
    return null;
  }

  /**
   * The devices around the phone, as "name/MAC/kind[/paired]" entries split by ';' (kind: printer,
   * audio, phone or computer); paired ones are bonded to the phone. All are in range; Bluetooth is on.
   */
  public void bluetooth(String spec) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(true);
    Set<BluetoothDevice> bonded = new LinkedHashSet<>();
    // Devices from the previous surroundings lose their class, and the list of devices in range is
    // rebuilt from spec.
    for (BluetoothDevice d : inRange) shadowOf(d).setBluetoothClass(null); // out of range now
    inRange.clear();
    for (String entry : spec.split(";")) {
      // "Car kit/00:1A:7D:DA:71:13/audio" gives a device named Car kit, a headset, not paired.
      // Entries with fewer than three fields are skipped.
      String[] f = entry.trim().split("/");
      if (f.length < 3) continue;
      // getRemoteDevice accepts only upper-case addresses, so the spec's address may be written in
      // either case.
      BluetoothDevice d = adapter.getRemoteDevice(f[1].trim().toUpperCase());
      shadowOf(d).setName(f[0].trim());
      // printer, audio and phone each map to their own device class; any other kind, computer
      // included, gives a laptop.
      int type = f[2].equals("printer") ? BluetoothClass.Device.Major.IMAGING | 0x80
          : f[2].equals("audio") ? BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
          : f[2].equals("phone") ? BluetoothClass.Device.PHONE_SMART : BluetoothClass.Device.COMPUTER_LAPTOP;
      shadowOf(d).setBluetoothClass(new BluetoothClass(type));
      boolean paired = f.length > 3 && f[3].equals("paired");
      shadowOf(d).setBondState(paired ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
      if (paired) bonded.add(d);
      inRange.add(d);
    }
    // Only paired entries are reported as bonded; the others are found only by a scan.
    shadowOf(adapter).setBondedDevices(bonded);
  }

  /** When the app scans for Bluetooth devices, the phone reports those in range, then stops. */
  private boolean discover() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // Nothing happens unless the app has started discovery, so settle() can call this on every
    // round.
    if (adapter == null || !adapter.isDiscovering()) return false;
    // Discovery is cancelled first, so the next round of settle() does not report the same devices
    // again.
    adapter.cancelDiscovery();
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
    for (BluetoothDevice d : inRange) {
      app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d)
          .putExtra(BluetoothDevice.EXTRA_CLASS, d.getBluetoothClass()));
    }
    app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    return true;
  }

  {
    // the phone creates the content providers of the app's manifest when the app's process starts
    try {
      // This initializer runs after the fields declared above it, app among them, and before the
      // constructor's body, so the providers exist before any activity or service is built. A
      // manifest without providers gives a null array, which is treated as empty.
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
    // -1: started without a request code, so nothing is handed back when the screen closes.
    open(intent, -1);
    settle();
    return current();
  }

  public Activity current() {
    // null when no screen is open; page(), bridge(), startForResult() and screenshot() need one.
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** True once the app killed its process or no screen is left. */
  public boolean exited() {
    // Also true once the last screen has finished and follow() has removed it, as a back press on
    // the launcher screen does.
    return ShadowProcess.wasKilled(android.os.Process.myPid()) || stack.isEmpty();
  }

  /** Runs the main looper until the app is quiet: no queued work and no screen change. */
  public void settle() {
    // Needs 20 quiet rounds in a row, each sleeping and advancing the clock 50 ms, so at least
    // about a second of quiet. Any change, queued message or busy thread restarts the count. After
    // 30 s it returns whatever the state, without failing.
    long end = System.currentTimeMillis() + 30_000;
    int quiet = 0;
    while (quiet < 20 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      // A single | instead of ||, so discover() runs even when follow() already changed something.
      boolean changed = follow() | discover();
      boolean busy = busy();
      if (changed || !shadowOf(Looper.getMainLooper()).isIdle() || busy) {
        quiet = 0;
        // A busy thread gets 20 ms of real time for its call before the looper runs again.
        if (busy) sleep(20);
      } else {
        quiet++;
        sleep(50);
        // the phone's clock moves on with the real one: delayed work (timers) comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      }
    }
  }

  /** True while a thread runs the app's own code or an HTTP call (not waiting, not a socket that stays open). */
  private static boolean busy() {
    for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
      Thread t = e.getKey();
      // Skips the calling thread, threads that wait or sleep, and the backend's own threads named
      // backend-.
      if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE || t.getName().startsWith("backend-")) continue;
      boolean app = false;
      for (StackTraceElement f : e.getValue()) {
        String c = f.getClassName();
        // Frames run from the top of the stack down. Below a WebSocket frame the thread only holds
        // its connection open, so the scan stops there; app code the socket called above it still
        // counts.
        if (c.startsWith("okhttp3.internal.ws.")) break;
        // okhttp3.RealCall marks an HTTP call in progress, whether or not the app's code is on
        // that stack.
        app |= c.startsWith("cn.com.garrolix.") || c.startsWith("okhttp3.RealCall");
      }
      if (app) return true;
    }
    return false;
  }

  public void back() {
    Activity a = current();
    if (a == null) return;
    // The screen decides what a back press does; a screen that finishes is removed by follow()
    // during the settle.
    a.onBackPressed();
    settle();
  }

  /** Closes every screen and opens the launcher again, as a user reopening the app. */
  public Activity restart() {
    closeScreens();
    // Clears the killed mark, so exited() is false for the new launch.
    ShadowProcess.clearKilledProcesses();
    return launch();
  }

  /** Closes every screen, top first, as the end of the app's process does. */
  public void closeScreens() {
    while (!stack.isEmpty()) {
      ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
      // Mirrors the removal from stack, keeping both lists the same length.
      requestCodes.remove(requestCodes.size() - 1);
      // A screen the app already destroyed is only dropped, not driven through its lifecycle
      // again.
      if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }
  }

  /**
   * The other app (camera, gallery, crop) answers the waiting request with the user's file: it
   * writes the file to the request's output address if it gives one, else returns its address.
   */
  public void answer(File file) throws java.io.IOException {
    if (waiting == null) throw new IllegalStateException("no request is waiting for another app");
    android.net.Uri out = waiting.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
    Intent data = new Intent();
    // With EXTRA_OUTPUT, as a camera request gives, the file is copied to that address through the
    // content resolver and the address is returned. Without it, as for a gallery pick, the file's
    // own file: address is returned.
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
    // Cleared first, so a second answer() or cancel() without a new request throws.
    waiting = null;
    shadowOf(current()).callOnActivityResult(waitingCode, resultCode, data);
    settle();
  }

  public View find(String idName) {
    // The id[n] form, e.g. row[2] for the third visible view with id row. This form searches only
    // the current screen, not its dialogs, and a name that is not an id (0) throws.
    java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)\\[(\\d+)\\]").matcher(idName);
    if (nth.matches()) {
      // id[n]: the n-th view (from 0) with that id on the screen, e.g. a list's rows
      int id = app.getResources().getIdentifier(nth.group(1), "id", app.getPackageName());
      List<View> all = new ArrayList<>();
      if (current() != null) collect(current().getWindow().getDecorView(), id, all);
      int n = Integer.parseInt(nth.group(2));
      if (id == 0 || n >= all.size()) throw new IllegalArgumentException("no view " + idName);
      return all.get(n);
    }
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    View v = null;
    if (id != 0) {
      // Dialogs are searched before the screen, so an id present in both finds the dialog's view.
      for (Dialog d : dialogs()) {
        if ((v = d.findViewById(id)) != null) return v;
      }
      if (current() != null) v = current().findViewById(id);
    }
    // else a view showing this text, e.g. a row of a list
    if (v == null) v = findText(idName);
    if (v == null) throw new IllegalArgumentException("no view with id or text " + idName);
    return v;
  }

  /** The dialogs shown over the current screen: a dialog belongs to the screen that opened it. */
  private List<Dialog> dialogs() {
    List<Dialog> list = new ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      Context c = d.getContext();
      while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
      if (d.isShowing() && d.getWindow() != null && (!(c instanceof Activity) || c == current())) list.add(d);
    }
    return list;
  }

  public void click(String idName) {
    click(idName, 1);
  }

  /** Taps a view this many times in quick succession (well within a second). */
  public void click(String idName, int times) {
    View v = find(idName);
    ViewParent p = v.getParent();
    while (p != null && !(p instanceof AdapterView)) p = p.getParent();
    for (int i = 0; i < times; i++) {
      // A view inside a list that has no click listener of its own goes to the list's item click,
      // at its position.
      if (p != null && !v.hasOnClickListeners()) {
        // a row of a list: the list takes the tap
        AdapterView<?> list = (AdapterView<?>) p;
        int pos = list.getPositionForView(v);
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        continue;
      }
      // a tap on a disabled view does nothing
      if (!v.isEnabled() || !v.isClickable()) throw new IllegalStateException(idName + " is not clickable");
      v.performClick();
      // Only the queued messages run between taps, not a full settle, so the taps stay in quick
      // succession; the settle follows the last one.
      shadowOf(Looper.getMainLooper()).idle();
    }
    settle();
  }

  /** Taps the n-th link (from 1) in a text, e.g. a privacy link. */
  public void link(String idName, int n) {
    TextView t = (TextView) find(idName);
    // The links are the text's ClickableSpans in text order; a text that is not Spanned throws
    // ClassCastException.
    ClickableSpan[] spans = ((Spanned) t.getText()).getSpans(0, t.getText().length(), ClickableSpan.class);
    if (n < 1 || n > spans.length) throw new IllegalArgumentException(idName + " has " + spans.length + " links");
    // n counts from 1: link(id, 1) clicks spans[0].
    spans[n - 1].onClick(t);
    settle();
  }

  /** Taps a row of a list (0 = the first), as a finger on that row does. */
  public void item(String listIdName, int row) {
    AdapterView<?> list = (AdapterView<?>) find(listIdName);
    // The row's view is built anew by the adapter, with no view to reuse, rather than taken from
    // the screen.
    list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
    settle();
  }

  public void type(String idName, String text) {
    ((TextView) find(idName)).setText(text);
    settle();
  }

  /** A finger lifted at (x, y) of the view, in the view's own pixels. */
  public void tap(String idName, float x, float y) {
    View v = find(idName);
    long t = android.os.SystemClock.uptimeMillis();
    // Down and up at the same point, 80 ms apart and with no move between them: a short tap.
    android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
    android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x, y, 0);
    v.dispatchTouchEvent(down);
    v.dispatchTouchEvent(up);
    settle();
  }

  /** The current screen starts an activity for a result with this request code, as its code would. */
  public Activity startForResult(Intent intent, int requestCode) {
    // The started activity is opened by follow() during the settle, with this code kept for its
    // result.
    current().startActivityForResult(intent, requestCode);
    settle();
    return current();
  }

  /** The result code the last closed screen handed back. */
  public int resultCode() {
    return resultCode;
  }

  /** The data the last closed screen handed back, or null. */
  public Intent resultData() {
    return resultData;
  }

  /**
   * The page in the screen's WebView goes to this address, as a link, form or redirect on it does
   * (the host's WebView shows no page and runs no script).
   */
  public void page(String url) {
    WebView web = findWebView(current().getWindow().getDecorView());
    if (web == null) throw new IllegalStateException("no web page on this screen");
    WebViewClient client = shadowOf(web).getWebViewClient();
    // A WebViewClient that returns true handles the address itself, and nothing is loaded.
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
    // The first public method with that name and argument count is called, so among overloads with
    // the same count, whichever getMethods lists first wins.
    for (java.lang.reflect.Method m : target.getClass().getMethods()) {
      if (!m.getName().equals(method) || m.getParameterCount() != args.length) continue;
      Object[] values = new Object[args.length];
      for (int i = 0; i < args.length; i++) {
        Class<?> type = m.getParameterTypes()[i];
        // Only int, boolean and String parameters are converted; any other type is given the
        // string, and invoke then throws IllegalArgumentException.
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

  private static void collect(View v, int id, List<View> into) {
    // A view counts only if its own visibility is VISIBLE.
    if (v.getId() == id && v.getVisibility() == View.VISIBLE) into.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, into);
    }
  }

  /**
   * A tap on the visible text: the view that handles it (a button, a menu item) or the row or cell
   * of the list or grid it is in, e.g. press("Customers").
   */
  public void press(String text) {
    View v = findText(text);
    if (v == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
    // Walks from the view with the text up through its parents. The first one that is clickable
    // and has a listener is clicked; otherwise the first whose parent is a list gets an item
    // click. Reaching the root leaves v null, which throws below.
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
    if (row == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
    // Climbs to the list's direct child, the row view whose top and height give the swipe's y.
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
      // x steps from the right edge to the left edge. For a 1080-pixel list: 1079, 719.7, 360.3,
      // then 1 for the last move and the up. The events are 20 ms apart.
      float x = list.getWidth() - 1 - Math.min(i, 3) * (list.getWidth() - 2) / 3f;
      android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20L, actions[i], x, y, 0);
      list.dispatchTouchEvent(e);
      e.recycle();
    }
    settle();
  }

  /** The shown view with this text: the screen's dialogs first (the newest first), then the screen; or null. */
  private View findText(String text) {
    List<View> roots = new ArrayList<>();
    // Inserting each dialog at the front puts the last one in getShownDialogs first.
    for (Dialog d : dialogs()) roots.add(0, d.getWindow().getDecorView());
    if (current() != null) roots.add(current().getWindow().getDecorView());
    for (View root : roots) {
      View v = findText(root, text);
      if (v != null) return v;
    }
    return null;
  }

  private static View findText(View v, String text) {
    // isShown is false when this view or any ancestor is hidden, so hidden branches are skipped
    // whole.
    if (!v.isShown()) return null;
    // An exact match after trimming the view's text; the first match in depth-first order wins.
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
    // Reset so each toast is reported once. screen() calls this too, so a toast already printed on
    // the screen is gone for a later toast() call.
    ShadowToast.reset();
    return t == null ? null : t.toString();
  }

  /** The visible screen as text: the activity's views, then each dialog shown over it. */
  public String screen() {
    StringBuilder sb = new StringBuilder();
    Activity a = current();
    // With no screen left, nothing else is printed: no dialogs, toasts, services, broadcasts or
    // notifications.
    if (a == null) return "(no screen: the app has exited)\n";
    sb.append("== ").append(a.getClass().getName()).append('\n');
    tree(a.getWindow().getDecorView(), 0, sb);
    for (Dialog d : dialogs()) {
      sb.append("== dialog ").append(d.getClass().getName()).append('\n');
      tree(d.getWindow().getDecorView(), 0, sb);
    }
    String t = toast();
    if (t != null) sb.append("== toast \"").append(t).append("\"\n");
    for (ServiceController<? extends Service> c : services) {
      sb.append("== service ").append(c.get().getClass().getName())
          .append(shadowOf(c.get()).getLastForegroundNotification() != null && !shadowOf(c.get()).isForegroundStopped() ? " (foreground)\n" : "\n");
    }
    // the app's own broadcasts (e.g. realtime transcription results) since the last screen
    List<Intent> sent = shadowOf(app).getBroadcastIntents();
    // Math.min keeps the start in range if the recorded list has become shorter than the count
    // last shown.
    for (int i = Math.min(broadcastsShown, sent.size()); i < sent.size(); i++) {
      Intent b = sent.get(i);
      // Only actions under cn.com.garrolix. are printed, so system broadcasts and the push
      // broadcasts the host sends itself are left out.
      if (b.getAction() == null || !b.getAction().startsWith("cn.com.garrolix.")) continue;
      sb.append("== broadcast ").append(b.getAction());
      if (b.getExtras() != null) {
        for (String k : b.getExtras().keySet()) sb.append(' ').append(k).append('=').append(b.getExtras().get(k));
      }
      sb.append('\n');
    }
    // Every broadcast now counts as shown, the skipped ones included.
    broadcastsShown = sent.size();
    for (StatusBarNotification n : notifications()) {
      sb.append("== notification \"").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
          .append("\" \"").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
    }
    return sb.toString();
  }

  public File screenshot(File file) throws Exception {
    View root = current().getWindow().getDecorView();
    // At least 1 by 1, because Bitmap.createBitmap rejects a zero size, which a screen not yet
    // laid out has.
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    root.draw(canvas);
    // Dialogs are drawn onto the same canvas after the screen, so they cover it.
    for (Dialog d : dialogs()) d.getWindow().getDecorView().draw(canvas);
    // The file's folders are created first; an existing file is overwritten.
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return file;
  }

  private void open(Intent intent, int requestCode) {
    // A permission request from the app: every permission asked for is granted and the result is
    // delivered at once. The result entries are all 0, which is PackageManager.PERMISSION_GRANTED.
    // No screen is pushed.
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
    // An implicit intent is resolved through the package manager; an intent no activity handles
    // leaves the stack unchanged.
    if (cn == null) cn = intent.resolveActivity(app.getPackageManager());
    if (cn == null) {
      System.out.println("(host: nothing here handles " + intent + ")");
      // Only a request for a result waits for answer() or cancel(); a plain start is dropped after
      // the message.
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
      // A screen below that is already finishing is neither paused nor stopped; follow() removes
      // it.
      boolean covers = below != null && !below.get().isFinishing();
      if (covers) below.pause();
      ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
      // Pushed before create, so current() already returns the new screen while its onCreate runs.
      stack.add(c);
      requestCodes.add(requestCode);
      // The order follows a phone: the screen below pauses, the new one goes from create to
      // visible, then the one below stops.
      c.create().start().postCreate(null).resume().visible();
      if (covers) below.stop();
      // the window system gives each SurfaceView its surface once the screen shows
      surfaces(c.get().getWindow().getDecorView(), true);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("no class for " + cn, e);
    }
  }

  /** Starts what the app asked for and drops finished screens; true if anything changed. */
  private boolean follow() {
    boolean changed = false;
    Intent svc;
    // Services the app started or stopped through its context, in the order it asked.
    while ((svc = shadowOf(app).getNextStartedService()) != null) {
      startService(svc);
      changed = true;
    }
    while ((svc = shadowOf(app).getNextStoppedService()) != null) {
      stopService(svc.getComponent().getClassName());
      changed = true;
    }
    for (ServiceController<? extends Service> c : new ArrayList<>(services)) {
      // Services that called stopSelf are stopped as well.
      if (shadowOf(c.get()).isStoppedBySelf()) {
        stopService(c.get().getClass().getName());
        changed = true;
      }
    }
    Activity top = current();
    if (top != null) {
      ShadowActivity.IntentForResult next;
      // Only the top screen's starts are read; starts recorded on a screen below the top are not
      // read in this round.
      while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
        open(next.intent, next.requestCode);
        changed = true;
      }
    }
    // started from outside a screen (a receiver, a notification tap)
    ShadowActivity.IntentForResult outside;
    // Started from the application's context: no request code, so no result is delivered.
    while ((outside = shadowOf(app).getNextStartedActivityForResult()) != null) {
      open(outside.intent, -1);
      changed = true;
    }
    // Walks from the top down, so the indexes below i stay valid as entries are removed.
    for (int i = stack.size() - 1; i >= 0; i--) {
      Activity a = stack.get(i).get();
      if (!a.isFinishing() && !a.isDestroyed()) continue;
      ActivityController<? extends Activity> c = stack.remove(i);
      int rc = requestCodes.remove(i);
      // After the removal, i equals the stack's size only if the removed screen was the top.
      boolean wasTop = i == stack.size();
      if (!a.isDestroyed()) {
        surfaces(a.getWindow().getDecorView(), false);
        c.pause().stop().destroy();
      }
      // Kept for resultCode() and resultData() for every screen that closes, whether or not one
      // asked for its result.
      resultCode = shadowOf(a).getResultCode();
      resultData = shadowOf(a).getResultIntent();
      // A screen opened with `start` that sets RESULT_OK prints "(host: X returned RESULT_OK
      // ...)". A canceled screen with no data prints nothing.
      if (rc < 0 && (resultData != null || resultCode != Activity.RESULT_CANCELED)) {
        // no screen of the app asked for it: show what the screen hands back
        System.out.println("(host: " + a.getClass().getSimpleName() + " returned " + describe(resultCode, resultData) + ")");
      }
      if (wasTop && !stack.isEmpty()) {
        Activity under = current();
        // The request code recorded with the closed screen goes back to the screen now on top.
        if (rc >= 0) {
          shadowOf(under).callOnActivityResult(rc, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        }
        // The new top runs onRestart and onResume, as when a phone returns to it.
        stack.get(stack.size() - 1).restart().resume();
      }
      changed = true;
    }
    return changed;
  }

  private static String describe(int code, Intent data) {
    // Codes other than RESULT_OK are printed as numbers: RESULT_CANCELED as 0, a custom code as
    // itself.
    StringBuilder sb = new StringBuilder(code == Activity.RESULT_OK ? "RESULT_OK" : String.valueOf(code));
    if (data != null && data.getData() != null) sb.append(" data=").append(data.getData());
    if (data != null && data.getExtras() != null) {
      for (String k : data.getExtras().keySet()) sb.append(' ').append(k).append('=').append(data.getExtras().get(k));
    }
    return sb.toString();
  }

  /** Creates (with the view's size) or destroys the surface of each SurfaceView under v. */
  private static void surfaces(View v, boolean create) {
    // CameraX's PreviewView needs a real Surface from its SurfaceView, which Robolectric's cannot
    // give: its preview stays without one (README, "Camera, scan and card recognition")
    if (v instanceof androidx.camera.view.PreviewView) return;
    if (v instanceof android.view.SurfaceView) {
      org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
          shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder();
      // A copy of the callbacks, since a callback may add or remove callbacks on the holder while
      // it runs.
      for (android.view.SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) {
        if (!create) {
          cb.surfaceDestroyed(holder);
          continue;
        }
        cb.surfaceCreated(holder);
        // surfaceChanged follows surfaceCreated with the view's size at that moment, which is 0 by
        // 0 if it has not been laid out.
        cb.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
      }
    } else if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i), create);
    }
  }

  private static void tree(View v, int depth, StringBuilder sb) {
    // Hidden views are left out together with all their children.
    if (v.getVisibility() != View.VISIBLE) return;
    // Two spaces per level of depth, so a view at depth 3 starts with six spaces.
    for (int i = 0; i < depth; i++) sb.append("  ");
    sb.append(v.getClass().getSimpleName());
    if (v.getId() != View.NO_ID) {
      try {
        Resources r = v.getResources();
        String pkg = r.getResourcePackageName(v.getId());
        // Framework ids get an android: prefix, the same form find() resolves, as in
        // click("android:button2").
        sb.append(" #").append(pkg.equals("android") ? "android:" : "").append(r.getResourceEntryName(v.getId()));
      } catch (Resources.NotFoundException e) {
        // An id with no resource name, such as one set by code, is printed in hex.
        sb.append(" #0x").append(Integer.toHexString(v.getId()));
      }
    }
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      sb.append(" \"").append(t.getText()).append('"');
      // An empty field shows its hint instead, so a blank input can still be told apart on the
      // screen.
      if (t.getText().length() == 0 && t.getHint() != null) sb.append(" hint=\"").append(t.getHint()).append('"');
    }
    if (v instanceof WebView) sb.append(" url=").append(((WebView) v).getUrl());
    if (v instanceof WebView && shadowOf((WebView) v).getLastEvaluatedJavascript() != null) {
      sb.append(" script=").append(shadowOf((WebView) v).getLastEvaluatedJavascript());
    }
    // Checkable views show [x] when checked and [ ] when not.
    if (v instanceof Checkable) sb.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
    if (!v.isEnabled()) sb.append(" (disabled)");
    sb.append('\n');
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), depth + 1, sb);
    }
  }

  // ---------------------------------------------------------------- push, services, clock, network

  private int pushId;

  /**
   * The push service delivers to the app, as to its manifest receivers: the push SDK's broadcast
   * (to the JPushMessageReceiver subclass) and the SDK's plain broadcast (to NotificationReceiver).
   * kind: "message" (a custom message: extra, title, text), "notification" (one arrived) or
   * "opened" (the user tapped one of the service's notifications: NotificationReceiver's part).
   */
  public void push(String kind, String... args) {
    // The task list is set before the broadcasts, so ActivityManager reports the app's current
    // screens to the receivers.
    tasks();
    Serializable payload;
    String action;
    if (kind.equals("message")) {
      CustomMessage m = new CustomMessage();
      // Message ids count up per Host: m1, m2, and so on.
      m.messageId = "m" + (++pushId);
      m.extra = args.length > 0 ? args[0] : null;
      // A missing title or text takes a default: "push message x" gives extra x with the default
      // title and text.
      m.title = args.length > 1 ? args[1] : "Meeting";
      m.message = args.length > 2 ? args[2] : "You are invited to a meeting";
      payload = m;
      action = JPushInterface.ACTION_MESSAGE_RECEIVED;
    } else if (kind.equals("notification")) {
      payload = new NotificationMessage();
      action = JPushInterface.ACTION_NOTIFICATION_RECEIVED;
    } else if (kind.equals("opened")) {
      payload = null;
      action = JPushInterface.ACTION_NOTIFICATION_OPENED;
    } else {
      throw new IllegalArgumentException("push message|notification|opened");
    }
    String pkg = app.getPackageName();
    // The opened kind sends only the plain action broadcast.
    if (payload != null) {
      app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(pkg).setPackage(pkg)
          .putExtra("jpush_stand_in_kind", kind.equals("message") ? "message" : "notification_arrived")
          .putExtra("jpush_stand_in_payload", payload));
    }
    app.sendBroadcast(new Intent(action).addCategory(pkg).setPackage(pkg));
    settle();
  }

  /** The notifications the phone shows (none on a channel of importance NONE), newest last. */
  public List<StatusBarNotification> notifications() {
    NotificationManager nm = app.getSystemService(NotificationManager.class);
    List<StatusBarNotification> shown = new ArrayList<>();
    for (StatusBarNotification n : nm.getActiveNotifications()) {
      NotificationChannel ch = nm.getNotificationChannel(n.getNotification().getChannelId());
      // A notification on no known channel is counted as shown.
      if (ch == null || ch.getImportance() != NotificationManager.IMPORTANCE_NONE) shown.add(n);
    }
    return shown;
  }

  /** The user taps the newest notification shown: its content intent is sent. */
  public void tapNotification() throws Exception {
    List<StatusBarNotification> shown = notifications();
    if (shown.isEmpty()) throw new IllegalStateException("no notification is shown");
    StatusBarNotification n = shown.get(shown.size() - 1);
    // Auto-cancel notifications are removed before their intent is sent, as a tap on a phone
    // removes them.
    if ((n.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
      app.getSystemService(NotificationManager.class).cancel(n.getTag(), n.getId());
    }
    tasks();
    if (n.getNotification().contentIntent != null) n.getNotification().contentIntent.send();
    settle();
  }

  /** The running tasks Android reports: the app's, while one of its screens is open. */
  private void tasks() {
    List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
    if (!stack.isEmpty()) {
      ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
      task.baseActivity = stack.get(0).get().getComponentName();
      task.topActivity = current().getComponentName();
      tasks.add(task);
    }
    shadowOf(app.getSystemService(ActivityManager.class)).setTasks(tasks);
  }

  public static boolean isService(Intent intent) {
    try {
      return Service.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /**
   * Time passes on the phone: delayed work on the main thread and the app's java.util.Timer tasks
   * come due as if it had (the JVM's timers run on the real clock: their due times are moved).
   */
  public void later(Duration d) throws Exception {
    // TimerTask's private nextExecutionTime and each TimerThread's queue are reached through
    // sun.misc.Unsafe field offsets, looked up by field name.
    Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
    theUnsafe.setAccessible(true);
    sun.misc.Unsafe u = (sun.misc.Unsafe) theUnsafe.get(null);
    long due = u.objectFieldOffset(TimerTask.class.getDeclaredField("nextExecutionTime"));
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (!t.getClass().getName().equals("java.util.TimerThread")) continue;
      Object queue = u.getObject(t, u.objectFieldOffset(t.getClass().getDeclaredField("queue")));
      // notifyAll needs the queue's monitor. It wakes a TimerThread that is waiting for its
      // earliest due time, so that it recomputes the wait.
      synchronized (queue) {
        Object[] tasks = (Object[]) u.getObject(queue, u.objectFieldOffset(queue.getClass().getDeclaredField("queue")));
        for (Object task : tasks) {
          // Every queued task moves earlier by d: a task due in 60 s is due at once after later(1
          // min). Empty slots of the queue's array are skipped.
          if (task != null) u.putLong(task, due, u.getLong(task, due) - d.toMillis());
        }
        queue.notifyAll();
      }
    }
    // Then delayed main-thread work comes due. The 300 ms sleep gives the timer threads woken
    // above time to run their tasks before the settle.
    shadowOf(Looper.getMainLooper()).idleFor(d);
    sleep(300);
    settle();
  }

  /**
   * The phone's network changes to "wifi" (RSSI -60 dBm), "mobile" (GSM RSSI -85 dBm) or "none";
   * Android broadcasts the change, then 3 s pass.
   */
  public void network(String type) throws Exception {
    boolean wifi = type.equals("wifi");
    boolean mobile = type.equals("mobile");
    if (!wifi && !mobile && !type.equals("none")) throw new IllegalArgumentException("network wifi|mobile|none");
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    // Both network types are always set, and only the chosen one is connected, so a query for
    // either type gets an answer.
    NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    NetworkInfo m = ShadowNetworkInfo.newInstance(mobile ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
    // With none, there is no active network.
    shadowOf(cm).setActiveNetworkInfo(wifi ? w : mobile ? m : null);
    // A fresh WifiInfo for mobile and none too, so the BSSID and RSSI of an earlier Wi-Fi do not
    // remain.
    WifiInfo info = ShadowWifiInfo.newInstance();
    if (wifi) {
      shadowOf(info).setBSSID("02:00:00:00:00:01");
      shadowOf(info).setRssi(-60);
    }
    shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    // The 3 s pass through later(), which moves the timers as well as the main looper.
    later(Duration.ofSeconds(3));
    if (mobile) {
      // the radio reports its signal to the listeners registered by then
      shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder()
          .setCellSignalStrengths(java.util.Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build()))
          .build());
      settle();
    }
  }

  /** A file on the phone, relative to the app's data folder (e.g. files/note.txt). */
  public File putFile(String relPath, String text) throws Exception {
    File f = new File(app.getDataDir(), relPath);
    // Parent folders are created; an existing file is overwritten.
    f.getParentFile().mkdirs();
    java.nio.file.Files.write(f.toPath(), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    return f;
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      // Restores the interrupt flag instead of ending the wait with an exception.
      Thread.currentThread().interrupt();
    }
  }
}
