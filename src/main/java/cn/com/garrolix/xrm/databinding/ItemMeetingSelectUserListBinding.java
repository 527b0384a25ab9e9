/*
 * Wraps the item_meeting_select_user_list layout and resolves five child views by ID into final
 * fields, so callers read them without repeated lookups. Both inflate overloads end in bind, which
 * checks the children in a fixed order. It builds the instance through the private constructor
 * only when all five are present; otherwise it throws with the resource name of the first absent
 * ID. The root must be a LinearLayout because bind casts it.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.CircleImageView;
import cn.com.garrolix.xrm.R;

public final class ItemMeetingSelectUserListBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out only through getRoot so the binding can serve
   * as a ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSelectUserListBusinissunitname;

  @NonNull
  public final CheckBox itemSelectUserListCheckbox;

  @NonNull
  public final CircleImageView itemSelectUserListImgHead;

  @NonNull
  public final TextView itemSelectUserListStatus;

  @NonNull
  public final TextView itemSelectUserListUsername;

  /**
   * Private, so every instance comes from bind, which has already rejected any null child before
   * calling here.
   */
  private ItemMeetingSelectUserListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSelectUserListBusinissunitname,
      @NonNull CheckBox itemSelectUserListCheckbox,
      @NonNull CircleImageView itemSelectUserListImgHead,
      @NonNull TextView itemSelectUserListStatus, @NonNull TextView itemSelectUserListUsername) {
    this.rootView = rootView;
    this.itemSelectUserListBusinissunitname = itemSelectUserListBusinissunitname;
    this.itemSelectUserListCheckbox = itemSelectUserListCheckbox;
    this.itemSelectUserListImgHead = itemSelectUserListImgHead;
    this.itemSelectUserListStatus = itemSelectUserListStatus;
    this.itemSelectUserListUsername = itemSelectUserListUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingSelectUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingSelectUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which bind needs. The parent still supplies layout parameters, and adding to it is a
    // separate step below.
    View root = inflater.inflate(R.layout.item_meeting_select_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingSelectUserListBinding bind(@NonNull View rootView) {
    // Each step stores its ID here before searching, so when a lookup fails and break leaves the
    // block, id names the view that was not found.
    int id;
    missingId: {
      id = R.id.item_select_user_list_businissunitname;
      TextView itemSelectUserListBusinissunitname = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListBusinissunitname == null) {
        break missingId;
      }

      id = R.id.item_select_user_list_checkbox;
      CheckBox itemSelectUserListCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectUserListCheckbox == null) {
        break missingId;
      }

      id = R.id.item_select_user_list_img_head;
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

      return new ItemMeetingSelectUserListBinding((LinearLayout) rootView,
          itemSelectUserListBusinissunitname, itemSelectUserListCheckbox,
          itemSelectUserListImgHead, itemSelectUserListStatus, itemSelectUserListUsername);
    }
    // For example, with the business unit, checkbox and head views present but the status view
    // absent, id still holds R.id.item_select_user_list_status and getResourceName turns it into a
    // qualified name ending in id/item_select_user_list_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
