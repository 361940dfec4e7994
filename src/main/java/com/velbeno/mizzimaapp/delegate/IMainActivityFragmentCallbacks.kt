/*
 * Lets the implementer handle a back press and report the outcome as a Boolean.
 */
package com.velbeno.mizzimaapp.delegate

interface IMainActivityFragmentCallbacks {
    fun handleBackPress() : Boolean
}
