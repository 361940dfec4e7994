/*
 * Keeps a process-wide handle on the bound MusicService and lets UI code query and drive playback
 * without holding the service itself. bindToService starts a binding and records a token, and
 * ServiceBinder stores the service once it connects. Every forwarding call does nothing or returns
 * a fallback while musicService is null. The service handle is dropped only when the last recorded
 * token is unbound.
 */
package com.velbeno.mizzimaapp.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.service.MusicService

/**
 * Static front of MusicService for the UI: binds activities to it and forwards playback calls.
 * Until a binding connects, the queue is empty and nothing plays.
 */
object MusicPlayerRemote {

    /**
     * There is no equals override, so tokens compare by identity and only the exact instance
     * returned by bindToService can unbind.
     */
    class ServiceToken(val context: Context, val connection: ServiceConnection)

    var musicService: MusicService? = null
        private set

    private val tokens = HashSet<ServiceToken>()

    /**
     * The JvmName avoids a JVM signature clash between this property's getter and
     * getPlayingQueue().
     */
    @get:JvmName("playingQueueList")
    val playingQueue: List<PodCastEpisode>
        get() = musicService?.playingQueue ?: emptyList()

    fun getPlayingQueue(): List<PodCastEpisode> = playingQueue

    fun bindToService(context: Context, callback: ServiceConnection): ServiceToken? {
        val binder = ServiceBinder(callback)
        if (!context.bindService(Intent(context, MusicService::class.java), binder, Context.BIND_AUTO_CREATE)) {
            return null
        }
        return ServiceToken(context, binder).also { tokens.add(it) }
    }

    fun unbindFromService(token: ServiceToken?) {
        // A null, unknown or already-used token returns early, so unbinding twice never calls
        // unbindService twice.
        if (token == null || !tokens.remove(token)) return
        token.context.unbindService(token.connection)
        if (tokens.isEmpty()) musicService = null
    }

    fun openQueue(queue: List<PodCastEpisode>, startPosition: Int, startPlaying: Boolean) {
        musicService?.openQueue(queue, startPosition, startPlaying)
    }

    fun getCurrentPodCastEpisode(): PodCastEpisode = musicService?.currentSong ?: PodCastEpisode()

    fun isPlaying(): Boolean = musicService?.isPlaying() == true

    fun pauseSong() {
        musicService?.pause()
    }

    fun resumePlaying() {
        musicService?.play()
    }

    /**
     * The -1 fallbacks mean no service is connected; MusicProgressViewUpdateHelper clamps them to
     * 0.
     */
    fun seekTo(millis: Int): Int = musicService?.seek(millis) ?: -1

    fun getSongProgressMillis(): Int = musicService?.songProgressMillis ?: -1

    fun getSongDurationMillis(): Int = musicService?.songDurationMillis ?: -1

    /** Hands the caller's connection only a binder of MusicService; any other binder is ignored. */
    private class ServiceBinder(private val callback: ServiceConnection) : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            musicService = (service as? MusicService.MusicBinder)?.service ?: return
            callback.onServiceConnected(name, service)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // The callback runs before musicService is cleared, so it still sees the old service
            // handle.
            callback.onServiceDisconnected(name)
            musicService = null
        }
    }
}
