package com.velbeno.mizzimaapp.data.model

/**
 * Home and pop-up slider images share the podcast slider's shape and keys.
 */
typealias SliderImage = PodCastSlider
