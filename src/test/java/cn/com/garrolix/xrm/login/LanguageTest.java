/*
 * Changes the language from the sign-in screen's language item, then checks both the saved choice
 * and the relabelled sign-in screen, which is still the same screen.
 */
package cn.com.garrolix.xrm.login;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import cn.com.garrolix.corelib.keeper.LibDeviceKeeper;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;

/** The language screen saves the choice and the open sign-in screen takes it. */
public class LanguageTest extends AppTest {

  @Test
  public void aChosenLanguageIsSavedAndTheSignInScreenTakesIt() {
    enterTenant("demo");
    assertEquals("English", ((TextView) host.find("language_text")).getText().toString());
    host.click("language_layout");
    host.click("Deutsch");
    host.click("language_setting_sure");

    assertEquals(LoginActivity.class, host.current().getClass());
    assertEquals("de-DE", LibDeviceKeeper.getLanguage().languageType);
    // The choice is saved as both a type code and an id; checking both catches a pair that does
    // not match.
    assertEquals("1031", LibDeviceKeeper.getLanguage().languageId);
    assertEquals("Deutsch", ((TextView) host.find("language_text")).getText().toString());
    assertEquals("Anmelden", ((TextView) host.find("btn_login")).getText().toString());
  }
}
