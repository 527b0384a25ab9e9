/*
 * Signs in to the tenant "demo", opens the contact list and reads the rows from the list's
 * adapter. It checks their order, and that a contact added to the backend between two visits shows
 * up. A second test checks that another user who signs in afterwards gets the whole list. Both
 * tests use names(), which waits until the adapter holds exactly the expected count, and
 * waitFor(), which settles the host until a condition holds or 20 s pass.
 */
package cn.com.garrolix.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.setting.SystemSettingActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/** Contacts and avatars synced from the backend by ContactService, listed by the pinyin of the names. */
public class ContactTest extends AppTest {

  @Test
  public void contactsAreSyncedListedByPinyinAndANewOneAppearsAtTheNextSync() {
    signIn("admin", "Admin@123");
    waitFor(() -> host.current() instanceof X5WebViewActivity);
    host.start(new Intent(app, ContactListActivity.class));
    // The order follows the names' pinyin: li, secure, web, zhang. The signed-in admin's own
    // contact is absent, which is why four are listed.
    assertEquals(List.of("李娜", "Secure User", "Web-only Viewer", "张伟"), names(4));
    assertNotNull(ContactManager.getInstance(app).getContactByCode("secure").getAvatar());
    // The section header as Host.screen() renders it, `TextView #txt_section_name "Z"`, the
    // section of 张伟.
    assertTrue(host.screen().contains("#txt_section_name \"Z\""));

    // wang fang sorts after secure and before web, so 王芳 is expected third of the five listed
    // below.
    backend.addContact("demo", "wangfang", "王芳", "wang fang");
    host.back();
    // Closing and reopening the list screen is what this test relies on to bring the next sync.
    host.start(new Intent(app, ContactListActivity.class));
    assertEquals(List.of("李娜", "Secure User", "王芳", "Web-only Viewer", "张伟"), names(5));
  }

  /** The next user of the phone gets all contacts at the first sync, not those changed since the last user's. */
  @Test
  public void theNextUserOfThePhoneGetsAllContacts() {
    signIn("admin", "Admin@123");
    waitFor(() -> host.current() instanceof X5WebViewActivity);
    host.start(new Intent(app, ContactListActivity.class));
    names(4);
    host.start(new Intent(app, SystemSettingActivity.class));
    host.click("layout_login_out");
    host.click("android:button2");
    host.restart();
    passwordSignIn("secure", "Secure@123"); // two-factor
    host.click("msg_code_tv");
    host.type("edt_phone_code", backend.lastSmsCode("13800000002"));
    host.click("btn_login");
    waitFor(() -> host.current() instanceof X5WebViewActivity);
    host.start(new Intent(app, ContactListActivity.class));
    // Signed in as secure now, Demo Administrator is listed and Secure User is not, the reverse of
    // the admin's list.
    assertEquals(List.of("Demo Administrator", "李娜", "Web-only Viewer", "张伟"), names(4));
  }

  /** The names listed once the sync brought this many contacts (the user's own is not listed). */
  private List<String> names(int count) {
    // The count must be met exactly, so a list that overshoots never matches and the wait ends in
    // the timeout assertion.
    waitFor(() -> list().getCount() == count);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < count; i++) names.add(((Contact) list().getItem(i)).getName());
    return names;
  }

  private ListAdapter list() {
    return ((ListView) host.find("lst_contact_list")).getAdapter();
  }

  private void waitFor(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 20_000;
    while (!done.getAsBoolean()) {
      // Each round settles the host once, so the condition is checked after the app's queued work
      // has run.
      assertTrue("timed out", System.currentTimeMillis() < end);
      host.settle();
    }
  }
}
