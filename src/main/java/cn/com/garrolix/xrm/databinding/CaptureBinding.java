/*
 * Binds the capture layout, whose RelativeLayout root doubles as captureFrame, to typed fields for
 * a back image, a flashlight image, a SurfaceView preview, two text views and the app's
 * ViewfinderView. Inflation through either inflate overload ends in bind, which walks the child
 * IDs in a fixed order. The first one absent aborts with a NullPointerException naming it;
 * otherwise all references go into final fields through the private constructor, so an instance
 * never changes.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.scan.zxing.view.ViewfinderView;

public final class CaptureBinding implements ViewBinding {
  /**
   * The same object as captureFrame, since bind fills both from the root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView captureFlashlight;

  @NonNull
  public final RelativeLayout captureFrame;

  /**
   * Typed as SurfaceView, so the view under R.id.capture_preview_view must be that class or a
   * subclass.
   */
  @NonNull
  public final SurfaceView capturePreviewView;

  @NonNull
  public final TextView captureScanPhoto;

  @NonNull
  public final TextView captureTopHint;

  /**
   * Typed as the app's zxing ViewfinderView, which the layout must place at
   * R.id.capture_viewfinder_view.
   */
  @NonNull
  public final ViewfinderView captureViewfinderView;

  /**
   * Private, so instances come only from bind once every child has been found.
   */
  private CaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView captureFlashlight, @NonNull RelativeLayout captureFrame,
      @NonNull SurfaceView capturePreviewView, @NonNull TextView captureScanPhoto,
      @NonNull TextView captureTopHint, @NonNull ViewfinderView captureViewfinderView) {
    this.rootView = rootView;
    this.back = back;
    this.captureFlashlight = captureFlashlight;
    this.captureFrame = captureFrame;
    this.capturePreviewView = capturePreviewView;
    this.captureScanPhoto = captureScanPhoto;
    this.captureTopHint = captureTopHint;
    this.captureViewfinderView = captureViewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Supplying parent with attachment off gives the root layout params that suit the parent, and
    // leaves adding it to the check below.
    View root = inflater.inflate(R.layout.capture, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block to the throw after it, with id still holding the
    // ID that was tried.
    missingId: {
      // Setting id before each lookup keeps the report accurate: if back is found but
      // capture_flashlight is not, the message names capture_flashlight and the later IDs are
      // never checked.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.capture_flashlight;
      ImageView captureFlashlight = ViewBindings.findChildViewById(rootView, id);
      if (captureFlashlight == null) {
        break missingId;
      }

      // The root carries this ID itself, so it is taken from rootView without a search or a null
      // check.
      RelativeLayout captureFrame = (RelativeLayout) rootView;

      id = R.id.capture_preview_view;
      SurfaceView capturePreviewView = ViewBindings.findChildViewById(rootView, id);
      if (capturePreviewView == null) {
        break missingId;
      }

      id = R.id.capture_scan_photo;
      TextView captureScanPhoto = ViewBindings.findChildViewById(rootView, id);
      if (captureScanPhoto == null) {
        break missingId;
      }

      id = R.id.capture_top_hint;
      TextView captureTopHint = ViewBindings.findChildViewById(rootView, id);
      if (captureTopHint == null) {
        break missingId;
      }

      id = R.id.capture_viewfinder_view;
      ViewfinderView captureViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (captureViewfinderView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with a ClassCastException if the layout's top
      // element is another class; captureFrame and the root arguments are the same object.
      return new CaptureBinding((RelativeLayout) rootView, back, captureFlashlight, captureFrame,
          capturePreviewView, captureScanPhoto, captureTopHint, captureViewfinderView);
    }
    // Converts the failing numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
