/*
 * Wraps a layout whose only bound view is its root, a SelectUserListView, exposed both through
 * getRoot and through viewSelectUserList. inflate creates the root detached and attaches it only
 * on request, and bind just checks and casts it.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.ui.remote.SelectUserListView;

public final class ViewstubSelectUserListBinding implements ViewBinding {
  @NonNull
  private final SelectUserListView rootView;

  @NonNull
  public final SelectUserListView viewSelectUserList;

  private ViewstubSelectUserListBinding(@NonNull SelectUserListView rootView,
      @NonNull SelectUserListView viewSelectUserList) {
    this.rootView = rootView;
    this.viewSelectUserList = viewSelectUserList;
  }

  @Override
  @NonNull
  public SelectUserListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubSelectUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, leaving it to the caller to add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubSelectUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is done by addView below,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewstub_select_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubSelectUserListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException; rootView and
    // viewSelectUserList end up as one object.
    SelectUserListView viewSelectUserList = (SelectUserListView) rootView;

    return new ViewstubSelectUserListBinding((SelectUserListView) rootView, viewSelectUserList);
  }
}
