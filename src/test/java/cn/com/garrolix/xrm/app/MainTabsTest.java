package cn.com.garrolix.xrm.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;

/** J16: the native tabs on the backend's data for the signed-in user. */
public class MainTabsTest extends AppTest {

  private void openMain() {
    signIn("admin", "Admin@123");
    host.start(new Intent(app, MainActivity.class));
  }

  @Test
  public void messagesSyncWithTheirBadges() {
    openMain();
    host.click("btn_conversation");
    System.out.println(host.screen());
  }
}
