/*
 * Binds a head bar layout that is inflated straight into a caller's container. The inflater
 * attaches the layout's views to the given parent, and bind is then run on that parent. The
 * binding's root is therefore the parent itself, and the three buttons and two text views are
 * found among its descendants. Unlike the other bindings, there is no overload without a parent
 * and no attach flag.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ViewMeetingHeadBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it holds whatever container the views were inflated into, not a
   * view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonHeaderCamera;

  @NonNull
  public final Button buttonHeaderPlus;

  @NonNull
  public final Button buttonHeaderUserlist;

  @NonNull
  public final TextView tvShowmessage;

  @NonNull
  public final TextView tvShowtime;

  private ViewMeetingHeadBarBinding(@NonNull View rootView, @NonNull Button buttonHeaderCamera,
      @NonNull Button buttonHeaderPlus, @NonNull Button buttonHeaderUserlist,
      @NonNull TextView tvShowmessage, @NonNull TextView tvShowtime) {
    this.rootView = rootView;
    this.buttonHeaderCamera = buttonHeaderCamera;
    this.buttonHeaderPlus = buttonHeaderPlus;
    this.buttonHeaderUserlist = buttonHeaderUserlist;
    this.tvShowmessage = tvShowmessage;
    this.tvShowtime = tvShowtime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingHeadBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is inflated into it and it becomes the root. A null
    // parent fails here, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so they are already part of
    // it when bind runs.
    inflater.inflate(R.layout.view_meeting_head_bar, parent);
    // Binds the parent rather than the returned view, which is why getRoot gives back the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewMeetingHeadBarBinding bind(@NonNull View rootView) {
    // Breaking out of the labelled block reports the id of the first missing view.
    int id;
    missingId: {
      // The search covers the whole container, so a view with the same id that was already in it
      // before inflation can be matched here.
      id = R.id.button_header_camera;
      Button buttonHeaderCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeaderCamera == null) {
        break missingId;
      }

      id = R.id.button_header_plus;
      Button buttonHeaderPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeaderPlus == null) {
        break missingId;
      }

      id = R.id.button_header_userlist;
      Button buttonHeaderUserlist = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeaderUserlist == null) {
        break missingId;
      }

      id = R.id.tv_showmessage;
      TextView tvShowmessage = ViewBindings.findChildViewById(rootView, id);
      if (tvShowmessage == null) {
        break missingId;
      }

      id = R.id.tv_showtime;
      TextView tvShowtime = ViewBindings.findChildViewById(rootView, id);
      if (tvShowtime == null) {
        break missingId;
      }

      // The root is stored uncast, so bind accepts any View.
      return new ViewMeetingHeadBarBinding(rootView, buttonHeaderCamera, buttonHeaderPlus,
          buttonHeaderUserlist, tvShowmessage, tvShowtime);
    }
    // Resolves the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
