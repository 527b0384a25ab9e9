/*
 * Binds the fragment_application_menu_item2 layout: a RelativeLayout root holding the menu_badge
 * image, the menu_content text and the menu_icon image, exposed as final fields. inflate creates
 * the views and optionally attaches them, then bind resolves the three children by id in a fixed
 * order. A binding instance exists only when every child was found.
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

public final class FragmentApplicationMenuItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuBadge;

  @NonNull
  public final TextView menuContent;

  @NonNull
  public final ImageView menuIcon;

  private FragmentApplicationMenuItem2Binding(@NonNull RelativeLayout rootView,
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
  public static FragmentApplicationMenuItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationMenuItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag given to the inflater is always false; a true attachToParent then calls addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_application_menu_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationMenuItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was missing,
    // so the error below names exactly that one.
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
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      return new FragmentApplicationMenuItem2Binding((RelativeLayout) rootView, menuBadge,
          menuContent, menuIcon);
    }
    // getResourceName yields a full name of the form package:id/menu_content, so a layout that
    // holds menu_badge but lacks menu_content reports menu_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
