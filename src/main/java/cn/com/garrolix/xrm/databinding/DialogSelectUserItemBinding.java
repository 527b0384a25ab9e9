/*
 * Wraps the dialog_select_user_item layout, exposing its delete area and name text beside the
 * root. inflate creates the views and hands them to bind, which checks both by id and throws
 * naming the first one missing.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogSelectUserItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final TextView name;

  private DialogSelectUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUserItemBinding bind(@NonNull View rootView) {
    int id;
    // delete_layout is searched before name, so when both are absent the error reports
    // delete_layout.
    missingId: {
      id = R.id.delete_layout;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root view is cast, so it must be a LinearLayout; the two children are found among its
      // descendants, not on the root itself.
      return new DialogSelectUserItemBinding((LinearLayout) rootView, deleteLayout, name);
    }
    // The resource name reads as package:id/entry, naming the absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
