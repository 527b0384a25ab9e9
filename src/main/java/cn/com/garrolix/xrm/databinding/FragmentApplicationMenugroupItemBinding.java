/*
 * Binds the fragment_application_menugroup_item layout: a LinearLayout root with the
 * layout_menugroup_title container, the tv_menugroup_title TextView and a corelib
 * WrappingGridView. inflate produces the views and optionally attaches them. bind resolves the
 * three children by id and returns a binding only when all exist; otherwise it throws
 * NullPointerException with the missing view's resource name.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.WrappingGridView;
import cn.com.garrolix.xrm.R;

public final class FragmentApplicationMenugroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the corelib WrappingGridView, so the view with id gv_menugroup must be of that class,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final WrappingGridView gvMenugroup;

  @NonNull
  public final LinearLayout layoutMenugroupTitle;

  @NonNull
  public final TextView tvMenugroupTitle;

  private FragmentApplicationMenugroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull WrappingGridView gvMenugroup, @NonNull LinearLayout layoutMenugroupTitle,
      @NonNull TextView tvMenugroupTitle) {
    this.rootView = rootView;
    this.gvMenugroup = gvMenugroup;
    this.layoutMenugroupTitle = layoutMenugroupTitle;
    this.tvMenugroupTitle = tvMenugroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationMenugroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationMenugroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; a true value adds the view afterwards and
    // assumes parent is not null.
    View root = inflater.inflate(R.layout.fragment_application_menugroup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationMenugroupItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break, it still holds the identifier that
    // was not found.
    missingId: {
      id = R.id.gv_menugroup;
      WrappingGridView gvMenugroup = ViewBindings.findChildViewById(rootView, id);
      if (gvMenugroup == null) {
        break missingId;
      }

      id = R.id.layout_menugroup_title;
      LinearLayout layoutMenugroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenugroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_menugroup_title;
      TextView tvMenugroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenugroupTitle == null) {
        break missingId;
      }

      return new FragmentApplicationMenugroupItemBinding((LinearLayout) rootView, gvMenugroup,
          layoutMenugroupTitle, tvMenugroupTitle);
    }
    // Example: a layout with gv_menugroup but without layout_menugroup_title breaks at the second
    // check, and the message ends with id/layout_menugroup_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
