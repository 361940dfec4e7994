/*
 * Plays an ordered list of podcast episodes through an ExoPlayback instance and keeps the queue,
 * the current position, a MediaSession and the playing notification in step. UI calls through
 * MusicBinder, MediaSession callbacks and start intents all end in play, pause, seek or
 * openTrackAt, and playback reports back through the PlaybackCallbacks overrides. Every state
 * change passes through notifyChange, which also updates the session, notification and play-count
 * helper. Queue and track changes are saved on a background thread and restored in onCreate.
 */
package com.velbeno.mizzimaapp.service

import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.HandlerThread
import android.os.IBinder
import android.os.Process
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.media.MediaBrowserServiceCompat

import com.google.gson.Gson
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.service.notification.PlayingNotification
import com.velbeno.mizzimaapp.service.notification.PlayingNotificationImpl
import com.velbeno.mizzimaapp.service.playback.ExoPlayback
import com.velbeno.mizzimaapp.service.playback.Playback

/**
 * Plays the podcast episode queue. Activities bind to it through MusicPlayerRemote (MusicBinder);
 * media browsers (player/MediaSessionConnection) reach its MediaSession. State changes go out as
 * the broadcasts AbsMusicServiceActivity listens for.
 */
class MusicService : MediaBrowserServiceCompat(), Playback.PlaybackCallbacks {

    companion object {
        private const val PACKAGE = "com.velbeno.mizzimaapp"
        const val ACTION_TOGGLE_PAUSE = "$PACKAGE.togglepause"
        const val ACTION_REWIND = "$PACKAGE.previous10sec"
        const val ACTION_SKIP = "$PACKAGE.next10sec"
        const val ACTION_QUIT = "$PACKAGE.quitservice"
        const val PLAY_STATE_CHANGED = "$PACKAGE.playstatechanged"
        const val META_CHANGED = "$PACKAGE.metachanged"
        const val QUEUE_CHANGED = "$PACKAGE.queuechanged"
        const val STATE_TRACK_LOADING = "STATE_TRACK_LOADING"
        const val STATE_TRACK_LOADED = "STATE_TRACK_LOADED"
        private const val SKIP_MILLIS = 10000
        private const val PREFS = "music_service"
    }

    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    private val musicBinder = MusicBinder()
    private val playingNotification: PlayingNotification = PlayingNotificationImpl()
    private val songPlayCountHelper = SongPlayCountHelper()
    private lateinit var playback: ExoPlayback
    private lateinit var queueSaveHandlerThread: HandlerThread
    private lateinit var queueSaveHandler: QueueSaveHandler
    lateinit var mediaSession: MediaSessionCompat

    /**
     * Volatile because saveQueuesImpl reads queue and position on the save thread while the main
     * thread replaces them; openQueue stores a copy, so later changes to the caller's list don't
     * reach it.
     */
    @Volatile
    var playingQueue: List<PodCastEpisode> = emptyList()
        private set

    /**
     * Stays -1 until a track is opened or a saved queue is restored.
     */
    @Volatile
    var position = -1
        private set

    /**
     * Null while position is -1 or outside the queue.
     */
    val currentSong: PodCastEpisode?
        get() = playingQueue.getOrNull(position)

    val songProgressMillis: Int
        get() = playback.position()

    val songDurationMillis: Int
        get() = playback.duration()

