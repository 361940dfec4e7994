/*
 * Reports a tapped slider image with its link, id and video type.
 */
package com.velbeno.mizzimaapp.delegate

interface SliderDelegate {
    fun onClickImage(link: String, id : Int,videoType : Int)
}
