/*
 * Binds the meeting_fragment_common_setting layout, whose ScrollView root must hold an
 * item_content LinearLayout. inflate creates the tree, and bind checks for that one child before
 * building the holder.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class MeetingFragmentCommonSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout itemContent;

  private MeetingFragmentCommonSettingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout itemContent) {
    this.rootView = rootView;
    this.itemContent = itemContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFragmentCommonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent only for its layout params and is added by hand when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static MeetingFragmentCommonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_fragment_common_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFragmentCommonSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup so that the error below can name the resource of the missing
    // view.
    missingId: {
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      return new MeetingFragmentCommonSettingBinding((ScrollView) rootView, itemContent);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
