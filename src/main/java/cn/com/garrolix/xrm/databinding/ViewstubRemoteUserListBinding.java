/*
 * Binds a layout whose root view is itself a RemoteUserListView and exposes it both through
 * getRoot and through viewRemoteUser. inflate builds the view detached, optionally adds it to
 * parent, then bind casts the root without any child lookups.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.ui.remote.RemoteUserListView;

public final class ViewstubRemoteUserListBinding implements ViewBinding {
  @NonNull
  private final RemoteUserListView rootView;

  @NonNull
  public final RemoteUserListView viewRemoteUser;

  private ViewstubRemoteUserListBinding(@NonNull RemoteUserListView rootView,
      @NonNull RemoteUserListView viewRemoteUser) {
    this.rootView = rootView;
    this.viewRemoteUser = viewRemoteUser;
  }

  @Override
  @NonNull
  public RemoteUserListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubRemoteUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller gets a detached view with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubRemoteUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflated root is returned rather than parent. When
    // attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.viewstub_remote_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubRemoteUserListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a view that is not a RemoteUserListView throws
    // ClassCastException here. On success both fields hold the same object.
    RemoteUserListView viewRemoteUser = (RemoteUserListView) rootView;

    return new ViewstubRemoteUserListBinding((RemoteUserListView) rootView, viewRemoteUser);
  }
}
