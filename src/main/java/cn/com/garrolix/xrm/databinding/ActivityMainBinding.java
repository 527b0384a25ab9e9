/*
 * Holds typed references to the views of the activity_main layout, so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree from that layout and hands the
 * root to bind. bind finds each required child by ID and throws a NullPointerException naming the
 * first one that is absent. When all are found, it passes every view to the private constructor.
 * The object cannot change afterwards: every field is final and set once, and getRoot returns the
 * same root that was bound.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.UnScrollableViewPager;
import cn.com.garrolix.xrm.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplication;

  @NonNull
  public final RelativeLayout btnContainerAddressList;

  @NonNull
  public final RelativeLayout btnContainerApplication;

  @NonNull
  public final RelativeLayout btnContainerConversation;

  @NonNull
  public final RelativeLayout btnContainerSetting;

  @NonNull
  public final Button btnConversation;

  @NonNull
  public final Button btnDashboard;

  @NonNull
  public final Button btnSetting;

  @NonNull
  public final TextView dd;

  @NonNull
  public final LinearLayout foot;

  @NonNull
  public final UnScrollableViewPager fragmentContainer;

  /**
   * Refers to the same object as the root, not to a separate child, because bind reuses the root
   * instead of looking this view up.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView txtUnreadMsgNumber;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor just stores the references.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApplication,
      @NonNull RelativeLayout btnContainerAddressList,
      @NonNull RelativeLayout btnContainerApplication,
      @NonNull RelativeLayout btnContainerConversation, @NonNull RelativeLayout btnContainerSetting,
      @NonNull Button btnConversation, @NonNull Button btnDashboard, @NonNull Button btnSetting,
      @NonNull TextView dd, @NonNull LinearLayout foot,
      @NonNull UnScrollableViewPager fragmentContainer, @NonNull RelativeLayout mainLayout,
      @NonNull TextView txtUnreadMsgNumber) {
    this.rootView = rootView;
    this.btnApplication = btnApplication;
    this.btnContainerAddressList = btnContainerAddressList;
    this.btnContainerApplication = btnContainerApplication;
    this.btnContainerConversation = btnContainerConversation;
    this.btnContainerSetting = btnContainerSetting;
    this.btnConversation = btnConversation;
    this.btnDashboard = btnDashboard;
    this.btnSetting = btnSetting;
    this.dd = dd;
    this.foot = foot;
    this.fragmentContainer = fragmentContainer;
    this.mainLayout = mainLayout;
    this.txtUnreadMsgNumber = txtUnreadMsgNumber;
  }

  /**
   * The covariant return narrows ViewBinding's View to RelativeLayout, so callers get the layout
   * type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params for the root, but false is always
    // passed so that attaching happens only once, below; when attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes its ID to id before searching, so when a search returns null and control
   * breaks out of the labeled block, id still names the view that was missing. For example, if
   * btn_dashboard is absent, the lookups stop there and the message names btn_dashboard, even if
   * later views are missing too.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_application;
      Button btnApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnApplication == null) {
        break missingId;
      }

      id = R.id.btn_container_address_list;
      RelativeLayout btnContainerAddressList = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerAddressList == null) {
        break missingId;
      }

      id = R.id.btn_container_application;
      RelativeLayout btnContainerApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerApplication == null) {
        break missingId;
      }

      id = R.id.btn_container_conversation;
      RelativeLayout btnContainerConversation = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerConversation == null) {
        break missingId;
      }

      id = R.id.btn_container_setting;
      RelativeLayout btnContainerSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnContainerSetting == null) {
        break missingId;
      }

      id = R.id.btn_conversation;
      Button btnConversation = ViewBindings.findChildViewById(rootView, id);
      if (btnConversation == null) {
        break missingId;
      }

      id = R.id.btn_dashboard;
      Button btnDashboard = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboard == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      Button btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.dd;
      TextView dd = ViewBindings.findChildViewById(rootView, id);
      if (dd == null) {
        break missingId;
      }

      id = R.id.foot;
      LinearLayout foot = ViewBindings.findChildViewById(rootView, id);
      if (foot == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      UnScrollableViewPager fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so no lookup or null check happens here; a root that
      // is not a RelativeLayout throws ClassCastException at this cast instead.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.txt_unread_msg_number;
      TextView txtUnreadMsgNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtUnreadMsgNumber == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnApplication,
          btnContainerAddressList, btnContainerApplication, btnContainerConversation,
          btnContainerSetting, btnConversation, btnDashboard, btnSetting, dd, foot,
          fragmentContainer, mainLayout, txtUnreadMsgNumber);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