    override fun onCreate() {
        super.onCreate()
        // playback is lateinit, so it must exist before restoreQueue and before any getter that
        // reads it.
        playback = ExoPlayback(this)
        playback.setCallbacks(this)
        mediaSession = MediaSessionCompat(this, "MusicService")
        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = play()
            override fun onPause() = pause()
            override fun onStop() = quit()
            override fun onSeekTo(pos: Long) {
                seek(pos.toInt())
            }
            override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
                // Media ids are episode ids as strings, the same ones onLoadChildren and the
                // metadata publish; an id that is not in the queue is ignored.
                val index = playingQueue.indexOfFirst { it.id.toString() == mediaId }
                if (index >= 0) playSongAt(index)
            }
        })
        mediaSession.isActive = true
        sessionToken = mediaSession.sessionToken
        playingNotification.init(this)
        queueSaveHandlerThread = HandlerThread("QueueSaveHandler", Process.THREAD_PRIORITY_BACKGROUND)
        queueSaveHandlerThread.start()
        // Queue saves run on this background looper rather than on the main thread.
        queueSaveHandler = QueueSaveHandler(this, queueSaveHandlerThread.looper)
        restoreQueue()
    }

    /**
     * Media browsers bind with SERVICE_INTERFACE and get the browser binder; MusicPlayerRemote's
     * explicit intent carries no action and gets MusicBinder.
     */
    override fun onBind(intent: Intent): IBinder? =
        if (SERVICE_INTERFACE == intent.action) super.onBind(intent) else musicBinder

    override fun onUnbind(intent: Intent): Boolean {
        // When the last client unbinds while playback is paused, the service stops; while playing,
        // it stays started.
        if (!isPlaying()) stopSelf()
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_TOGGLE_PAUSE -> if (isPlaying()) pause() else play()
            // For example, at 25,000 ms rewind seeks to 15,000 and skip to 35,000; the target goes
            // to playback.seek unchanged.
            ACTION_REWIND -> seek(songProgressMillis - SKIP_MILLIS)
            ACTION_SKIP -> seek(songProgressMillis + SKIP_MILLIS)
            ACTION_QUIT -> quit()
        }
        // The system won't recreate the service with a null intent after killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        playingNotification.stop()
        mediaSession.isActive = false
        mediaSession.release()
        playback.release()
        // quitSafely lets a save that is already queued run before the thread ends.
        queueSaveHandlerThread.quitSafely()
        super.onDestroy()
    }

    /**
     * Every client gets the same root, and onLoadChildren ignores parentId, so the browse tree is
     * just the current queue as playable items.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(PACKAGE, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(playingQueue.map {
            val description = MediaDescriptionCompat.Builder()
                .setMediaId(it.id.toString()).setTitle(it.titleEn).setSubtitle(it.writer).build()
            MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.toMutableList())
    }

    fun isPlaying(): Boolean = playback.isPlaying

    fun openQueue(queue: List<PodCastEpisode>, startPosition: Int, startPlaying: Boolean) {
        // An out-of-range start, which includes any start into an empty queue, leaves the current
        // queue untouched.
        if (startPosition !in queue.indices) return
        playingQueue = ArrayList(queue)
        notifyChange(QUEUE_CHANGED)
        if (startPlaying) playSongAt(startPosition) else openTrackAt(startPosition)
    }

    fun playSongAt(position: Int) {
        if (openTrackAt(position)) play()
    }

    fun play() {
        // With nothing loaded, play first tries to open the current position; at -1 or with an
        // empty queue this fails and play does nothing.
        if (!playback.isInitialized && !openTrackAt(position)) return
        // Started as well as bound, so playback outlives the activities that bound it; a start
        // refused while the app is in the background leaves it bound only.
        runCatching { startService(Intent(this, MusicService::class.java)) }
        playback.start()
        // Hands playback the following episode so it can move there on its own (see
        // onTrackWentToNext); at the last episode this passes null.
        playback.setNextDataSource(playingQueue.getOrNull(position + 1)?.let(::urlOf))
        notifyChange(PLAY_STATE_CHANGED)
    }

    fun pause() {
        if (playback.isPlaying) {
            playback.pause()
            notifyChange(PLAY_STATE_CHANGED)
        }
    }

    fun seek(millis: Int): Int {
        val position = playback.seek(millis)
        updateMediaSessionPlaybackState()
        return position
    }

    private fun quit() {
        pause()
        playingNotification.stop()
        stopSelf()
    }

    private fun openTrackAt(position: Int): Boolean {
        val song = playingQueue.getOrNull(position) ?: return false
        // position changes even if setDataSource fails, and META_CHANGED is sent either way.
        this.position = position
        val opened = playback.setDataSource(urlOf(song))
        notifyChange(META_CHANGED)
        return opened
    }

    private fun urlOf(song: PodCastEpisode) = song.audioURL.ifEmpty { song.fileUrl }

    override fun onTrackLoading() = notifyChange(STATE_TRACK_LOADING)

    override fun onTrackLoaded() {
        notifyChange(STATE_TRACK_LOADED)
        updateMediaSessionMetaData()
    }

    override fun onTrackWentToNext() {
        // Playback has already switched to the preloaded source, so only the index follows and the
        // next episode is preloaded.
        position++
        playback.setNextDataSource(playingQueue.getOrNull(position + 1)?.let(::urlOf))
        notifyChange(META_CHANGED)
    }

    override fun onTrackEnded() {
        // For example, with 3 episodes at position 1 it plays position 2; at position 2 it pauses
        // and reports PLAY_STATE_CHANGED.
        if (position + 1 < playingQueue.size) {
            playSongAt(position + 1)
        } else {
            playback.pause()
            notifyChange(PLAY_STATE_CHANGED)
        }
    }

    private fun notifyChange(what: String) {
        sendBroadcast(Intent(what).setPackage(packageName))
        // The loading and loaded states are only broadcast, with no other side effect.
        when (what) {
            PLAY_STATE_CHANGED -> {
                updateMediaSessionPlaybackState()
                songPlayCountHelper.notifyPlayStateChanged(isPlaying())
                playingNotification.update()
            }
            META_CHANGED -> {
                currentSong?.let { songPlayCountHelper.notifySongChanged(it) }
                updateMediaSessionMetaData()
                playingNotification.update()
                saveQueues()
            }
            QUEUE_CHANGED -> saveQueues()
        }
    }

    private fun updateMediaSessionPlaybackState() {
        // Position is sampled now at speed 1 so controllers can extrapolate progress from it; it
        // is refreshed on every play-state change and every seek.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_STOP or playback.preparer.supportedPrepareActions
                )
                .setState(
                    if (isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    songProgressMillis.toLong(), 1f
                )
                .build()
        )
    }

    private fun updateMediaSessionMetaData() {
        // Also runs on onTrackLoaded, so the duration is read again once playback reports the
        // track loaded.
        val song = currentSong ?: return
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.titleEn)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.writer)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.podCastThumbnailImage)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, songDurationMillis.toLong())
                .build()
        )
    }

    private fun saveQueues() {
        // Dropping a save that is still pending first makes a burst of changes cost a single
        // write, which reads the latest state.
        queueSaveHandler.removeMessages(0)
        queueSaveHandler.sendEmptyMessage(0)
    }

    /** Runs on the QueueSaveHandler thread. */
    fun saveQueuesImpl() {
        // apply() writes to disk asynchronously; the queue is stored as Gson JSON next to the
        // index.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("playing_queue", Gson().toJson(playingQueue))
            .putInt("position", position)
            .apply()
    }

    /** The last queue comes back paused at its episode, as it was saved. */
    private fun restoreQueue() {
        val prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val json = prefs.getString("playing_queue", null) ?: return
        // Unparseable JSON yields null and is treated like having no saved queue.
        val queue = runCatching { Gson().fromJson(json, Array<PodCastEpisode>::class.java).toList() }.getOrNull()
        if (queue.isNullOrEmpty()) return
        playingQueue = queue
        // For example, a saved 7 with 3 episodes becomes 2, and a missing value becomes 0.
        position = prefs.getInt("position", 0).coerceIn(queue.indices)
        // Loads the episode without playing it or sending any broadcast.
        playback.setDataSource(urlOf(queue[position]))
    }
}
