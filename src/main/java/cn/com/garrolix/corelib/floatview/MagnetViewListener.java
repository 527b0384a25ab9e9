package cn.com.garrolix.corelib.floatview;

import android.view.View;

/**
 * Callbacks from FloatingViewMagnet; each add() call replaces the single listener stored on the
 * view.
 */
public interface MagnetViewListener {
    /**
     * Called when the magnetView is attached to the window.
     *
     * @param magnetView the magnetView added to window.
     */
    void onAttachedToWindow(FloatingViewMagnet magnetView);

    /**
     * Called when the magnetView is detached from the window.
     *
     * @param magnetView the magnetView removed from window.
     */
    void onDetachedFromWindow(FloatingViewMagnet magnetView);

    /**
     * Called when the magnetView is removed.
     *
     * @param magnetView the magnetView removed from window.
     */
    void onRemove(FloatingViewMagnet magnetView);

    /**
     * Called when the magnet view was clicked.
     *
     * @param magnetView the magnetView clicked.
     * @param view the real view clicked in magnetViewWrapper.
     */
    void onClick(FloatingViewMagnet magnetView, View view);
}
