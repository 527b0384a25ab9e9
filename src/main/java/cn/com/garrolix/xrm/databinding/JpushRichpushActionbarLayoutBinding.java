/*
 * Binds the jpush_richpush_actionbar_layout, a RelativeLayout bar with a back image button, an
 * image and a title text. bind exposes the root twice, through getRoot and as actionbarLayoutId.
 * It then looks up the three children in order and throws naming the first absent one. Callers
 * either use inflate, which builds and binds in one step, or pass an already inflated view to
 * bind.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class JpushRichpushActionbarLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set by the cast at the start of bind.
   */
  @NonNull
  public final RelativeLayout actionbarLayoutId;

  @NonNull
  public final ImageButton imgRichpushBtnBack;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView tvRichpushTitle;

  private JpushRichpushActionbarLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbarLayoutId, @NonNull ImageButton imgRichpushBtnBack,
      @NonNull ImageView imgView, @NonNull TextView tvRichpushTitle) {
    this.rootView = rootView;
    this.actionbarLayoutId = actionbarLayoutId;
    this.imgRichpushBtnBack = imgRichpushBtnBack;
    this.imgView = imgView;
    this.tvRichpushTitle = tvRichpushTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JpushRichpushActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JpushRichpushActionbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.jpush_richpush_actionbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JpushRichpushActionbarLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup and outside the labeled block, so a root that is not a
    // RelativeLayout ends in ClassCastException rather than the missing-view exception. The root
    // is taken directly because findChildViewById searches only beneath the given view.
    RelativeLayout actionbarLayoutId = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.imgRichpushBtnBack;
      ImageButton imgRichpushBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgRichpushBtnBack == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.tvRichpushTitle;
      TextView tvRichpushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRichpushTitle == null) {
        break missingId;
      }

      return new JpushRichpushActionbarLayoutBinding((RelativeLayout) rootView, actionbarLayoutId,
          imgRichpushBtnBack, imgView, tvRichpushTitle);
    }
    // Reached only by break. With the back button present but imgView absent, id still holds
    // R.id.imgView and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
