/*
 * Submits a suggestion from settings. The empty submit is refused with a toast and nothing reaches
 * the backend. The typed text is then sent, the screen returns to settings, and the backend
 * records it as "admin: <text>".
 */
package cn.com.garrolix.xrm.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import org.junit.Test;

/** A suggestion goes to the server, which keeps it; empty text is refused. */
public class SuggestionTest extends SignedIn {

  @Test
  public void theTextIsSentAndEmptyTextRefused() {
    open(SystemSettingActivity.class);
    host.click("layout_suggestion");
    host.click("btn_submit");
    assertEquals("反馈意见不能为空!", host.toast());
    assertTrue(backend.suggestions().isEmpty());

    host.type("edt_content", "Please add a dark theme");
    host.click("btn_submit");
    assertEquals(SystemSettingActivity.class, host.current().getClass());
    assertEquals(Collections.singletonList("admin: Please add a dark theme"), backend.suggestions());
  }
}
