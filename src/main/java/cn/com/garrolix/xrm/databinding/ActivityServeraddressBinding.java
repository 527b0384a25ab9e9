/*
 * Binds the activity_serveraddress layout: an EditText, a Switch, a TextView and a LinearLayout
 * under a LinearLayout root. The inflate overloads load the layout and pass its root to bind. bind
 * checks the four ids in a fixed order and either builds the binding or throws, naming the first
 * id not found.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

/**
 * Fields are final and set only by the private constructor, so a binding always holds the exact
 * views found when bind ran.
 */
public final class ActivityServeraddressBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtServerUrl;

  @NonNull
  public final Switch languageSwitch;

  @NonNull
  public final TextView serverViewTitle;

  @NonNull
  public final LinearLayout switchlayout;

  /**
   * Called only from bind after all four lookups returned views.
   */
  private ActivityServeraddressBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtServerUrl, @NonNull Switch languageSwitch,
      @NonNull TextView serverViewTitle, @NonNull LinearLayout switchlayout) {
    this.rootView = rootView;
    this.edtServerUrl = edtServerUrl;
    this.languageSwitch = languageSwitch;
    this.serverViewTitle = serverViewTitle;
    this.switchlayout = switchlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServeraddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServeraddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching gives the root suitable layout params while keeping the
    // return value the inflated root, which bind must receive rather than the parent.
    View root = inflater.inflate(R.layout.activity_serveraddress, parent, false);
    // Manual attach after inflation; attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServeraddressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.edt_server_url;
      EditText edtServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtServerUrl == null) {
        break missingId;
      }

      id = R.id.language_switch;
      Switch languageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (languageSwitch == null) {
        break missingId;
      }

      id = R.id.server_view_title;
      TextView serverViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverViewTitle == null) {
        break missingId;
      }

      id = R.id.switchlayout;
      LinearLayout switchlayout = ViewBindings.findChildViewById(rootView, id);
      if (switchlayout == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; a root of another type throws ClassCastException
      // in this cast.
      return new ActivityServeraddressBinding((LinearLayout) rootView, edtServerUrl, languageSwitch,
          serverViewTitle, switchlayout);
    }
    // id holds the first missing id in lookup order. For example, if language_switch and
    // switchlayout are both absent, the message ends with cn.com.garrolix.xrm:id/language_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
