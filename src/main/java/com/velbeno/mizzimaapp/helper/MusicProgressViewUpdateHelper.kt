/*
 * Polls MusicPlayerRemote for position and duration through delayed messages on the main looper,
 * so the callback may touch views directly. Each handled refresh reports first and then schedules
 * the next one, choosing the interval from the playing state.
 */
package com.velbeno.mizzimaapp.helper

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Reports the playing position to its callback on the main thread: twice a second while playing,
 * once a second while paused, from start() until stop().
 */
class MusicProgressViewUpdateHelper(private val callback: Callback) : Handler(Looper.getMainLooper()) {

    companion object {
        private const val CMD_REFRESH_PROGRESS_VIEWS = 1
        private const val UPDATE_INTERVAL_PLAYING = 500L
        private const val UPDATE_INTERVAL_PAUSED = 1000L
    }

    fun start() {
        // A 1 ms delay makes the first report arrive almost at once, after the current main-thread
        // work finishes.
        queueNextRefresh(1)
    }

    fun stop() {
        removeMessages(CMD_REFRESH_PROGRESS_VIEWS)
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == CMD_REFRESH_PROGRESS_VIEWS) {
            // With no connected service both values arrive as -1 and are clamped to 0.
            callback.onUpdateProgressViews(
                MusicPlayerRemote.getSongProgressMillis().coerceAtLeast(0),
                MusicPlayerRemote.getSongDurationMillis().coerceAtLeast(0)
            )
            queueNextRefresh(if (MusicPlayerRemote.isPlaying()) UPDATE_INTERVAL_PLAYING else UPDATE_INTERVAL_PAUSED)
        }
    }

    private fun queueNextRefresh(delay: Long) {
        // Removing first keeps at most one refresh pending, so repeated start() calls don't stack
        // loops.
        removeMessages(CMD_REFRESH_PROGRESS_VIEWS)
        sendEmptyMessageDelayed(CMD_REFRESH_PROGRESS_VIEWS, delay)
    }

    interface Callback {
        fun onUpdateProgressViews(progress: Int, total: Int)
    }
}
