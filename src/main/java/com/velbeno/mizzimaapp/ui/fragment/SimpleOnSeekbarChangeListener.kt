package com.velbeno.mizzimaapp.ui.fragment

import android.widget.SeekBar

/**
 * Implements all three seek bar callbacks as empty bodies, so subclasses override only the ones
 * they need.
 */
abstract class SimpleOnSeekbarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
