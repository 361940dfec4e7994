/*
 * Schedule entry whose title, time and gmt strings all default empty.
 */
package com.velbeno.mizzimaapp.data.model.demo

data class DemoSchedule(
    val title: String = "",
    val time: String = "",
    val gmt: String = ""
)
