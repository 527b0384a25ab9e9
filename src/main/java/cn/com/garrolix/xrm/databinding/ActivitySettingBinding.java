/*
 * Builds a typed handle on the activity_setting layout, with a LinearLayout root and 18 required
 * child views: eight ImageViews, seven RelativeLayouts and three TextViews. Either inflate
 * overload inflates the layout and hands the root to bind, and bind can also be called alone on a
 * tree that is already inflated. bind looks up every child id in a fixed order and only calls the
 * private constructor once all of them are found. After that the instance just holds final
 * references, and getRoot returns the same root view each time.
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

/**
 * Instances are immutable once built, and the only way to get one is through bind, directly or
 * through inflate. So every public field below points to a view that was present when the binding
 * was made.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the root to LinearLayout, so a layout whose root is of
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All public view fields are final and never null. The constructor is the only place they are
   * set, and bind gives up rather than pass it a null.
   */
  @NonNull
  public final ImageView icCleanDataArrow;

  @NonNull
  public final ImageView icVersionArrow;

  @NonNull
  public final ImageView imgAboutus;

  @NonNull
  public final ImageView imgChangePassword;

  @NonNull
  public final ImageView imgCheckUpdate;

  @NonNull
  public final ImageView imgClearCache;

  @NonNull
  public final ImageView imgDevelop;

  @NonNull
  public final ImageView imgSuggestion;

  @NonNull
  public final RelativeLayout layoutAboutus;

  @NonNull
  public final RelativeLayout layoutChangePassword;

  @NonNull
  public final RelativeLayout layoutCheckUpdate;

  @NonNull
  public final RelativeLayout layoutCleanData;

  @NonNull
  public final RelativeLayout layoutDevelop;

  @NonNull
  public final RelativeLayout layoutLoginOut;

  @NonNull
  public final RelativeLayout layoutSuggestion;

  @NonNull
  public final TextView txtDataSizeValue;

  @NonNull
  public final TextView txtSettting;

  @NonNull
  public final TextView txtVersionValue;

  /**
   * The constructor is private, so a binding with missing views can never be built from outside
   * bind.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView icCleanDataArrow,
      @NonNull ImageView icVersionArrow, @NonNull ImageView imgAboutus,
      @NonNull ImageView imgChangePassword, @NonNull ImageView imgCheckUpdate,
      @NonNull ImageView imgClearCache, @NonNull ImageView imgDevelop,
      @NonNull ImageView imgSuggestion, @NonNull RelativeLayout layoutAboutus,
      @NonNull RelativeLayout layoutChangePassword, @NonNull RelativeLayout layoutCheckUpdate,
      @NonNull RelativeLayout layoutCleanData, @NonNull RelativeLayout layoutDevelop,
      @NonNull RelativeLayout layoutLoginOut, @NonNull RelativeLayout layoutSuggestion,
      @NonNull TextView txtDataSizeValue, @NonNull TextView txtSettting,
      @NonNull TextView txtVersionValue) {
    this.rootView = rootView;
    this.icCleanDataArrow = icCleanDataArrow;
    this.icVersionArrow = icVersionArrow;
    this.imgAboutus = imgAboutus;
    this.imgChangePassword = imgChangePassword;
    this.imgCheckUpdate = imgCheckUpdate;
    this.imgClearCache = imgClearCache;
    this.imgDevelop = imgDevelop;
    this.imgSuggestion = imgSuggestion;
    this.layoutAboutus = layoutAboutus;
    this.layoutChangePassword = layoutChangePassword;
    this.layoutCheckUpdate = layoutCheckUpdate;
    this.layoutCleanData = layoutCleanData;
    this.layoutDevelop = layoutDevelop;
    this.layoutLoginOut = layoutLoginOut;
    this.layoutSuggestion = layoutSuggestion;
    this.txtDataSizeValue = txtDataSizeValue;
    this.txtSettting = txtSettting;
    this.txtVersionValue = txtVersionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without a parent. The caller must still attach getRoot() somewhere
    // itself, for example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without adding the view. Because of that, root is always the layout's own top view and not
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must not be null. Otherwise this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it holding the id that was not found.
    // The only exit from the block without a break is the return at its end, so the code after the
    // block runs only on failure.
    missingId: {
      // The checks run in this order and stop at the first miss, so only the first absent id is
      // reported even if several are missing.
      id = R.id.ic_clean_data_arrow;
      ImageView icCleanDataArrow = ViewBindings.findChildViewById(rootView, id);
      if (icCleanDataArrow == null) {
        break missingId;
      }

      id = R.id.ic_version_arrow;
      ImageView icVersionArrow = ViewBindings.findChildViewById(rootView, id);
      if (icVersionArrow == null) {
        break missingId;
      }

      id = R.id.img_aboutus;
      ImageView imgAboutus = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutus == null) {
        break missingId;
      }

      id = R.id.img_change_password;
      ImageView imgChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imgChangePassword == null) {
        break missingId;
      }

      id = R.id.img_check_update;
      ImageView imgCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckUpdate == null) {
        break missingId;
      }

      id = R.id.img_clear_cache;
      ImageView imgClearCache = ViewBindings.findChildViewById(rootView, id);
      if (imgClearCache == null) {
        break missingId;
      }

      id = R.id.img_develop;
      ImageView imgDevelop = ViewBindings.findChildViewById(rootView, id);
      if (imgDevelop == null) {
        break missingId;
      }

      id = R.id.img_suggestion;
      ImageView imgSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imgSuggestion == null) {
        break missingId;
      }

      id = R.id.layout_aboutus;
      RelativeLayout layoutAboutus = ViewBindings.findChildViewById(rootView, id);
      if (layoutAboutus == null) {
        break missingId;
      }

      id = R.id.layout_change_password;
      RelativeLayout layoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePassword == null) {
        break missingId;
      }

      id = R.id.layout_check_update;
      RelativeLayout layoutCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckUpdate == null) {
        break missingId;
      }

      id = R.id.layout_clean_data;
      RelativeLayout layoutCleanData = ViewBindings.findChildViewById(rootView, id);
      if (layoutCleanData == null) {
        break missingId;
      }

      id = R.id.layout_develop;
      RelativeLayout layoutDevelop = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevelop == null) {
        break missingId;
      }

      id = R.id.layout_login_out;
      RelativeLayout layoutLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginOut == null) {
        break missingId;
      }

      id = R.id.layout_suggestion;
      RelativeLayout layoutSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuggestion == null) {
        break missingId;
      }

      id = R.id.txt_data_size_value;
      TextView txtDataSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDataSizeValue == null) {
        break missingId;
      }

      id = R.id.txt_settting;
      TextView txtSettting = ViewBindings.findChildViewById(rootView, id);
      if (txtSettting == null) {
        break missingId;
      }

      // Example: if every other view is present but txt_version_value is absent, the 17 earlier
      // checks pass, this lookup returns null, and the break leaves id equal to
      // R.id.txt_version_value.
      id = R.id.txt_version_value;
      TextView txtVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionValue == null) {
        break missingId;
      }

      // The casted root and the 18 checked views are passed in the same order as the constructor's
      // parameters. Swapping two views of the same type would compile but bind the wrong widgets.
      return new ActivitySettingBinding((LinearLayout) rootView, icCleanDataArrow, icVersionArrow,
          imgAboutus, imgChangePassword, imgCheckUpdate, imgClearCache, imgDevelop, imgSuggestion,
          layoutAboutus, layoutChangePassword, layoutCheckUpdate, layoutCleanData, layoutDevelop,
          layoutLoginOut, layoutSuggestion, txtDataSizeValue, txtSettting, txtVersionValue);
    }
    // getResourceName turns the numeric id into a "package:type/entry" name, such as one ending in
    // id/txt_version_value. That makes the message readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message names the missing view, and no partly
    // filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
