/*
 * Robolectric tests that run the app against a real XMPP server, which is started once for the
 * class. The other party, "secure", signs in on a plain Smack XMPPConnection and exchanges chat
 * messages with the app's admin user. newProcess runs before and after every test; it clears the
 * chat singletons by reflection, so each test starts like a freshly launched app. The helpers read
 * the "secure" conversation from RTChatManager, and waitFor settles the host until a condition
 * holds or 20 s pass.
 */
package cn.com.garrolix.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import cn.com.garrolix.backend.XmppServer;
import cn.com.garrolix.chat.exceptions.NetworkUnconnectedException;
import cn.com.garrolix.contact.ContactManager;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.app.MainActivity;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.chat.ChatActivity;
import cn.com.garrolix.xrm.message.MessageModel;
import cn.com.garrolix.xrm.setting.SystemSettingActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Chat with the real XMPP server; "secure" is the other side, on a Smack client of its own. */
public class ChatTest extends AppTest {
  /**
   * The other party's connection, opened by a test that needs it and closed in newProcess.
   */
  private XMPPConnection secure;

  @BeforeClass
  public static void chatServer() {
    XmppServer.ensureStarted();
  }

  /** A new app process: no chat session or chat singleton of an earlier test. */
  @Before
  @After
  public void newProcess() throws Exception {
    // The live connection is closed before its manager is reset, so no session from the last test
    // stays open.
    if (XmppConnectionManager.getInstance() != null) XmppConnectionManager.getInstance().disconnect();
    XmppConnectionManager.resetInstance();
    // Each listed chat class has a static field "instance", and setting it to null drops whatever
    // state the previous test built in it.
    for (String c : new String[] {"RTChat", "RTChatConfig", "RTChatManager", "RTSessionManager", "RTChatDB", "RTContactManager",
        "RTGroupManager", "RTNotifier"}) {
      java.lang.reflect.Field f = Class.forName("cn.com.garrolix.chat." + c).getDeclaredField("instance");
      f.setAccessible(true);
      f.set(null, null);
    }
    if (secure != null) secure.disconnect();
  }

  @Test
  public void aMessagesRowOpensTheChatThatSendsAndReceives() throws Exception {
    secure = signInSecure();
    // The collector is created before admin signs in and replies, so it catches the reply; Smack
    // collectors see only packets that arrive after they are created.
    PacketCollector got = secure.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
    signInAdmin();
    assertTrue(XmppConnectionManager.getInstance().getConnection().isUsingTLS()); // sign-in and chat are encrypted
    send("j38-1", "Hello admin");
    host.start(new Intent(app, MainActivity.class));
    // The contact must be synced before the messages tab is opened, or the conversation row cannot
    // be matched to it.
    waitFor(() -> ContactManager.getInstance(app).getContactByCode("secure") != null);
    host.click("btn_conversation");
    openRow("secure");

    assertEquals(ChatActivity.class, host.current().getClass());
    assertTrue(host.screen().contains("\"Hello admin\""));
    host.type("et_sendmessage", "Hi secure");
    host.click("btn_send");
    Message m = (Message) got.nextResult(10_000);
    assertEquals("Hi secure", m.getBody());
    // The two messages are the received "Hello admin" and the sent "Hi secure"; the sent one is
    // last and must reach SUCCESS.
    waitFor(() -> texts().size() == 2 && last().status == RTMessage.Status.SUCCESS);
    send("j38-2", "Got it");
    waitFor(() -> host.screen().contains("\"Got it\""));
  }

  @Test
  public void aMessageDeliveredTwiceIsKeptOnce() throws Exception {
    secure = signInSecure();
    signInAdmin();
    // Both sends carry packet id "dup-1", so the second is a redelivery of the first, and the list
    // must hold "Twice" only once, ahead of "Once".
    send("dup-1", "Twice");
    send("dup-1", "Twice");
    send("dup-2", "Once");
    waitFor(() -> texts().contains("Once"));
    assertEquals(List.of("Twice", "Once"), texts());
  }

  @Test
  public void messagesSentWhileOfflineArriveAtSignInAndStayUnreadUntilSeen() throws Exception {
    secure = signInSecure();
    // Both are sent before admin signs in, so the server holds them and delivers them in order at
    // sign-in.
    send("off-1", "First");
    send("off-2", "Second");
    signInAdmin();
    assertEquals(List.of("First", "Second"), texts());
    // once no more come, the last one is notified, and only it
    waitFor(() -> notified("off-2"));
    assertFalse(notified("off-1"));

    host.start(new Intent(app, MainActivity.class));
    waitFor(() -> ContactManager.getInstance(app).getContactByCode("secure") != null);
    host.click("btn_conversation");
    // the badge: the seed's 3 unread server messages and the 2 chat messages
    waitFor(() -> host.screen().contains("#txt_unread_msg_number \"5\""));
    openRow("secure");
    // Opening the row marks the conversation read in memory, and the next assertion checks the
    // same in the stored rows.
    assertEquals(0, RTChatManager.getInstance().getUnreadMsgsCount());
    // what the next start of the app counts, from the chat database
    assertEquals(0, new RTConversation("secure", RTChatDB.getInstance().findMessages("secure", null, 20), false)
        .getUnreadMsgCount());
  }

