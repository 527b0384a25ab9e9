/*
 * Binds the fragment_application layout, whose root is itself a ListView. The inflate overloads
 * inflate the view and optionally attach it, then hand it to bind, which wraps it without
 * searching for any child.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garrolix.xrm.R;

public final class FragmentApplicationBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  /**
   * Same object as rootView, because the layout's root is the list itself.
   */
  @NonNull
  public final ListView lvMenugroupList;

  private FragmentApplicationBinding(@NonNull ListView rootView,
      @NonNull ListView lvMenugroupList) {
    this.rootView = rootView;
    this.lvMenugroupList = lvMenugroupList;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately, so bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the given view is not a ListView.
    ListView lvMenugroupList = (ListView) rootView;

    return new FragmentApplicationBinding((ListView) rootView, lvMenugroupList);
  }
}
