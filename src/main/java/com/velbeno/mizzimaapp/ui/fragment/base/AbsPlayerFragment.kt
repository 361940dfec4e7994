/*
 * Abstract contract for player screens: subclasses must implement show, hide and back handling
 * plus IPaletteColorHolder, and they inherit the options-menu setup and music-service listener
 * wiring from the base fragments.
 */
package com.velbeno.mizzimaapp.ui.fragment.base

import android.os.Bundle
import android.view.View
import com.velbeno.mizzimaapp.delegate.IPaletteColorHolder

abstract class AbsPlayerFragment : AbsMainActivityFragment(), IPaletteColorHolder {
    abstract fun onShow()

    abstract fun onHide()

    abstract fun onBackPressed(): Boolean

    companion object {
        val TAG: String = AbsPlayerFragment::class.java.simpleName
        const val VISIBILITY_ANIM_DURATION: Long = 300
    }

    protected val upNextAndQueueTime: String
        get() = ""

    override fun onServiceConnected() {
    }

    override fun onPlayingMetaChanged() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
