/*
 * Inflates the fragment_application_banner layout and wraps its root LinearLayout without looking
 * up any child view, so getRoot is the only view this binding exposes. Both inflate overloads end
 * in bind, which is also the entry point when the view already exists.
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

public final class FragmentApplicationBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentApplicationBannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout params; attaching happens
    // below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_application_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentApplicationBannerBinding((LinearLayout) rootView);
  }
}
