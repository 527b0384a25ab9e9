/*
 * Opens RtScanActivity and checks the JSON it hands back under scan_data. The inputs are a gallery
 * picture with QR codes drawn by TestImages, manual input, and back. Each path leaves its own
 * errorCode: 3 with a decoded text, -1 when nothing usable was found, 2 for manual input and 1 for
 * back. Several codes first show a chooser.
 */
package cn.com.garrolix.xrm.scan;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import cn.com.garrolix.dev.AppTest;
import cn.com.garrolix.dev.TestImages;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Code scan from a picked picture, manual input and back; the scan_data handed back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

  private void open() {
    host.start(new Intent().setComponent(new ComponentName(app, RtScanActivity.class)));
  }

  /** Picks a picture with these QR codes from the gallery. */
  private void pick(String... codes) throws Exception {
    open();
    host.click("photo");
    // The gallery answer is a PNG in the cache folder holding the given codes; with no codes it
    // holds none.
    host.answer(TestImages.qr(new File(app.getCacheDir(), "codes.png"), codes));
  }

  private JSONObject scanData() {
    // Reads the extra of the result the screen finished with. The tests call it once per field,
    // parsing the same extra each time.
    return JSONObject.parseObject(host.resultData().getStringExtra("scan_data"));
  }

  @Test
  public void oneCodeGivesItsText() throws Exception {
    pick("https://example.com/order/42");

    assertEquals(3, scanData().getIntValue("errorCode"));
    assertEquals("https://example.com/order/42", scanData().getString("scanResult"));
  }

  @Test
  public void noCodeSaysSo() throws Exception {
    pick();

    assertEquals("未扫描到二维码/条码", host.toast());
    assertEquals(-1, scanData().getIntValue("errorCode"));
  }

  @Test
  public void severalCodesLetTheUserPickOne() throws Exception {
    pick("first", "second");
    // With two codes found, a chooser layout shows instead of an immediate result.
    assertEquals(View.VISIBLE, host.find("select_img_layout").getVisibility());

    host.tap("show_select_image", 220, 80); // the second code
    assertEquals("second", scanData().getString("scanResult"));
  }

  @Test
  public void mmmPayloadGivesItsK5() throws Exception {
    // A code with MMM= followed by JSON gives the value of its k5 field. When the text after MMM=
    // is not JSON, the raw text comes back with errorCode -1.
    pick("https://x.example/q?MMM={\"k5\":\"SF1234\"}");
    assertEquals(3, scanData().getIntValue("errorCode"));
    assertEquals("SF1234", scanData().getString("scanResult"));

    pick("MMM=not json");
    assertEquals(-1, scanData().getIntValue("errorCode"));
    assertEquals("MMM=not json", scanData().getString("scanResult"));
  }

  @Test
  public void manualInputAndBackGiveTheirCodes() {
    open();
    host.click("input_btn");
    assertEquals(2, scanData().getIntValue("errorCode"));

    open();
    host.back();
    assertEquals(1, scanData().getIntValue("errorCode"));
  }
}
