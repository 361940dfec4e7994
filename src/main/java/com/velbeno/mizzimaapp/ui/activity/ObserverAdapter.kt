/*
 * Forwards each LiveData emission to a stored lambda; equals and hashCode both read that lambda,
 * so two adapters holding the same lambda compare equal and hash alike.
 */
package com.velbeno.mizzimaapp.ui.activity

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData Observer; equality follows the wrapped function.
class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any object that is both an Observer and a FunctionAdapter can match, not only this class, as
     * long as its delegate is equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
