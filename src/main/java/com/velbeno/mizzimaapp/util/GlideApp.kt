/*
 * Gives Glide request managers through one object; each overload forwards to the matching
 * Glide.with, so loads follow the lifecycle of the given activity, fragment or view.
 */
package com.velbeno.mizzimaapp.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The entry point Glide's annotation processor would generate for MyAppGlideModule. */
object GlideApp {
    /**
     * An application context ties loads to the app's whole lifetime.
     */
    fun with(context: Context): RequestManager = Glide.with(context)
    fun with(activity: Activity): RequestManager = Glide.with(activity)
    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)
    fun with(view: View): RequestManager = Glide.with(view)
}
