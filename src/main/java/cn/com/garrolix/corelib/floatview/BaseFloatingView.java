/*
 * Contract for a controller that adds a floating view, moves it between lifecycle owners with
 * attach and detach, and removes it; most methods return the controller so calls can be chained.
 */
package cn.com.garrolix.corelib.floatview;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public interface BaseFloatingView {

    void remove();

    FloatingView attach(LifecycleOwner activity);

    FloatingView detach(LifecycleOwner activity);

    FloatingViewMagnet getView();

    FloatingView customView(FloatingViewMagnet floatingViewMagnet);

    FloatingView layoutParams(ViewGroup.LayoutParams layoutParams);

    FloatingView add(Activity context, MagnetViewListener listener);
}
