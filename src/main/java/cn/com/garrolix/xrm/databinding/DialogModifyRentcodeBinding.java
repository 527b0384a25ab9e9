/*
 * Gives typed access to the dialog_modify_rentcode layout, which adds an EditText and a
 * RelativeLayout to the usual title, divider and two buttons. inflate creates the view tree and
 * bind finds the six children by id; the private constructor only stores what bind found. The
 * object keeps no state beyond these references and the root, so bindings made from separate
 * inflations hold separate views.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class DialogModifyRentcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View columnLine;

  @NonNull
  public final EditText edtRentcodeDialog;

  @NonNull
  public final Button negtive;

  @NonNull
  public final Button positive;

  /**
   * Declared as RelativeLayout, so the view with this id must be a RelativeLayout or a subclass;
   * the generic result of findChildViewById is cast to this type on assignment in bind, and a
   * mismatch throws ClassCastException there.
   */
  @NonNull
  public final RelativeLayout relativeRentcodeDialogDelete;

  @NonNull
  public final TextView title;

  private DialogModifyRentcodeBinding(@NonNull LinearLayout rootView, @NonNull View columnLine,
      @NonNull EditText edtRentcodeDialog, @NonNull Button negtive, @NonNull Button positive,
      @NonNull RelativeLayout relativeRentcodeDialogDelete, @NonNull TextView title) {
    this.rootView = rootView;
    this.columnLine = columnLine;
    this.edtRentcodeDialog = edtRentcodeDialog;
    this.negtive = negtive;
    this.positive = positive;
    this.relativeRentcodeDialogDelete = relativeRentcodeDialogDelete;
    this.title = title;
  }

  /**
   * Returns the root as LinearLayout, matching the cast bind applies.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyRentcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyRentcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView below rather than by the inflater, so the method
    // always returns the inflated root.
    View root = inflater.inflate(R.layout.dialog_modify_rentcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyRentcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.column_line;
      View columnLine = ViewBindings.findChildViewById(rootView, id);
      if (columnLine == null) {
        break missingId;
      }

      id = R.id.edt_rentcode_dialog;
      EditText edtRentcodeDialog = ViewBindings.findChildViewById(rootView, id);
      if (edtRentcodeDialog == null) {
        break missingId;
      }

      id = R.id.negtive;
      Button negtive = ViewBindings.findChildViewById(rootView, id);
      if (negtive == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // Fifth of six lookups; if only title is absent, every earlier lookup runs before the break
      // reports title.
      id = R.id.relative_rentcode_dialog_delete;
      RelativeLayout relativeRentcodeDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (relativeRentcodeDialogDelete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogModifyRentcodeBinding((LinearLayout) rootView, columnLine, edtRentcodeDialog,
          negtive, positive, relativeRentcodeDialogDelete, title);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
