/*
 * Binds the activity_face_liveness_v3100 layout to typed fields for a screen built around a
 * FaceDetectRoundView, a surface FrameLayout, tip text and two result image rows. inflate creates
 * the detached view tree, optionally adds it to a parent, then calls bind. bind resolves twelve
 * children by id, reuses the root itself as livenessRootLayout, and passes everything to the
 * private constructor. Any absent child makes bind throw a NullPointerException that carries the
 * resource name of the first missing id in lookup order.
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

/**
 * Implements ViewBinding, so getRoot gives the inflated tree back to whoever called inflate or
 * bind.
 */
public final class ActivityFaceLivenessV3100Binding implements ViewBinding {
  /**
   * The same object as livenessRootLayout, since bind passes the root for both parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView horizon1;

  @NonNull
  public final HorizontalScrollView horizon2;

  @NonNull
  public final ImageView livenessClose;

  /**
   * Resolved like the plain views. If the layout declares a different class under
   * liveness_face_round, the generic lookup's implicit cast fails.
   */
  @NonNull
  public final FaceDetectRoundView livenessFaceRound;

  @NonNull
  public final LinearLayout livenessResultImageLayout;

  @NonNull
  public final LinearLayout livenessResultImageLayout2;

  @NonNull
  public final RelativeLayout livenessRootLayout;

  @NonNull
  public final ImageView livenessSound;

  @NonNull
  public final ImageView livenessSuccessImage;

  @NonNull
  public final FrameLayout livenessSurfaceLayout;

  @NonNull
  public final TextView livenessTopTips;

  @NonNull
  public final RelativeLayout relativeAddImageView;

  @NonNull
  public final View viewLiveBg;

  /**
   * The parameter order here must match the argument order in bind, because several parameters
   * share a type. horizon1 and horizon2, for example, are both HorizontalScrollView and would swap
   * silently.
   */
  private ActivityFaceLivenessV3100Binding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView horizon1, @NonNull HorizontalScrollView horizon2,
      @NonNull ImageView livenessClose, @NonNull FaceDetectRoundView livenessFaceRound,
      @NonNull LinearLayout livenessResultImageLayout,
      @NonNull LinearLayout livenessResultImageLayout2,
      @NonNull RelativeLayout livenessRootLayout, @NonNull ImageView livenessSound,
      @NonNull ImageView livenessSuccessImage, @NonNull FrameLayout livenessSurfaceLayout,
      @NonNull TextView livenessTopTips, @NonNull RelativeLayout relativeAddImageView,
      @NonNull View viewLiveBg) {
    this.rootView = rootView;
    this.horizon1 = horizon1;
    this.horizon2 = horizon2;
    this.livenessClose = livenessClose;
    this.livenessFaceRound = livenessFaceRound;
    this.livenessResultImageLayout = livenessResultImageLayout;
    this.livenessResultImageLayout2 = livenessResultImageLayout2;
    this.livenessRootLayout = livenessRootLayout;
    this.livenessSound = livenessSound;
    this.livenessSuccessImage = livenessSuccessImage;
    this.livenessSurfaceLayout = livenessSurfaceLayout;
    this.livenessTopTips = livenessTopTips;
    this.relativeAddImageView = relativeAddImageView;
    this.viewLiveBg = viewLiveBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static ActivityFaceLivenessV3100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceLivenessV3100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so inflate returns the layout root itself. The root must be a
    // RelativeLayout for bind's casts to succeed.
    View root = inflater.inflate(R.layout.activity_face_liveness_v3100, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceLivenessV3100Binding bind(@NonNull View rootView) {
    // Kept outside the labeled block, so its last value is still readable in the throw path after
    // a break.
    int id;
    // Lookups run in a fixed order: horizon1 first, view_live_bg last. If horizon2 and
    // liveness_sound are both absent, the break fires at horizon2 and only that id is reported.
    missingId: {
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

      id = R.id.liveness_close;
      ImageView livenessClose = ViewBindings.findChildViewById(rootView, id);
      if (livenessClose == null) {
        break missingId;
      }

      id = R.id.liveness_face_round;
      FaceDetectRoundView livenessFaceRound = ViewBindings.findChildViewById(rootView, id);
      if (livenessFaceRound == null) {
        break missingId;
      }

      id = R.id.liveness_result_image_layout;
      LinearLayout livenessResultImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (livenessResultImageLayout == null) {
        break missingId;
      }

      id = R.id.liveness_result_image_layout2;
      LinearLayout livenessResultImageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (livenessResultImageLayout2 == null) {
        break missingId;
      }

      // Taken from the root instead of from a lookup, because the root is the liveness root
      // layout. A non-RelativeLayout root throws ClassCastException here, before the remaining
      // lookups run.
      RelativeLayout livenessRootLayout = (RelativeLayout) rootView;

      id = R.id.liveness_sound;
      ImageView livenessSound = ViewBindings.findChildViewById(rootView, id);
      if (livenessSound == null) {
        break missingId;
      }

      id = R.id.liveness_success_image;
      ImageView livenessSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (livenessSuccessImage == null) {
        break missingId;
      }

      id = R.id.liveness_surface_layout;
      FrameLayout livenessSurfaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (livenessSurfaceLayout == null) {
        break missingId;
      }

      id = R.id.liveness_top_tips;
      TextView livenessTopTips = ViewBindings.findChildViewById(rootView, id);
      if (livenessTopTips == null) {
        break missingId;
      }

      id = R.id.relative_add_image_view;
      RelativeLayout relativeAddImageView = ViewBindings.findChildViewById(rootView, id);
      if (relativeAddImageView == null) {
        break missingId;
      }

      id = R.id.view_live_bg;
      View viewLiveBg = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveBg == null) {
        break missingId;
      }

      // Only reachable once all twelve lookups have found their views; rootView is cast again here
      // for the rootView field.
      return new ActivityFaceLivenessV3100Binding((RelativeLayout) rootView, horizon1, horizon2,
          livenessClose, livenessFaceRound, livenessResultImageLayout, livenessResultImageLayout2,
          livenessRootLayout, livenessSound, livenessSuccessImage, livenessSurfaceLayout,
          livenessTopTips, relativeAddImageView, viewLiveBg);
    }
    // Maps the failing numeric id to its full resource name, so the exception says which layout
    // element was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
