/*
 * Binds the single WebView of the activity_normal_webview layout, whose root is a RelativeLayout.
 * inflate builds the tree, and bind looks up the WebView by ID; it returns a binding that holds
 * the WebView and the root, or throws a NullPointerException naming the ID when the WebView is
 * absent.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityNormalWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView normalWebview;

  private ActivityNormalWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView normalWebview) {
    this.rootView = rootView;
    this.normalWebview = normalWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the root is added once, by addView below; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_normal_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_webview;
      WebView normalWebview = ViewBindings.findChildViewById(rootView, id);
      if (normalWebview == null) {
        break missingId;
      }

      // The root is cast only after the WebView is found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityNormalWebviewBinding((RelativeLayout) rootView, normalWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
