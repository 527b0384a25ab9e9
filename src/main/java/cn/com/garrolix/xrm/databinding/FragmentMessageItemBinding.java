/*
 * Binds the fragment_message_item layout: a RelativeLayout root with the img_avatar image and four
 * texts, txt_badge, txt_content, txt_from and txt_time. inflate builds the views, attaches them
 * only on request and passes the root to bind. bind looks up the five children in that order and
 * constructs the binding only when every one is found.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class FragmentMessageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final TextView txtBadge;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtFrom;

  @NonNull
  public final TextView txtTime;

  private FragmentMessageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgAvatar, @NonNull TextView txtBadge, @NonNull TextView txtContent,
      @NonNull TextView txtFrom, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.txtBadge = txtBadge;
    this.txtContent = txtContent;
    this.txtFrom = txtFrom;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked, and it fails if parent
    // is null.
    View root = inflater.inflate(R.layout.fragment_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups break to one shared failure path; id is set before each so that it
    // identifies the view that returned null.
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.txt_badge;
      TextView txtBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtBadge == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_from;
      TextView txtFrom = ViewBindings.findChildViewById(rootView, id);
      if (txtFrom == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Construction is reached only after all five checks pass, so every public field is
      // non-null; the root cast throws ClassCastException for a view that is not a RelativeLayout.
      return new FragmentMessageItemBinding((RelativeLayout) rootView, imgAvatar, txtBadge,
          txtContent, txtFrom, txtTime);
    }
    // Example: if txt_from and txt_time are both absent, the checks stop at txt_from, and the
    // message ends in id/txt_from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
