/*
 * Binds the item_other_login layout, whose LinearLayout root holds an image, a divider and a
 * nested LinearLayout, each found by ID in bind. The inflate overloads build the view tree and
 * then call bind. bind either returns a binding holding all three children or throws naming the
 * first one not found, checked in the order img, item_divide, third_login_item_layout.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ItemOtherLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Typed as plain View, so any widget kind carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View itemDivide;

  @NonNull
  public final LinearLayout thirdLoginItemLayout;

  private ItemOtherLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull View itemDivide, @NonNull LinearLayout thirdLoginItemLayout) {
    this.rootView = rootView;
    this.img = img;
    this.itemDivide = itemDivide;
    this.thirdLoginItemLayout = thirdLoginItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout parameters from a parent and is
    // returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOtherLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_other_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOtherLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_divide;
      View itemDivide = ViewBindings.findChildViewById(rootView, id);
      if (itemDivide == null) {
        break missingId;
      }

      id = R.id.third_login_item_layout;
      LinearLayout thirdLoginItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLoginItemLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a LinearLayout, and this
      // happens only after all three children were found.
      return new ItemOtherLoginBinding((LinearLayout) rootView, img, itemDivide,
          thirdLoginItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
