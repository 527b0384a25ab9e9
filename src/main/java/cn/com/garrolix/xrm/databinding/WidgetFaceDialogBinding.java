/*
 * Binds a dialog layout whose root is a LinearLayout holding a title, a message and a TextView
 * used as the button. inflate creates the root detached, optionally adds it to parent and hands it
 * to bind. bind looks up the three TextViews by id and treats the root itself as dialogLayout. A
 * missing TextView is reported by resource name in a NullPointerException.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class WidgetFaceDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButton;

  /**
   * The same object as the private rootView; it is taken from the root, not found by id.
   */
  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  private WidgetFaceDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogButton,
      @NonNull LinearLayout dialogLayout, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogButton = dialogButton;
    this.dialogLayout = dialogLayout;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetFaceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFaceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params for the root. Attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_face_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFaceDialogBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.dialog_button;
      TextView dialogButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it can never be the view reported as missing. A root
      // that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new WidgetFaceDialogBinding((LinearLayout) rootView, dialogButton, dialogLayout,
          dialogMessage, dialogTitle);
    }
    // id holds whichever of dialog_button, dialog_message or dialog_title was searched last. For
    // example, if the button is found but the message is not, the message names dialog_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
