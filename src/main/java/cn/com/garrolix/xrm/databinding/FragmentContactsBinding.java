/*
 * Binds the fragment_contacts layout: a LinearLayout root containing the lst_contact_list
 * ListView, the rl_list RelativeLayout, a corelib Sidebar and the txt_contact_character TextView.
 * The inflate overloads build the tree and delegate to bind. bind resolves those four views by id
 * in order and throws NullPointerException naming the first one that is absent.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.Sidebar;
import cn.com.garrolix.xrm.R;

public final class FragmentContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lstContactList;

  @NonNull
  public final RelativeLayout rlList;

  /**
   * Declared as the corelib Sidebar type, so bind fails with ClassCastException if
   * sidebar_contact_character is declared with any other class in the layout.
   */
  @NonNull
  public final Sidebar sidebarContactCharacter;

  @NonNull
  public final TextView txtContactCharacter;

  private FragmentContactsBinding(@NonNull LinearLayout rootView, @NonNull ListView lstContactList,
      @NonNull RelativeLayout rlList, @NonNull Sidebar sidebarContactCharacter,
      @NonNull TextView txtContactCharacter) {
    this.rootView = rootView;
    this.lstContactList = lstContactList;
    this.rlList = rlList;
    this.sidebarContactCharacter = sidebarContactCharacter;
    this.txtContactCharacter = txtContactCharacter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only provides layout params, and the
    // explicit addView needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; a null result breaks to the error path with that id and skips the
    // lookups after it.
    missingId: {
      id = R.id.lst_contact_list;
      ListView lstContactList = ViewBindings.findChildViewById(rootView, id);
      if (lstContactList == null) {
        break missingId;
      }

      id = R.id.rl_list;
      RelativeLayout rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.sidebar_contact_character;
      Sidebar sidebarContactCharacter = ViewBindings.findChildViewById(rootView, id);
      if (sidebarContactCharacter == null) {
        break missingId;
      }

      id = R.id.txt_contact_character;
      TextView txtContactCharacter = ViewBindings.findChildViewById(rootView, id);
      if (txtContactCharacter == null) {
        break missingId;
      }

      return new FragmentContactsBinding((LinearLayout) rootView, lstContactList, rlList,
          sidebarContactCharacter, txtContactCharacter);
    }
    // Example: a layout lacking rl_list stops at the second check and reports a name ending in
    // id/rl_list, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
