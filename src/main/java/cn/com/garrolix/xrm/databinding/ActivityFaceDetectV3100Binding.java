/*
 * Binds the views of the activity_face_detect_v3100 layout to typed final fields, so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates the layout and
 * passes the result to bind. bind resolves every required child by id in a fixed order and builds
 * the instance through the private constructor. The root RelativeLayout is stored twice, as
 * rootView and as detectRootLayout, so both refer to one object. A missing child stops binding
 * with a NullPointerException that names the first absent id.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;

public final class ActivityFaceDetectV3100Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView detectClose;

  @NonNull
  public final FaceDetectRoundView detectFaceRound;

  @NonNull
  public final LinearLayout detectResultImageLayout;

  @NonNull
  public final LinearLayout detectResultImageLayout2;

  @NonNull
  public final RelativeLayout detectRootLayout;

  @NonNull
  public final ImageView detectSound;

  @NonNull
  public final ImageView detectSuccessImage;

  @NonNull
  public final FrameLayout detectSurfaceLayout;

  @NonNull
  public final TextView detectTopTips;

  @NonNull
  public final HorizontalScrollView horizon1;

  @NonNull
  public final HorizontalScrollView horizon2;

  @NonNull
  public final View viewBg;

  private ActivityFaceDetectV3100Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView detectClose, @NonNull FaceDetectRoundView detectFaceRound,
      @NonNull LinearLayout detectResultImageLayout,
      @NonNull LinearLayout detectResultImageLayout2, @NonNull RelativeLayout detectRootLayout,
      @NonNull ImageView detectSound, @NonNull ImageView detectSuccessImage,
      @NonNull FrameLayout detectSurfaceLayout, @NonNull TextView detectTopTips,
      @NonNull HorizontalScrollView horizon1, @NonNull HorizontalScrollView horizon2,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.detectClose = detectClose;
    this.detectFaceRound = detectFaceRound;
    this.detectResultImageLayout = detectResultImageLayout;
    this.detectResultImageLayout2 = detectResultImageLayout2;
    this.detectRootLayout = detectRootLayout;
    this.detectSound = detectSound;
    this.detectSuccessImage = detectSuccessImage;
    this.detectSurfaceLayout = detectSurfaceLayout;
    this.detectTopTips = detectTopTips;
    this.horizon1 = horizon1;
    this.horizon2 = horizon2;
    this.viewBg = viewBg;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own XML layout params have no parent to be resolved
   * against, and nothing gets attached.
   */
  @NonNull
  public static ActivityFaceDetectV3100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetectV3100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from it, but always inflates detached.
    // Attaching is done below, so the method works on the layout root rather than on the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_face_detect_v3100, parent, false);
    // parent is dereferenced here, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetectV3100Binding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it still names the view that was not
    // found.
    int id;
    // Each null result breaks out of this labeled block, which skips the return and falls through
    // to the throw. For example, if detect_sound is absent, id still equals R.id.detect_sound and
    // the message names that resource.
    missingId: {
      id = R.id.detect_close;
      ImageView detectClose = ViewBindings.findChildViewById(rootView, id);
      if (detectClose == null) {
        break missingId;
      }

      id = R.id.detect_face_round;
      FaceDetectRoundView detectFaceRound = ViewBindings.findChildViewById(rootView, id);
      if (detectFaceRound == null) {
        break missingId;
      }

      id = R.id.detect_result_image_layout;
      LinearLayout detectResultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (detectResultImageLayout == null) {
        break missingId;
      }

      id = R.id.detect_result_image_layout2;
      LinearLayout detectResultImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (detectResultImageLayout2 == null) {
        break missingId;
      }

      // The root view is this layout, so no lookup is made. The cast throws ClassCastException if
      // the root is some other view type.
      RelativeLayout detectRootLayout = (RelativeLayout) rootView;

      id = R.id.detect_sound;
      ImageView detectSound = ViewBindings.findChildViewById(rootView, id);
      if (detectSound == null) {
        break missingId;
      }

      id = R.id.detect_success_image;
      ImageView detectSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (detectSuccessImage == null) {
        break missingId;
      }

      id = R.id.detect_surface_layout;
      FrameLayout detectSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (detectSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.detect_top_tips;
      TextView detectTopTips = ViewBindings.findChildViewById(rootView, id);
      if (detectTopTips == null) {
        break missingId;
      }

      id = R.id.horizon1;
      HorizontalScrollView horizon1 = ViewBindings.findChildViewById(rootView, id);
      if (horizon1 == null) {
        break missingId;
      }

      id = R.id.horizon2;
      HorizontalScrollView horizon2 = ViewBindings.findChildViewById(rootView, id);
      if (horizon2 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all eleven child lookups have succeeded.
      return new ActivityFaceDetectV3100Binding((RelativeLayout) rootView, detectClose,
          detectFaceRound, detectResultImageLayout, detectResultImageLayout2, detectRootLayout,
          detectSound, detectSuccessImage, detectSurfaceLayout, detectTopTips, horizon1, horizon2,
          viewBg);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
