/*
 * Binds the login screen layout to typed references: three EditText fields, image and layout
 * controls around them, a CheckBox, a Button and several text and plain views. The two inflate
 * methods build the layout and pass it to bind; bind may also be called on a view inflated
 * elsewhere. bind resolves twenty-seven child ids in a fixed order, breaking out on the first
 * absent one and throwing with its resource name, and assigns one more field directly from the
 * root. Only a fully resolved set reaches the private constructor, so every field of a returned
 * binding is non-null.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root returned by getRoot; relativeLoginActivity refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkPrivacy;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtRentcode;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final TextView forgetPw;

  @NonNull
  public final ImageView imgPasswordDelete;

  @NonNull
  public final ImageView imgRentcodeDelete;

  @NonNull
  public final ImageView imgUsernameDelete;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final LinearLayout layoutRmbpwd;

  @NonNull
  public final LinearLayout layoutUsernamePwd;

  @NonNull
  public final TextView msgLogin;

  /**
   * Alias of rootView, taken by casting the root instead of an id lookup.
   */
  @NonNull
  public final RelativeLayout relativeLoginActivity;

  @NonNull
  public final RelativeLayout relativePasswordDelete;

  @NonNull
  public final RelativeLayout relativeRentcodeDelete;

  @NonNull
  public final RelativeLayout relativeShowOrNotPassword;

  @NonNull
  public final RelativeLayout relativeUsernameDelete;

  @NonNull
  public final ImageView showOrNotPassword;

  @NonNull
  public final LinearLayout systemSettingLayout;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ImageView txtSystemSetting;

  @NonNull
  public final TextView userAgreement;

  /**
   * viewPassword, viewRentcode and viewUsername are typed as plain View, so bind accepts any view
   * class under those ids and only checks that they are present.
   */
  @NonNull
  public final View viewPassword;

  @NonNull
  public final View viewRentcode;

  @NonNull
  public final View viewUsername;

  /**
   * Private: only bind calls it, after every reference has been found.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull Button btnLogin,
      @NonNull CheckBox checkPrivacy, @NonNull EditText edtPassword, @NonNull EditText edtRentcode,
      @NonNull EditText edtUsername, @NonNull TextView forgetPw,
      @NonNull ImageView imgPasswordDelete, @NonNull ImageView imgRentcodeDelete,
      @NonNull ImageView imgUsernameDelete, @NonNull LinearLayout languageLayout,
      @NonNull TextView languageText, @NonNull LinearLayout layoutRmbpwd,
      @NonNull LinearLayout layoutUsernamePwd, @NonNull TextView msgLogin,
      @NonNull RelativeLayout relativeLoginActivity,
      @NonNull RelativeLayout relativePasswordDelete,
      @NonNull RelativeLayout relativeRentcodeDelete,
      @NonNull RelativeLayout relativeShowOrNotPassword,
      @NonNull RelativeLayout relativeUsernameDelete, @NonNull ImageView showOrNotPassword,
      @NonNull LinearLayout systemSettingLayout, @NonNull RelativeLayout top,
      @NonNull ImageView txtSystemSetting, @NonNull TextView userAgreement,
      @NonNull View viewPassword, @NonNull View viewRentcode, @NonNull View viewUsername) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnLogin = btnLogin;
    this.checkPrivacy = checkPrivacy;
    this.edtPassword = edtPassword;
    this.edtRentcode = edtRentcode;
    this.edtUsername = edtUsername;
    this.forgetPw = forgetPw;
    this.imgPasswordDelete = imgPasswordDelete;
    this.imgRentcodeDelete = imgRentcodeDelete;
    this.imgUsernameDelete = imgUsernameDelete;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.layoutRmbpwd = layoutRmbpwd;
    this.layoutUsernamePwd = layoutUsernamePwd;
    this.msgLogin = msgLogin;
    this.relativeLoginActivity = relativeLoginActivity;
    this.relativePasswordDelete = relativePasswordDelete;
    this.relativeRentcodeDelete = relativeRentcodeDelete;
    this.relativeShowOrNotPassword = relativeShowOrNotPassword;
    this.relativeUsernameDelete = relativeUsernameDelete;
    this.showOrNotPassword = showOrNotPassword;
    this.systemSettingLayout = systemSettingLayout;
    this.top = top;
    this.txtSystemSetting = txtSystemSetting;
    this.userAgreement = userAgreement;
    this.viewPassword = viewPassword;
    this.viewRentcode = viewRentcode;
    this.viewUsername = viewUsername;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no parent-derived layout params and stays detached for
   * the caller to place.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true the view is added to parent
   * before bind runs.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view to it.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, or ClassCastException when a found
   * view or the root is of another class than its field.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Checks follow the order below and stop at the first failure, so if both edt_password and
    // view_username were absent, the message would name edt_password.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the root's descendants, not the root, and yields null when no
      // view has the id.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      CheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_rentcode;
      EditText edtRentcode = ViewBindings.findChildViewById(rootView, id);
      if (edtRentcode == null) {
        break missingId;
      }

      id = R.id.edt_username;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.forget_pw;
      TextView forgetPw = ViewBindings.findChildViewById(rootView, id);
      if (forgetPw == null) {
        break missingId;
      }

      id = R.id.img_password_delete;
      ImageView imgPasswordDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPasswordDelete == null) {
        break missingId;
      }

      id = R.id.img_rentcode_delete;
      ImageView imgRentcodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgRentcodeDelete == null) {
        break missingId;
      }

      id = R.id.img_username_delete;
      ImageView imgUsernameDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgUsernameDelete == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.layout_rmbpwd;
      LinearLayout layoutRmbpwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutRmbpwd == null) {
        break missingId;
      }

      id = R.id.layout_username_pwd;
      LinearLayout layoutUsernamePwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutUsernamePwd == null) {
        break missingId;
      }

      id = R.id.msg_login;
      TextView msgLogin = ViewBindings.findChildViewById(rootView, id);
      if (msgLogin == null) {
        break missingId;
      }

      // The root is cast here, mid-sequence: a root that is not a RelativeLayout throws
      // ClassCastException only when the fifteen lookups before it succeeded; otherwise the
      // missing-id error comes first. A lookup is not used because findChildViewById skips the
      // root itself.
      RelativeLayout relativeLoginActivity = (RelativeLayout) rootView;

      id = R.id.relative_password_delete;
      RelativeLayout relativePasswordDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativePasswordDelete == null) {
        break missingId;
      }

      id = R.id.relative_rentcode_delete;
      RelativeLayout relativeRentcodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeRentcodeDelete == null) {
        break missingId;
      }

      id = R.id.relative_show_or_not_password;
      RelativeLayout relativeShowOrNotPassword = ViewBindings.findChildViewById(rootView, id);
      if (relativeShowOrNotPassword == null) {
        break missingId;
      }

      id = R.id.relative_username_delete;
      RelativeLayout relativeUsernameDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeUsernameDelete == null) {
        break missingId;
      }

      id = R.id.showOrNotPassword;
      ImageView showOrNotPassword = ViewBindings.findChildViewById(rootView, id);
      if (showOrNotPassword == null) {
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

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.view_password;
      // Assigned to View, so no particular class is enforced at this lookup.
      View viewPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewPassword == null) {
        break missingId;
      }

      id = R.id.view_rentcode;
      View viewRentcode = ViewBindings.findChildViewById(rootView, id);
      if (viewRentcode == null) {
        break missingId;
      }

      id = R.id.view_username;
      View viewUsername = ViewBindings.findChildViewById(rootView, id);
      if (viewUsername == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups; this second cast of rootView repeats the one
      // above and so cannot fail here.
      return new ActivityLoginBinding((RelativeLayout) rootView, bottomLayout, btnLogin,
          checkPrivacy, edtPassword, edtRentcode, edtUsername, forgetPw, imgPasswordDelete,
          imgRentcodeDelete, imgUsernameDelete, languageLayout, languageText, layoutRmbpwd,
          layoutUsernamePwd, msgLogin, relativeLoginActivity, relativePasswordDelete,
          relativeRentcodeDelete, relativeShowOrNotPassword, relativeUsernameDelete,
          showOrNotPassword, systemSettingLayout, top, txtSystemSetting, userAgreement,
          viewPassword, viewRentcode, viewUsername);
    }
    // Converts the kept id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as NullPointerException, so a caller wrapping bind must catch that type to recover
    // from a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
