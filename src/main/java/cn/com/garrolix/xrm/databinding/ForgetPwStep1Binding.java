/*
 * Wraps the forget_pw_step1 layout, holding its back area, phone number and code inputs, their
 * delete areas, the login button, the code text and several containers. inflate creates the views
 * and passes the root to bind, which resolves each child by id in field order and builds the
 * binding only after all are found. The root is stored twice, as rootView and as msgLoginRoot, so
 * both refer to one RelativeLayout.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ForgetPwStep1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText edtPhoneCode;

  @NonNull
  public final EditText edtPhoneNumb;

  @NonNull
  public final LinearLayout layoutMsgCode;

  @NonNull
  public final LinearLayout layoutMsgNumbs;

  @NonNull
  public final TextView msgCodeTv;

  /**
   * Same object as the root: bind sets it by cast, not by search.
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
  public final RelativeLayout top;

  /**
   * Private, so every instance comes from bind, which passes a non-null view for all fourteen
   * parameters.
   */
  private ForgetPwStep1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull Button btnLogin, @NonNull EditText edtPhoneCode,
      @NonNull EditText edtPhoneNumb, @NonNull LinearLayout layoutMsgCode,
      @NonNull LinearLayout layoutMsgNumbs, @NonNull TextView msgCodeTv,
      @NonNull RelativeLayout msgLoginRoot, @NonNull LinearLayout msgMiddleLayout,
      @NonNull RelativeLayout msgTopLayout, @NonNull RelativeLayout phonecodeDeleteLayout,
      @NonNull RelativeLayout phonenumbDeleteLayout, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnLogin = btnLogin;
    this.edtPhoneCode = edtPhoneCode;
    this.edtPhoneNumb = edtPhoneNumb;
    this.layoutMsgCode = layoutMsgCode;
    this.layoutMsgNumbs = layoutMsgNumbs;
    this.msgCodeTv = msgCodeTv;
    this.msgLoginRoot = msgLoginRoot;
    this.msgMiddleLayout = msgMiddleLayout;
    this.msgTopLayout = msgTopLayout;
    this.phonecodeDeleteLayout = phonecodeDeleteLayout;
    this.phonenumbDeleteLayout = phonenumbDeleteLayout;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater applies no container layout params to the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPwStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToParent true also needs a non-null
    // parent for addView below.
    View root = inflater.inflate(R.layout.forget_pw_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwStep1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id; each one writes id first, so if both edt_phone_code and
    // edt_phone_numb are absent the message names edt_phone_code.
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

      id = R.id.edt_phone_code;
      EditText edtPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneCode == null) {
        break missingId;
      }

      id = R.id.edt_phone_numb;
      EditText edtPhoneNumb = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumb == null) {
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

      id = R.id.msg_code_tv;
      TextView msgCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgCodeTv == null) {
        break missingId;
      }

      // No lookup or break here: the root itself is used, and since the next step reassigns id
      // before searching, no error can name this view. The cast throws ClassCastException if the
      // root is not a RelativeLayout, before the remaining children are searched.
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

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // rootView and msgLoginRoot are passed the same view, so a change made through either field
      // shows in the other.
      return new ForgetPwStep1Binding((RelativeLayout) rootView, backLayout, btnLogin,
          edtPhoneCode, edtPhoneNumb, layoutMsgCode, layoutMsgNumbs, msgCodeTv, msgLoginRoot,
          msgMiddleLayout, msgTopLayout, phonecodeDeleteLayout, phonenumbDeleteLayout, top);
    }
    // Reached only by a break; id then names the failed lookup and getResourceName expands it to
    // the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
