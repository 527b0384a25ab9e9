/*
 * Binds the dialog_progress2_layout layout to a ProgressBar and a TextView beneath a LinearLayout
 * root. inflate builds the tree and bind looks both views up by id, in that order, before the
 * private constructor stores them. Apart from the layout inflated and the class returned, the code
 * matches DialogProgressLayoutBinding, including the ids it looks up.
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

public final class DialogProgress2LayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dialogProgressLayoutPbMessage;

  @NonNull
  public final TextView dialogProgressLayoutTvMessage;

  /**
   * Takes the root and both children, which bind has already checked are non-null.
   */
  private DialogProgress2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar dialogProgressLayoutPbMessage,
      @NonNull TextView dialogProgressLayoutTvMessage) {
    this.rootView = rootView;
    this.dialogProgressLayoutPbMessage = dialogProgressLayoutPbMessage;
    this.dialogProgressLayoutTvMessage = dialogProgressLayoutTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgress2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgress2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the attach, when requested, is the addView below,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_progress2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgress2LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Two lookups: if the progress bar is missing, id stays R.id.dialog_progress_layout_pb_message
    // and the text view is never searched.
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

      return new DialogProgress2LayoutBinding((LinearLayout) rootView,
          dialogProgressLayoutPbMessage, dialogProgressLayoutTvMessage);
    }
    // Builds the message from the resource name of whichever id ended the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
