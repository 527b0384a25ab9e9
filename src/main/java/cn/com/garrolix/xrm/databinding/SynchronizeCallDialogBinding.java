/*
 * Binds the views of the synchronize call dialog layout to typed fields, so callers can reach its
 * answer button, hang-up button, head image and user name without repeated lookups. Either inflate
 * overload creates the view tree and hands its root to bind. bind looks up each required child by
 * id and returns a binding only if all of them are present; otherwise it throws. Instances are
 * immutable and keep references into one inflated tree, so a binding stays tied to the views it
 * was made from.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

import com.zhihu.matisse.internal.ui.widget.RoundedRectangleImageView;

public final class SynchronizeCallDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as
   * synchronizeCellDialogRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not filled by a child lookup. bind casts the root itself into this field, so it always refers
   * to the same view as getRoot.
   */
  @NonNull
  public final RelativeLayout synchronizeCellDialogRoot;

  @NonNull
  public final Button synchronizeFlipAnswer;

  @NonNull
  public final Button synchronizeHangUp;

  @NonNull
  public final RoundedRectangleImageView synchronizeImgHead;

  @NonNull
  public final TextView synchronizeUserName;

  private SynchronizeCallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout synchronizeCellDialogRoot, @NonNull Button synchronizeFlipAnswer,
      @NonNull Button synchronizeHangUp, @NonNull RoundedRectangleImageView synchronizeImgHead,
      @NonNull TextView synchronizeUserName) {
    this.rootView = rootView;
    this.synchronizeCellDialogRoot = synchronizeCellDialogRoot;
    this.synchronizeFlipAnswer = synchronizeFlipAnswer;
    this.synchronizeHangUp = synchronizeHangUp;
    this.synchronizeImgHead = synchronizeImgHead;
    this.synchronizeUserName = synchronizeUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SynchronizeCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SynchronizeCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below, so the
    // parent only supplies layout parameters. When attachToParent is true, parent must be non-null
    // or addView fails.
    View root = inflater.inflate(R.layout.synchronize_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SynchronizeCallDialogBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException rather than with the missing-view error.
    RelativeLayout synchronizeCellDialogRoot = (RelativeLayout) rootView;

    int id;
    // Each step stores the id it is about to look up in id before searching. Breaking out
    // therefore leaves id at the first lookup that failed, and the code after the block reports
    // it.
    missingId: {
      id = R.id.synchronize_flip_answer;
      Button synchronizeFlipAnswer = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeFlipAnswer == null) {
        break missingId;
      }

      id = R.id.synchronize_hang_up;
      Button synchronizeHangUp = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeHangUp == null) {
        break missingId;
      }

      id = R.id.synchronize_img_head;
      RoundedRectangleImageView synchronizeImgHead = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeImgHead == null) {
        break missingId;
      }

      id = R.id.synchronize_user_name;
      TextView synchronizeUserName = ViewBindings.findChildViewById(rootView, id);
      if (synchronizeUserName == null) {
        break missingId;
      }

      return new SynchronizeCallDialogBinding((RelativeLayout) rootView,
          synchronizeCellDialogRoot, synchronizeFlipAnswer, synchronizeHangUp, synchronizeImgHead,
          synchronizeUserName);
    }
    // getResourceName gives the full package:type/entry name, so a missing hang-up button produces
    // a message ending in id/synchronize_hang_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
