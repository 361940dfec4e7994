package com.velbeno.mizzimaapp.util.imageSlider

/**
 * Implemented by callers of attachSnapHelperWithListener to learn which item is snapped.
 */
interface OnSnapPositionChangeListener {

    /**
     * Called when snap position is changed.
     *
     * @param position - adapter position.
     */
    fun onSnapPositionChange(position: Int)
}
