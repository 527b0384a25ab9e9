/*
 * Gives typed access to the views of the activity_quality_params layout through one final field
 * per view. Both inflate methods inflate the layout and pass its root to bind, which looks up each
 * required child by id in a fixed order and stops at the first one that is absent. When every
 * child is found, bind passes them, with the root cast to RelativeLayout, to the private
 * constructor, which only stores them; getRoot then hands back that root. A missing child ends in
 * a NullPointerException that names its resource, so no instance is ever built with a null field.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

import com.baidu.idl.face.example.widget.AmountView;

/**
 * Holds 52 view references: the root plus 51 children found in bind. Instances come only from bind
 * because the constructor is private, and every field is final, so the references never change
 * after construction.
 */
public final class ActivityQualityParamsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.agreement_layout, the first id bind checks, so a layout missing several views
   * reports this one first.
   */
  @NonNull
  public final RelativeLayout agreementLayout;

  /**
   * The thirteen AmountView fields, amountBlur through amountYaw, each come from an amount_* id.
   * AmountView's behaviour is defined outside this class, so this binding only hands out the
   * references.
   */
  @NonNull
  public final AmountView amountBlur;

  @NonNull
  public final AmountView amountChin;

  @NonNull
  public final AmountView amountLeftCheek;

  @NonNull
  public final AmountView amountLeftEye;

  @NonNull
  public final AmountView amountMaxIllum;

  @NonNull
  public final AmountView amountMinIllum;

  @NonNull
  public final AmountView amountMouth;

  @NonNull
  public final AmountView amountNose;

  @NonNull
  public final AmountView amountPitch;

  @NonNull
  public final AmountView amountRightCheek;

  @NonNull
  public final AmountView amountRightEye;

  @NonNull
  public final AmountView amountRoll;

  @NonNull
  public final AmountView amountYaw;

  /**
   * The only ImageView in the binding. It is bound from R.id.btn_quality_param_return, which is
   * checked right after the last amount_* id.
   */
  @NonNull
  public final ImageView btnQualityParamReturn;

  /**
   * The fourteen relative* fields are RelativeLayout containers from relative_* ids. Thirteen
   * share a suffix with an AmountView field; relativeDefault has no such partner.
   */
  @NonNull
  public final RelativeLayout relativeBlur;

  @NonNull
  public final RelativeLayout relativeChin;

  /**
   * Unlike the other relative* fields, it has no AmountView of the same suffix; its only namesake
   * is textDefault.
   */
  @NonNull
  public final RelativeLayout relativeDefault;

  @NonNull
  public final RelativeLayout relativeLeftCheek;

  @NonNull
  public final RelativeLayout relativeLeftEye;

  @NonNull
  public final RelativeLayout relativeMaxIllum;

  @NonNull
  public final RelativeLayout relativeMinIllum;

  @NonNull
  public final RelativeLayout relativeMouth;

  @NonNull
  public final RelativeLayout relativeNose;

  @NonNull
  public final RelativeLayout relativePitch;

  @NonNull
  public final RelativeLayout relativeRightCheek;

  @NonNull
  public final RelativeLayout relativeRightEye;

  @NonNull
  public final RelativeLayout relativeRoll;

  @NonNull
  public final RelativeLayout relativeYaw;

  /**
   * Bound from R.id.scrollView, the one camel-case id among the snake_case ids looked up in bind.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The nineteen text* fields are TextViews. Thirteen match the AmountView suffixes, and six
   * (Default, HeadposeTitle, Logo, OccluTitle, ParamsTitle, Save) have no AmountView partner.
   */
  @NonNull
  public final TextView textBlur;

  @NonNull
  public final TextView textChin;

  @NonNull
  public final TextView textDefault;

  @NonNull
  public final TextView textHeadposeTitle;

  @NonNull
  public final TextView textLeftCheek;

  @NonNull
  public final TextView textLeftEye;

  @NonNull
  public final TextView textLogo;

  @NonNull
  public final TextView textMaxIllum;

  @NonNull
  public final TextView textMinIllum;

  @NonNull
  public final TextView textMouth;

  @NonNull
  public final TextView textNose;

  @NonNull
  public final TextView textOccluTitle;

  @NonNull
  public final TextView textParamsTitle;

  @NonNull
  public final TextView textPitch;

  @NonNull
  public final TextView textRightCheek;

  @NonNull
  public final TextView textRightEye;

  @NonNull
  public final TextView textRoll;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textYaw;

  /**
   * Typed as plain View because bind looks it up only as View. Code that needs a subclass must
   * cast it.
   */
  @NonNull
  public final View view;

  /**
   * Also a plain View, bound from R.id.view_bg, the last id bind checks.
   */
  @NonNull
  public final View viewBg;

  /**
   * The parameter order must match the argument order in bind. Many parameters share a type, so
   * swapping two of them would still compile but would store the wrong view in a field.
   */
  private ActivityQualityParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout agreementLayout, @NonNull AmountView amountBlur,
      @NonNull AmountView amountChin, @NonNull AmountView amountLeftCheek,
      @NonNull AmountView amountLeftEye, @NonNull AmountView amountMaxIllum,
      @NonNull AmountView amountMinIllum, @NonNull AmountView amountMouth,
      @NonNull AmountView amountNose, @NonNull AmountView amountPitch,
      @NonNull AmountView amountRightCheek, @NonNull AmountView amountRightEye,
      @NonNull AmountView amountRoll, @NonNull AmountView amountYaw,
      @NonNull ImageView btnQualityParamReturn, @NonNull RelativeLayout relativeBlur,
      @NonNull RelativeLayout relativeChin, @NonNull RelativeLayout relativeDefault,
      @NonNull RelativeLayout relativeLeftCheek, @NonNull RelativeLayout relativeLeftEye,
      @NonNull RelativeLayout relativeMaxIllum, @NonNull RelativeLayout relativeMinIllum,
      @NonNull RelativeLayout relativeMouth, @NonNull RelativeLayout relativeNose,
      @NonNull RelativeLayout relativePitch, @NonNull RelativeLayout relativeRightCheek,
      @NonNull RelativeLayout relativeRightEye, @NonNull RelativeLayout relativeRoll,
      @NonNull RelativeLayout relativeYaw, @NonNull ScrollView scrollView,
      @NonNull TextView textBlur, @NonNull TextView textChin, @NonNull TextView textDefault,
      @NonNull TextView textHeadposeTitle, @NonNull TextView textLeftCheek,
      @NonNull TextView textLeftEye, @NonNull TextView textLogo, @NonNull TextView textMaxIllum,
      @NonNull TextView textMinIllum, @NonNull TextView textMouth, @NonNull TextView textNose,
      @NonNull TextView textOccluTitle, @NonNull TextView textParamsTitle,
      @NonNull TextView textPitch, @NonNull TextView textRightCheek,
      @NonNull TextView textRightEye, @NonNull TextView textRoll, @NonNull TextView textSave,
      @NonNull TextView textYaw, @NonNull View view, @NonNull View viewBg) {
    // Plain assignments with no null checks. The @NonNull annotations are not enforced at run
    // time, so the non-null guarantee comes from bind breaking out on any null lookup.
    this.rootView = rootView;
    this.agreementLayout = agreementLayout;
    this.amountBlur = amountBlur;
    this.amountChin = amountChin;
    this.amountLeftCheek = amountLeftCheek;
    this.amountLeftEye = amountLeftEye;
    this.amountMaxIllum = amountMaxIllum;
    this.amountMinIllum = amountMinIllum;
    this.amountMouth = amountMouth;
    this.amountNose = amountNose;
    this.amountPitch = amountPitch;
    this.amountRightCheek = amountRightCheek;
    this.amountRightEye = amountRightEye;
    this.amountRoll = amountRoll;
    this.amountYaw = amountYaw;
    this.btnQualityParamReturn = btnQualityParamReturn;
    this.relativeBlur = relativeBlur;
    this.relativeChin = relativeChin;
    this.relativeDefault = relativeDefault;
    this.relativeLeftCheek = relativeLeftCheek;
    this.relativeLeftEye = relativeLeftEye;
    this.relativeMaxIllum = relativeMaxIllum;
    this.relativeMinIllum = relativeMinIllum;
    this.relativeMouth = relativeMouth;
    this.relativeNose = relativeNose;
    this.relativePitch = relativePitch;
    this.relativeRightCheek = relativeRightCheek;
    this.relativeRightEye = relativeRightEye;
    this.relativeRoll = relativeRoll;
    this.relativeYaw = relativeYaw;
    this.scrollView = scrollView;
    this.textBlur = textBlur;
    this.textChin = textChin;
    this.textDefault = textDefault;
    this.textHeadposeTitle = textHeadposeTitle;
    this.textLeftCheek = textLeftCheek;
    this.textLeftEye = textLeftEye;
    this.textLogo = textLogo;
    this.textMaxIllum = textMaxIllum;
    this.textMinIllum = textMinIllum;
    this.textMouth = textMouth;
    this.textNose = textNose;
    this.textOccluTitle = textOccluTitle;
    this.textParamsTitle = textParamsTitle;
    this.textPitch = textPitch;
    this.textRightCheek = textRightCheek;
    this.textRightEye = textRightEye;
    this.textRoll = textRoll;
    this.textSave = textSave;
    this.textYaw = textYaw;
    this.view = view;
    this.viewBg = viewBg;
  }

  /**
   * Satisfies ViewBinding with the covariant RelativeLayout type, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The root therefore gets no layout params from a
   * parent, and the caller must place it somewhere itself.
   */
  @NonNull
  public static ActivityQualityParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it supplies layout params for the root even if attachToParent is
   * false.
   */
  @NonNull
  public static ActivityQualityParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater never attaches the root. Attaching, when requested,
    // happens in the next step as a separate explicit addView.
    View root = inflater.inflate(R.layout.activity_quality_params, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the inflated layout surfaces as the NullPointerException thrown in bind;
    // the view may already have been added to parent by then.
    return bind(root);
  }

  /**
   * Accepts any already-built view tree, not only one created by inflate. rootView must be a
   * RelativeLayout, but that cast is checked only after all 51 lookups succeed.
   */
  @NonNull
  public static ActivityQualityParamsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break. Each break skips the remaining lookups and goes straight to building the error.
    missingId: {
      // Each id is stored before its lookup. For example, if every view but amount_chin exists,
      // bind breaks with id equal to R.id.amount_chin, and the message names that view; later ids
      // are never checked.
      id = R.id.agreement_layout;
      // The result type is inferred from the variable. If the layout holds a different view class
      // under this id, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      RelativeLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.amount_blur;
      AmountView amountBlur = ViewBindings.findChildViewById(rootView, id);
      if (amountBlur == null) {
        break missingId;
      }

      id = R.id.amount_chin;
      AmountView amountChin = ViewBindings.findChildViewById(rootView, id);
      if (amountChin == null) {
        break missingId;
      }

      id = R.id.amount_left_cheek;
      AmountView amountLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftCheek == null) {
        break missingId;
      }

      id = R.id.amount_left_eye;
      AmountView amountLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (amountLeftEye == null) {
        break missingId;
      }

      id = R.id.amount_max_illum;
      AmountView amountMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (amountMaxIllum == null) {
        break missingId;
      }

      id = R.id.amount_min_illum;
      AmountView amountMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (amountMinIllum == null) {
        break missingId;
      }

      id = R.id.amount_mouth;
      AmountView amountMouth = ViewBindings.findChildViewById(rootView, id);
      if (amountMouth == null) {
        break missingId;
      }

      id = R.id.amount_nose;
      AmountView amountNose = ViewBindings.findChildViewById(rootView, id);
      if (amountNose == null) {
        break missingId;
      }

      id = R.id.amount_pitch;
      AmountView amountPitch = ViewBindings.findChildViewById(rootView, id);
      if (amountPitch == null) {
        break missingId;
      }

      id = R.id.amount_right_cheek;
      AmountView amountRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (amountRightCheek == null) {
        break missingId;
      }

      id = R.id.amount_right_eye;
      AmountView amountRightEye = ViewBindings.findChildViewById(rootView, id);
      if (amountRightEye == null) {
        break missingId;
      }

      id = R.id.amount_roll;
      AmountView amountRoll = ViewBindings.findChildViewById(rootView, id);
      if (amountRoll == null) {
        break missingId;
      }

      id = R.id.amount_yaw;
      AmountView amountYaw = ViewBindings.findChildViewById(rootView, id);
      if (amountYaw == null) {
        break missingId;
      }

      // Any single absent id reaches the same break target. Only the first missing view in this
      // sequence is ever reported, even when several are absent.
      id = R.id.btn_quality_param_return;
      ImageView btnQualityParamReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnQualityParamReturn == null) {
        break missingId;
      }

      id = R.id.relative_blur;
      RelativeLayout relativeBlur = ViewBindings.findChildViewById(rootView, id);
      if (relativeBlur == null) {
        break missingId;
      }

      id = R.id.relative_chin;
      RelativeLayout relativeChin = ViewBindings.findChildViewById(rootView, id);
      if (relativeChin == null) {
        break missingId;
      }

      id = R.id.relative_default;
      RelativeLayout relativeDefault = ViewBindings.findChildViewById(rootView, id);
      if (relativeDefault == null) {
        break missingId;
      }

      id = R.id.relative_left_cheek;
      RelativeLayout relativeLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (relativeLeftCheek == null) {
        break missingId;
      }

      id = R.id.relative_left_eye;
      RelativeLayout relativeLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (relativeLeftEye == null) {
        break missingId;
      }

      id = R.id.relative_max_illum;
      RelativeLayout relativeMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (relativeMaxIllum == null) {
        break missingId;
      }

      id = R.id.relative_min_illum;
      RelativeLayout relativeMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (relativeMinIllum == null) {
        break missingId;
      }

      id = R.id.relative_mouth;
      RelativeLayout relativeMouth = ViewBindings.findChildViewById(rootView, id);
      if (relativeMouth == null) {
        break missingId;
      }

      id = R.id.relative_nose;
      RelativeLayout relativeNose = ViewBindings.findChildViewById(rootView, id);
      if (relativeNose == null) {
        break missingId;
      }

      id = R.id.relative_pitch;
      RelativeLayout relativePitch = ViewBindings.findChildViewById(rootView, id);
      if (relativePitch == null) {
        break missingId;
      }

      id = R.id.relative_right_cheek;
      RelativeLayout relativeRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (relativeRightCheek == null) {
        break missingId;
      }

      id = R.id.relative_right_eye;
      RelativeLayout relativeRightEye = ViewBindings.findChildViewById(rootView, id);
      if (relativeRightEye == null) {
        break missingId;
      }

      id = R.id.relative_roll;
      RelativeLayout relativeRoll = ViewBindings.findChildViewById(rootView, id);
      if (relativeRoll == null) {
        break missingId;
      }

      id = R.id.relative_yaw;
      RelativeLayout relativeYaw = ViewBindings.findChildViewById(rootView, id);
      if (relativeYaw == null) {
        break missingId;
      }

      // The lookups follow the field order: agreement layout, amount views, return button,
      // relative rows, scroll view, texts, then the two plain views.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_blur;
      TextView textBlur = ViewBindings.findChildViewById(rootView, id);
      if (textBlur == null) {
        break missingId;
      }

      id = R.id.text_chin;
      TextView textChin = ViewBindings.findChildViewById(rootView, id);
      if (textChin == null) {
        break missingId;
      }

      id = R.id.text_default;
      TextView textDefault = ViewBindings.findChildViewById(rootView, id);
      if (textDefault == null) {
        break missingId;
      }

      id = R.id.text_headpose_title;
      TextView textHeadposeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeadposeTitle == null) {
        break missingId;
      }

      id = R.id.text_left_cheek;
      TextView textLeftCheek = ViewBindings.findChildViewById(rootView, id);
      if (textLeftCheek == null) {
        break missingId;
      }

      id = R.id.text_left_eye;
      TextView textLeftEye = ViewBindings.findChildViewById(rootView, id);
      if (textLeftEye == null) {
        break missingId;
      }

      id = R.id.text_logo;
      TextView textLogo = ViewBindings.findChildViewById(rootView, id);
      if (textLogo == null) {
        break missingId;
      }

      id = R.id.text_max_illum;
      TextView textMaxIllum = ViewBindings.findChildViewById(rootView, id);
      if (textMaxIllum == null) {
        break missingId;
      }

      id = R.id.text_min_illum;
      TextView textMinIllum = ViewBindings.findChildViewById(rootView, id);
      if (textMinIllum == null) {
        break missingId;
      }

      id = R.id.text_mouth;
      TextView textMouth = ViewBindings.findChildViewById(rootView, id);
      if (textMouth == null) {
        break missingId;
      }

      id = R.id.text_nose;
      TextView textNose = ViewBindings.findChildViewById(rootView, id);
      if (textNose == null) {
        break missingId;
      }

      id = R.id.text_occlu_title;
      TextView textOccluTitle = ViewBindings.findChildViewById(rootView, id);
      if (textOccluTitle == null) {
        break missingId;
      }

      id = R.id.text_params_title;
      TextView textParamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textParamsTitle == null) {
        break missingId;
      }

      id = R.id.text_pitch;
      TextView textPitch = ViewBindings.findChildViewById(rootView, id);
      if (textPitch == null) {
        break missingId;
      }

      id = R.id.text_right_cheek;
      TextView textRightCheek = ViewBindings.findChildViewById(rootView, id);
      if (textRightCheek == null) {
        break missingId;
      }

      id = R.id.text_right_eye;
      TextView textRightEye = ViewBindings.findChildViewById(rootView, id);
      if (textRightEye == null) {
        break missingId;
      }

      id = R.id.text_roll;
      TextView textRoll = ViewBindings.findChildViewById(rootView, id);
      if (textRoll == null) {
        break missingId;
      }

      id = R.id.text_save;
      TextView textSave = ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      id = R.id.text_yaw;
      TextView textYaw = ViewBindings.findChildViewById(rootView, id);
      if (textYaw == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class under R.id.view satisfies it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all 51 lookups returned non-null. The cast of rootView can still throw
      // ClassCastException if the root is not a RelativeLayout.
      return new ActivityQualityParamsBinding((RelativeLayout) rootView, agreementLayout, amountBlur,
          amountChin, amountLeftCheek, amountLeftEye, amountMaxIllum, amountMinIllum, amountMouth,
          amountNose, amountPitch, amountRightCheek, amountRightEye, amountRoll, amountYaw,
          btnQualityParamReturn, relativeBlur, relativeChin, relativeDefault, relativeLeftCheek,
          relativeLeftEye, relativeMaxIllum, relativeMinIllum, relativeMouth, relativeNose,
          relativePitch, relativeRightCheek, relativeRightEye, relativeRoll, relativeYaw,
          scrollView, textBlur, textChin, textDefault, textHeadposeTitle, textLeftCheek,
          textLeftEye, textLogo, textMaxIllum, textMinIllum, textMouth, textNose, textOccluTitle,
          textParamsTitle, textPitch, textRightCheek, textRightEye, textRoll, textSave, textYaw,
          view, viewBg);
    }
    // Runs only after a break. getResourceName turns the int id into a "package:id/name" string,
    // such as one ending in id/amount_chin for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException propagates to the caller of bind or inflate, and no partially
    // filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
