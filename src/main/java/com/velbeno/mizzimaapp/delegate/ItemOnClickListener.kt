/*
 * Reports a like tap on a DemoNews item and passes the whole item.
 */
package com.velbeno.mizzimaapp.delegate

import com.velbeno.mizzimaapp.data.model.demo.DemoNews

interface ItemOnClickListener {
    fun onLikeClicked(newsItem : DemoNews)
}
