/*
 * Tracks the podcast episode that is currently playing, and replaces it under the object's lock
 * when the song changes. notifyPlayStateChanged does nothing, and shouldBumpPlayCount always
 * returns false.
 */
package com.velbeno.mizzimaapp.service

import com.velbeno.mizzimaapp.data.model.PodCastEpisode

class SongPlayCountHelper {

    companion object {
        val TAG: String = SongPlayCountHelper::class.java.simpleName
    }

    var podCastEpisode: PodCastEpisode = PodCastEpisode()
        private set

    fun notifySongChanged(song: PodCastEpisode) {
        synchronized(this) {
            podCastEpisode = song
        }
    }

    fun notifyPlayStateChanged(isPlaying: Boolean) {
    }

    fun shouldBumpPlayCount(): Boolean {
        return false
    }
}
