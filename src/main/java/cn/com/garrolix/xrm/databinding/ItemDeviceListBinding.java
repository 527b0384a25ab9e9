/*
 * Binds the item_device_list layout, a LinearLayout row with a device-type image and two TextViews
 * for name and bond state. The root is exposed twice, through getRoot and as the public field
 * itemDevice. bind checks only the three children and throws on the first missing id.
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

public final class ItemDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout itemDevice;

  @NonNull
  public final ImageView ivDeviceType;

  @NonNull
  public final TextView tvBondState;

  @NonNull
  public final TextView tvName;

  private ItemDeviceListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemDevice,
      @NonNull ImageView ivDeviceType, @NonNull TextView tvBondState, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemDevice = itemDevice;
    this.ivDeviceType = ivDeviceType;
    this.tvBondState = tvBondState;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // itemDevice is the root itself, so it is taken by cast rather than by lookup, since
      // findChildViewById never matches the view it starts from. It cannot be missing, so no id is
      // recorded for it.
      LinearLayout itemDevice = (LinearLayout) rootView;

      // Children are checked in the order device type, bond state, name, and the first null
      // decides which id is reported.
      id = R.id.iv_device_type;
      ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_bond_state;
      TextView tvBondState = ViewBindings.findChildViewById(rootView, id);
      if (tvBondState == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as itemDevice.
      return new ItemDeviceListBinding((LinearLayout) rootView, itemDevice, ivDeviceType,
          tvBondState, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
