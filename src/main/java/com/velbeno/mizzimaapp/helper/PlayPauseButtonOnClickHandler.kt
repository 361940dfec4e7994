/*
 * A click listener that checks MusicPlayerRemote's playing state and pauses or resumes; with no
 * service bound, both calls do nothing.
 */
package com.velbeno.mizzimaapp.helper

import android.view.View

/** Toggles play/pause of the music service. */
class PlayPauseButtonOnClickHandler : View.OnClickListener {
    override fun onClick(v: View) {
        if (MusicPlayerRemote.isPlaying()) {
            MusicPlayerRemote.pauseSong()
        } else {
            MusicPlayerRemote.resumePlaying()
        }
    }
}
