/*
 * Listener for a music service's connection, queue, track, playback mode and media store events.
 * No method takes arguments, so receivers must query the current state themselves.
 */
package com.velbeno.mizzimaapp.delegate

interface IMusicServiceEventListener {
    fun onServiceConnected()
    fun onServiceDisconnected()
    fun onQueueChanged()
    fun onPlayingMetaChanged()
    fun onPlayStateChanged()
    fun onRepeatModeChanged()
    fun onShuffleModeChanged()
    fun onMediaStoreChanged()
    fun onTrackLoading()
    fun onTrackLoaded()
}
