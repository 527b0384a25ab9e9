/*
 * Binds the meeting_screen_capture_floating_window layout, whose root is a BaseFloatingView and
 * which exposes no child views, so the holder carries only that root.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.ui.widget.base.BaseFloatingView;

public final class MeetingScreenCaptureFloatingWindowBinding implements ViewBinding {
  @NonNull
  private final BaseFloatingView rootView;

  private MeetingScreenCaptureFloatingWindowBinding(@NonNull BaseFloatingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BaseFloatingView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingScreenCaptureFloatingWindowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; it is added to parent only when attachToParent is true,
   * which then requires a non-null parent.
   */
  @NonNull
  public static MeetingScreenCaptureFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_screen_capture_floating_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingScreenCaptureFloatingWindowBinding bind(@NonNull View rootView) {
    // There is no child lookup that could fail, so bind checks the root for null itself and names
    // the parameter in the exception. A root of any other type then fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MeetingScreenCaptureFloatingWindowBinding((BaseFloatingView) rootView);
  }
}
