package com.velbeno.mizzimaapp.util.imageSlider

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Attaches given SnapHelper to the RecyclerView and OnSnapPositionChangeListener.
 *
 * @param snapHelper snap helper to attach to RecyclerView.
 * @param behavior determines [snapped item position] change notify time.
 * @param onSnapPositionChangeListener [OnSnapPositionChangeListener]
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    // attachToRecyclerView throws if another fling listener is already set. The snap scroll
    // listener is added either way.
    if (onFlingListener == null) snapHelper.attachToRecyclerView(this)
    addOnScrollListener(
        SnapOnScrollListener(
            snapHelper,
            onSnapPositionChangeListener,
            behavior
        )
    )
}
