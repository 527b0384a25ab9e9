/*
 * Gives typed access to the dialog_progress_layout layout: a ProgressBar and a TextView held in a
 * LinearLayout root. The inflate overloads create the view tree and pass it to bind; bind can also
 * wrap a tree inflated elsewhere, finding both children by id and failing with the first missing
 * id. Fields are final and set once, so an instance always refers to the same views.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogProgressLayoutPbMessage;

  @NonNull
  public final TextView dialogProgressLayoutTvMessage;

  private DialogProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogProgressLayoutPbMessage,
      @NonNull TextView dialogProgressLayoutTvMessage) {
    this.rootView = rootView;
    this.dialogProgressLayoutPbMessage = dialogProgressLayoutPbMessage;
    this.dialogProgressLayoutTvMessage = dialogProgressLayoutTvMessage;
  }

  /**
   * Returns the same root bind received, typed as LinearLayout by the cast there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and only then added to parent, so the return value is always
    // the inflated root.
    View root = inflater.inflate(R.layout.dialog_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If the text view alone is absent, the progress bar lookup succeeds first and id ends as
    // R.id.dialog_progress_layout_tv_message.
    missingId: {
      id = R.id.dialog_progress_layout_pb_message;
      ProgressBar dialogProgressLayoutPbMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressLayoutPbMessage == null) {
        break missingId;
      }

      id = R.id.dialog_progress_layout_tv_message;
      TextView dialogProgressLayoutTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressLayoutTvMessage == null) {
        break missingId;
      }

      // A root of another ViewGroup type holding both ids passes the lookups but throws
      // ClassCastException here.
      return new DialogProgressLayoutBinding((LinearLayout) rootView,
          dialogProgressLayoutPbMessage, dialogProgressLayoutTvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
