/*
 * Wraps the activity_quality_control layout: a return image, a logo text, two tip texts, an
 * agreement area, a plain view and four sets of views named custom, high, low and normal, each set
 * with a RelativeLayout, a RadioButton and an enter TextView. Either inflate overload builds the
 * view tree and hands its root to bind, which resolves all eighteen child views by ID before
 * calling the private constructor. If any one is absent, bind throws a NullPointerException naming
 * the first missing ID, so callers get either a complete binding or none.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityQualityControlBinding implements ViewBinding {
  /**
   * Unlike the other fields it is private and has no ID lookup in bind, which takes it straight
   * from the view passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout agreementLayout;

  @NonNull
  public final ImageView butQualityReturn;

  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioButton radioHigh;

  @NonNull
  public final RadioButton radioLow;

  @NonNull
  public final RadioButton radioNormal;

  @NonNull
  public final RelativeLayout relativeCustom;

  @NonNull
  public final RelativeLayout relativeHigh;

  @NonNull
  public final RelativeLayout relativeLow;

  @NonNull
  public final RelativeLayout relativeNormal;

  @NonNull
  public final TextView textCustomEnter;

  @NonNull
  public final TextView textHighEnter;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textLowEnter;

  @NonNull
  public final TextView textNormalEnter;

  @NonNull
  public final TextView textTip1;

  @NonNull
  public final TextView textTip2;

  /**
   * Typed as a plain View, so any kind of view carrying this ID satisfies bind.
   */
  @NonNull
  public final View view;

  /**
   * Parameter order must match the arguments in bind one for one; many share a type (four
   * RadioButtons, seven TextViews, five RelativeLayouts counting the root), so swapping two of
   * them would still compile and bind the wrong view to a field.
   */
  private ActivityQualityControlBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreementLayout, @NonNull ImageView butQualityReturn,
      @NonNull RadioButton radioCustom, @NonNull RadioButton radioHigh,
      @NonNull RadioButton radioLow, @NonNull RadioButton radioNormal,
      @NonNull RelativeLayout relativeCustom, @NonNull RelativeLayout relativeHigh,
      @NonNull RelativeLayout relativeLow, @NonNull RelativeLayout relativeNormal,
      @NonNull TextView textCustomEnter, @NonNull TextView textHighEnter, @NonNull TextView textLogo,
      @NonNull TextView textLowEnter, @NonNull TextView textNormalEnter, @NonNull TextView textTip1,
      @NonNull TextView textTip2, @NonNull View view) {
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.butQualityReturn = butQualityReturn;
    this.radioCustom = radioCustom;
    this.radioHigh = radioHigh;
    this.radioLow = radioLow;
    this.radioNormal = radioNormal;
    this.relativeCustom = relativeCustom;
    this.relativeHigh = relativeHigh;
    this.relativeLow = relativeLow;
    this.relativeNormal = relativeNormal;
    this.textCustomEnter = textCustomEnter;
    this.textHighEnter = textHighEnter;
    this.textLogo = textLogo;
    this.textLowEnter = textLowEnter;
    this.textNormalEnter = textNormalEnter;
    this.textTip1 = textTip1;
    this.textTip2 = textTip2;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQualityControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, leaving the caller to place getRoot() in its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQualityControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call; attaching happens only through addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_quality_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQualityControlBinding bind(@NonNull View rootView) {
    // Set just before each search so that, after a break, it identifies the lookup that found
    // nothing.
    int id;
    missingId: {
      id = R.id.agreement_layout;
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.but_quality_return;
      ImageView butQualityReturn = ViewBindings.findChildViewById(rootView, id);
      if (butQualityReturn == null) {
        break missingId;
      }

      // The four radio buttons are looked up one by one like any other child; bind sets up no link
      // between them.
      id = R.id.radio_custom;
      RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radio_high;
      RadioButton radioHigh = ViewBindings.findChildViewById(rootView, id);
      if (radioHigh == null) {
        break missingId;
      }

      id = R.id.radio_low;
      RadioButton radioLow = ViewBindings.findChildViewById(rootView, id);
      if (radioLow == null) {
        break missingId;
      }

      id = R.id.radio_normal;
      RadioButton radioNormal = ViewBindings.findChildViewById(rootView, id);
      if (radioNormal == null) {
        break missingId;
      }

      id = R.id.relative_custom;
      RelativeLayout relativeCustom = ViewBindings.findChildViewById(rootView, id);
      if (relativeCustom == null) {
        break missingId;
      }

      id = R.id.relative_high;
      RelativeLayout relativeHigh = ViewBindings.findChildViewById(rootView, id);
      if (relativeHigh == null) {
        break missingId;
      }

      id = R.id.relative_low;
      RelativeLayout relativeLow = ViewBindings.findChildViewById(rootView, id);
      if (relativeLow == null) {
        break missingId;
      }

      id = R.id.relative_normal;
      RelativeLayout relativeNormal = ViewBindings.findChildViewById(rootView, id);
      if (relativeNormal == null) {
        break missingId;
      }

      id = R.id.text_custom_enter;
      TextView textCustomEnter = ViewBindings.findChildViewById(rootView, id);
      if (textCustomEnter == null) {
        break missingId;
      }

      id = R.id.text_high_enter;
      TextView textHighEnter = ViewBindings.findChildViewById(rootView, id);
      if (textHighEnter == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_low_enter;
      TextView textLowEnter = ViewBindings.findChildViewById(rootView, id);
      if (textLowEnter == null) {
        break missingId;
      }

      id = R.id.text_normal_enter;
      TextView textNormalEnter = ViewBindings.findChildViewById(rootView, id);
      if (textNormalEnter == null) {
        break missingId;
      }

      id = R.id.text_tip1;
      TextView textTip1 = ViewBindings.findChildViewById(rootView, id);
      if (textTip1 == null) {
        break missingId;
      }

      id = R.id.text_tip2;
      TextView textTip2 = ViewBindings.findChildViewById(rootView, id);
      if (textTip2 == null) {
        break missingId;
      }

      // Last lookup, so a missing view ID is reported only when all seventeen earlier views were
      // found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // fails with ClassCastException even when every child is present.
      return new ActivityQualityControlBinding((RelativeLayout) rootView, agreementLayout,
          butQualityReturn, radioCustom, radioHigh, radioLow, radioNormal, relativeCustom,
          relativeHigh, relativeLow, relativeNormal, textCustomEnter, textHighEnter, textLogo,
          textLowEnter, textNormalEnter, textTip1, textTip2, view);
    }
    // getResourceName turns the numeric ID back into its name: a layout with agreement_layout,
    // but_quality_return and radio_custom but no radio_high reports the radio_high ID, in
    // package:id/radio_high form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
