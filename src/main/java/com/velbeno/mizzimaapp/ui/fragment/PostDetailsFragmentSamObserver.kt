/*
 * Adapts a Kotlin function into a LiveData Observer, passing each changed value to the function.
 * Equality and hash code are taken from the wrapped function, so two adapters around the same
 * function compare equal. They also hash alike when stored or looked up.
 */
package com.velbeno.mizzimaapp.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("DEPRECATION")
internal class PostDetailsFragmentSamObserver<T>(private val function: kotlin.jvm.functions.Function1<T?, kotlin.Unit>) : androidx.lifecycle.Observer<T>, kotlin.jvm.internal.FunctionAdapter {
            override fun getFunctionDelegate(): kotlin.Function<*> {
                return function
            }

            override fun onChanged(p0: T) {
                function(p0)
            }

            override fun equals(other: Any?): Boolean {
                // Equal only to observers that are also FunctionAdapters and whose delegate equals
                // this one's function.
                return other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate
            }

            override fun hashCode(): Int = this.functionDelegate.hashCode()
        }
