/*
 * Wraps an existing view model in a factory that returns that same instance for every request.
 */
package com.velbeno.mizzimaapp.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Factories that hand ViewModelProvider an already built view model. */
object ViewModelExt {
    fun <VM : ViewModel> createFactory(viewModel: VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
        }

    /**
     * JvmName keeps this from clashing on the JVM with the function above, since both compile to
     * createFactory taking one view model.
     */
    @JvmName("createFactoryOf")
    fun <VM : ViewModel> VM.createFactory(): ViewModelProvider.Factory = createFactory(this)
}
