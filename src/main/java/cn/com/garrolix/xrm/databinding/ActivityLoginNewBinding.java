/*
 * Holds typed references to the views of the activity_login_new layout, one public final field per
 * view, so screen code can reach each view without its own lookup. Both inflate overloads build
 * the tree from R.layout.activity_login_new and pass its root to bind. bind looks up every
 * required child by id in a fixed order and hands them all to the private constructor. Any absent
 * id stops bind with a NullPointerException naming that id, so a returned binding never holds a
 * null field. The root must be a RelativeLayout, because it is stored both as rootView and as
 * relativeLoginActivity.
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

/**
 * Only bind creates instances, after checking every view. If a layout change drops one of these
 * ids, bind throws at runtime instead of producing a binding with a null field.
 */
public final class ActivityLoginNewBinding implements ViewBinding {
  /**
   * Backs getRoot, and is the same RelativeLayout that bind also stores in relativeLoginActivity.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkPrivacy;

  @NonNull
  public final TextView company;

  /**
   * edtAccount, edtCode, edtPhoneNumb and edtPw are typed EditText, so reading their text needs no
   * cast. bind requires each of their ids to resolve to an EditText or a subclass of it.
   */
  @NonNull
  public final EditText edtAccount;

  @NonNull
  public final EditText edtCode;

  @NonNull
  public final EditText edtPhoneNumb;

  @NonNull
  public final EditText edtPw;

  @NonNull
  public final TextView forgetPw;

  @NonNull
  public final ImageView imgPwDelete;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final LinearLayout layoutMsgCode;

  @NonNull
  public final LinearLayout layoutMsgNumbs;

  @NonNull
  public final LinearLayout layoutPwAccount;

  @NonNull
  public final LinearLayout layoutPwPw;

  @NonNull
  public final RelativeLayout loginContent;

  @NonNull
  public final LinearLayout loginDesc;

  @NonNull
  public final ImageView loginLogo;

  @NonNull
  public final TextView loginSettings;

  @NonNull
  public final TextView msgCodeTv;

  @NonNull
  public final TextView otherLoginTv;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final TextView register;

  /**
   * relativeAccountDelete, relativeCodeDelete, relativePhoneNumbDelete and relativePwDelete share
   * the RelativeLayout type. Each one is resolved from its own id, so they differ only by field,
   * never by type.
   */
  @NonNull
  public final RelativeLayout relativeAccountDelete;

  @NonNull
  public final RelativeLayout relativeCodeDelete;

  /**
   * This is the only field not found by id lookup. It is the root view itself, so it is identical
   * to getRoot's result and is not covered by the missing-id checks.
   */
  @NonNull
  public final RelativeLayout relativeLoginActivity;

  @NonNull
  public final RelativeLayout relativePhoneNumbDelete;

  @NonNull
  public final RelativeLayout relativePwDelete;

  @NonNull
  public final RelativeLayout relativeShowOrNotPassword;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final ImageView showOrNotPassword;

  @NonNull
  public final LinearLayout systemSettingLayout;

  @NonNull
  public final Button testLogin;

  @NonNull
  public final LinearLayout thirdLoginLayout;

  @NonNull
  public final LinearLayout thirdPartLayout;

  /**
   * Typed as plain View, so bind accepts any view class carrying this id; only its absence can
   * fail.
   */
  @NonNull
  public final View titleDivide;

  @NonNull
  public final TextView titlePw;

  @NonNull
  public final TextView titleSms;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final ImageView txtSystemSetting;

  @NonNull
  public final TextView userAgreement;

