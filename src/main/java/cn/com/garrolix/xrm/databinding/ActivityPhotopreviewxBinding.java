/*
 * Wraps the activity_photopreviewx layout in an object whose final fields point at its retake and
 * use-photo buttons, the photo image, and the text and image views inside the groups whose names
 * start with water. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up every required child by ID and calls the private constructor only once all of them are
 * found, so any instance that exists has every field set. A layout missing any of these IDs fails
 * in bind with a NullPointerException instead of yielding a partly filled binding, and the root
 * view must be a ConstraintLayout.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityPhotopreviewxBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns it to meet the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetake;

  @NonNull
  public final Button btnUsephoto;

  @NonNull
  public final RelativeLayout cameraButtom;

  @NonNull
  public final ImageView cameraPhoto;

  @NonNull
  public final View fourLine;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not looked up by ID: bind fills it by casting the root view itself, so this field and rootView
   * always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoiLocation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView waterLocation;

  @NonNull
  public final ImageView waterLogo;

  @NonNull
  public final RelativeLayout waterLyt;

  @NonNull
  public final ImageView waterMan;

  @NonNull
  public final RelativeLayout waterPersonalInfo;

  @NonNull
  public final RelativeLayout waterTimeInfo;

  /**
   * Private so that bind is the only way to create an instance; bind passes a non-null view for
   * every parameter, which is what lets each public field be marked NonNull.
   */
  private ActivityPhotopreviewxBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRetake, @NonNull Button btnUsephoto, @NonNull RelativeLayout cameraButtom,
      @NonNull ImageView cameraPhoto, @NonNull View fourLine, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout root, @NonNull TextView tvHour, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvPoiLocation, @NonNull TextView tvTime,
      @NonNull ImageView waterLocation, @NonNull ImageView waterLogo,
      @NonNull RelativeLayout waterLyt, @NonNull ImageView waterMan,
      @NonNull RelativeLayout waterPersonalInfo, @NonNull RelativeLayout waterTimeInfo) {
    this.rootView = rootView;
    this.btnRetake = btnRetake;
    this.btnUsephoto = btnUsephoto;
    this.cameraButtom = cameraButtom;
    this.cameraPhoto = cameraPhoto;
    this.fourLine = fourLine;
    this.linearLayout = linearLayout;
    this.root = root;
    this.tvHour = tvHour;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvPoiLocation = tvPoiLocation;
    this.tvTime = tvTime;
    this.waterLocation = waterLocation;
    this.waterLogo = waterLogo;
    this.waterLyt = waterLyt;
    this.waterMan = waterMan;
    this.waterPersonalInfo = waterPersonalInfo;
    this.waterTimeInfo = waterTimeInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotopreviewxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() into a window
    // or view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotopreviewxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater can still use the parent when building the root,
    // while attaching is left to the addView call below; if attachToParent is true the caller must
    // pass a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_photopreviewx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotopreviewxBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so when a search fails and breaks out of
    // the labeled block, id still names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the throw
    // after it; only a run in which every lookup succeeds reaches the return inside.
    missingId: {
      id = R.id.btn_retake;
      // findChildViewById returns a generic type, so a view with this ID that is not a Button
      // fails with ClassCastException on this assignment instead of taking the null branch.
      Button btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btn_usephoto;
      Button btnUsephoto = ViewBindings.findChildViewById(rootView, id);
      if (btnUsephoto == null) {
        break missingId;
      }

      id = R.id.camera_buttom;
      RelativeLayout cameraButtom = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtom == null) {
        break missingId;
      }

      id = R.id.camera_photo;
      ImageView cameraPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cameraPhoto == null) {
        break missingId;
      }

      id = R.id.four_line;
      View fourLine = ViewBindings.findChildViewById(rootView, id);
      if (fourLine == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // This cast sets no id, so if rootView is not a ConstraintLayout the resulting
      // ClassCastException carries no resource name.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_poiLocation;
      TextView tvPoiLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPoiLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.water_location;
      ImageView waterLocation = ViewBindings.findChildViewById(rootView, id);
      if (waterLocation == null) {
        break missingId;
      }

      id = R.id.water_logo;
      ImageView waterLogo = ViewBindings.findChildViewById(rootView, id);
      if (waterLogo == null) {
        break missingId;
      }

      id = R.id.waterLyt;
      RelativeLayout waterLyt = ViewBindings.findChildViewById(rootView, id);
      if (waterLyt == null) {
        break missingId;
      }

      id = R.id.water_man;
      ImageView waterMan = ViewBindings.findChildViewById(rootView, id);
      if (waterMan == null) {
        break missingId;
      }

      id = R.id.water_personal_info;
      RelativeLayout waterPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (waterPersonalInfo == null) {
        break missingId;
      }

      id = R.id.water_time_info;
      RelativeLayout waterTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (waterTimeInfo == null) {
        break missingId;
      }

      return new ActivityPhotopreviewxBinding((ConstraintLayout) rootView, btnRetake, btnUsephoto,
          cameraButtom, cameraPhoto, fourLine, linearLayout, root, tvHour, tvLocation, tvName,
          tvPoiLocation, tvTime, waterLocation, waterLogo, waterLyt, waterMan, waterPersonalInfo,
          waterTimeInfo);
    }
    // Lookups run in alphabetical order of ID name, and only the first absent one is reported:
    // with btn_retake present and btn_usephoto absent, id holds R.id.btn_usephoto and the message
    // ends with that ID's full resource name, in package:id/btn_usephoto form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
