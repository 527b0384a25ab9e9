/*
 * Binds the item_child_select_user layout, a LinearLayout row with a checkbox image, a
 * CircleImageView avatar, two TextViews and a plain View field named lastPositionDivide. Either
 * inflate overload inflates the layout detached and then calls bind, which resolves all five
 * children by id under the root and throws on the first one missing. Instances are therefore only
 * built with all five references set, and the binding holds nothing beyond those references.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.CircleImageView;
import cn.com.garrolix.xrm.R;

public final class ItemChildSelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemSelectUserListCheckbox;

  @NonNull
  public final CircleImageView itemSelectUserListImgHead;

  @NonNull
  public final TextView itemSelectUserListStatus;

  @NonNull
  public final TextView itemSelectUserListUsername;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View lastPositionDivide;

  private ItemChildSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemSelectUserListCheckbox,
      @NonNull CircleImageView itemSelectUserListImgHead,
      @NonNull TextView itemSelectUserListStatus, @NonNull TextView itemSelectUserListUsername,
      @NonNull View lastPositionDivide) {
    this.rootView = rootView;
    this.itemSelectUserListCheckbox = itemSelectUserListCheckbox;
    this.itemSelectUserListImgHead = itemSelectUserListImgHead;
    this.itemSelectUserListStatus = itemSelectUserListStatus;
    this.itemSelectUserListUsername = itemSelectUserListUsername;
    this.lastPositionDivide = lastPositionDivide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static ItemChildSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChildSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching inside inflate would make it return
    // parent and break the cast in bind.
    View root = inflater.inflate(R.layout.item_child_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChildSelectUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.item_select_user_list_checkbox;
      ImageView itemSelectUserListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_select_user_list_img_head;
      // findChildViewById is generic, so the result is cast to CircleImageView on assignment; a
      // view of a different class under this id throws ClassCastException instead of reaching the
      // null check.
      CircleImageView itemSelectUserListImgHead = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListImgHead == null) {
        break missingId;
      }

      id = R.id.item_select_user_list_status;
      TextView itemSelectUserListStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListStatus == null) {
        break missingId;
      }

      id = R.id.item_select_user_list_username;
      TextView itemSelectUserListUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListUsername == null) {
        break missingId;
      }

      id = R.id.last_position_divide;
      View lastPositionDivide = ViewBindings.findChildViewById(rootView, id);
      if (lastPositionDivide == null) {
        break missingId;
      }

      // The root cast assumes the layout's root element is a LinearLayout.
      return new ItemChildSelectUserBinding((LinearLayout) rootView, itemSelectUserListCheckbox,
          itemSelectUserListImgHead, itemSelectUserListStatus, itemSelectUserListUsername,
          lastPositionDivide);
    }
    // For a missing avatar, the message ends in id/item_select_user_list_img_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
