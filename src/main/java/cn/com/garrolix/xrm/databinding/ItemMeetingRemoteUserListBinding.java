/*
 * Binds the item_meeting_remote_user_list layout, a LinearLayout row with an audio image, a
 * CircleImageView head and three TextViews for department, status and username. Both inflate
 * overloads end in bind, which resolves the five children under the root in a fixed order and
 * throws a NullPointerException naming the first one missing. Only a complete set reaches the
 * private constructor, so callers can use every field without null checks.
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

public final class ItemMeetingRemoteUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final CircleImageView imgHead;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvUserStatus;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private; bind is its only caller and has already null-checked each argument.
   */
  private ItemMeetingRemoteUserListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAudio, @NonNull CircleImageView imgHead,
      @NonNull TextView tvDepartment, @NonNull TextView tvUserStatus,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imgAudio = imgAudio;
    this.imgHead = imgHead;
    this.tvDepartment = tvDepartment;
    this.tvUserStatus = tvUserStatus;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRemoteUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRemoteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root rather than parent; attaching, when
    // requested, is done by addView afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_remote_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRemoteUserListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run in the order audio image, head, department, status, username, and the first
      // null stops the chain.
      id = R.id.img_audio;
      ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_head;
      // The found view is cast to CircleImageView on assignment; a view of a different class under
      // img_head throws ClassCastException here.
      CircleImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tv_department;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ItemMeetingRemoteUserListBinding((LinearLayout) rootView, imgAudio, imgHead,
          tvDepartment, tvUserStatus, tvUsername);
    }
    // For a missing username, the resource name ends in id/tv_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
