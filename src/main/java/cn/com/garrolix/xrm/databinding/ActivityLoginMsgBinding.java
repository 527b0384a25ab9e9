/*
 * Holds typed references to the views of the activity_login_msg layout, so screen code can reach
 * each view without its own lookup. Both inflate overloads build the view tree from
 * R.layout.activity_login_msg and pass its root to bind. bind finds each required child by id and
 * builds the only instance through the private constructor. bind either returns a binding whose
 * every field is non-null or throws, naming the first id in its lookup order that has no matching
 * view. The root must be a RelativeLayout, because bind casts it.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

/**
 * Only bind creates instances, and only after every view has been found. If a layout change drops
 * one of these ids, bind fails at runtime instead of leaving a null field.
 */
public final class ActivityLoginMsgBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same object that bind also stores in msgLoginRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkPrivacy;

  @NonNull
  public final EditText edtPhoneCode;

  @NonNull
  public final EditText edtPhonenumb;

  @NonNull
  public final EditText edtRentcodeMsg;

  @NonNull
  public final LinearLayout layoutRmbpwd;

  @NonNull
  public final TextView msgCodeTv;

  /**
   * This field is not found by id lookup. bind stores the root itself here, so it is always
   * identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout msgLoginRoot;

  @NonNull
  public final LinearLayout msgMiddleLayout;

  @NonNull
  public final RelativeLayout msgTopLayout;

  @NonNull
  public final RelativeLayout phonecodeDeleteLayout;

  @NonNull
  public final RelativeLayout phonenumbDeleteLayout;

  @NonNull
  public final TextView pwLogin;

  @NonNull
  public final RelativeLayout rentcodeDeleteLayout;

  @NonNull
  public final TextView userAgreement;

  /**
   * viewPhonecode, viewPhonenumb and viewRentcode are typed as plain View. Any view class with the
   * matching id therefore passes bind's lookup; only a missing view can fail.
   */
  @NonNull
  public final View viewPhonecode;

  @NonNull
  public final View viewPhonenumb;

  @NonNull
  public final View viewRentcode;

  /**
   * Stores its arguments without checks, because bind is the only caller and has already checked
   * them. The parameter order must match bind's constructor call. Many parameters share a type, so
   * a swap would still compile but would bind the wrong view.
   */
  private ActivityLoginMsgBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkPrivacy, @NonNull EditText edtPhoneCode, @NonNull EditText edtPhonenumb,
      @NonNull EditText edtRentcodeMsg, @NonNull LinearLayout layoutRmbpwd,
      @NonNull TextView msgCodeTv, @NonNull RelativeLayout msgLoginRoot,
      @NonNull LinearLayout msgMiddleLayout, @NonNull RelativeLayout msgTopLayout,
      @NonNull RelativeLayout phonecodeDeleteLayout, @NonNull RelativeLayout phonenumbDeleteLayout,
      @NonNull TextView pwLogin, @NonNull RelativeLayout rentcodeDeleteLayout,
      @NonNull TextView userAgreement, @NonNull View viewPhonecode, @NonNull View viewPhonenumb,
      @NonNull View viewRentcode) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkPrivacy = checkPrivacy;
    this.edtPhoneCode = edtPhoneCode;
    this.edtPhonenumb = edtPhonenumb;
    this.edtRentcodeMsg = edtRentcodeMsg;
    this.layoutRmbpwd = layoutRmbpwd;
    this.msgCodeTv = msgCodeTv;
    this.msgLoginRoot = msgLoginRoot;
    this.msgMiddleLayout = msgMiddleLayout;
    this.msgTopLayout = msgTopLayout;
    this.phonecodeDeleteLayout = phonecodeDeleteLayout;
    this.phonenumbDeleteLayout = phonenumbDeleteLayout;
    this.pwLogin = pwLogin;
    this.rentcodeDeleteLayout = rentcodeDeleteLayout;
    this.userAgreement = userAgreement;
    this.viewPhonecode = viewPhonecode;
    this.viewPhonenumb = viewPhonenumb;
    this.viewRentcode = viewRentcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout parameters from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so the inflater uses parent, when one is given, only to build layout
    // parameters for root. Attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_login_msg, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMsgBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message below.
    int id;
    missingId: {
      id = R.id.btn_login;
      // findChildViewById is generic, so the expected type comes from this variable. A view with
      // this id but of another class fails here with ClassCastException instead of taking the
      // missing-id path.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      CheckBox checkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.edt_phone_code;
      EditText edtPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneCode == null) {
        break missingId;
      }

      id = R.id.edt_phonenumb;
      EditText edtPhonenumb = ViewBindings.findChildViewById(rootView, id);
      if (edtPhonenumb == null) {
        break missingId;
      }

      id = R.id.edt_rentcode_msg;
      EditText edtRentcodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (edtRentcodeMsg == null) {
        break missingId;
      }

      id = R.id.layout_rmbpwd;
      LinearLayout layoutRmbpwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutRmbpwd == null) {
        break missingId;
      }

      id = R.id.msg_code_tv;
      TextView msgCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgCodeTv == null) {
        break missingId;
      }

      // The root is used as-is instead of being looked up, so it gets no id check. A root that is
      // not a RelativeLayout throws ClassCastException here, after the first seven lookups have
      // already succeeded.
      RelativeLayout msgLoginRoot = (RelativeLayout) rootView;

      id = R.id.msg_middle_layout;
      LinearLayout msgMiddleLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgMiddleLayout == null) {
        break missingId;
      }

      id = R.id.msg_top_layout;
      RelativeLayout msgTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTopLayout == null) {
        break missingId;
      }

      id = R.id.phonecode_delete_layout;
      RelativeLayout phonecodeDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonecodeDeleteLayout == null) {
        break missingId;
      }

      id = R.id.phonenumb_delete_layout;
      RelativeLayout phonenumbDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonenumbDeleteLayout == null) {
        break missingId;
      }

      id = R.id.pw_login;
      TextView pwLogin = ViewBindings.findChildViewById(rootView, id);
      if (pwLogin == null) {
        break missingId;
      }

      id = R.id.rentcode_delete_layout;
      RelativeLayout rentcodeDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rentcodeDeleteLayout == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.view_phonecode;
      View viewPhonecode = ViewBindings.findChildViewById(rootView, id);
      if (viewPhonecode == null) {
        break missingId;
      }

      id = R.id.view_phonenumb;
      View viewPhonenumb = ViewBindings.findChildViewById(rootView, id);
      if (viewPhonenumb == null) {
        break missingId;
      }

      // This is the last lookup. When several views are missing, only the first one in this order
      // is reported.
      id = R.id.view_rentcode;
      View viewRentcode = ViewBindings.findChildViewById(rootView, id);
      if (viewRentcode == null) {
        break missingId;
      }

      return new ActivityLoginMsgBinding((RelativeLayout) rootView, btnLogin, checkPrivacy,
          edtPhoneCode, edtPhonenumb, edtRentcodeMsg, layoutRmbpwd, msgCodeTv, msgLoginRoot,
          msgMiddleLayout, msgTopLayout, phonecodeDeleteLayout, phonenumbDeleteLayout, pwLogin,
          rentcodeDeleteLayout, userAgreement, viewPhonecode, viewPhonenumb, viewRentcode);
    }
    // Example: if btn_login is found but check_privacy is not, id still holds R.id.check_privacy.
    // The message then ends with its resource name in package:id/check_privacy form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
