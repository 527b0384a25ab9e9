/*
 * Wraps the dialog_select_user layout: inflate builds its view tree, bind finds the list and two
 * text views by id, and the binding keeps them with the root. The constructor is private, so every
 * instance comes from bind, which either fills all fields or throws.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogSelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView dialogBottomListview;

  @NonNull
  public final TextView dialogSelectTitle;

  @NonNull
  public final TextView uncheckedAll;

  private DialogSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull ListView dialogBottomListview, @NonNull TextView dialogSelectTitle,
      @NonNull TextView uncheckedAll) {
    this.rootView = rootView;
    this.dialogBottomListview = dialogBottomListview;
    this.dialogSelectTitle = dialogSelectTitle;
    this.uncheckedAll = uncheckedAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root without attaching it;
    // attaching is done below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so a break leaves id on the first view not found; if
    // the list and the title are both absent, the list's id is reported.
    missingId: {
      id = R.id.dialog_bottom_listview;
      ListView dialogBottomListview = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomListview == null) {
        break missingId;
      }

      id = R.id.dialog_select_title;
      TextView dialogSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSelectTitle == null) {
        break missingId;
      }

      id = R.id.unchecked_all;
      TextView uncheckedAll = ViewBindings.findChildViewById(rootView, id);
      if (uncheckedAll == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout or this cast throws ClassCastException.
      return new DialogSelectUserBinding((LinearLayout) rootView, dialogBottomListview,
          dialogSelectTitle, uncheckedAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
