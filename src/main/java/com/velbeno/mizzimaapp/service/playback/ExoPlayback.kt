/*
 * Adapts one SimpleExoPlayer to the Playback interface. setDataSource stops and empties the player
 * and gives a freshly built media source to the PlaybackPreparer; start() asks that preparer to
 * prepare from the stored path only when the player is idle, and otherwise resumes or rewinds. The
 * instance listens to its own player, so every play-state or playback-state change refreshes the
 * playing flag and is passed on to the registered PlaybackCallbacks. setNextDataSource queues one
 * item behind the current one. When the player moves to that item on its own, path and the
 * preparer's source are pointed at it, so a later idle start() prepares the track now playing.
 */
package com.velbeno.mizzimaapp.service.playback

import android.content.Context
import android.os.Bundle

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.velbeno.mizzimaapp.player.PlaybackPreparer

/**
 * Playback backed by one SimpleExoPlayer. setDataSource only keeps the source; start() prepares it
 * through the PlaybackPreparer when the player is idle, so a failed track is retried on play.
 */
class ExoPlayback(context: Context) : Playback, Player.Listener {

    /**
     * The audio attributes mark the content as media speech. The true flag lets the player handle
     * audio focus itself. Audio becoming noisy pauses playback.
     */
    val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context).build().apply {
        setAudioAttributes(
            AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.CONTENT_TYPE_SPEECH).build(), true
        )
        setHandleAudioBecomingNoisy(true)
    }
    val preparer = PlaybackPreparer(player)
    private val mediaSourceFactory = DefaultMediaSourceFactory(context)
    private var path: String? = null
    private var callbacks: Playback.PlaybackCallbacks? = null

    init {
        player.addListener(this)
    }

    /**
     * Turns true as soon as setDataSource stores a source in the preparer, before the player has
     * prepared anything.
     */
    override val isInitialized: Boolean
        get() = preparer.mediaSource != null

    // The wish to play, so the controls follow play/pause at once, while loading too. Kept in a
    // field because the player may only be touched on its own thread, and the notification reads
    // this from a worker.
    @Volatile
    private var playing = false

    override val isPlaying: Boolean
        get() = playing

    private fun updatePlaying() {
        // An ended track counts as not playing even though playWhenReady is still true.
        playing = player.playWhenReady && player.playbackState != Player.STATE_ENDED
    }

    override fun position(): Int = player.currentPosition.toInt()

    /**
     * Before preparation the player reports C.TIME_UNSET, and that is returned as 0.
     */
    override fun duration(): Int = player.duration.let { if (it == C.TIME_UNSET) 0 else it.toInt() }

    override val audioSessionId: Int
        get() = player.audioSessionId

    override fun start(): Boolean {
        // With no stored path nothing is prepared, and false is returned.
        val mediaId = path ?: return false
        when (player.playbackState) {
            // After stop() or onPlayerError the player is idle again, so this branch runs again on
            // the next start().
            Player.STATE_IDLE -> preparer.onPrepareFromMediaId(mediaId, true, Bundle())
            Player.STATE_ENDED -> {
                // At the end playWhenReady is usually still true, so seeking to 0 is what restarts
                // the track.
                player.seekTo(0)
                player.playWhenReady = true
            }
            else -> player.playWhenReady = true
        }
        updatePlaying()
        return true
    }

    override fun stop() {
        player.playWhenReady = false
        player.stop()
        updatePlaying()
    }

    override fun release() {
        player.removeListener(this)
        player.release()
    }

    override fun pause(): Boolean {
        player.playWhenReady = false
        updatePlaying()
        return true
    }

    override fun setDataSource(path: String): Boolean {
        player.playWhenReady = false
        player.stop()
        // Clearing the items as well as stopping drops any item that setNextDataSource queued for
        // the old track.
        player.clearMediaItems()
        updatePlaying()
        // An empty path unloads everything, so isInitialized turns false and start() returns
        // false.
        if (path.isEmpty()) {
            this.path = null
            preparer.mediaSource = null
            return false
        }
        this.path = path
        preparer.mediaSource = mediaSourceFactory.createMediaSource(MediaItem.fromUri(path))
        return true
    }

    override fun setVolume(vol: Float): Boolean {
        player.volume = vol
        return true
    }

    override fun seek(whereto: Int): Int {
        // Negative targets are clamped, and the clamped value is returned. For example, seek(-500)
        // seeks to 0 and returns 0.
        val target = whereto.coerceAtLeast(0)
        player.seekTo(target.toLong())
        return target
    }

    override fun setCallbacks(callbacks: Playback.PlaybackCallbacks?) {
        this.callbacks = callbacks
    }

    override fun setAudioSessionId(sessionId: Int): Boolean {
        player.audioSessionId = sessionId
        return true
    }

    override fun setNextDataSource(path: String?) {
        // Only the current item stays; a next path is queued behind it for a gapless change.
        while (player.mediaItemCount > player.currentWindowIndex + 1) {
            player.removeMediaItem(player.mediaItemCount - 1)
        }
        // While the player is idle nothing is queued. A null or empty path only removes the queued
        // item.
        if (!path.isNullOrEmpty() && player.playbackState != Player.STATE_IDLE) {
            player.addMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(path)))
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updatePlaying()

    override fun onPlaybackStateChanged(state: Int) {
        // The flag is refreshed before the callbacks run, so they read an up-to-date isPlaying.
        updatePlaying()
        when (state) {
            Player.STATE_BUFFERING -> callbacks?.onTrackLoading()
            Player.STATE_READY -> callbacks?.onTrackLoaded()
            Player.STATE_ENDED -> callbacks?.onTrackEnded()
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Only automatic advances are handled. Seeks and item changes made by the app leave path
        // and the preparer's source as they are.
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO && mediaItem != null) {
            path = mediaItem.playbackProperties?.uri?.toString()
            preparer.mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
            callbacks?.onTrackWentToNext()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // A track that cannot be played counts as loaded and ended; the player is left paused.
        player.playWhenReady = false
        updatePlaying()
        callbacks?.onTrackLoaded()
        callbacks?.onTrackEnded()
    }
}
