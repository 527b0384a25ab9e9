/*
 * Binds the views of the activity_code layout to typed public fields, so callers can use them
 * without their own lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up ten required child IDs in a fixed order and creates the binding only after all ten are
 * found. The first lookup that returns null ends the search and becomes a NullPointerException
 * naming that ID. The root must be a RelativeLayout, because bind casts it twice, and every field
 * refers to a view inside that one tree.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityCodeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. relativeLoginActivity holds this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText edtRentcode;

  @NonNull
  public final ImageView imgRentcodeDelete;

  @NonNull
  public final LinearLayout layoutCode;

  @NonNull
  public final TextView loginDesc;

  @NonNull
  public final ImageView loginLogo;

  /**
   * Not looked up by ID. bind fills it with the root view itself, so this field and getRoot()
   * return the same RelativeLayout instance.
   */
  @NonNull
  public final RelativeLayout relativeLoginActivity;

  @NonNull
  public final RelativeLayout relativeRentcodeDelete;

  @NonNull
  public final LinearLayout systemSettingLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ImageView txtSystemSetting;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument arrives null
   * and every field stays non-null for the binding's lifetime.
   */
  private ActivityCodeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull EditText edtRentcode, @NonNull ImageView imgRentcodeDelete,
      @NonNull LinearLayout layoutCode, @NonNull TextView loginDesc, @NonNull ImageView loginLogo,
      @NonNull RelativeLayout relativeLoginActivity, @NonNull RelativeLayout relativeRentcodeDelete,
      @NonNull LinearLayout systemSettingLayout, @NonNull RelativeLayout top,
      @NonNull ImageView txtSystemSetting) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.edtRentcode = edtRentcode;
    this.imgRentcodeDelete = imgRentcodeDelete;
    this.layoutCode = layoutCode;
    this.loginDesc = loginDesc;
    this.loginLogo = loginLogo;
    this.relativeLoginActivity = relativeLoginActivity;
    this.relativeRentcodeDelete = relativeRentcodeDelete;
    this.systemSettingLayout = systemSettingLayout;
    this.top = top;
    this.txtSystemSetting = txtSystemSetting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller is left to place getRoot() into a window
   * or container.
   */
  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The root gets layout params from parent but stays
   * detached until the explicit addView. If attachToParent is true, parent must be non-null or
   * addView throws.
   */
  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break, the code below the block still knows
    // which view was missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block. Reaching the return inside it
    // means all ten ID lookups found their views.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_rentcode;
      EditText edtRentcode = ViewBindings.findChildViewById(rootView, id);
      if (edtRentcode == null) {
        break missingId;
      }

      id = R.id.img_rentcode_delete;
      ImageView imgRentcodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgRentcodeDelete == null) {
        break missingId;
      }

      id = R.id.layout_code;
      LinearLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.login_desc;
      TextView loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a RelativeLayout throws
      // ClassCastException here, before the later lookups run.
      RelativeLayout relativeLoginActivity = (RelativeLayout) rootView;

      id = R.id.relative_rentcode_delete;
      RelativeLayout relativeRentcodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeRentcodeDelete == null) {
        break missingId;
      }

      id = R.id.system_setting_layout;
      LinearLayout systemSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.txt_system_setting;
      ImageView txtSystemSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSystemSetting == null) {
        break missingId;
      }

      return new ActivityCodeBinding((RelativeLayout) rootView, btnNext, edtRentcode,
          imgRentcodeDelete, layoutCode, loginDesc, loginLogo, relativeLoginActivity,
          relativeRentcodeDelete, systemSettingLayout, top, txtSystemSetting);
    }
    // Reached only through a break, with id still holding the failed lookup. Only the first
    // missing view in lookup order is reported: if both btn_next and top are absent, the message
    // names btn_next alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
