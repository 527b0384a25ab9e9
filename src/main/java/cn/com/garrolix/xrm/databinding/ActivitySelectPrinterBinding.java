/*
 * Binds the activity_select_printer layout, whose LinearLayout root must contain a single required
 * Button with id test. inflate loads the layout and hands its root to bind, which returns the
 * binding or throws naming the missing id.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivitySelectPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button test;

  /**
   * Called only by bind after the lookup of test succeeds.
   */
  private ActivitySelectPrinterBinding(@NonNull LinearLayout rootView, @NonNull Button test) {
    this.rootView = rootView;
    this.test = test;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own view, then adds it to the parent
    // by hand when requested; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPrinterBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, the labelled block exits either through the return below or to
    // the throw that names test.
    missingId: {
      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      return new ActivitySelectPrinterBinding((LinearLayout) rootView, test);
    }
    // getResourceName yields the full name, here cn.com.garrolix.xrm:id/test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
