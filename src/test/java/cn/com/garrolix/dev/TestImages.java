/*
 * Draws test pictures with AWT and writes them as PNG. qr encodes each text with ZXing into a 120
 * x 120 module grid and copies its dark cells into a row of slots. card draws a fixed layout of
 * filled blocks. Both finish in write, which creates missing parent folders first, and main picks
 * between them from its first argument.
 */
package cn.com.garrolix.dev;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Pictures for the tests and the run: QR codes side by side (code i fills x 20+140i .. 140+140i,
 * y 20 .. 140; its middle is at 80+140i, 80) and a business card. Also runs by itself:
 * {@code java -cp <zxing core jar> TestImages.java qr <out.png> [text...] | card <out.png>}.
 */
public final class TestImages {
  public static void main(String[] args) throws Exception {
    // args[1] is the output path in both modes, so at least two arguments are needed.
    File out = new File(args[1]);
    // Any first word other than card means qr, with the texts taken from index 2 on, possibly
    // none.
    if (args[0].equals("card")) card(out);
    else qr(out, java.util.Arrays.copyOfRange(args, 2, args.length));
    System.out.println("wrote " + out);
  }

  /** A PNG with one QR code per text in a row; no text gives a blank picture. */
  public static File qr(File out, String... texts) throws IOException, WriterException {
    // Width is 20 plus 140 per code, with at least one slot: two texts give 20 + 280 = 300 pixels,
    // and none gives a white 160 x 160 picture.
    BufferedImage img = new BufferedImage(20 + 140 * Math.max(1, texts.length), 160, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    for (int i = 0; i < texts.length; i++) {
      // A 120 x 120 matrix fills its slot and leaves a 20 pixel gap before the next code.
      BitMatrix m = new QRCodeWriter().encode(texts[i], BarcodeFormat.QR_CODE, 120, 120);
      for (int y = 0; y < 120; y++) {
        for (int x = 0; x < 120; x++) {
          // Only dark modules are drawn, as black (RGB 0), onto the white fill; for example, code
          // 1 starts at x 160, y 20.
          if (m.get(x, y)) img.setRGB(20 + 140 * i + x, 20 + y, 0);
        }
      }
    }
    return write(img, out);
  }

  /** A 600x360 business card: a logo block and lines where its text would be. */
  public static File card(File out) throws IOException {
    BufferedImage img = new BufferedImage(600, 360, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, 600, 360);
    g.setColor(new Color(0x1E88E5));
    g.fillRect(40, 40, 90, 90);
    g.setColor(Color.DARK_GRAY);
    // The first bar is the wide, taller heading (300 x 24); the other four are 220 x 12, spaced 50
    // pixels apart from y 50 to y 250.
    for (int i = 0; i < 5; i++) g.fillRect(160, 50 + 50 * i, i == 0 ? 300 : 220, i == 0 ? 24 : 12);
    return write(img, out);
  }

  private static File write(BufferedImage img, File out) throws IOException {
    // Making the path absolute gives a bare file name a parent folder to create.
    out.getAbsoluteFile().getParentFile().mkdirs();
    ImageIO.write(img, "png", out);
    return out;
  }
}
