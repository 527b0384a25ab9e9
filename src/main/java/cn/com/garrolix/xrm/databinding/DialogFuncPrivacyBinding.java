/*
 * Binds the dialog_func_privacy layout to typed fields: inflate builds the view tree and passes
 * its root to bind, which looks up the five required children by id and hands them to the private
 * constructor. Callers holding an already inflated tree may call bind directly. Either path yields
 * fields that all point into one tree, or an exception naming the first child not found.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogFuncPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View columnLine;

  @NonNull
  public final Button negtive;

  @NonNull
  public final Button positive;

  @NonNull
  public final WebView privacyWebview;

  @NonNull
  public final TextView title;

  private DialogFuncPrivacyBinding(@NonNull LinearLayout rootView, @NonNull View columnLine,
      @NonNull Button negtive, @NonNull Button positive, @NonNull WebView privacyWebview,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.columnLine = columnLine;
    this.negtive = negtive;
    this.positive = positive;
    this.privacyWebview = privacyWebview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFuncPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFuncPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give root layout params that suit parent
    // while still returning root itself. Attaching is then done by hand, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_func_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFuncPrivacyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if column_line is found but negtive is not, id holds R.id.negtive at the break, so
    // the message names negtive, and positive, privacy_webview and title are never looked up.
    missingId: {
      id = R.id.column_line;
      View columnLine = ViewBindings.findChildViewById(rootView, id);
      if (columnLine == null) {
        break missingId;
      }

      id = R.id.negtive;
      Button negtive = ViewBindings.findChildViewById(rootView, id);
      if (negtive == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.privacy_webview;
      WebView privacyWebview = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogFuncPrivacyBinding((LinearLayout) rootView, columnLine, negtive, positive,
          privacyWebview, title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
