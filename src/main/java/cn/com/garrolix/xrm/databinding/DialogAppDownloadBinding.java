/*
 * Gives typed access to the dialog_app_download layout: a LinearLayout root holding a ProgressBar
 * and a TextView for download progress. inflate loads the layout and hands the root to bind, which
 * looks up the two IDs in order and throws, naming the first absent one, before any instance is
 * built.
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

public final class DialogAppDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final TextView txtDownloadProgress;

  /**
   * Private, so instances exist only after bind has found both views.
   */
  private DialogAppDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbDownloadProgress, @NonNull TextView txtDownloadProgress) {
    this.rootView = rootView;
    this.pbDownloadProgress = pbDownloadProgress;
    this.txtDownloadProgress = txtDownloadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; it is not attached
    // here.
    View root = inflater.inflate(R.layout.dialog_app_download, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppDownloadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Leaving this block through a break means a view was absent, and id then holds its ID;
    // success returns from inside.
    missingId: {
      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.txt_download_progress;
      TextView txtDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new DialogAppDownloadBinding((LinearLayout) rootView, pbDownloadProgress,
          txtDownloadProgress);
    }
    // The message uses the resource name of the absent ID instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
