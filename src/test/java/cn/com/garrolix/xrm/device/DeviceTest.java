/*
 * Exercises the device screen and DeviceManager.check against the test backend, then
 * LocationManager's realtime config and upload. Each test first signs in or enters the tenant.
 * check takes an account and a device id and is true only when the backend has that account bound
 * to that id.
 */
package cn.com.garrolix.xrm.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import cn.com.garrolix.corelib.keeper.DeviceKeeper;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.location.LocationManager;
import cn.com.garrolix.xrm.location.RealtimeLocationModel;
import org.junit.Test;

/** The device screen, the device check and the realtime location config and reports. */
public class DeviceTest extends AppTest {

  @Test
  public void checksThisPhoneAndReportsItsLocation() throws Exception {
    signIn("admin", "Admin@123");
    Activity a = host.start(new Intent(app, DeviceActivity.class));
    assertTrue(host.screen(), host.screen().contains("#edt_applyReason"));
    // DeviceKeeper.getDeviceId gives this phone's id; the freshly signed-in account must pass the
    // check with it.
    assertTrue(DeviceManager.getInstance(a).check("admin", DeviceKeeper.getDeviceId()));

    LocationManager locations = LocationManager.getInstance(a);
    assertEquals(300, locations.getRealtimeLocationConfig().getInterval());
    RealtimeLocationModel fix = new RealtimeLocationModel();
    fix.setLongitude(121.47);
    fix.setLatitude(31.23);
    fix.setLocateAddress("Shanghai");
    fix.setLocateTime("2026-12-14 10:00:00");
    locations.uploadRealtimeLocation(fix);
    String reports = backend.locationReports("admin");
    // The report is matched as raw JSON text, so the field name's capital L and the number's
    // formatting must match exactly.
    assertTrue(reports, reports.contains("\"Longitude\":121.47") && reports.contains("Shanghai"));
  }

  @Test
  public void theBindButtonChecksTheTypedAccountWithThisPhone() {
    enterTenant("demo");
    host.start(new Intent(app, DeviceActivity.class));
    host.type("edt_account", "admin");
    host.click("btn_bound");
    assertEquals(text(R.string.device_bind_success), host.toast());
    host.type("edt_account", "secure"); // bound to another phone
    host.click("btn_bound");
    assertEquals(text(R.string.device_bind_refused), host.toast());
  }

  @Test
  public void aDeviceBoundToAnotherPhoneIsNotAllowed() throws Exception {
    enterTenant("demo");
    Activity a = host.start(new Intent(app, DeviceActivity.class));
    DeviceManager devices = DeviceManager.getInstance(a);
    assertFalse(devices.check("secure", DeviceKeeper.getDeviceId()));
    // After admin is bound to another id, this phone's id fails and the new id passes, so the new
    // binding replaces the old one.
    backend.bindDevice("admin", "9c0ffee000000001");
    assertFalse(devices.check("admin", DeviceKeeper.getDeviceId()));
    assertTrue(devices.check("admin", "9c0ffee000000001"));
  }
}
