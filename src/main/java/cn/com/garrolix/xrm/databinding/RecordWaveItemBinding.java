/*
 * Binds the record_wave_item layout, a FrameLayout holding one plain View, wave_item_view. inflate
 * creates the tree, and bind checks for that single child before building the holder.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class RecordWaveItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View waveItemView;

  private RecordWaveItemBinding(@NonNull FrameLayout rootView, @NonNull View waveItemView) {
    this.rootView = rootView;
    this.waveItemView = waveItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordWaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true calls addView on parent, so parent must not be null in that case.
   */
  @NonNull
  public static RecordWaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_wave_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordWaveItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the labelled block has a single outcome: either the holder is returned, or
    // id is wave_item_view and the exception below names it.
    missingId: {
      id = R.id.wave_item_view;
      View waveItemView = ViewBindings.findChildViewById(rootView, id);
      if (waveItemView == null) {
        break missingId;
      }

      return new RecordWaveItemBinding((FrameLayout) rootView, waveItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
