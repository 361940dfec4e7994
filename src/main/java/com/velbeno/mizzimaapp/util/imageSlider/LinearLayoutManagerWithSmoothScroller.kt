/*
 * A linear layout manager whose smooth scroll brings the target item to the start edge at a fixed
 * pace per inch of screen.
 */
package com.velbeno.mizzimaapp.util.imageSlider

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A LinearLayoutManager whose smoothScrollToPosition glides to the item's start. */
class LinearLayoutManagerWithSmoothScroller(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getHorizontalSnapPreference() = SNAP_TO_START
            override fun getVerticalSnapPreference() = SNAP_TO_START
            // The time per pixel is 50/densityDpi ms, so a scroll takes 50 ms per inch; at 480
            // dpi, 960 pixels take 100 ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 50f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
