/*
 * Binds the fragment_message layout: a RelativeLayout root with the layout_empty and layout_header
 * LinearLayouts and the lst_messages SwipeMenuListView from corelib. inflate builds the tree and
 * optionally attaches it. bind resolves those three children by id in order and returns the
 * binding only when all are present.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.SwipeMenuListView;
import cn.com.garrolix.xrm.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutHeader;

  /**
   * Typed as the corelib SwipeMenuListView, so bind fails with ClassCastException if lst_messages
   * is declared with another class.
   */
  @NonNull
  public final SwipeMenuListView lstMessages;

  private FragmentMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutHeader,
      @NonNull SwipeMenuListView lstMessages) {
    this.rootView = rootView;
    this.layoutEmpty = layoutEmpty;
    this.layoutHeader = layoutHeader;
    this.lstMessages = lstMessages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; when attachToParent is true the view is added
    // explicitly, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id still naming that view, so a
    // missing layout_header yields a message ending in id/layout_header.
    missingId: {
      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_header;
      LinearLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.lst_messages;
      SwipeMenuListView lstMessages = ViewBindings.findChildViewById(rootView, id);
      if (lstMessages == null) {
        break missingId;
      }

      return new FragmentMessageBinding((RelativeLayout) rootView, layoutEmpty, layoutHeader,
          lstMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
