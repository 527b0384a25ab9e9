/*
 * Binds the views of the about-us layout to typed fields. inflate creates the layout and hands it
 * to bind, which looks up each required child by id and throws if one is absent. A binding that is
 * returned therefore always holds non-null views, with the outer RelativeLayout available through
 * getRoot.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityAboutusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutCopyright;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutLogo;

  @NonNull
  public final TextView txtVersionCode;

  private ActivityAboutusBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutCopyright, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutLogo, @NonNull TextView txtVersionCode) {
    this.rootView = rootView;
    this.layoutCopyright = layoutCopyright;
    this.layoutHeader = layoutHeader;
    this.layoutLogo = layoutLogo;
    this.txtVersionCode = txtVersionCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only on request, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the null check, so breaking out of the labelled block carries
    // the id of the first missing view to the error below.
    missingId: {
      id = R.id.layout_copyright;
      LinearLayout layoutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopyright == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_logo;
      LinearLayout layoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.txt_version_code;
      TextView txtVersionCode = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionCode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ActivityAboutusBinding((RelativeLayout) rootView, layoutCopyright, layoutHeader,
          layoutLogo, txtVersionCode);
    }
    // getResourceName gives the full name such as "<package>:id/layout_header", which makes the
    // failing id readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
