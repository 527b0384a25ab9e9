/*
 * Binds the login_2fa layout: a RelativeLayout root with top, message and middle sections, a code
 * EditText with a delete area, a login button, and title and hint texts. bind resolves eleven
 * children by ID and takes the root itself as msgLoginRoot. Any lookup that returns null ends the
 * search and throws naming that ID, so a partial binding is never returned. The inflate overloads
 * build the tree and defer to bind.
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

public final class Login2faBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as msgLoginRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button btnLogin;

  /**
   * Only a reference: the binding sets no listener, filter or input type on it, so any such setup
   * comes from the caller or the layout.
   */
  @NonNull
  public final EditText edtPhoneCode;

  @NonNull
  public final TextView hint2fa;

  @NonNull
  public final LinearLayout layoutMsgCode;

  @NonNull
  public final TextView msgCodeTv;

  @NonNull
  public final RelativeLayout msgLoginRoot;

  @NonNull
  public final LinearLayout msgMiddleLayout;

  @NonNull
  public final RelativeLayout msgTopLayout;

  @NonNull
  public final RelativeLayout phonecodeDeleteLayout;

  @NonNull
  public final TextView title2fa;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private, so only bind creates instances. It stores the twelve views as given with no checks
   * and relies on bind to have rejected nulls.
   */
  private Login2faBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull Button btnLogin, @NonNull EditText edtPhoneCode, @NonNull TextView hint2fa,
      @NonNull LinearLayout layoutMsgCode, @NonNull TextView msgCodeTv,
      @NonNull RelativeLayout msgLoginRoot, @NonNull LinearLayout msgMiddleLayout,
      @NonNull RelativeLayout msgTopLayout, @NonNull RelativeLayout phonecodeDeleteLayout,
      @NonNull TextView title2fa, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnLogin = btnLogin;
    this.edtPhoneCode = edtPhoneCode;
    this.hint2fa = hint2fa;
    this.layoutMsgCode = layoutMsgCode;
    this.msgCodeTv = msgCodeTv;
    this.msgLoginRoot = msgLoginRoot;
    this.msgMiddleLayout = msgMiddleLayout;
    this.msgTopLayout = msgTopLayout;
    this.phonecodeDeleteLayout = phonecodeDeleteLayout;
    this.title2fa = title2fa;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Login2faBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Login2faBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent, which
    // is the view bind must receive. When requested, attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.login_2fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Login2faBinding bind(@NonNull View rootView) {
    // Set before every search, so after a break it still holds the ID that failed.
    int id;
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

      id = R.id.hint_2fa;
      TextView hint2fa = ViewBindings.findChildViewById(rootView, id);
      if (hint2fa == null) {
        break missingId;
      }

      id = R.id.layout_msg_code;
      LinearLayout layoutMsgCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgCode == null) {
        break missingId;
      }

      id = R.id.msg_code_tv;
      TextView msgCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (msgCodeTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the lookup scans only descendants. This step
      // sits between msg_code_tv and msg_middle_layout, so a wrong root type shows up only after
      // six children were found.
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

      id = R.id.title_2fa;
      TextView title2fa = ViewBindings.findChildViewById(rootView, id);
      if (title2fa == null) {
        break missingId;
      }

      // Last lookup; once top is found, all eleven children exist and construction follows.
      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new Login2faBinding((RelativeLayout) rootView, backLayout, btnLogin, edtPhoneCode,
          hint2fa, layoutMsgCode, msgCodeTv, msgLoginRoot, msgMiddleLayout, msgTopLayout,
          phonecodeDeleteLayout, title2fa, top);
    }
    // For example, if edt_phone_code is absent, back_layout and btn_login are found first and the
    // break leaves id at R.id.edt_phone_code. The exception message then ends in
    // id/edt_phone_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
