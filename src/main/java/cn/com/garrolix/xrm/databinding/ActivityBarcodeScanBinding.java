/*
 * Binds the views of the barcode scan screen, a button, a SurfaceView and a ViewfinderView, to
 * typed fields. inflate builds the layout from activity_barcode_scan and passes it to bind. bind
 * fails with a NullPointerException naming the first required id it cannot find, so callers never
 * see a partly filled binding.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

import com.zxing.view.ViewfinderView;

public final class ActivityBarcodeScanBinding implements ViewBinding {
  /**
   * Outer FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button activityBarcodeScanButton;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityBarcodeScanBinding(@NonNull FrameLayout rootView,
      @NonNull Button activityBarcodeScanButton, @NonNull SurfaceView previewView,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.activityBarcodeScanButton = activityBarcodeScanButton;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when asked, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports exactly the view that was not
    // found.
    missingId: {
      id = R.id.activity_barcode_scan_button;
      // The generic lookup is checked against the declared type, so a view with this id of another
      // class throws ClassCastException instead of returning null.
      Button activityBarcodeScanButton = ViewBindings.findChildViewById(rootView, id);
      if (activityBarcodeScanButton == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ActivityBarcodeScanBinding((FrameLayout) rootView, activityBarcodeScanButton,
          previewView, viewfinderView);
    }
    // Resolving the name turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
