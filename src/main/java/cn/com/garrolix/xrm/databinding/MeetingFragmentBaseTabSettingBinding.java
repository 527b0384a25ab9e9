/*
 * Wraps the meeting_fragment_base_tab_setting layout in a typed holder. inflate loads the layout
 * without attaching it, adds it to a parent if asked, and hands the root to bind. bind looks up
 * the toolbar row, the close and title texts, the tab strip and the pager below the root, and
 * fails fast if any of them is absent. Callers then reach each child through the final fields and
 * the whole tree through getRoot.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.com.garrolix.xrm.R;

import com.google.android.material.tabs.TabLayout;

public final class MeetingFragmentBaseTabSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlToolBar;

  @NonNull
  public final TabLayout tlTop;

  @NonNull
  public final TextView toolbarClose;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager vpContent;

  /**
   * This is private, so every instance comes from bind, which calls it only once all five children
   * were found; that keeps the NonNull fields non-null.
   */
  private MeetingFragmentBaseTabSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlToolBar, @NonNull TabLayout tlTop, @NonNull TextView toolbarClose,
      @NonNull TextView toolbarTitle, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.rlToolBar = rlToolBar;
    this.tlTop = tlTop;
    this.toolbarClose = toolbarClose;
    this.toolbarTitle = toolbarTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFragmentBaseTabSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent, so the root takes its layout params, but is always told not to
   * attach, so the root is never added twice. When attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static MeetingFragmentBaseTabSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_fragment_base_tab_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFragmentBaseTabSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id before searching, so breaking out of this block leaves id
    // holding the first missing view; views after it are not checked.
    missingId: {
      id = R.id.rl_tool_bar;
      RelativeLayout rlToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolBar == null) {
        break missingId;
      }

      id = R.id.tl_top;
      TabLayout tlTop = ViewBindings.findChildViewById(rootView, id);
      if (tlTop == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      TextView toolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarClose == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, even when
      // every child was found.
      return new MeetingFragmentBaseTabSettingBinding((LinearLayout) rootView, rlToolBar, tlTop,
          toolbarClose, toolbarTitle, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
