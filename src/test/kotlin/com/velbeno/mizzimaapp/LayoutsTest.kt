/*
 * Inflates every generated view-binding class found in the app's databinding source folder through
 * its static inflate method, in a Robolectric context themed with AppTheme, and records one
 * message per class that throws. It passes only when no class fails and exactly 154 binding
 * sources were found.
 */
package com.velbeno.mizzimaapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /** bind() of each binding class finds every view, id and view type it needs in its layout. */
    @Test
    fun everyLayoutInflatesThroughItsBindingClass() {
        // Layouts are inflated against AppTheme so that the theme attributes they reference can
        // resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory, so the test must run from the module
        // folder; if the folder is absent, list() returns null and the !! throws.
        val names = File("src/main/java/com/velbeno/mizzimaapp/databinding").list()!!
            .filter { it.endsWith("Binding.java") }.map { it.removeSuffix(".java") }
        val failures = names.mapNotNull { name ->
            val bindingClass = Class.forName("com.velbeno.mizzimaapp.databinding.$name")
            try {
                // Layouts with a merge root generate only inflate(inflater, parent) without the
                // attach flag, so the three-argument form is tried first and the two-argument one
                // is the fallback when none exists.
                bindingClass.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, FrameLayout(context), false)
                    ?: bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e).message}"
            }
        }
        assertEquals(emptyList<String>(), failures)
        // Pins how many classes were checked, so an empty or shrunken folder cannot pass the first
        // assertion by checking nothing.
        assertEquals(154, names.size)
    }
}
