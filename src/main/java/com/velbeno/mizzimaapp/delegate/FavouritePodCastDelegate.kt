/*
 * Callbacks for opening or deleting a podcast, keyed by its id.
 */
package com.velbeno.mizzimaapp.delegate

interface FavouritePodCastDelegate {
    fun onClickPodCast(podCastId : Int , podCastName: String)
    fun onClickDeletePodCast(podCastId: Int)
}
