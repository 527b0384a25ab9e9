/*
 * Wraps the forget_pw_step2 layout, holding the password and confirm-password inputs with their
 * delete and show-password areas and icons, a rule text, a title, the login button and containers.
 * bind resolves fifteen child views by id in alphabetical order and stops at the first absent one,
 * throwing with its resource name; only when every search succeeds does it build the binding.
 * msgLoginRoot is the root itself, taken by cast rather than by search.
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

public final class ForgetPwStep2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final RelativeLayout confirmDeleteLayout;

  @NonNull
  public final EditText confirmPasswordEdt;

  /**
   * A RelativeLayout area, distinct from the confirmShowPwImg icon; bind requires both.
   */
  @NonNull
  public final RelativeLayout confirmShowPassword;

  @NonNull
  public final ImageView confirmShowPwImg;

  @NonNull
  public final TextView fogetTitle;

  /**
   * Same view as rootView; two fields, one object.
   */
  @NonNull
  public final RelativeLayout msgLoginRoot;

  @NonNull
  public final LinearLayout msgMiddleLayout;

  @NonNull
  public final RelativeLayout msgTopLayout;

  @NonNull
  public final RelativeLayout passwordDeleteLayout;

  @NonNull
  public final EditText passwordEdt;

  @NonNull
  public final TextView pwRule;

  @NonNull
  public final RelativeLayout showPasswordLayout;

  @NonNull
  public final ImageView showPwImg;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private: callers obtain instances through inflate or bind, and bind supplies all seventeen
   * arguments non-null.
   */
  private ForgetPwStep2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull Button btnLogin, @NonNull RelativeLayout confirmDeleteLayout,
      @NonNull EditText confirmPasswordEdt, @NonNull RelativeLayout confirmShowPassword,
      @NonNull ImageView confirmShowPwImg, @NonNull TextView fogetTitle,
      @NonNull RelativeLayout msgLoginRoot, @NonNull LinearLayout msgMiddleLayout,
      @NonNull RelativeLayout msgTopLayout, @NonNull RelativeLayout passwordDeleteLayout,
      @NonNull EditText passwordEdt, @NonNull TextView pwRule,
      @NonNull RelativeLayout showPasswordLayout, @NonNull ImageView showPwImg,
      @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnLogin = btnLogin;
    this.confirmDeleteLayout = confirmDeleteLayout;
    this.confirmPasswordEdt = confirmPasswordEdt;
    this.confirmShowPassword = confirmShowPassword;
    this.confirmShowPwImg = confirmShowPwImg;
    this.fogetTitle = fogetTitle;
    this.msgLoginRoot = msgLoginRoot;
    this.msgMiddleLayout = msgMiddleLayout;
    this.msgTopLayout = msgTopLayout;
    this.passwordDeleteLayout = passwordDeleteLayout;
    this.passwordEdt = passwordEdt;
    this.pwRule = pwRule;
    this.showPasswordLayout = showPasswordLayout;
    this.showPwImg = showPwImg;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwStep2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPwStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only guides layout params; the returned view is always the layout's root, which
    // is then added to parent when attachToParent is true, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.forget_pw_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwStep2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failed one: with
    // password_edt absent, the ids up to password_delete_layout are found, the search for
    // password_edt returns null and the message names password_edt.
    missingId: {
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.confirm_delete_layout;
      RelativeLayout confirmDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_edt;
      EditText confirmPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdt == null) {
        break missingId;
      }

      id = R.id.confirm_show_password;
      RelativeLayout confirmShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmShowPassword == null) {
        break missingId;
      }

      id = R.id.confirm_show_pw_img;
      ImageView confirmShowPwImg = ViewBindings.findChildViewById(rootView, id);
      if (confirmShowPwImg == null) {
        break missingId;
      }

      id = R.id.foget_title;
      TextView fogetTitle = ViewBindings.findChildViewById(rootView, id);
      if (fogetTitle == null) {
        break missingId;
      }

      // The root, not a search result, fills msgLoginRoot; this cast fails with ClassCastException
      // on a root that is not a RelativeLayout, and since no break follows, no error names this
      // view.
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

      id = R.id.password_delete_layout;
      RelativeLayout passwordDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordDeleteLayout == null) {
        break missingId;
      }

      id = R.id.password_edt;
      EditText passwordEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdt == null) {
        break missingId;
      }

      id = R.id.pw_rule;
      TextView pwRule = ViewBindings.findChildViewById(rootView, id);
      if (pwRule == null) {
        break missingId;
      }

      id = R.id.show_password_layout;
      RelativeLayout showPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (showPasswordLayout == null) {
        break missingId;
      }

      id = R.id.show_pw_img;
      ImageView showPwImg = ViewBindings.findChildViewById(rootView, id);
      if (showPwImg == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only if all fifteen searches found a view; rootView and msgLoginRoot receive the
      // same object.
      return new ForgetPwStep2Binding((RelativeLayout) rootView, backLayout, btnLogin,
          confirmDeleteLayout, confirmPasswordEdt, confirmShowPassword, confirmShowPwImg, fogetTitle,
          msgLoginRoot, msgMiddleLayout, msgTopLayout, passwordDeleteLayout, passwordEdt, pwRule,
          showPasswordLayout, showPwImg, top);
    }
    // getResourceName turns the failed id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it also propagates out of inflate when bind is called from
    // there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
