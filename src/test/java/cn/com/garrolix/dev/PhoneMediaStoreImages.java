/*
 * Robolectric shadow that makes MediaStore.Images.Media.getBitmap open the URI through the content
 * resolver and decode that stream, so tests get the picture that was really stored.
 */
package cn.com.garrolix.dev;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import java.io.IOException;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's MediaStore.Images.Media.getBitmap: decodes the image at the address, as Android does
 * (Robolectric's own answers a blank 100 x 100 bitmap). Named in robolectric.properties.
 */
@Implements(MediaStore.Images.Media.class)
public class PhoneMediaStoreImages {
  @Implementation
  protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
    // The stream is closed even if decoding throws; whatever BitmapFactory returns, including null
    // for data it cannot decode, goes straight to the caller.
    try (InputStream in = cr.openInputStream(url)) {
      return BitmapFactory.decodeStream(in);
    }
  }
}
