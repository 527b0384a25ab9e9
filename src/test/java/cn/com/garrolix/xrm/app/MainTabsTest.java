/*
 * Robolectric tests with native graphics, signed in as admin, of the main screen's native tabs on
 * the backend's data. openMain signs in only when there is no token, waits for the web main,
 * starts MainActivity and waits for both the report cell and the badge. The tests change data on
 * the backend, call sync to fetch it again, and then check the badge, the rows and which page a
 * press opens. Photos for the camera, gallery and crop answers are single-colour JPEG temp files.
 * until settles the host at most ten times and never fails by itself.
 */
package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.menu.SystemMenuModel;
import cn.com.garrolix.xrm.message.MessageTypeModel;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The four native tabs on the backend's data for the signed-in user. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabsTest extends AppTest {
  /**
   * The user id that the bridge and the admin's menu rows are expected to carry.
   */
  private static final String ADMIN_ID = "5b0f3c1e-7a2d-4c11-9e6a-0a1b2c3d4e01";
  /**
   * The base of the web pages that rows and cells open; the tests build the expected URLs from it.
   */
  private static final String WEB = "https://demo.tenant-server.example/web/";

  @Test
  public void eachTabShowsTheServersDataAndRowsAndCellsOpenTheirPages() throws Exception {
    openMain();
    assertTrue(((WebView) host.find("x5WebView")).getUrl().endsWith("/files/www/index.html#/dashboard/main"));
    assertEquals(ADMIN_ID, host.bridge("XrmDeviceData", "getUserId"));
    assertEquals(CurrentUser.getInstance().getToken(), host.bridge("XrmDeviceData", "getXrmAuthToken"));
    // The badge starts at 3 from the backend's seeded unread messages.
    assertEquals("3", badge());
    assertTrue(MessageTypeModel.loadFromDb("task").getIcon().length() > 0);
    String screen = host.screen();
    for (String s : new String[] {"Tasks", "Approve purchase order PO-1002", "Notices", "Customers", "Orders",
        "Reports", "Sales report", "Demo Administrator", "Head Office", "admin@demo.example"}) {
      // The screen text shows each label in quotes, so quoting the expected string prevents a
      // match inside a longer label.
      assertTrue(s, screen.contains('"' + s + '"'));
    }

    // Pressing a cell or row opens the web main at its URL, and back returns to the tabs.
    host.press("Orders");
    assertWebMain(WEB + "orders");
    host.back();
    host.press("The office is closed on Friday");
    assertWebMain(WEB + "notices");
  }

  @Test
  public void anAddedMessageAppearsAndReadDeletedRowsStayDeleted() {
    openMain();
    backend.addMessage("admin", "notice", "Fire drill at 3 pm", WEB + "drill");
    sync();
    // One more unread notice raises the badge from 3 to 4.
    assertEquals("4", badge());
    host.press("Fire drill at 3 pm");
    assertWebMain(WEB + "drill");
    host.back();

    backend.readMessages("admin", "notice");
    sync();
    assertEquals("2", badge()); // the unread total is the server's badges summed
    // The label is read from the resources, so the swipe menu is matched in whatever language is
    // active.
    String delete = text(R.string.delete);
    host.swipe("Notices");
    host.press(delete);
    assertFalse(host.screen().contains("Notices"));
    // A second sync must not bring the deleted row back from the server.
    sync();
    assertFalse(host.screen().contains("Notices"));

    backend.readMessages("admin", "task");
    sync();
    // Once the total reaches 0, the badge is hidden rather than showing "0".
    assertEquals(View.GONE, host.find("txt_unread_msg_number").getVisibility());
  }

  @Test
  public void aMenuSyncReplacesTheUsersOldRows() {
    signIn("admin", "Admin@123");
    // A stale menu row is saved for admin before the main screen opens; the menu sync on opening
    // must remove it and store the server's two children of "m-work".
    SystemMenuModel old = new SystemMenuModel();
    old.setSystemMenuId("m-old");
    old.setSystemMenuName("Old menu");
    old.setOwner(ADMIN_ID);
    old.save();
    openMain();
    assertNull(SystemMenuModel.getSystemMenuById(ADMIN_ID, "m-old"));
    assertFalse(host.screen().contains("Old menu"));
    assertEquals(2, SystemMenuModel.getChildrenByParentId(ADMIN_ID, "m-work").size());
  }

  @Test
  public void aNewAvatarByCameraOrGalleryIsCroppedAndReachesTheServer() throws Exception {
    openMain();
    host.click("btn_setting");
    host.click("layout_avatar_container");
    host.press("拍照");
    // Cancelling the camera uploads nothing.
    host.cancel();
    assertNull(backend.avatar("admin"));

    host.click("layout_avatar_container");
    host.press("拍照");
    // Each pick is answered twice, first by the camera and then by the crop.
    host.answer(photo(0x3478F6)); // the camera
    host.answer(photo(0x3478F6)); // the crop
    String first = backend.avatar("admin");
    assertNotNull(first);

    host.click("layout_avatar_container");
    host.press("选择照片");
    host.answer(photo(0xE53935)); // the gallery
    host.answer(photo(0xE53935)); // the crop
    // A photo of another colour must give the server a different avatar.
    assertNotEquals(first, backend.avatar("admin"));
  }

  @Test
  public void theDashboardPageOpensLinksAndHandsItsScriptAPhoto() throws Exception {
    openMain();
    WebSettings settings = ((WebView) host.find("x5WebView")).getSettings();
    // the local page's script reads no other local file and reaches no other site
    assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
    // A link with the "opennew@" prefix opens its URL in the web main activity.
    host.page("opennew@" + WEB + "orders");
    assertWebMain(WEB + "orders");
    host.back();
    // The page asks for a photo of at most px pixels wide and kb kilobytes; the 800 x 600 answer
    // must come back base64-encoded within those limits.
    host.page("https://demo.tenant-server.example/take-photo?px=200&kb=50");
    host.answer(photo(0x3478F6, 800, 600)); // the camera
    byte[] jpg = android.util.Base64.decode((String) host.bridge("XrmImageData", "getXrmImageData"), android.util.Base64.DEFAULT);
    assertTrue(jpg.length <= 50 * 1024);
    assertEquals(200, ImageIO.read(new java.io.ByteArrayInputStream(jpg)).getWidth()); // 800 x 600 sampled to 200 x 150
    host.bridge("XrmImageData", "clearImageData");
    // After clearImageData the bridge returns an empty string.
    assertEquals("", host.bridge("XrmImageData", "getXrmImageData"));
    host.page(WEB + "reports"); // a plain link stays in the dashboard
    assertEquals(MainActivity.class, host.current().getClass());
    assertEquals(WEB + "reports", ((WebView) host.find("x5WebView")).getUrl());
    host.page("https://elsewhere.example/offer"); // another site's link opens outside the app
    assertEquals(WEB + "reports", ((WebView) host.find("x5WebView")).getUrl());
  }

  private void openMain() {
    // Sign-in happens only without a token, so a test that has already signed in does not sign in
    // again.
    if (CurrentUser.getInstance().getToken() == null) signIn("admin", "Admin@123");
    until(() -> host.current() instanceof X5WebViewActivity);
    host.start(new Intent(app, MainActivity.class));
    // The report cell and the badge arrive over the network, so both are waited for.
    until(() -> host.screen().contains("\"Sales report\"") && !badge().isEmpty());
  }

  /** The messages sync again when their tab is chosen. */
  private void sync() {
    host.click("btn_dashboard");
    host.click("btn_conversation");
    until(() -> true);
  }

  private String badge() {
    return ((TextView) host.find("txt_unread_msg_number")).getText().toString();
  }

  private void assertWebMain(String url) {
    assertEquals(X5WebViewActivity.class, host.current().getClass());
    assertEquals(url, ((WebView) host.find("x5WebView")).getUrl());
  }

  /** Runs the host until the condition holds: the app's network calls outlast a quiet main thread on a busy machine. */
  private void until(BooleanSupplier done) {
    // At most ten settles; if the condition never holds, the caller's next assertion reports the
    // failure.
    for (int i = 0; i < 10 && !done.getAsBoolean(); i++) host.settle();
  }

  private static File photo(int rgb) throws Exception {
    return photo(rgb, 64, 48);
  }

  private static File photo(int rgb, int width, int height) throws Exception {
    BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    // Every pixel gets the same colour; the short overload uses 64 x 48.
    for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) img.setRGB(x, y, rgb);
    File f = File.createTempFile("photo", ".jpg");
    ImageIO.write(img, "jpg", f);
    return f;
  }
}
