/*
 * Drives the Bluetooth printer screens through the test host. BluetoothActivity lists devices and
 * finishes with RESULT_OK once a picked device connects. A device that is not a printer leaves the
 * screen open with an error toast. SelectPrinterActivity's test button succeeds until the device
 * at one address is redeclared as an audio device.
 */
package cn.com.garrolix.xrm.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.xrm.R;
import org.junit.Test;

/** Bluetooth printer list, connect, and the fixed printer of SelectPrinterActivity. */
public class PrinterTest extends AppTest {

  @Test
  public void listsPairedAndFoundDevicesAndConnectsToAPrinter() {
    Activity a = host.start(new Intent(app, BluetoothActivity.class));
    String screen = host.screen();
    // Paired and discovered devices are expected in one list, including Car kit, which is not a
    // printer.
    assertTrue(screen, screen.contains("HM-A300") && screen.contains("QR-386A") && screen.contains("Car kit"));
    // Row 1 is expected to be a printer, so connecting finishes the screen with RESULT_OK.
    host.click("item_device[1]");
    assertTrue(a.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
  }

  @Test
  public void aDeviceThatIsNoPrinterDoesNotConnect() {
    Activity a = host.start(new Intent(app, BluetoothActivity.class));
    // Row 2 is expected to be the device that is not a printer: the connect fails, the toast shows
    // and the screen stays open.
    host.click("item_device[2]");
    assertEquals(text(R.string.print_connect_error), host.toast());
    assertFalse(a.isFinishing());
  }

  @Test
  public void selectPrinterConnectsOnlyWhenItsPrinterAnswers() {
    Activity a = host.start(new Intent(app, SelectPrinterActivity.class));
    host.click("test");
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

    host.bluetooth("Car kit/00:1A:7D:DA:71:13/audio/paired");
    a = host.start(new Intent(app, SelectPrinterActivity.class));
    host.click("test");
    assertEquals("连接打印机失败，请重试", host.toast());
    assertFalse(a.isFinishing());
  }
}
