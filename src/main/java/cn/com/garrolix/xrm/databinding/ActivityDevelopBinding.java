/*
 * Binds the activity_develop layout, whose root is a ScrollView, to five typed view fields. The
 * inflate overloads build the tree and defer to bind. bind looks up the five IDs in order and
 * constructs the binding only if none comes back null. A missing view stops the remaining lookups
 * at once and raises a NullPointerException that carries that ID's resource name.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityDevelopBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind. getRoot returns it with its concrete type, so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox chkHtml5Debuggable;

  /**
   * Declared as a TextView, not a CheckBox, so only text operations are available through this
   * field, not checked state.
   */
  @NonNull
  public final TextView chkJpushRegisted;

  @NonNull
  public final ImageView imgChangeServerurl;

  @NonNull
  public final RelativeLayout layoutCloseDevelop;

  @NonNull
  public final RelativeLayout layoutServer;

  /**
   * Private, so instances come only from bind, which passes it non-null views in field order.
   */
  private ActivityDevelopBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox chkHtml5Debuggable, @NonNull TextView chkJpushRegisted,
      @NonNull ImageView imgChangeServerurl, @NonNull RelativeLayout layoutCloseDevelop,
      @NonNull RelativeLayout layoutServer) {
    this.rootView = rootView;
    this.chkHtml5Debuggable = chkHtml5Debuggable;
    this.chkJpushRegisted = chkJpushRegisted;
    this.imgChangeServerurl = imgChangeServerurl;
    this.layoutCloseDevelop = layoutCloseDevelop;
    this.layoutServer = layoutServer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. The root is added to parent only when
   * attachToParent is true, and in that case parent must not be null.
   */
  @NonNull
  public static ActivityDevelopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_develop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevelopBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. Each null result
    // jumps straight past the constructor call.
    missingId: {
      id = R.id.chk_html5_debuggable;
      CheckBox chkHtml5Debuggable = ViewBindings.findChildViewById(rootView, id);
      if (chkHtml5Debuggable == null) {
        break missingId;
      }

      id = R.id.chk_jpush_registed;
      TextView chkJpushRegisted = ViewBindings.findChildViewById(rootView, id);
      if (chkJpushRegisted == null) {
        break missingId;
      }

      id = R.id.img_change_serverurl;
      ImageView imgChangeServerurl = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeServerurl == null) {
        break missingId;
      }

      id = R.id.layout_close_develop;
      RelativeLayout layoutCloseDevelop = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloseDevelop == null) {
        break missingId;
      }

      id = R.id.layout_server;
      RelativeLayout layoutServer = ViewBindings.findChildViewById(rootView, id);
      if (layoutServer == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a ScrollView
      // fails with ClassCastException instead of the missing-view message.
      return new ActivityDevelopBinding((ScrollView) rootView, chkHtml5Debuggable,
          chkJpushRegisted, imgChangeServerurl, layoutCloseDevelop, layoutServer);
    }
    // id still holds the lookup that returned null, so the message names that view's resource, for
    // example one ending in "id/layout_server".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
