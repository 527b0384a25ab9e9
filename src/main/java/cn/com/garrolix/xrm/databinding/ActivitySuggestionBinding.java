/*
 * Wraps the activity_suggestion layout: a LinearLayout root with one EditText and one LinearLayout
 * child, both required. inflate builds the tree and hands its root to bind. bind finds both
 * children or throws, naming the first id that was missing.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivitySuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final LinearLayout layoutOldPwd;

  /**
   * The constructor is private and called only from bind after both views are found, so neither
   * field is ever null.
   */
  private ActivitySuggestionBinding(@NonNull LinearLayout rootView, @NonNull EditText edtContent,
      @NonNull LinearLayout layoutOldPwd) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.layoutOldPwd = layoutOldPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and adding to it happens separately below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so if it breaks, id holds the missing view's id, and edt_content
    // is checked before layout_oldPwd.
    missingId: {
      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.layout_oldPwd;
      LinearLayout layoutOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPwd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException.
      return new ActivitySuggestionBinding((LinearLayout) rootView, edtContent, layoutOldPwd);
    }
    // The message carries the resource name, for example one ending in id/layout_oldPwd when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
