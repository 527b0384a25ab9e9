/*
 * Binds layout_active_type, a RelativeLayout holding seven RelativeLayout rows and seven
 * CheckBoxes named blink, left turn, look up, nod, open mouth, right turn and shake head. bind
 * resolves all seven check boxes first, then the seven rows. It takes the root itself as
 * layoutActiveType between the blink row and the left-turn row. Only when all fourteen lookups
 * succeed does it call the private constructor; the first failure stops the search and throws with
 * that view's resource name. The inflate overloads end in bind, so they fail the same way.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class LayoutActiveTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The seven CheckBox fields and the seven row fields below match one to one by action name.
   * Nothing in this class links a check box to its row, so callers must pair them.
   */
  @NonNull
  public final CheckBox actionliveBlinkCheckbox;

  @NonNull
  public final CheckBox actionliveLeftTurnCheckbox;

  @NonNull
  public final CheckBox actionliveLookUpCheckbox;

  @NonNull
  public final CheckBox actionliveNodCheckbox;

  @NonNull
  public final CheckBox actionliveOpenMouthCheckbox;

  @NonNull
  public final CheckBox actionliveRightTurnCheckbox;

  @NonNull
  public final CheckBox actionliveShakeHeadCheckbox;

  @NonNull
  public final RelativeLayout blinkLayout;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by lookup.
   */
  @NonNull
  public final RelativeLayout layoutActiveType;

  @NonNull
  public final RelativeLayout leftTurnLayout;

  @NonNull
  public final RelativeLayout lookUpLayout;

  @NonNull
  public final RelativeLayout nodLayout;

  @NonNull
  public final RelativeLayout openMouthLayout;

  @NonNull
  public final RelativeLayout rightTurnLayout;

  @NonNull
  public final RelativeLayout shakeHeadLayout;

  /**
   * Private, so instances arise only from bind. Seven CheckBox and then eight RelativeLayout
   * parameters follow one another, so swapping two of the same type raises no type error but binds
   * the wrong view; the order must match the call in bind.
   */
  private LayoutActiveTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox actionliveBlinkCheckbox, @NonNull CheckBox actionliveLeftTurnCheckbox,
      @NonNull CheckBox actionliveLookUpCheckbox, @NonNull CheckBox actionliveNodCheckbox,
      @NonNull CheckBox actionliveOpenMouthCheckbox,
      @NonNull CheckBox actionliveRightTurnCheckbox,
      @NonNull CheckBox actionliveShakeHeadCheckbox, @NonNull RelativeLayout blinkLayout,
      @NonNull RelativeLayout layoutActiveType, @NonNull RelativeLayout leftTurnLayout,
      @NonNull RelativeLayout lookUpLayout, @NonNull RelativeLayout nodLayout,
      @NonNull RelativeLayout openMouthLayout, @NonNull RelativeLayout rightTurnLayout,
      @NonNull RelativeLayout shakeHeadLayout) {
    this.rootView = rootView;
    this.actionliveBlinkCheckbox = actionliveBlinkCheckbox;
    this.actionliveLeftTurnCheckbox = actionliveLeftTurnCheckbox;
    this.actionliveLookUpCheckbox = actionliveLookUpCheckbox;
    this.actionliveNodCheckbox = actionliveNodCheckbox;
    this.actionliveOpenMouthCheckbox = actionliveOpenMouthCheckbox;
    this.actionliveRightTurnCheckbox = actionliveRightTurnCheckbox;
    this.actionliveShakeHeadCheckbox = actionliveShakeHeadCheckbox;
    this.blinkLayout = blinkLayout;
    this.layoutActiveType = layoutActiveType;
    this.leftTurnLayout = leftTurnLayout;
    this.lookUpLayout = lookUpLayout;
    this.nodLayout = nodLayout;
    this.openMouthLayout = openMouthLayout;
    this.rightTurnLayout = rightTurnLayout;
    this.shakeHeadLayout = shakeHeadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActiveTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated RelativeLayout itself, which bind
    // needs; with true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_active_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActiveTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.actionlive_blink_checkbox;
      CheckBox actionliveBlinkCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveBlinkCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_left_turn_checkbox;
      CheckBox actionliveLeftTurnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveLeftTurnCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_look_up_checkbox;
      CheckBox actionliveLookUpCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveLookUpCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_nod_checkbox;
      CheckBox actionliveNodCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveNodCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_open_mouth_checkbox;
      CheckBox actionliveOpenMouthCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveOpenMouthCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_right_turn_checkbox;
      CheckBox actionliveRightTurnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveRightTurnCheckbox == null) {
        break missingId;
      }

      id = R.id.actionlive_shake_head_checkbox;
      CheckBox actionliveShakeHeadCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (actionliveShakeHeadCheckbox == null) {
        break missingId;
      }

      id = R.id.blink_layout;
      RelativeLayout blinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (blinkLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, because findChildViewById searches only below the given view.
      // If the root is not a RelativeLayout, this throws ClassCastException, not the missing-view
      // exception.
      RelativeLayout layoutActiveType = (RelativeLayout) rootView;

      id = R.id.left_turn_layout;
      RelativeLayout leftTurnLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftTurnLayout == null) {
        break missingId;
      }

      id = R.id.look_up_layout;
      RelativeLayout lookUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (lookUpLayout == null) {
        break missingId;
      }

      id = R.id.nod_layout;
      RelativeLayout nodLayout = ViewBindings.findChildViewById(rootView, id);
      if (nodLayout == null) {
        break missingId;
      }

      id = R.id.open_mouth_layout;
      RelativeLayout openMouthLayout = ViewBindings.findChildViewById(rootView, id);
      if (openMouthLayout == null) {
        break missingId;
      }

      id = R.id.right_turn_layout;
      RelativeLayout rightTurnLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightTurnLayout == null) {
        break missingId;
      }

      id = R.id.shake_head_layout;
      RelativeLayout shakeHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (shakeHeadLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned non-null, so every field of the new
      // binding is non-null as its annotation states.
      return new LayoutActiveTypeBinding((RelativeLayout) rootView, actionliveBlinkCheckbox,
          actionliveLeftTurnCheckbox, actionliveLookUpCheckbox, actionliveNodCheckbox,
          actionliveOpenMouthCheckbox, actionliveRightTurnCheckbox, actionliveShakeHeadCheckbox,
          blinkLayout, layoutActiveType, leftTurnLayout, lookUpLayout, nodLayout, openMouthLayout,
          rightTurnLayout, shakeHeadLayout);
    }
    // For example, if the layout lacks nod_layout, the first ten lookups pass and id equals
    // R.id.nod_layout at the break. The message then ends with the qualified resource name ending
    // in id/nod_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
