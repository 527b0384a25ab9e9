/*
 * Binds the activity_guide_serverurl layout, a RelativeLayout root holding an OK button and a
 * server URL text field, to typed fields. inflate inflates it and calls bind, which looks up both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityGuideServerurlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText edtServerUrl;

  /**
   * Only bind calls this, after both views have been found.
   */
  private ActivityGuideServerurlBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull EditText edtServerUrl) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.edtServerUrl = edtServerUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideServerurlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideServerurlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, whatever attachToParent says; the parent only supplies layout params, and
    // attaching follows separately.
    View root = inflater.inflate(R.layout.activity_guide_serverurl, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideServerurlBinding bind(@NonNull View rootView) {
    int id;
    // btn_ok is checked before edt_server_url, so when both are missing the error names btn_ok.
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edt_server_url;
      EditText edtServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtServerUrl == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if the layout root is
      // another view type.
      return new ActivityGuideServerurlBinding((RelativeLayout) rootView, btnOk, edtServerUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
