/*
 * Immutable news item: name, date text, content and image URL strings.
 */
package com.velbeno.mizzimaapp.data.model.demo

data class DemoNews(
    val name: String,
    val date: String,
    val content: String,
    val imageURL: String
)
