/*
 * Binds every required view of the camera screen to a typed field: shutter and cancel buttons,
 * flash mode icons, a camera switch, a loading overlay, and watermark texts and images. inflate
 * builds activity_camerax and passes the result to bind. bind looks up each id in turn, stopping
 * at the first absent one and throwing with its resource name. A binding that is returned
 * therefore has all 26 views non-null. Both getRoot and the root field return the same outer
 * ConstraintLayout.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityCameraxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RelativeLayout cameraButtom;

  @NonNull
  public final ImageView cameraFlashAuto;

  @NonNull
  public final ImageView cameraFlashLight;

  @NonNull
  public final ImageView cameraFlashOff;

  @NonNull
  public final ImageView cameraFlashOn;

  @NonNull
  public final ImageView changeCamera;

  /**
   * Declared as a plain View, so whatever widget carries four_line in the layout is accepted.
   */
  @NonNull
  public final View fourLine;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ConstraintLayout loadingLyt;

  @NonNull
  public final ProgressBar progressCircular;

  /**
   * Not looked up by id: bind casts rootView itself into this field, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton takePic;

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
   * Parameters follow the field order and bind passes them by position, so adding or reordering a
   * view means changing both lists together.
   */
  private ActivityCameraxBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull RelativeLayout cameraButtom, @NonNull ImageView cameraFlashAuto,
      @NonNull ImageView cameraFlashLight, @NonNull ImageView cameraFlashOff,
      @NonNull ImageView cameraFlashOn, @NonNull ImageView changeCamera, @NonNull View fourLine,
      @NonNull LinearLayout fragmentContainer, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llTitle, @NonNull ConstraintLayout loadingLyt,
      @NonNull ProgressBar progressCircular, @NonNull ConstraintLayout root,
      @NonNull ImageButton takePic, @NonNull TextView tvHour, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvPoiLocation, @NonNull TextView tvTime,
      @NonNull ImageView waterLocation, @NonNull ImageView waterLogo,
      @NonNull RelativeLayout waterLyt, @NonNull ImageView waterMan,
      @NonNull RelativeLayout waterPersonalInfo, @NonNull RelativeLayout waterTimeInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.cameraButtom = cameraButtom;
    this.cameraFlashAuto = cameraFlashAuto;
    this.cameraFlashLight = cameraFlashLight;
    this.cameraFlashOff = cameraFlashOff;
    this.cameraFlashOn = cameraFlashOn;
    this.changeCamera = changeCamera;
    this.fourLine = fourLine;
    this.fragmentContainer = fragmentContainer;
    this.linearLayout = linearLayout;
    this.llTitle = llTitle;
    this.loadingLyt = loadingLyt;
    this.progressCircular = progressCircular;
    this.root = root;
    this.takePic = takePic;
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
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camerax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraxBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out with id still set to the view it was
    // searching for.
    missingId: {
      // Lookups run in alphabetical id order, so when several views are absent the error names the
      // first of them in that order.
      id = R.id.btn_cancel;
      // findChildViewById returns null when no view has the id, and the assignment checks the
      // type, so a view of another class throws ClassCastException instead.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.camera_buttom;
      RelativeLayout cameraButtom = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtom == null) {
        break missingId;
      }

      id = R.id.camera_flash_auto;
      ImageView cameraFlashAuto = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashAuto == null) {
        break missingId;
      }

      id = R.id.camera_flash_light;
      ImageView cameraFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashLight == null) {
        break missingId;
      }

      id = R.id.camera_flash_off;
      ImageView cameraFlashOff = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashOff == null) {
        break missingId;
      }

      id = R.id.camera_flash_on;
      ImageView cameraFlashOn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashOn == null) {
        break missingId;
      }

      id = R.id.change_camera;
      ImageView changeCamera = ViewBindings.findChildViewById(rootView, id);
      if (changeCamera == null) {
        break missingId;
      }

      id = R.id.four_line;
      // As a plain View any matching element passes, so only a missing id can fail here.
      View fourLine = ViewBindings.findChildViewById(rootView, id);
      if (fourLine == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.loadingLyt;
      // A nested ConstraintLayout, separate from the outer one held in root.
      ConstraintLayout loadingLyt = ViewBindings.findChildViewById(rootView, id);
      if (loadingLyt == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // No null check is needed because this is the given rootView itself; the cast needs the
      // layout's top element to be a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.take_pic;
      ImageButton takePic = ViewBindings.findChildViewById(rootView, id);
      if (takePic == null) {
        break missingId;
      }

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

      // The id keeps its mixed case, tv_poiLocation, and must match the layout exactly.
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

      // The id is waterLyt, not snake case, unlike the other water_ ids.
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

      // Reached only after all 25 lookups succeed; root and the first argument are the same outer
      // layout.
      return new ActivityCameraxBinding((ConstraintLayout) rootView, btnCancel, cameraButtom,
          cameraFlashAuto, cameraFlashLight, cameraFlashOff, cameraFlashOn, changeCamera, fourLine,
          fragmentContainer, linearLayout, llTitle, loadingLyt, progressCircular, root, takePic,
          tvHour, tvLocation, tvName, tvPoiLocation, tvTime, waterLocation, waterLogo, waterLyt,
          waterMan, waterPersonalInfo, waterTimeInfo);
    }
    // getResourceName turns the stored id into a name such as "<package>:id/take_pic" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
