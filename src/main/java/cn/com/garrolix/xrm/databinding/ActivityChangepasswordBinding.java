/*
 * Keeps references to the views of the password change layout: four EditText fields, a Button, a
 * LinearLayout and a plain View. inflate expands R.layout.activity_changepassword and defers to
 * bind. bind finds seven children by id in a fixed order and builds the binding only if every one
 * exists; otherwise it throws a NullPointerException with the name of the first one missing. The
 * constructor is private, so every instance comes from bind with a full set of non-null views.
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

public final class ActivityChangepasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final EditText edtFirmPassword;

  @NonNull
  public final EditText edtNewPassword;

  @NonNull
  public final EditText edtOldPassword;

  @NonNull
  public final EditText edtUsername;

  /**
   * Typed only as View, so callers must cast it themselves to reach anything specific to the view
   * at include_username.
   */
  @NonNull
  public final View includeUsername;

  @NonNull
  public final LinearLayout layoutUsername;

  private ActivityChangepasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChangePassword, @NonNull EditText edtFirmPassword,
      @NonNull EditText edtNewPassword, @NonNull EditText edtOldPassword,
      @NonNull EditText edtUsername, @NonNull View includeUsername,
      @NonNull LinearLayout layoutUsername) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.edtFirmPassword = edtFirmPassword;
    this.edtNewPassword = edtNewPassword;
    this.edtOldPassword = edtOldPassword;
    this.edtUsername = edtUsername;
    this.includeUsername = includeUsername;
    this.layoutUsername = layoutUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller is left to place getRoot() in a view
   * hierarchy.
   */
  @NonNull
  public static ActivityChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it only shapes layout params; a
    // null parent simply skips that step.
    View root = inflater.inflate(R.layout.activity_changepassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangepasswordBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn_changePassword;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.edtFirmPassword;
      EditText edtFirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtFirmPassword == null) {
        break missingId;
      }

      id = R.id.edtNewPassword;
      EditText edtNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtNewPassword == null) {
        break missingId;
      }

      id = R.id.edtOldPassword;
      EditText edtOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtOldPassword == null) {
        break missingId;
      }

      // findChildViewById searches all descendants of rootView, so this finds the field wherever
      // it sits in the tree, not only as a direct child.
      id = R.id.edtUsername;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.include_username;
      View includeUsername = ViewBindings.findChildViewById(rootView, id);
      if (includeUsername == null) {
        break missingId;
      }

      id = R.id.layout_username;
      LinearLayout layoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsername == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a LinearLayout fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityChangepasswordBinding((LinearLayout) rootView, btnChangePassword,
          edtFirmPassword, edtNewPassword, edtOldPassword, edtUsername, includeUsername,
          layoutUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
