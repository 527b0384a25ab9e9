/*
 * Binds the language settings layout, whose root is a LinearLayout, to typed references for a
 * LinearLayout, a RelativeLayout, a ListView and a TextView. inflate builds the layout and hands
 * it to bind, which checks four child ids in order and fails on the first absent one with its
 * resource name. The fifth field is not looked up at all: it is the root itself, stored a second
 * time.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout languageSettingBack;

  @NonNull
  public final RelativeLayout languageSettingHeadlayout;

  @NonNull
  public final ListView languageSettingList;

  @NonNull
  public final TextView languageSettingSure;

  /**
   * Same object as rootView: bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final LinearLayout relativeLoginActivity;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout languageSettingBack,
      @NonNull RelativeLayout languageSettingHeadlayout, @NonNull ListView languageSettingList,
      @NonNull TextView languageSettingSure, @NonNull LinearLayout relativeLoginActivity) {
    this.rootView = rootView;
    this.languageSettingBack = languageSettingBack;
    this.languageSettingHeadlayout = languageSettingHeadlayout;
    this.languageSettingList = languageSettingList;
    this.languageSettingSure = languageSettingSure;
    this.relativeLoginActivity = relativeLoginActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment, when requested, is done by addView
    // below before binding.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Four checks in order, language_setting_back first and language_setting_sure last; the first
    // one absent decides which name appears in the error.
    missingId: {
      id = R.id.language_setting_back;
      LinearLayout languageSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingBack == null) {
        break missingId;
      }

      id = R.id.language_setting_headlayout;
      RelativeLayout languageSettingHeadlayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingHeadlayout == null) {
        break missingId;
      }

      id = R.id.language_setting_list;
      ListView languageSettingList = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingList == null) {
        break missingId;
      }

      id = R.id.language_setting_sure;
      TextView languageSettingSure = ViewBindings.findChildViewById(rootView, id);
      if (languageSettingSure == null) {
        break missingId;
      }

      // A cast rather than findChildViewById, which does not match the root itself; a root that is
      // not a LinearLayout fails here with ClassCastException.
      LinearLayout relativeLoginActivity = (LinearLayout) rootView;

      return new ActivityLanguageBinding((LinearLayout) rootView, languageSettingBack,
          languageSettingHeadlayout, languageSettingList, languageSettingSure,
          relativeLoginActivity);
    }
    // Turns the kept id into its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