  @Test
  public void signingOutEndsTheChatSessionSoTheServerKeepsTheMessagesAndTheNextUserHasOnlyTheirOwn() throws Exception {
    secure = signInSecure();
    signInAdmin();
    send("out-1", "Before");
    waitFor(() -> texts().contains("Before"));
    signOut();
    // Sent after sign-out; settle gives any delivery the chance to happen before the assertion.
    send("out-2", "While out");
    host.settle();
    assertTrue(RTChatManager.getInstance().getAllConversations().isEmpty()); // nothing reaches the signed-out phone

    host.restart(); // the app opened again: the sign-in screen
    // The next user signs in with password plus the SMS code sent to that phone, then waits for
    // the web main and a connected chat session.
    passwordSignIn("secure", "Secure@123"); // the next user, on the same phone
    host.click("msg_code_tv");
    host.type("edt_phone_code", backend.lastSmsCode("13800000002"));
    host.click("btn_login");
    waitFor(() -> host.current() instanceof X5WebViewActivity && RTSessionManager.getInstance(app).isConnected());
    assertTrue(RTChatManager.getInstance().getAllConversations().isEmpty());
    signOut();

    host.restart();
    // Admin signs in again, and the message sent while admin was signed out must now arrive.
    passwordSignIn("admin", "Admin@123"); // the server kept the message
    waitFor(() -> texts().contains("While out"));
  }

  @Test
  public void withTheChatConnectionDownAndNoNetworkTheChatRefusesToWork() throws Exception {
    signInAdmin();
    // The connection is dropped and the network is removed, so the chat cannot reconnect, and a
    // call that needs the server must throw NetworkUnconnectedException.
    XmppConnectionManager.getInstance().disconnect();
    host.network("none");
    assertThrows(NetworkUnconnectedException.class, () -> RTChatManager.getInstance().getContactUserNames());
  }

  /** Whether the app has broadcast the chat message with this id as new. */
  private boolean notified(String msgId) {
    // Matches the app's new-message broadcast action together with a "msgid" extra equal to the
    // given id.
    return shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
        RTChatManager.getInstance().getNewMessageBroadcastAction().equals(i.getAction()) && msgId.equals(i.getStringExtra("msgid")));
  }

  /** Settings, 退出登录, 注销: the password screen. */
  private void signOut() {
    host.start(new Intent(app, SystemSettingActivity.class));
    host.click("layout_login_out");
    host.click("android:button2");
    waitFor(() -> !XmppConnectionManager.getInstance().isConnected());
  }

  /** The app's sign-in, then the chat's (on its own thread). */
  private void signInAdmin() {
    signIn("admin", "Admin@123");
    // The chat signs in on its own thread after the app's sign-in, so the wait lasts until
    // RTChatConfig reports chat support.
    waitFor(() -> host.current() instanceof X5WebViewActivity && RTChatConfig.getInstance().isSupport());
  }

  private XMPPConnection signInSecure() throws Exception {
    // The host comes from the system property backend.bind; 5222 is the standard XMPP client port.
    ConnectionConfiguration c = new ConnectionConfiguration(System.getProperty("backend.bind"), 5222, "corp.example");
    // TLS is required and SASL is disabled, so the login below uses the non-SASL path over an
    // encrypted link.
    c.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
    c.setSASLAuthenticationEnabled(false);
    XMPPConnection x = new XMPPConnection(c);
    x.connect();
    x.login("secure", "Secure@123", "test");
    return x;
  }

  private void send(String id, String text) {
    Message m = new Message("admin@corp.example", Message.Type.chat);
    // The fixed packet id lets a test send the same message twice.
    m.setPacketID(id);
    m.setBody(text);
    secure.sendPacket(m);
  }

  private List<String> texts() {
    List<String> texts = new ArrayList<>();
    for (RTMessage m : RTChatManager.getInstance().getConversation("secure").getAllMessages()) {
      // Every message in these tests is text, so each body is cast to TextMessageBody.
      texts.add(((TextMessageBody) m.getBody()).getMessage());
    }
    return texts;
  }

  private RTMessage last() {
    List<RTMessage> all = RTChatManager.getInstance().getConversation("secure").getAllMessages();
    return all.get(all.size() - 1);
  }

  private void openRow(String from) {
    // The list fills after network work, so the wait lasts until the row exists and only then
    // clicks it.
    waitFor(() -> row(from) >= 0);
    host.item("lst_messages", row(from));
  }

  private int row(String from) {
    ListView list = (ListView) host.find("lst_messages");
    // Until the list has an adapter the loop does not run and -1 is returned, meaning "no row
    // yet".
    for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
      if (from.equals(((MessageModel) list.getAdapter().getItem(i)).getFrom())) return i;
    }
    return -1;
  }

  private void waitFor(BooleanSupplier done) {
    // The deadline is 20 s of wall-clock time, and each check that fails settles the host once
    // more; past the deadline the test fails with "timed out".
    long end = System.currentTimeMillis() + 20_000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      host.settle();
    }
  }
}
