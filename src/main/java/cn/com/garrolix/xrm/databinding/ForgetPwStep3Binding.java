/*
 * Wraps the forget_pw_step3 layout: a back area, a back-to-login button and the top containers
 * over a RelativeLayout root. bind finds four children by id, reuses the root as msgLoginRoot, and
 * either builds the binding or throws a NullPointerException naming the first absent id.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ForgetPwStep3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button backLoginBt;

  /**
   * Set from the root by cast, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout msgLoginRoot;

  @NonNull
  public final RelativeLayout msgTopLayout;

  @NonNull
  public final RelativeLayout top;

  private ForgetPwStep3Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull Button backLoginBt, @NonNull RelativeLayout msgLoginRoot,
      @NonNull RelativeLayout msgTopLayout, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.backLoginBt = backLoginBt;
    this.msgLoginRoot = msgLoginRoot;
    this.msgTopLayout = msgTopLayout;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPwStep3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPwStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attachToParent true then adds
    // the root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.forget_pw_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPwStep3Binding bind(@NonNull View rootView) {
    int id;
    // Order is back_layout, back_login_bt, msg_top_layout, top; with back_layout and back_login_bt
    // found but msg_top_layout and top absent, id is left at msg_top_layout and that name is
    // reported.
    missingId: {
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_login_bt;
      Button backLoginBt = ViewBindings.findChildViewById(rootView, id);
      if (backLoginBt == null) {
        break missingId;
      }

      // No search for this view, so it cannot trigger the error; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout msgLoginRoot = (RelativeLayout) rootView;

      id = R.id.msg_top_layout;
      RelativeLayout msgTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTopLayout == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      return new ForgetPwStep3Binding((RelativeLayout) rootView, backLayout, backLoginBt,
          msgLoginRoot, msgTopLayout, top);
    }
    // id holds the lookup that broke out; getResourceName gives its full package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
