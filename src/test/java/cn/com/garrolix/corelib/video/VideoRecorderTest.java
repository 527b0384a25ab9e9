/*
 * Opens the video recording screen and expects its start to fail inside a static initializer whose
 * cause has the message "Null eglSurface". If the start succeeds, the test fails with the message
 * given to fail().
 */
package cn.com.garrolix.corelib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;
import cn.com.garrolix.dev.AppTest;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The video screen finds the phone's cameras and encoders and binds CameraX's video capture,
 * whose OpenGL pipeline is where Robolectric stops (no EGL): the README's camera section.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRecorderTest extends AppTest {

  @Test
  public void videoCaptureBindsUpToCameraXsOpenGlPipeline() {
    try {
      host.start(new Intent(app, RtVideoRecorderActivity.class));
      // fail() throws an AssertionError, which the catch below does not take, so the test fails
      // here.
      fail("Robolectric now gives CameraX an EGL surface: extend this test to record");
    } catch (ExceptionInInitializerError e) {
      assertEquals("Null eglSurface", e.getCause().getMessage());
    }
  }
}
