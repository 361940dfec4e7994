/*
 * Defines the contract a player engine meets. Callers load a path with setDataSource, may queue
 * the following one with setNextDataSource, and drive playback with start, pause, seek and stop.
 * Loading and track-transition events come back through the registered PlaybackCallbacks.
 */
package com.velbeno.mizzimaapp.service.playback

interface Playback {
    val isInitialized: Boolean

    val isPlaying: Boolean

    fun position(): Int

    fun duration(): Int

    val audioSessionId: Int

    fun start(): Boolean

    fun stop()

    fun release()

    fun pause(): Boolean

    /**
     *  @return     True if the data source is valid, false otherwise
     */
    fun setDataSource(path: String): Boolean

    /**
     * @param vol Volume to set.
     */
    fun setVolume(vol: Float): Boolean

    fun seek(whereto: Int): Int


    fun setCallbacks(callbacks: PlaybackCallbacks?)

    fun setAudioSessionId(sessionId: Int): Boolean

    fun setNextDataSource(path: String?)


    interface PlaybackCallbacks {
        fun onTrackLoading()
        fun onTrackLoaded()
        fun onTrackWentToNext()
        fun onTrackEnded()
    }
}
