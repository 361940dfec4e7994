/*
 * Adapts a bottom navigation selection callback to the top-level navigationItemSelected function,
 * holding every argument it needs from construction on.
 */
package com.velbeno.mizzimaapp.util

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class NavigationItemSelectedListener (val manager: FragmentManager, val array: SparseArray<Fragment>, val ref: Ref.ObjectRef<Fragment>, val name: String, val flag: Ref.BooleanRef, val liveData: MutableLiveData<Int?>) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The Ref holders are shared objects, so anything written into them stays visible to the
        // code that built this listener.
        return navigationItemSelected(manager, array, ref, name, flag, liveData, item)
    }

}
