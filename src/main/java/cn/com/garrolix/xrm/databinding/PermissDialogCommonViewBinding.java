/*
 * Binds the permiss_dialog_common_view layout, rooted in a RoundLinearLayout, with a title, a
 * content text and a bottom row of left and right RoundTextViews. inflate creates the tree, and
 * bind checks its five children in order and throws for the first absent one. Callers therefore
 * get a holder whose fields are all set.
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

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public final class PermissDialogCommonViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomOperation;

  @NonNull
  public final RoundTextView rtvLeft;

  @NonNull
  public final RoundTextView rtvRight;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final RoundTextView tvDialogTitle;

  /**
   * This is private; bind constructs it only once every child lookup has returned non-null.
   */
  private PermissDialogCommonViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout llBottomOperation, @NonNull RoundTextView rtvLeft,
      @NonNull RoundTextView rtvRight, @NonNull TextView tvDialogContent,
      @NonNull RoundTextView tvDialogTitle) {
    this.rootView = rootView;
    this.llBottomOperation = llBottomOperation;
    this.rtvLeft = rtvLeft;
    this.rtvRight = rtvRight;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Typed as RoundLinearLayout rather than View, so callers get that type without casting.
   */
  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissDialogCommonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; the root is added to it only when
   * attachToParent is true, so a null parent is acceptable only with false.
   */
  @NonNull
  public static PermissDialogCommonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.permiss_dialog_common_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissDialogCommonViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the message: ll_bottom_operation is checked first, so if both it and
    // tv_dialog_title are missing, the exception names ll_bottom_operation.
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

      id = R.id.tv_dialog_title;
      RoundTextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Casting to RoundLinearLayout throws ClassCastException if the layout's root is a different
      // view type.
      return new PermissDialogCommonViewBinding((RoundLinearLayout) rootView, llBottomOperation,
          rtvLeft, rtvRight, tvDialogContent, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
