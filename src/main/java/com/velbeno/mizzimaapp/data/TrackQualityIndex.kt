/*
 * Pairs two integer indices, a group index and a track index, as one value.
 */
package com.velbeno.mizzimaapp.data

data class TrackQualityIndex(
    val groupIndex: Int,
    val trackIndex: Int
)
