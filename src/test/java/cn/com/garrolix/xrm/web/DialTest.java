/*
 * Drives DialActivity's pad: digits are appended as pressed and dial_delete drops the last one, so
 * 1, 0, 8, 9 and delete leave "108". Dialing that number after sign-in finishes the screen.
 * Dialing with an empty field, without any sign-in, shows the dial_call_to toast and keeps the
 * screen open.
 */
package cn.com.garrolix.xrm.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import org.junit.Test;

/** The dial pad signs in to the call-centre kit with the server's token and dials. */
public class DialTest extends AppTest {

  @Test
  public void dialsTheNumberTyped() {
    signIn("admin", "Admin@123");
    Activity a = host.start(new Intent(app, DialActivity.class));
    host.click("text_1");
    host.click("text_0");
    host.click("text_8");
    host.click("text_9");
    host.click("dial_delete");
    assertEquals("108", ((TextView) host.find("dial_editText_phoneNumber")).getText().toString());
    host.click("dial");
    assertTrue(a.isFinishing());
  }

  @Test
  public void anEmptyNumberIsRefused() {
    Activity a = host.start(new Intent(app, DialActivity.class));
    host.click("dial");
    assertEquals(text(R.string.dial_call_to), host.toast());
    assertFalse(a.isFinishing());
  }
}
