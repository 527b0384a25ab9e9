/*
 * Wraps the divider_line layout, which exposes no child views, only its LinearLayout root; bind
 * therefore does no id lookups.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garrolix.xrm.R;

public final class DividerLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DividerLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLineBinding bind(@NonNull View rootView) {
    // A null root is rejected here by name, since the NonNull annotation is not enforced at run
    // time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null root that is not a LinearLayout fails this cast with ClassCastException.
    return new DividerLineBinding((LinearLayout) rootView);
  }
}
