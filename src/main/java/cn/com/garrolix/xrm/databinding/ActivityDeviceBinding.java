/*
 * Binds the activity_device layout, rooted at a LinearLayout, to one button, four EditTexts and an
 * inner LinearLayout. Either inflate overload creates the tree and calls bind. bind searches the
 * six required IDs in order and creates the binding only after all of them are found. Otherwise it
 * throws a NullPointerException that names the first absent ID.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Root view of this binding. It holds a reference to the view, not a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBound;

  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final EditText edtApplyReason;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPhotoNumber;

  @NonNull
  public final LinearLayout panelCmd;

  /**
   * Private constructor. Arguments must follow field order, and four of them are EditTexts, so
   * swapping two in the call would still compile but would bind the wrong views.
   */
  private ActivityDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button btnBound,
      @NonNull EditText edtAccount, @NonNull EditText edtApplyReason,
      @NonNull EditText edtPassword, @NonNull EditText edtPhotoNumber,
      @NonNull LinearLayout panelCmd) {
    this.rootView = rootView;
    this.btnBound = btnBound;
    this.edtAccount = edtAccount;
    this.edtApplyReason = edtApplyReason;
    this.edtPassword = edtPassword;
    this.edtPhotoNumber = edtPhotoNumber;
    this.panelCmd = panelCmd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The returned root is never attached.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false. Otherwise addView is invoked on
   * null and throws.
   */
  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that it names the failing view when a break leaves the
    // block.
    int id;
    missingId: {
      id = R.id.btn_bound;
      Button btnBound = ViewBindings.findChildViewById(rootView, id);
      if (btnBound == null) {
        break missingId;
      }

      id = R.id.edt_account;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      // The resource names must match the layout exactly, including the mixed case of
      // edt_applyReason and edt_photoNumber.
      id = R.id.edt_applyReason;
      EditText edtApplyReason = ViewBindings.findChildViewById(rootView, id);
      if (edtApplyReason == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_photoNumber;
      EditText edtPhotoNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhotoNumber == null) {
        break missingId;
      }

      id = R.id.panel_cmd;
      LinearLayout panelCmd = ViewBindings.findChildViewById(rootView, id);
      if (panelCmd == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root is then cast to LinearLayout.
      return new ActivityDeviceBinding((LinearLayout) rootView, btnBound, edtAccount, edtApplyReason,
          edtPassword, edtPhotoNumber, panelCmd);
    }
    // Only the first missing view in lookup order is named. For example, if edt_account and
    // panel_cmd are both absent, only edt_account appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
