/*
 * Holds direct references to the views of the server-URL settings layout so callers can reach them
 * without repeated lookups. A caller either uses inflate, which expands
 * R.layout.activity_change_serverurl and hands the result to bind, or calls bind on a view tree it
 * already has. bind resolves eight child views by id and builds an instance only when all of them
 * are present; otherwise it throws a NullPointerException naming the first id that was not found.
 * Every reference is final and set once in the private constructor, so a binding always matches
 * exactly one view tree.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityChangeServerurlBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind casts the passed view to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customLayout;

  @NonNull
  public final EditText edtCustomUrl;

  @NonNull
  public final EditText edtMsgUrl;

  @NonNull
  public final EditText edtServerUrl;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final Switch serverSwitch;

  @NonNull
  public final LinearLayout switchlayout;

  @NonNull
  public final LinearLayout workLayout;

  private ActivityChangeServerurlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customLayout, @NonNull EditText edtCustomUrl,
      @NonNull EditText edtMsgUrl, @NonNull EditText edtServerUrl,
      @NonNull LinearLayout msgLayout, @NonNull Switch serverSwitch,
      @NonNull LinearLayout switchlayout, @NonNull LinearLayout workLayout) {
    this.rootView = rootView;
    this.customLayout = customLayout;
    this.edtCustomUrl = edtCustomUrl;
    this.edtMsgUrl = edtMsgUrl;
    this.edtServerUrl = edtServerUrl;
    this.msgLayout = msgLayout;
    this.serverSwitch = serverSwitch;
    this.switchlayout = switchlayout;
    this.workLayout = workLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no layout params from a container and
   * stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityChangeServerurlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so it can supply layout params; attaching happens
   * separately through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityChangeServerurlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_serverurl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeServerurlBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the id that failed,
    // skipping the return and falling through to the throw below.
    missingId: {
      id = R.id.custom_layout;
      LinearLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.edt_custom_url;
      EditText edtCustomUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomUrl == null) {
        break missingId;
      }

      id = R.id.edt_msg_url;
      EditText edtMsgUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtMsgUrl == null) {
        break missingId;
      }

      id = R.id.edt_server_url;
      EditText edtServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtServerUrl == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.server_switch;
      Switch serverSwitch = ViewBindings.findChildViewById(rootView, id);
      if (serverSwitch == null) {
        break missingId;
      }

      id = R.id.switchlayout;
      LinearLayout switchlayout = ViewBindings.findChildViewById(rootView, id);
      if (switchlayout == null) {
        break missingId;
      }

      id = R.id.work_layout;
      LinearLayout workLayout = ViewBindings.findChildViewById(rootView, id);
      if (workLayout == null) {
        break missingId;
      }

      return new ActivityChangeServerurlBinding((LinearLayout) rootView, customLayout,
          edtCustomUrl, edtMsgUrl, edtServerUrl, msgLayout, serverSwitch, switchlayout,
          workLayout);
    }
    // Turns the numeric id into its resource name, so the message is readable; for example, a
    // missing edt_msg_url gives a name ending in id/edt_msg_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
