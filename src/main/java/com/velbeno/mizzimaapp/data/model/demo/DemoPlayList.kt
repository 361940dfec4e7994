/*
 * Named group of DemoNews items; childList and thumbnail may be null.
 */
package com.velbeno.mizzimaapp.data.model.demo

data class DemoPlayList(
    val name: String,
    val childList: List<DemoNews>?,
    val thumbnail: String?,
    val type: Int
)
