/*
 * Gives typed access to the dialog_download layout: a RelativeLayout root with title and message
 * text views, a ProgressBar, a LinearLayout named setbtn and two buttons, yes and no. The inflate
 * overloads load the layout and call bind, which checks the six IDs in declaration order and
 * builds an instance only when all are found. Otherwise it throws with the resource name of the
 * first one missing, and no instance is returned.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button no;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final LinearLayout setbtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  /**
   * Private, so the only path to an instance is bind after all six lookups succeed.
   */
  private DialogDownloadBinding(@NonNull RelativeLayout rootView, @NonNull TextView message,
      @NonNull Button no, @NonNull ProgressBar pbDownloadProgress, @NonNull LinearLayout setbtn,
      @NonNull TextView title, @NonNull Button yes) {
    this.rootView = rootView;
    this.message = message;
    this.no = no;
    this.pbDownloadProgress = pbDownloadProgress;
    this.setbtn = setbtn;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater give the root layout params suited to
    // that parent without adding it yet.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break from any lookup lands after this block with id naming the absent view; success
    // returns from inside.
    missingId: {
      // Each ID is stored before its lookup; for example, if message is found but no is absent,
      // the exception names no and the remaining IDs are skipped.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.setbtn;
      LinearLayout setbtn = ViewBindings.findChildViewById(rootView, id);
      if (setbtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast fails with a ClassCastException after all
      // children were found.
      return new DialogDownloadBinding((RelativeLayout) rootView, message, no, pbDownloadProgress,
          setbtn, title, yes);
    }
    // The numeric ID is turned into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
