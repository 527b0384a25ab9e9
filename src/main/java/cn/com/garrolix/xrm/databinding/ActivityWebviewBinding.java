/*
 * Wraps the activity_webview layout: a LinearLayout root with a LinearLayout, a RelativeLayout and
 * a TextView child, all required. inflate turns the layout into a tree and passes its root to
 * bind, which can also be used on its own. bind checks the three ids in order and builds the
 * object only if all are found. Otherwise it throws with the name of the first missing one.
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

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnGoback;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final TextView txtHeaderTitle;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnGoback,
      @NonNull RelativeLayout layoutHeader, @NonNull TextView txtHeaderTitle) {
    this.rootView = rootView;
    this.btnGoback = btnGoback;
    this.layoutHeader = layoutHeader;
    this.txtHeaderTitle = txtHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so it only shapes the root's layout params. The
    // separate addView below keeps root as the layout's own top view.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it on the view that was not found. The
    // return inside the block means the code after it runs only on failure.
    missingId: {
      id = R.id.btn_goback;
      LinearLayout btnGoback = ViewBindings.findChildViewById(rootView, id);
      if (btnGoback == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.txt_header_title;
      TextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. The three children go in
      // constructor order.
      return new ActivityWebviewBinding((LinearLayout) rootView, btnGoback, layoutHeader,
          txtHeaderTitle);
    }
    // Example: if btn_goback and layout_header exist but txt_header_title does not, id ends as
    // R.id.txt_header_title, and the message gives its "package:id/txt_header_title" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
