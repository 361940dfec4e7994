/*
 * An outcome type that carries the throwable behind a failure.
 */
package com.velbeno.mizzimaapp.network.nUtils

interface ErrorResult {
    val exception: Throwable
}
