/*
 * Adds a View extension that clicks a view from code and shows its pressed look briefly, with the
 * default duration kept as a constant.
 */
package com.garrolix.camerax.utils

import android.view.View

/** How long the pressed state stays visible after a simulated click (ms) */
const val SIMULATED_PRESS_MILLIS = 100L

/**
 * Clicks the view as a tap would: runs its click listener and shows the pressed state for
 * [delay] ms. A disabled view is left alone, since View.performClick would run the listener anyway.
 */
fun View.simulateClick(delay: Long = SIMULATED_PRESS_MILLIS) {
    if (!isEnabled) {
        return
    }
    performClick()
    isPressed = true
    invalidate()
    // The reset runs on the view's message queue after delay ms. Invalidating before and after the
    // change redraws the pressed look.
    postDelayed({
        invalidate()
        isPressed = false
    }, delay)
}
