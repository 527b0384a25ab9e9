/*
 * Gives typed access to the activity_setting_face layout, whose root is a RelativeLayout and which
 * has 15 required child views. These include three Switches, five RelativeLayouts, five TextViews,
 * one ImageView and one plain View. inflate builds the tree from the layout and passes its root to
 * bind, and bind can also wrap a tree inflated elsewhere. bind checks each id in turn and builds
 * the object only when every lookup succeeds. Otherwise it throws and reports the first id it
 * could not find.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

/**
 * Each instance is made only by bind, so a caller holding one can use every field without null
 * checks.
 */
public final class ActivitySettingFaceBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so if the layout's top element changes type, binding
   * fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionliveLayout;

  /**
   * The three Switch fields are typed as the framework Switch. A layout element of an incompatible
   * class would fail when findChildViewById's result is assigned in bind, not when the field is
   * read.
   */
  @NonNull
  public final Switch actionliveSwitch;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final RelativeLayout announcementsLayout;

  @NonNull
  public final Switch announcementsSwitch;

  @NonNull
  public final ImageView butSettingReturn;

  @NonNull
  public final Switch liveDetectSwitch;

  @NonNull
  public final RelativeLayout liveLayout;

  @NonNull
  public final TextView promptTxt;

  @NonNull
  public final RelativeLayout qualityLayout;

  @NonNull
  public final TextView textEnterQuality;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textQuality;

  @NonNull
  public final TextView textView2;

  /**
   * This field is typed as plain View, so the view with id "view" can be of any widget class
   * without breaking bind.
   */
  @NonNull
  public final View view;

  /**
   * The constructor is private and only stores its arguments. All validation happens in bind
   * before this is reached.
   */
  private ActivitySettingFaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionliveLayout, @NonNull Switch actionliveSwitch,
      @NonNull RelativeLayout agreementLayout, @NonNull RelativeLayout announcementsLayout,
      @NonNull Switch announcementsSwitch, @NonNull ImageView butSettingReturn,
      @NonNull Switch liveDetectSwitch, @NonNull RelativeLayout liveLayout,
      @NonNull TextView promptTxt, @NonNull RelativeLayout qualityLayout,
      @NonNull TextView textEnterQuality, @NonNull TextView textLogo, @NonNull TextView textQuality,
      @NonNull TextView textView2, @NonNull View view) {
    this.rootView = rootView;
    this.actionliveLayout = actionliveLayout;
    this.actionliveSwitch = actionliveSwitch;
    this.agreementLayout = agreementLayout;
    this.announcementsLayout = announcementsLayout;
    this.announcementsSwitch = announcementsSwitch;
    this.butSettingReturn = butSettingReturn;
    this.liveDetectSwitch = liveDetectSwitch;
    this.liveLayout = liveLayout;
    this.promptTxt = promptTxt;
    this.qualityLayout = qualityLayout;
    this.textEnterQuality = textEnterQuality;
    this.textLogo = textLogo;
    this.textQuality = textQuality;
    this.textView2 = textView2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached, and the caller is responsible for placing
    // getRoot() into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching is done separately below,
    // so bind always sees the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_setting_face, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent makes this line throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its id first, so breaking out of this block leaves id set to the view
    // that was missing. A full pass returns from inside the block instead.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so the first missing view in
      // this order is the one reported.
      id = R.id.actionlive_layout;
      RelativeLayout actionliveLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionliveLayout == null) {
        break missingId;
      }

      id = R.id.actionlive_switch;
      Switch actionliveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionliveSwitch == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.announcements_layout;
      RelativeLayout announcementsLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementsLayout == null) {
        break missingId;
      }

      id = R.id.announcements_switch;
      Switch announcementsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (announcementsSwitch == null) {
        break missingId;
      }

      id = R.id.but_setting_return;
      ImageView butSettingReturn = ViewBindings.findChildViewById(rootView, id);
      if (butSettingReturn == null) {
        break missingId;
      }

      id = R.id.live_detect_switch;
      Switch liveDetectSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liveDetectSwitch == null) {
        break missingId;
      }

      id = R.id.live_layout;
      RelativeLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.prompt_txt;
      TextView promptTxt = ViewBindings.findChildViewById(rootView, id);
      if (promptTxt == null) {
        break missingId;
      }

      id = R.id.quality_layout;
      RelativeLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.text_enter_quality;
      TextView textEnterQuality = ViewBindings.findChildViewById(rootView, id);
      if (textEnterQuality == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_quality;
      TextView textQuality = ViewBindings.findChildViewById(rootView, id);
      if (textQuality == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Example: if only the view with id "view" is missing, the first 14 checks pass, and the
      // break leaves id equal to R.id.view for the message below.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Views of the same type, such
      // as the five TextViews, can be swapped by mistake without any compile error.
      return new ActivitySettingFaceBinding((RelativeLayout) rootView, actionliveLayout,
          actionliveSwitch, agreementLayout, announcementsLayout, announcementsSwitch,
          butSettingReturn, liveDetectSwitch, liveLayout, promptTxt, qualityLayout,
          textEnterQuality, textLogo, textQuality, textView2, view);
    }
    // getResourceName yields a readable "package:type/entry" name for the message instead of the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
