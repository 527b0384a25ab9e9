/*
 * Binds the meeting_fragment_share_setting layout and exposes its QR image, item container and
 * share button from a LinearLayout root. inflate builds the view tree and passes it to bind, which
 * checks the three children in order and throws on the first one that is absent.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class MeetingFragmentShareSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final Button share;

  /**
   * Only bind calls this, after each child was found, so the fields can be read without null
   * checks.
   */
  private MeetingFragmentShareSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgQr, @NonNull LinearLayout itemContent, @NonNull Button share) {
    this.rootView = rootView;
    this.imgQr = imgQr;
    this.itemContent = itemContent;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFragmentShareSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, the call fails at addView; with false, the root is
   * returned unattached for the caller to place.
   */
  @NonNull
  public static MeetingFragmentShareSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_fragment_share_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFragmentShareSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run img_qr, item_content, share; if two are missing, only img_qr is reported,
    // because id stops at the first failure.
    missingId: {
      id = R.id.img_qr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Throws ClassCastException if the root in the layout is not a LinearLayout.
      return new MeetingFragmentShareSettingBinding((LinearLayout) rootView, imgQr, itemContent,
          share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
