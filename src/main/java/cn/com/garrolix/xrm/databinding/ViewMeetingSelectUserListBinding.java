/*
 * Binds the meeting select-user layout: a search box with a delete control, a group row with an
 * image and text, an ExpandableListView, a RecyclerView and a header bar with back and confirm
 * controls. inflate adds the layout's views to a required parent and passes that parent to bind,
 * which looks up all twelve child views by id in a fixed order. Only when every lookup succeeds
 * does bind build the holder; the first missing view stops the rest and is named in a
 * NullPointerException. Callers then reach the views through public final fields that do not
 * change after construction.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ViewMeetingSelectUserListBinding implements ViewBinding {
  /**
   * Not one of the twelve looked-up views; it is the container they were searched under, and
   * getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RelativeLayout searchLayoutDelete;

  @NonNull
  public final TextView selectConfirmText;

  /**
   * Both this and selectUserListRecyclerView must exist in the layout; bind fails if either is
   * absent.
   */
  @NonNull
  public final ExpandableListView selectExpandlistview;

  @NonNull
  public final LinearLayout selectGroupLayout;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final TextView selectText;

  @NonNull
  public final Button selectUserListButtonBack;

  @NonNull
  public final TextView selectUserListConfirm;

  @NonNull
  public final RecyclerView selectUserListRecyclerView;

  @NonNull
  public final RelativeLayout selectUserListRelativeHeaderBar;

  /**
   * Private, so instances come only from bind, which has already checked that each view argument
   * is non-null.
   */
  private ViewMeetingSelectUserListBinding(@NonNull View rootView, @NonNull EditText searchEdt,
      @NonNull LinearLayout searchLayout, @NonNull RelativeLayout searchLayoutDelete,
      @NonNull TextView selectConfirmText, @NonNull ExpandableListView selectExpandlistview,
      @NonNull LinearLayout selectGroupLayout, @NonNull ImageView selectImg,
      @NonNull TextView selectText, @NonNull Button selectUserListButtonBack,
      @NonNull TextView selectUserListConfirm, @NonNull RecyclerView selectUserListRecyclerView,
      @NonNull RelativeLayout selectUserListRelativeHeaderBar) {
    this.rootView = rootView;
    this.searchEdt = searchEdt;
    this.searchLayout = searchLayout;
    this.searchLayoutDelete = searchLayoutDelete;
    this.selectConfirmText = selectConfirmText;
    this.selectExpandlistview = selectExpandlistview;
    this.selectGroupLayout = selectGroupLayout;
    this.selectImg = selectImg;
    this.selectText = selectText;
    this.selectUserListButtonBack = selectUserListButtonBack;
    this.selectUserListConfirm = selectUserListConfirm;
    this.selectUserListRecyclerView = selectUserListRecyclerView;
    this.selectUserListRelativeHeaderBar = selectUserListRelativeHeaderBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeetingSelectUserListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, using the argument name as the message, before the inflater
    // is asked to add views to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the new views become its children and parent is what bind searches
    // and stores as root.
    inflater.inflate(R.layout.view_meeting_select_user_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMeetingSelectUserListBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error below.
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was not
    // found. A layout missing both select_img and select_text reports only select_img, the seventh
    // of the twelve lookups, because it is searched first.
    missingId: {
      id = R.id.search_edt;
      EditText searchEdt = ViewBindings.findChildViewById(rootView, id);
      if (searchEdt == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_layout_delete;
      RelativeLayout searchLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutDelete == null) {
        break missingId;
      }

      id = R.id.select_confirm_text;
      TextView selectConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (selectConfirmText == null) {
        break missingId;
      }

      id = R.id.select_expandlistview;
      ExpandableListView selectExpandlistview = ViewBindings.findChildViewById(rootView, id);
      if (selectExpandlistview == null) {
        break missingId;
      }

      id = R.id.select_group_layout;
      LinearLayout selectGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupLayout == null) {
        break missingId;
      }

      id = R.id.select_img;
      ImageView selectImg = ViewBindings.findChildViewById(rootView, id);
      if (selectImg == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      id = R.id.select_user_list_button_back;
      Button selectUserListButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (selectUserListButtonBack == null) {
        break missingId;
      }

      id = R.id.select_user_list_confirm;
      TextView selectUserListConfirm = ViewBindings.findChildViewById(rootView, id);
      if (selectUserListConfirm == null) {
        break missingId;
      }

      id = R.id.select_user_list_recycler_view;
      RecyclerView selectUserListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectUserListRecyclerView == null) {
        break missingId;
      }

      // Last of the twelve lookups; reaching the return below means every required view was found.
      id = R.id.select_user_list_relative_header_bar;
      RelativeLayout selectUserListRelativeHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (selectUserListRelativeHeaderBar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two of the same type, such as
      // the two LinearLayouts or the two RelativeLayouts, would still compile but bind the wrong
      // views.
      return new ViewMeetingSelectUserListBinding(rootView, searchEdt, searchLayout,
          searchLayoutDelete, selectConfirmText, selectExpandlistview, selectGroupLayout, selectImg,
          selectText, selectUserListButtonBack, selectUserListConfirm, selectUserListRecyclerView,
          selectUserListRelativeHeaderBar);
    }
    // id here is the one lookup that returned null; it is resolved to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
