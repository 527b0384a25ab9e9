/*
 * Binds a meeting screen's remote-user list layout: inflate adds the layout's views straight into
 * a caller-supplied parent, then bind looks up a back button, header bar, RecyclerView and title
 * under that parent. bind keeps the last id it searched for, so a failed lookup can name the
 * missing view in its exception. When all four are found it builds a holder whose root is the
 * parent itself.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ViewMeetingRemoteUserListBinding implements ViewBinding {
  /**
   * The view the lookups ran against; on the inflate path this is the caller's parent, not a view
   * created by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final RelativeLayout relativeHeaderBar;

  @NonNull
  public final RecyclerView rvUserList;

  @NonNull
  public final TextView tvTitle;

  private ViewMeetingRemoteUserListBinding(@NonNull View rootView, @NonNull Button buttonBack,
      @NonNull RelativeLayout relativeHeaderBar, @NonNull RecyclerView rvUserList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.relativeHeaderBar = relativeHeaderBar;
    this.rvUserList = rvUserList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingRemoteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before the inflater or bind touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so parent is then the root handed
    // to bind and the inflater's return value is not needed.
    inflater.inflate(R.layout.view_meeting_remote_user_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMeetingRemoteUserListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // Lookups run in field order and stop at the first null. If both rv_user_list and tv_title are
    // absent, id still holds rv_user_list and only that one is reported.
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.relative_header_bar;
      RelativeLayout relativeHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (relativeHeaderBar == null) {
        break missingId;
      }

      id = R.id.rv_user_list;
      RecyclerView rvUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvUserList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMeetingRemoteUserListBinding(rootView, buttonBack, relativeHeaderBar,
          rvUserList, tvTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its readable resource
    // name, so a missing button_back gives a message ending in id/button_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
