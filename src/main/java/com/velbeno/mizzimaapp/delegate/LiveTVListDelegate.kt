/*
 * Reports a tap on a live TV channel item and passes its full data.
 */
package com.velbeno.mizzimaapp.delegate

import com.velbeno.mizzimaapp.data.model.LiveTVChannel

interface LiveTVListDelegate {
    fun onClickLiveTVItem(data: LiveTVChannel)
}
