/*
 * Binds the activity_dial layout, rooted at a LinearLayout, to seventeen typed views. These
 * include twelve key TextViews (text0 to text9, textJing and textXing), a number display, and the
 * dial, back and delete controls. The inflate overloads create the tree and pass it to bind. bind
 * searches all seventeen IDs in a fixed order and builds the binding only when every one is found.
 * The first missing ID stops the search and is reported in a NullPointerException by its resource
 * name.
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

public final class ActivityDialBinding implements ViewBinding {
  /**
   * The root handed to bind. Every field below refers to a view inside this tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dial;

  @NonNull
  public final LinearLayout dialBack;

  @NonNull
  public final LinearLayout dialDelete;

  /**
   * Typed as a TextView even though its ID contains editText, so only TextView methods are
   * reachable through this field.
   */
  @NonNull
  public final TextView dialEditTextPhoneNumber;

  @NonNull
  public final RelativeLayout dialHeadlayout;

  /**
   * text0 through text9 come from the IDs text_0 to text_9. Each one is a separate required
   * lookup, so a layout that lacks any single key fails bind.
   */
  @NonNull
  public final TextView text0;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  /**
   * Looked up from text_jing, and textXing below from text_xing, after the ten digit keys.
   */
  @NonNull
  public final TextView textJing;

  @NonNull
  public final TextView textXing;

  /**
   * Takes eighteen positional arguments, fourteen of them TextViews. The call in bind must keep
   * this exact order, because swapping two same-typed arguments compiles but binds a field to the
   * wrong key.
   */
  private ActivityDialBinding(@NonNull LinearLayout rootView, @NonNull ImageView dial,
      @NonNull LinearLayout dialBack, @NonNull LinearLayout dialDelete,
      @NonNull TextView dialEditTextPhoneNumber, @NonNull RelativeLayout dialHeadlayout,
      @NonNull TextView text0, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5,
      @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8,
      @NonNull TextView text9, @NonNull TextView textJing, @NonNull TextView textXing) {
    this.rootView = rootView;
    this.dial = dial;
    this.dialBack = dialBack;
    this.dialDelete = dialDelete;
    this.dialEditTextPhoneNumber = dialEditTextPhoneNumber;
    this.dialHeadlayout = dialHeadlayout;
    this.text0 = text0;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.textJing = textJing;
    this.textXing = textXing;
  }

  /**
   * Returns the LinearLayout root with its concrete type. It is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment. The caller decides where the returned root is placed.
   */
  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes false. Attaching is done here by addView only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActivityDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being searched. Its value after a break is what the exception
    // message reports.
    int id;
    // Seventeen lookups run in sequence. Any null result jumps to the code after the block and
    // skips the constructor.
    missingId: {
      id = R.id.dial;
      ImageView dial = ViewBindings.findChildViewById(rootView, id);
      if (dial == null) {
        break missingId;
      }

      id = R.id.dial_back;
      LinearLayout dialBack = ViewBindings.findChildViewById(rootView, id);
      if (dialBack == null) {
        break missingId;
      }

      id = R.id.dial_delete;
      LinearLayout dialDelete = ViewBindings.findChildViewById(rootView, id);
      if (dialDelete == null) {
        break missingId;
      }

      id = R.id.dial_editText_phoneNumber;
      TextView dialEditTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (dialEditTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.dial_headlayout;
      RelativeLayout dialHeadlayout = ViewBindings.findChildViewById(rootView, id);
      if (dialHeadlayout == null) {
        break missingId;
      }

      // Digit keys are searched from 0 up to 9. If text_3 and text_7 are both missing, only text_3
      // is reported, because its lookup runs first.
      id = R.id.text_0;
      TextView text0 = ViewBindings.findChildViewById(rootView, id);
      if (text0 == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text_6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text_7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text_8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text_9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = R.id.text_jing;
      TextView textJing = ViewBindings.findChildViewById(rootView, id);
      if (textJing == null) {
        break missingId;
      }

      id = R.id.text_xing;
      TextView textXing = ViewBindings.findChildViewById(rootView, id);
      if (textXing == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found. The root is then cast to LinearLayout,
      // and any other root type throws ClassCastException here.
      return new ActivityDialBinding((LinearLayout) rootView, dial, dialBack, dialDelete,
          dialEditTextPhoneNumber, dialHeadlayout, text0, text1, text2, text3, text4, text5, text6,
          text7, text8, text9, textJing, textXing);
    }
    // Resolves id to its resource name for the message, for example one ending in "id/dial_delete"
    // when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
