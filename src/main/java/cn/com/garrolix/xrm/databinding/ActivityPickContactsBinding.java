/*
 * Wraps the activity_pick_contacts layout: a save button, a floating header text, a horizontal
 * list of picked contacts, a list of contacts to pick, a navigation bar, a sidebar and an included
 * search bar. The inflate overloads build the view tree and pass its root to bind, which finds
 * each child by ID and constructs the binding only once all are present. The search bar is the one
 * child kept as its own binding object rather than as a raw view.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.corelib.widget.HorizontalListView;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.chat.widget.Sidebar;

public final class ActivityPickContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView floatingHeader;

  @NonNull
  public final HorizontalListView lvPickedContacts;

  @NonNull
  public final ListView lvTopickContacts;

  @NonNull
  public final RelativeLayout rlNavBar;

  @NonNull
  public final LinearLayout rlPickedContacts;

  /**
   * Holds the nested binding for the search bar, not the search bar view itself.
   */
  @NonNull
  public final IncludeSearchBarBinding searchBar;

  @NonNull
  public final Sidebar sidebar;

  /**
   * Only bind calls this, and only after every argument has been found.
   */
  private ActivityPickContactsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull TextView floatingHeader, @NonNull HorizontalListView lvPickedContacts,
      @NonNull ListView lvTopickContacts, @NonNull RelativeLayout rlNavBar,
      @NonNull LinearLayout rlPickedContacts, @NonNull IncludeSearchBarBinding searchBar,
      @NonNull Sidebar sidebar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.floatingHeader = floatingHeader;
    this.lvPickedContacts = lvPickedContacts;
    this.lvTopickContacts = lvTopickContacts;
    this.rlNavBar = rlNavBar;
    this.rlPickedContacts = rlPickedContacts;
    this.searchBar = searchBar;
    this.sidebar = sidebar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation; it is attached by addView below when asked, and a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_pick_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickContactsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the code after the labeled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.floating_header;
      TextView floatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (floatingHeader == null) {
        break missingId;
      }

      id = R.id.lv_picked_contacts;
      HorizontalListView lvPickedContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvPickedContacts == null) {
        break missingId;
      }

      id = R.id.lv_topick_contacts;
      ListView lvTopickContacts = ViewBindings.findChildViewById(rootView, id);
      if (lvTopickContacts == null) {
        break missingId;
      }

      id = R.id.rl_nav_bar;
      RelativeLayout rlNavBar = ViewBindings.findChildViewById(rootView, id);
      if (rlNavBar == null) {
        break missingId;
      }

      id = R.id.rl_picked_contacts;
      LinearLayout rlPickedContacts = ViewBindings.findChildViewById(rootView, id);
      if (rlPickedContacts == null) {
        break missingId;
      }

      id = R.id.search_bar;
      // Looked up as a plain View, then handed to IncludeSearchBarBinding.bind; the binding it
      // returns, not this view, is what the searchBar field holds.
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      IncludeSearchBarBinding binding_searchBar = IncludeSearchBarBinding.bind(searchBar);

      id = R.id.sidebar;
      Sidebar sidebar = ViewBindings.findChildViewById(rootView, id);
      if (sidebar == null) {
        break missingId;
      }

      // The search bar slot takes binding_searchBar, the nested binding, not the searchBar view
      // found above.
      return new ActivityPickContactsBinding((RelativeLayout) rootView, btnSave, floatingHeader,
          lvPickedContacts, lvTopickContacts, rlNavBar, rlPickedContacts, binding_searchBar,
          sidebar);
    }
    // Example: with btn_save present but no floating_header, the block breaks at the second lookup
    // with id set to R.id.floating_header, and the message ends with its resource name in
    // package:id/floating_header form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
