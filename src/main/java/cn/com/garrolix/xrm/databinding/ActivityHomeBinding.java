/*
 * Binds the home screen layout to typed view references so callers avoid repeated id lookups. A
 * caller either inflates the layout through one of the two inflate methods, which end in bind, or
 * passes an already inflated view to bind directly. bind looks up twenty child views in a fixed
 * order, stops at the first one that is absent and reports its resource name. Only when all twenty
 * are found does it build the binding through the private constructor. The resulting object holds
 * final references and exposes the top-level RelativeLayout through getRoot.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

/**
 * Holds one reference per looked-up view plus the root; instances come only from bind, so every
 * field has passed a null check before it is stored.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Top of the inflated hierarchy; bind casts the given view to RelativeLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView butSetting;

  @NonNull
  public final Button butStartGather;

  @NonNull
  public final TextView faceAgreement;

  @NonNull
  public final ImageView handsetImage;

  @NonNull
  public final RelativeLayout handsetLayout;

  @NonNull
  public final TextView handsetTxt;

  @NonNull
  public final TextView homeGreetSdkTxt;

  @NonNull
  public final TextView homeGreetTxt;

  @NonNull
  public final CheckBox isCheckBox;

  @NonNull
  public final TextView isTongyi;

  @NonNull
  public final ImageView lightImage;

  @NonNull
  public final RelativeLayout lightLayout;

  @NonNull
  public final TextView lightTxt;

  @NonNull
  public final ImageView maskImage;

  @NonNull
  public final RelativeLayout maskLayout;

  @NonNull
  public final TextView maskTxt;

  @NonNull
  public final RelativeLayout relativeAgree;

  @NonNull
  public final TextView textHomeLogo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RelativeLayout titlebarLayout;

  /**
   * Private so that bind is the single way in; it only stores references and checks nothing
   * itself.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView butSetting,
      @NonNull Button butStartGather, @NonNull TextView faceAgreement,
      @NonNull ImageView handsetImage, @NonNull RelativeLayout handsetLayout,
      @NonNull TextView handsetTxt, @NonNull TextView homeGreetSdkTxt,
      @NonNull TextView homeGreetTxt, @NonNull CheckBox isCheckBox, @NonNull TextView isTongyi,
      @NonNull ImageView lightImage, @NonNull RelativeLayout lightLayout,
      @NonNull TextView lightTxt, @NonNull ImageView maskImage, @NonNull RelativeLayout maskLayout,
      @NonNull TextView maskTxt, @NonNull RelativeLayout relativeAgree,
      @NonNull TextView textHomeLogo, @NonNull TextView textView,
      @NonNull RelativeLayout titlebarLayout) {
    this.rootView = rootView;
    this.butSetting = butSetting;
    this.butStartGather = butStartGather;
    this.faceAgreement = faceAgreement;
    this.handsetImage = handsetImage;
    this.handsetLayout = handsetLayout;
    this.handsetTxt = handsetTxt;
    this.homeGreetSdkTxt = homeGreetSdkTxt;
    this.homeGreetTxt = homeGreetTxt;
    this.isCheckBox = isCheckBox;
    this.isTongyi = isTongyi;
    this.lightImage = lightImage;
    this.lightLayout = lightLayout;
    this.lightTxt = lightTxt;
    this.maskImage = maskImage;
    this.maskLayout = maskLayout;
    this.maskTxt = maskTxt;
    this.relativeAgree = relativeAgree;
    this.textHomeLogo = textHomeLogo;
    this.textView = textView;
    this.titlebarLayout = titlebarLayout;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent: the root gets no parent-derived layout params and is left detached
   * for the caller to place.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; a non-null parent affects layout params even when
   * attachToParent is false.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view to it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attachment is done here instead, and before bind runs, so the returned binding's root is
    // already in the parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding for an already inflated view, throwing NullPointerException for the first
   * absent id or ClassCastException when a found view has another class than its field.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Checks run in field order and stop at the first failure, so if both but_setting and
    // titlebar_layout were absent, only but_setting would be reported.
    missingId: {
      id = R.id.but_setting;
      // findChildViewById searches the root's descendants rather than the root itself and returns
      // null when no view carries the id.
      ImageView butSetting = ViewBindings.findChildViewById(rootView, id);
      if (butSetting == null) {
        break missingId;
      }

      id = R.id.but_start_gather;
      Button butStartGather = ViewBindings.findChildViewById(rootView, id);
      if (butStartGather == null) {
        break missingId;
      }

      id = R.id.face_agreement;
      TextView faceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (faceAgreement == null) {
        break missingId;
      }

      id = R.id.handset_image;
      ImageView handsetImage = ViewBindings.findChildViewById(rootView, id);
      if (handsetImage == null) {
        break missingId;
      }

      id = R.id.handset_layout;
      RelativeLayout handsetLayout = ViewBindings.findChildViewById(rootView, id);
      if (handsetLayout == null) {
        break missingId;
      }

      id = R.id.handset_txt;
      TextView handsetTxt = ViewBindings.findChildViewById(rootView, id);
      if (handsetTxt == null) {
        break missingId;
      }

      id = R.id.home_greet_sdk_txt;
      TextView homeGreetSdkTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeGreetSdkTxt == null) {
        break missingId;
      }

      id = R.id.home_greet_txt;
      TextView homeGreetTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeGreetTxt == null) {
        break missingId;
      }

      id = R.id.is_check_box;
      CheckBox isCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (isCheckBox == null) {
        break missingId;
      }

      id = R.id.is_tongyi;
      TextView isTongyi = ViewBindings.findChildViewById(rootView, id);
      if (isTongyi == null) {
        break missingId;
      }

      id = R.id.light_image;
      ImageView lightImage = ViewBindings.findChildViewById(rootView, id);
      if (lightImage == null) {
        break missingId;
      }

      id = R.id.light_layout;
      RelativeLayout lightLayout = ViewBindings.findChildViewById(rootView, id);
      if (lightLayout == null) {
        break missingId;
      }

      id = R.id.light_txt;
      TextView lightTxt = ViewBindings.findChildViewById(rootView, id);
      if (lightTxt == null) {
        break missingId;
      }

      id = R.id.mask_image;
      ImageView maskImage = ViewBindings.findChildViewById(rootView, id);
      if (maskImage == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      RelativeLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.mask_txt;
      TextView maskTxt = ViewBindings.findChildViewById(rootView, id);
      if (maskTxt == null) {
        break missingId;
      }

      id = R.id.relative_agree;
      RelativeLayout relativeAgree = ViewBindings.findChildViewById(rootView, id);
      if (relativeAgree == null) {
        break missingId;
      }

      id = R.id.text_home_logo;
      TextView textHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (textHomeLogo == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titlebar_layout;
      RelativeLayout titlebarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLayout == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the root cast happens here, after the child
      // checks, so a missing child is reported before a wrong root type.
      return new ActivityHomeBinding((RelativeLayout) rootView, butSetting, butStartGather,
          faceAgreement, handsetImage, handsetLayout, handsetTxt, homeGreetSdkTxt, homeGreetTxt,
          isCheckBox, isTongyi, lightImage, lightLayout, lightTxt, maskImage, maskLayout, maskTxt,
          relativeAgree, textHomeLogo, textView, titlebarLayout);
    }
    // getResourceName turns the kept id into its package:type/name form for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so a caller wrapping bind must catch that type
    // to recover from a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
