/*
 * Wraps the bluetooth layout, a LinearLayout root holding a back layout, a loading layout and a
 * RecyclerView, in typed fields. The inflate overloads load that layout and pass its root to bind,
 * which resolves the three IDs in order and throws, naming the first one absent, so a returned
 * instance always holds non-null views.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class BluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bluetoothBackLayout;

  @NonNull
  public final LinearLayout loadingLay;

  @NonNull
  public final RecyclerView rv;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private BluetoothBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bluetoothBackLayout, @NonNull LinearLayout loadingLay,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.bluetoothBackLayout = bluetoothBackLayout;
    this.loadingLay = loadingLay;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that the root's layout params fit it; attachment, if asked for,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id naming the lookup that failed, and the code after the
    // block throws; success returns from inside.
    missingId: {
      id = R.id.bluetooth_back_layout;
      LinearLayout bluetoothBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothBackLayout == null) {
        break missingId;
      }

      id = R.id.loading_lay;
      LinearLayout loadingLay = ViewBindings.findChildViewById(rootView, id);
      if (loadingLay == null) {
        break missingId;
      }

      id = R.id.rv;
      // The result is assigned to the AndroidX RecyclerView type, so the view under R.id.rv must
      // be that class or a subclass.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with a ClassCastException if the layout's top
      // element is another class.
      return new BluetoothBinding((LinearLayout) rootView, bluetoothBackLayout, loadingLay, rv);
    }
    // The message carries the resource name of the absent ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