  /**
   * Stores its arguments unchecked, because bind is the only caller and has already ensured each
   * is non-null. rootView and relativeLoginActivity arrive as one instance. The parameter order
   * must match bind's constructor call. Many parameters share a type, so a swap would compile but
   * would bind the wrong view.
   */
  private ActivityLoginNewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox checkPrivacy, @NonNull TextView company, @NonNull EditText edtAccount,
      @NonNull EditText edtCode, @NonNull EditText edtPhoneNumb, @NonNull EditText edtPw,
      @NonNull TextView forgetPw, @NonNull ImageView imgPwDelete,
      @NonNull LinearLayout languageLayout, @NonNull TextView languageText,
      @NonNull LinearLayout layoutMsgCode, @NonNull LinearLayout layoutMsgNumbs,
      @NonNull LinearLayout layoutPwAccount, @NonNull LinearLayout layoutPwPw,
      @NonNull RelativeLayout loginContent, @NonNull LinearLayout loginDesc,
      @NonNull ImageView loginLogo, @NonNull TextView loginSettings, @NonNull TextView msgCodeTv,
      @NonNull TextView otherLoginTv, @NonNull LinearLayout privacyLayout,
      @NonNull TextView register, @NonNull RelativeLayout relativeAccountDelete,
      @NonNull RelativeLayout relativeCodeDelete, @NonNull RelativeLayout relativeLoginActivity,
      @NonNull RelativeLayout relativePhoneNumbDelete,
      @NonNull RelativeLayout relativePwDelete,
      @NonNull RelativeLayout relativeShowOrNotPassword, @NonNull LinearLayout settingLayout,
      @NonNull ImageView showOrNotPassword, @NonNull LinearLayout systemSettingLayout,
      @NonNull Button testLogin, @NonNull LinearLayout thirdLoginLayout,
      @NonNull LinearLayout thirdPartLayout, @NonNull View titleDivide,
      @NonNull TextView titlePw, @NonNull TextView titleSms, @NonNull RelativeLayout top,
      @NonNull ImageView txtSystemSetting, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.checkPrivacy = checkPrivacy;
    this.company = company;
    this.edtAccount = edtAccount;
    this.edtCode = edtCode;
    this.edtPhoneNumb = edtPhoneNumb;
    this.edtPw = edtPw;
    this.forgetPw = forgetPw;
    this.imgPwDelete = imgPwDelete;
    this.languageLayout = languageLayout;
    this.languageText = languageText;
    this.layoutMsgCode = layoutMsgCode;
    this.layoutMsgNumbs = layoutMsgNumbs;
    this.layoutPwAccount = layoutPwAccount;
    this.layoutPwPw = layoutPwPw;
    this.loginContent = loginContent;
    this.loginDesc = loginDesc;
    this.loginLogo = loginLogo;
    this.loginSettings = loginSettings;
    this.msgCodeTv = msgCodeTv;
    this.otherLoginTv = otherLoginTv;
    this.privacyLayout = privacyLayout;
    this.register = register;
    this.relativeAccountDelete = relativeAccountDelete;
    this.relativeCodeDelete = relativeCodeDelete;
    this.relativeLoginActivity = relativeLoginActivity;
    this.relativePhoneNumbDelete = relativePhoneNumbDelete;
    this.relativePwDelete = relativePwDelete;
    this.relativeShowOrNotPassword = relativeShowOrNotPassword;
    this.settingLayout = settingLayout;
    this.showOrNotPassword = showOrNotPassword;
    this.systemSettingLayout = systemSettingLayout;
    this.testLogin = testLogin;
    this.thirdLoginLayout = thirdLoginLayout;
    this.thirdPartLayout = thirdPartLayout;
    this.titleDivide = titleDivide;
    this.titlePw = titlePw;
    this.titleSms = titleSms;
    this.top = top;
    this.txtSystemSetting = txtSystemSetting;
    this.userAgreement = userAgreement;
  }

  /**
   * Returns RelativeLayout, which is narrower than ViewBinding's View. Callers can use the root as
   * a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller must add the returned
    // root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so the inflater uses parent, when one is given, only to build layout
    // parameters for root. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    // A true attachToParent requires a non-null parent, because parent.addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception comes after parent
    // has already received the root.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still set, for the error message below.
    int id;
    // Lookups run in field-declaration order. With several views missing, only the first one in
    // that order reaches the error message.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById is generic, so the expected type comes from this variable. A view with
      // this id but of another class throws ClassCastException here instead of taking the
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

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.edt_account;
      EditText edtAccount = ViewBindings.findChildViewById(rootView, id);
      if (edtAccount == null) {
        break missingId;
      }

      id = R.id.edt_code;
      EditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edt_phone_numb;
      EditText edtPhoneNumb = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumb == null) {
        break missingId;
      }

      id = R.id.edt_pw;
      EditText edtPw = ViewBindings.findChildViewById(rootView, id);
      if (edtPw == null) {
        break missingId;
      }

      id = R.id.forget_pw;
      TextView forgetPw = ViewBindings.findChildViewById(rootView, id);
      if (forgetPw == null) {
        break missingId;
      }

      id = R.id.img_pw_delete;
      ImageView imgPwDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgPwDelete == null) {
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

      id = R.id.layout_msg_code;
      LinearLayout layoutMsgCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgCode == null) {
        break missingId;
      }

      id = R.id.layout_msg_numbs;
      LinearLayout layoutMsgNumbs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgNumbs == null) {
        break missingId;
      }

      id = R.id.layout_pw_account;
      LinearLayout layoutPwAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwAccount == null) {
        break missingId;
      }

      id = R.id.layout_pw_pw;
      LinearLayout layoutPwPw = ViewBindings.findChildViewById(rootView, id);
      if (layoutPwPw == null) {
        break missingId;
      }

      id = R.id.login_content;
      RelativeLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.login_desc;
      LinearLayout loginDesc = ViewBindings.findChildViewById(rootView, id);
      if (loginDesc == null) {
        break missingId;
      }

      id = R.id.login_logo;
      ImageView loginLogo = ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.login_settings;
      TextView loginSettings = ViewBindings.findChildViewById(rootView, id);
      if (loginSettings == null) {
        break missingId;
      }

      id = R.id.msg_code_tv;
      TextView msgCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgCodeTv == null) {
        break missingId;
      }

      id = R.id.other_login_tv;
      TextView otherLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginTv == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.relative_account_delete;
      RelativeLayout relativeAccountDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeAccountDelete == null) {
        break missingId;
      }

      id = R.id.relative_code_delete;
      RelativeLayout relativeCodeDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeCodeDelete == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, so it has no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, after the first 25 lookups have already
      // succeeded.
      RelativeLayout relativeLoginActivity = (RelativeLayout) rootView;

      id = R.id.relative_phone_numb_delete;
      RelativeLayout relativePhoneNumbDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativePhoneNumbDelete == null) {
        break missingId;
      }

      id = R.id.relative_pw_delete;
      RelativeLayout relativePwDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativePwDelete == null) {
        break missingId;
      }

      id = R.id.relative_show_or_not_password;
      RelativeLayout relativeShowOrNotPassword = ViewBindings.findChildViewById(rootView, id);
      if (relativeShowOrNotPassword == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others. Its resource name appears that way in
      // the error message if this view is missing.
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

      id = R.id.test_login;
      Button testLogin = ViewBindings.findChildViewById(rootView, id);
      if (testLogin == null) {
        break missingId;
      }

      id = R.id.third_login_layout;
      LinearLayout thirdLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginLayout == null) {
        break missingId;
      }

      id = R.id.third_part_layout;
      LinearLayout thirdPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartLayout == null) {
        break missingId;
      }

      // A plain View lookup, so the check at this step can fail only on absence, never on the
      // view's class.
      id = R.id.title_divide;
      View titleDivide = ViewBindings.findChildViewById(rootView, id);
      if (titleDivide == null) {
        break missingId;
      }

      id = R.id.title_pw;
      TextView titlePw = ViewBindings.findChildViewById(rootView, id);
      if (titlePw == null) {
        break missingId;
      }

      id = R.id.title_sms;
      TextView titleSms = ViewBindings.findChildViewById(rootView, id);
      if (titleSms == null) {
        break missingId;
      }

      // This field comes from its own id lookup like the others. It is not the root, which is held
      // in rootView and relativeLoginActivity.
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

      // Final check; passing it means all 40 id lookups found a view.
      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The argument list mirrors the constructor's
      // parameters one to one, and the root is cast again for the rootView slot.
      return new ActivityLoginNewBinding((RelativeLayout) rootView, btnLogin, checkPrivacy,
          company, edtAccount, edtCode, edtPhoneNumb, edtPw, forgetPw, imgPwDelete, languageLayout,
          languageText, layoutMsgCode, layoutMsgNumbs, layoutPwAccount, layoutPwPw, loginContent,
          loginDesc, loginLogo, loginSettings, msgCodeTv, otherLoginTv, privacyLayout, register,
          relativeAccountDelete, relativeCodeDelete, relativeLoginActivity,
          relativePhoneNumbDelete, relativePwDelete, relativeShowOrNotPassword, settingLayout,
          showOrNotPassword, systemSettingLayout, testLogin, thirdLoginLayout, thirdPartLayout,
          titleDivide, titlePw, titleSms, top, txtSystemSetting, userAgreement);
    }
    // Example: if btn_login, check_privacy and company are present but edt_account is absent, id
    // holds R.id.edt_account when the block is left. The message then ends with a name of the form
    // package:id/edt_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
