/*
 * Binds language_list_item, a LinearLayout row with a check image and a text. bind finds
 * list_checkBox, takes the root itself as listLayout, then finds list_text. It either returns all
 * three or throws naming the first ID it could not find.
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

public final class LanguageListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageView, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView listCheckBox;

  /**
   * Same object as rootView; both come from the cast in bind.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView listText;

  private LanguageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView listCheckBox, @NonNull LinearLayout listLayout,
      @NonNull TextView listText) {
    this.rootView = rootView;
    this.listCheckBox = listCheckBox;
    this.listLayout = listLayout;
    this.listText = listText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_checkBox;
      ImageView listCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (listCheckBox == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById looks only among the root's
      // descendants. A root that is not a LinearLayout throws ClassCastException here, after
      // list_checkBox was already found.
      LinearLayout listLayout = (LinearLayout) rootView;

      id = R.id.list_text;
      TextView listText = ViewBindings.findChildViewById(rootView, id);
      if (listText == null) {
        break missingId;
      }

      return new LanguageListItemBinding((LinearLayout) rootView, listCheckBox, listLayout,
          listText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
