/*
 * Callbacks from a file list: opening a file's menu with its anchor view, selecting a single file,
 * and applying a menu action to several files.
 */
package com.velbeno.mizzimaapp.delegate

import android.view.MenuItem
import android.view.View
import java.io.File

interface ICallbacks {
    fun onFileMenuClicked(file : File, view : View)
    fun onFileSelected(file : File)
    fun onMultipleItemAction(item : MenuItem, files : ArrayList<File>)
}
