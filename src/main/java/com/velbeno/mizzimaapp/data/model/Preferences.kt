/*
 * Holds one settings entry with an id, title, notification text and callback.
 */
package com.velbeno.mizzimaapp.data.model

data class Preferences(
    val id: Int = -1,
    val title: String = "",
    val notification: String = "",
    val action: () -> Unit = {}
)
