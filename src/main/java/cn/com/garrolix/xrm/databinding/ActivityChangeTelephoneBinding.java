/*
 * Binds the two views of the phone-number change layout. inflate expands
 * R.layout.activity_change_telephone and passes it to bind, which looks up an EditText and a
 * LinearLayout by id and throws a NullPointerException naming the first one absent. The root must
 * itself be a LinearLayout, because bind casts it.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class ActivityChangeTelephoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtTelephone;

  @NonNull
  public final LinearLayout layoutChangeTelephone;

  private ActivityChangeTelephoneBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtTelephone, @NonNull LinearLayout layoutChangeTelephone) {
    this.rootView = rootView;
    this.edtTelephone = edtTelephone;
    this.layoutChangeTelephone = layoutChangeTelephone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only, then attaches by hand if asked; with
   * attachToParent true, a null parent cannot be used.
   */
  @NonNull
  public static ActivityChangeTelephoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_telephone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeTelephoneBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.edt_telephone;
      EditText edtTelephone = ViewBindings.findChildViewById(rootView, id);
      if (edtTelephone == null) {
        break missingId;
      }

      // Reached only after edt_telephone was found, so an error naming layout_change_telephone
      // means the first lookup succeeded.
      id = R.id.layout_change_telephone;
      LinearLayout layoutChangeTelephone = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeTelephone == null) {
        break missingId;
      }

      return new ActivityChangeTelephoneBinding((LinearLayout) rootView, edtTelephone,
          layoutChangeTelephone);
    }
    // id still holds the value from the lookup that failed, so the reported resource name matches
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
