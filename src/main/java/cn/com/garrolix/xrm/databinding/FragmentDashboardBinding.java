/*
 * Binds the fragment_dashboard layout: a LinearLayout root holding a single android.webkit.WebView
 * found by the id x5WebView. inflate creates the view and optionally attaches it, then bind
 * fetches the web view and throws NullPointerException with its resource name if it is absent.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView x5WebView;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView, @NonNull WebView x5WebView) {
    this.rootView = rootView;
    this.x5WebView = x5WebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the error path can only report x5WebView; the root cast throws
    // ClassCastException if rootView is not a LinearLayout.
    missingId: {
      id = R.id.x5WebView;
      WebView x5WebView = ViewBindings.findChildViewById(rootView, id);
      if (x5WebView == null) {
        break missingId;
      }

      return new FragmentDashboardBinding((LinearLayout) rootView, x5WebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
