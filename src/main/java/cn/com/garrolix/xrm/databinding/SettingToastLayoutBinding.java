/*
 * Binds the setting_toast_layout layout, a RelativeLayout root with one TextView, toast_txt.
 * inflate creates the tree, and bind requires that text view before returning the holder.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class SettingToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns both from the root, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final RelativeLayout toastLayout;

  @NonNull
  public final TextView toastTxt;

  private SettingToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout toastLayout, @NonNull TextView toastTxt) {
    this.rootView = rootView;
    this.toastLayout = toastLayout;
    this.toastTxt = toastTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is acceptable only when attachToParent is false, since true calls addView on it.
   */
  @NonNull
  public static SettingToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * toastLayout is obtained by casting the root, not by a lookup, because findChildViewById
   * searches only below the root. Only toast_txt can therefore be reported missing.
   */
  @NonNull
  public static SettingToastLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout toastLayout = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.toast_txt;
      TextView toastTxt = ViewBindings.findChildViewById(rootView, id);
      if (toastTxt == null) {
        break missingId;
      }

      // rootView is cast a second time here, but a root that is not a RelativeLayout would already
      // have failed at the first cast, before any lookup.
      return new SettingToastLayoutBinding((RelativeLayout) rootView, toastLayout, toastTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
