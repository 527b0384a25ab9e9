/*
 * Binds the item_meeting_member layout, a RelativeLayout root with a FrameLayout container and a
 * CircleImageView head image. The root is returned by getRoot and also held in the field
 * rlContent, so both refer to the same view. bind finds the two children by id, throwing on the
 * first absent one, then casts the root for both root references.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.CircleImageView;
import cn.com.garrolix.xrm.R;

public final class ItemMeetingMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final CircleImageView imgUserHead;

  /**
   * Not a separate view: bind assigns it the root itself.
   */
  @NonNull
  public final RelativeLayout rlContent;

  private ItemMeetingMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull CircleImageView imgUserHead,
      @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.imgUserHead = imgUserHead;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingMemberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // fl_container is checked before img_user_head, so when both are missing only fl_container
      // is named.
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_user_head;
      // Assigning to CircleImageView casts the found view; a view of another class under this id
      // throws ClassCastException.
      CircleImageView imgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgUserHead == null) {
        break missingId;
      }

      // Taken from the root by cast because findChildViewById skips the view it starts from; a
      // root that is not a RelativeLayout fails here.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      return new ItemMeetingMemberBinding((RelativeLayout) rootView, flContainer, imgUserHead,
          rlContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
