/*
 * Binds the item_group_select_user layout, a LinearLayout row with an indicator ImageView and a
 * TextView for the parent label. inflate creates the row detached and hands it to bind. bind finds
 * both children by id and only then constructs the object; a missing child ends in a
 * NullPointerException naming its resource.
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

public final class ItemGroupSelectUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvIndicator;

  @NonNull
  public final TextView idTvParent;

  private ItemGroupSelectUserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvIndicator, @NonNull TextView idTvParent) {
    this.rootView = rootView;
    this.idIvIndicator = idIvIndicator;
    this.idTvParent = idTvParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToRoot false, the returned view is the
    // row root, which bind expects.
    View root = inflater.inflate(R.layout.item_group_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSelectUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The indicator is looked up first, so if both are absent the error names id_iv_indicator,
      // not id_tv_parent.
      id = R.id.id_iv_indicator;
      ImageView idIvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (idIvIndicator == null) {
        break missingId;
      }

      id = R.id.id_tv_parent;
      TextView idTvParent = ViewBindings.findChildViewById(rootView, id);
      if (idTvParent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // succeeded.
      return new ItemGroupSelectUserBinding((LinearLayout) rootView, idIvIndicator, idTvParent);
    }
    // Turns the failed id into its resource name, for example "cn.com.garrolix.xrm:id/id_tv_parent".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
