/*
 * Abstract fragment layer over AbsMusicServiceFragment that opts every subclass into the options
 * menu once its host activity has been created.
 */
package com.velbeno.mizzimaapp.ui.fragment.base

import android.os.Bundle
import android.view.View

abstract class AbsMainActivityFragment : AbsMusicServiceFragment() {

    fun setStatusBarColorAuto(view: View) {
    }

    private fun setStatusBarColor(view: View, color: Int) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

}
