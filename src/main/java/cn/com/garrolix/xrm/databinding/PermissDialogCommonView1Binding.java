/*
 * Binds the permiss_dialog_common_view1 layout, a RelativeLayout-rooted view with a title, a
 * content title, a content text and a bottom row holding left and right RoundTextViews. inflate
 * loads it unattached and passes the root to bind. bind resolves the six children in a fixed order
 * and throws, naming the first one missing. Unlike PermissDialogCommonViewBinding, this one also
 * requires tv_dialog_content_title.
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

import com.flyco.roundview.RoundTextView;

public final class PermissDialogCommonView1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottomOperation;

  @NonNull
  public final RoundTextView rtvLeft;

  @NonNull
  public final RoundTextView rtvRight;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogContentTitle;

  @NonNull
  public final RoundTextView tvDialogTitle;

  /**
   * Only bind calls this, after all six lookups succeed.
   */
  private PermissDialogCommonView1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottomOperation, @NonNull RoundTextView rtvLeft,
      @NonNull RoundTextView rtvRight, @NonNull TextView tvDialogContent,
      @NonNull TextView tvDialogContentTitle, @NonNull RoundTextView tvDialogTitle) {
    this.rootView = rootView;
    this.llBottomOperation = llBottomOperation;
    this.rtvLeft = rtvLeft;
    this.rtvRight = rtvRight;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogContentTitle = tvDialogContentTitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissDialogCommonView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent for layout params but never attaches the root. The explicit addView
   * runs only when attachToParent is true and needs a non-null parent.
   */
  @NonNull
  public static PermissDialogCommonView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permiss_dialog_common_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissDialogCommonView1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each findChildViewById lets the code after this block know which view
    // was absent: a break leaves id at that view's ID.
    missingId: {
      id = R.id.ll_bottom_operation;
      LinearLayout llBottomOperation = ViewBindings.findChildViewById(rootView, id);
      if (llBottomOperation == null) {
        break missingId;
      }

      id = R.id.rtv_left;
      RoundTextView rtvLeft = ViewBindings.findChildViewById(rootView, id);
      if (rtvLeft == null) {
        break missingId;
      }

      id = R.id.rtv_right;
      RoundTextView rtvRight = ViewBindings.findChildViewById(rootView, id);
      if (rtvRight == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content_title;
      TextView tvDialogContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContentTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      RoundTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even when every
      // child exists.
      return new PermissDialogCommonView1Binding((RelativeLayout) rootView, llBottomOperation,
          rtvLeft, rtvRight, tvDialogContent, tvDialogContentTitle, tvDialogTitle);
    }
    // This is reached only by a break. The resource name of the missing ID goes into the
    // NullPointerException message, so the failure points at the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
