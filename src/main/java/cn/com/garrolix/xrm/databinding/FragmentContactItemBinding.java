/*
 * Binds the fragment_contact_item layout: a LinearLayout root with the img_avatar image, the
 * layout_call and layout_section_container layouts, and the txt_memo, txt_name and
 * txt_section_name texts. inflate creates the tree, attaches it only when asked and passes it to
 * bind. bind looks up all six children by id in a fixed order and constructs the binding only
 * after every lookup succeeds, so callers never see a partly filled instance.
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

import cn.com.garrolix.xrm.R;

public final class FragmentContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LinearLayout layoutCall;

  @NonNull
  public final LinearLayout layoutSectionContainer;

  @NonNull
  public final TextView txtMemo;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSectionName;

  private FragmentContactItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull LinearLayout layoutCall, @NonNull LinearLayout layoutSectionContainer,
      @NonNull TextView txtMemo, @NonNull TextView txtName, @NonNull TextView txtSectionName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.layoutCall = layoutCall;
    this.layoutSectionContainer = layoutSectionContainer;
    this.txtMemo = txtMemo;
    this.txtName = txtName;
    this.txtSectionName = txtSectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with false and added separately, so a true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one exit: the first null breaks out here with id pointing at the missing
    // view, and later ids are not checked.
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.layout_call;
      LinearLayout layoutCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutCall == null) {
        break missingId;
      }

      id = R.id.layout_section_container;
      LinearLayout layoutSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSectionContainer == null) {
        break missingId;
      }

      id = R.id.txt_memo;
      TextView txtMemo = ViewBindings.findChildViewById(rootView, id);
      if (txtMemo == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_section_name;
      TextView txtSectionName = ViewBindings.findChildViewById(rootView, id);
      if (txtSectionName == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout; any other view type passed to bind throws
      // ClassCastException before construction.
      return new FragmentContactItemBinding((LinearLayout) rootView, imgAvatar, layoutCall,
          layoutSectionContainer, txtMemo, txtName, txtSectionName);
    }
    // Example: if only txt_memo is missing, the first three lookups succeed, id is left at
    // R.id.txt_memo, and the message ends in id/txt_memo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
