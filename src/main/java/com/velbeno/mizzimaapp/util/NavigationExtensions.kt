/*
 * Switches bottom navigation tabs by attaching and detaching one NavHostFragment per graph inside
 * a single container, and finds each host again by its tag after recreation. The selection,
 * reselection and back stack listeners all read and write the same local state: the tag map, the
 * selected tag and whether the first tab is on show. Setup attaches the selected host first, then
 * wires the listeners, then lets a deep link pick its tab.
 */
package com.velbeno.mizzimaapp.util

import android.content.Intent
import android.util.SparseArray
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation with one NavHostFragment per graph, so every tab keeps its own back stack.
 * A menu item's id must be the id of its graph. Tabs other than the first are shown on top of the
 * first one through a back stack entry, so Back from another tab returns to the first tab.
 * Returns the NavController of the tab on show.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    // Keys are graph ids, which equal menu item ids, so a tapped item finds its host's tag.
    val graphIdToTag = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    // This stays 0 only when navGraphIds is empty.
    var firstGraphId = 0

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        // Reuses the host that a restored FragmentManager already holds under this tag, and adds a
        // new one otherwise.
        val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = host.navController.graph.id
        if (index == 0) firstGraphId = graphId
        graphIdToTag.put(graphId, tag)
        // Only the selected tab stays attached; the first one is also the primary fragment.
        val transaction = fragmentManager.beginTransaction()
        if (selectedItemId == graphId) {
            selectedNavController.value = host.navController
            transaction.attach(host)
            if (index == 0) transaction.setPrimaryNavigationFragment(host)
        } else {
            transaction.detach(host)
        }
        // commitNow makes the attach state final before the next host is handled and before any
        // listener reads it.
        transaction.commitNow()
    }

    val firstTag = graphIdToTag[firstGraphId]
    var selectedTag = graphIdToTag[selectedItemId]
    // Example: with graphs A, B and C and B selected at start, selectedTag is bottomNavigation#1
    // and isOnFirstTab is false.
    var isOnFirstTab = selectedTag == firstTag

    setOnItemSelectedListener { item ->
        val newTag = graphIdToTag[item.itemId]
        // Returning false leaves the item unselected; committing a transaction after state is
        // saved would throw.
        if (fragmentManager.isStateSaved || newTag == null || newTag == selectedTag) {
            return@setOnItemSelectedListener false
        }
        // Back to the first tab: dropping the back stack entry brings it back.
        fragmentManager.popBackStack(firstTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The cast holds because every tag in the map was given to a NavHostFragment.
        val selected = fragmentManager.findFragmentByTag(newTag) as NavHostFragment
        if (newTag != firstTag) {
            val transaction = fragmentManager.beginTransaction()
                .attach(selected)
                .setPrimaryNavigationFragment(selected)
            // After the pop only the first tab is attached; a pop of this entry re-attaches it alone.
            transaction.detach(fragmentManager.findFragmentByTag(firstTag)!!)
            // The entry is named firstTag, so the pop above removes it on the next switch and
            // isOnBackStack can look for it.
            transaction.addToBackStack(firstTag).setReorderingAllowed(true).commit()
        }
        selectedTag = newTag
        isOnFirstTab = newTag == firstTag
        selectedNavController.value = selected.navController
        true
    }

    // Tapping the current tab again goes back to the start of its graph.
    setOnItemReselectedListener { item ->
        val host = fragmentManager.findFragmentByTag(graphIdToTag[item.itemId]) as NavHostFragment
        val navController = host.navController
        // inclusive is false, so the start destination stays on show.
        navController.popBackStack(navController.graph.startDestination, false)
    }

    // A deep link in the starting intent selects the tab whose graph handles it.
    navGraphIds.forEachIndexed { index, navGraphId ->
        val host = obtainNavHostFragment(fragmentManager, "bottomNavigation#$index", navGraphId, containerId)
        // Setting selectedItemId goes through the item listener above, which switches the host.
        if (host.navController.handleDeepLink(intent) && selectedItemId != host.navController.graph.id) {
            selectedItemId = host.navController.graph.id
        }
    }

    fragmentManager.addOnBackStackChangedListener {
        // Back left another tab: the first tab is on show again, so its item is selected.
        if (!isOnFirstTab && !fragmentManager.isOnBackStack(firstTag)) {
            // This runs the item listener with firstTag; it commits nothing and only updates the
            // tracked tag and controller.
            selectedItemId = firstGraphId
        }
        // A controller re-attached without a destination is reset to its graph's start.
        selectedNavController.value?.let { controller ->
            if (controller.currentDestination == null) controller.navigate(controller.graph.id)
        }
    }
    return selectedNavController
}

/**
 * Creates the host with commitNow so that its navController and graph are ready when the caller
 * reads them.
 */
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val host = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
    return host
}

/**
 * Scans the entries by name; with an empty back stack the result is false.
 */
private fun FragmentManager.isOnBackStack(name: String): Boolean =
    (0 until backStackEntryCount).any { getBackStackEntryAt(it).name == name }
