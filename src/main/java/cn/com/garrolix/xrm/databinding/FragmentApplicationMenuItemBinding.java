/*
 * Binds the fragment_application_menu_item layout, giving typed access to its RelativeLayout root
 * and three children: the menu_badge and menu_icon images and the menu_content text. inflate
 * builds the tree and defers to bind. bind checks the children one by one in declaration order and
 * fails on the first absent id.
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

public final class FragmentApplicationMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuBadge;

  @NonNull
  public final TextView menuContent;

  @NonNull
  public final ImageView menuIcon;

  private FragmentApplicationMenuItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuBadge, @NonNull TextView menuContent, @NonNull ImageView menuIcon) {
    this.rootView = rootView;
    this.menuBadge = menuBadge;
    this.menuContent = menuContent;
    this.menuIcon = menuIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false takes layout params from parent without adding the view; addView below
    // attaches it only on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_application_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path: any null result breaks out and
    // skips construction.
    missingId: {
      id = R.id.menu_badge;
      ImageView menuBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuBadge == null) {
        break missingId;
      }

      id = R.id.menu_content;
      TextView menuContent = ViewBindings.findChildViewById(rootView, id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      // menu_icon is checked last, so if both menu_badge and menu_icon are absent the exception
      // names menu_badge.
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if a view of another type is passed to bind.
      return new FragmentApplicationMenuItemBinding((RelativeLayout) rootView, menuBadge,
          menuContent, menuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
