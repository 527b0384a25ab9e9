/*
 * Binds the views of the activity_scan layout to typed final fields, with a LinearLayout as the
 * root. Both inflate overloads load the layout and pass its root to bind. bind looks up ten
 * required child views by id, including a scan view from the scanning library and the app's own
 * DetectCodeView. It creates the binding only when every lookup succeeds and otherwise throws,
 * naming the first id it could not find.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.scan.DetectCodeView;

import com.tencent.scanlib.ui.ScanCodeDetectView;

/**
 * Instances are built only through bind, directly or through inflate, so every public field refers
 * to a view that existed under the root at bind time.
 */
public final class ActivityScanBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ImageView flash;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final TextView inputBtn;

  @NonNull
  public final TextView photo;

  /**
   * Typed as the library's ScanCodeDetectView; the layout must declare scan_view with this class
   * or a subclass, or the typed lookup result will not fit.
   */
  @NonNull
  public final ScanCodeDetectView scanView;

  @NonNull
  public final RelativeLayout selectImgLayout;

  /**
   * Typed as the app's DetectCodeView, so show_select_image in the layout must be that view type.
   */
  @NonNull
  public final DetectCodeView showSelectImage;

  @NonNull
  public final TextView webTitle;

  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImg,
      @NonNull LinearLayout backLayout, @NonNull ImageView flash, @NonNull RelativeLayout head,
      @NonNull TextView inputBtn, @NonNull TextView photo, @NonNull ScanCodeDetectView scanView,
      @NonNull RelativeLayout selectImgLayout, @NonNull DetectCodeView showSelectImage,
      @NonNull TextView webTitle) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.backLayout = backLayout;
    this.flash = flash;
    this.head = head;
    this.inputBtn = inputBtn;
    this.photo = photo;
    this.scanView = scanView;
    this.selectImgLayout = selectImgLayout;
    this.showSelectImage = showSelectImage;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually afterwards, so that root is always the inflated view
    // bind expects, never the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order: back_img first and web_title last. That order decides which id
      // the error names when several are absent.
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.flash;
      ImageView flash = ViewBindings.findChildViewById(rootView, id);
      if (flash == null) {
        break missingId;
      }

      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.input_btn;
      TextView inputBtn = ViewBindings.findChildViewById(rootView, id);
      if (inputBtn == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.scan_view;
      ScanCodeDetectView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      id = R.id.select_img_layout;
      RelativeLayout selectImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectImgLayout == null) {
        break missingId;
      }

      id = R.id.show_select_image;
      DetectCodeView showSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (showSelectImage == null) {
        break missingId;
      }

      id = R.id.web_title;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. A root that is not a LinearLayout
      // fails here with ClassCastException.
      return new ActivityScanBinding((LinearLayout) rootView, backImg, backLayout, flash, head,
          inputBtn, photo, scanView, selectImgLayout, showSelectImage, webTitle);
    }
    // For example, with flash and photo both missing, the lookups stop at flash, so the message
    // ends with cn.com.garrolix.xrm:id/flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
