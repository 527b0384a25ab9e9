/*
 * Binds the selection settings item layout: a ConstraintLayout root with three guidelines, a
 * Spinner and a title. Either inflate overload builds the tree and calls bind. bind finds the five
 * required children by id and creates the binding only if all are present; otherwise it throws,
 * naming the first missing one. A binding holds fixed references and does no work after it is
 * created.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class TrtcItemSettingSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glL;

  @NonNull
  public final Guideline glR;

  /**
   * Drop-down view; bind guarantees it is present.
   */
  @NonNull
  public final Spinner spItem;

  @NonNull
  public final TextView title;

  private TrtcItemSettingSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline glEnd, @NonNull Guideline glL, @NonNull Guideline glR,
      @NonNull Spinner spItem, @NonNull TextView title) {
    this.rootView = rootView;
    this.glEnd = glEnd;
    this.glL = glL;
    this.glR = glR;
    this.spItem = spItem;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrtcItemSettingSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrtcItemSettingSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only supplies layout parameters. The
    // explicit addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trtc_item_setting_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrtcItemSettingSelectionBinding bind(@NonNull View rootView) {
    // Breaking out of the labelled block reports the id of the first missing view.
    int id;
    missingId: {
      // The three guidelines are checked first, so a layout lacking both a guideline and the
      // spinner reports the guideline.
      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_l;
      Guideline glL = ViewBindings.findChildViewById(rootView, id);
      if (glL == null) {
        break missingId;
      }

      id = R.id.gl_r;
      Guideline glR = ViewBindings.findChildViewById(rootView, id);
      if (glR == null) {
        break missingId;
      }

      // Reached only after all three guidelines were found.
      id = R.id.sp_item;
      Spinner spItem = ViewBindings.findChildViewById(rootView, id);
      if (spItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is done here, once every child is known to exist.
      return new TrtcItemSettingSelectionBinding((ConstraintLayout) rootView, glEnd, glL, glR,
          spItem, title);
    }
    // The failing id is turned into a full resource name, for example one ending in id/sp_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
