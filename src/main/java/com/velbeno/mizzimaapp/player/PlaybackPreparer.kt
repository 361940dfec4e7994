/*
 * Lets a MediaSessionConnector prepare an ExoPlayer from one MediaSource that the caller sets
 * beforehand. It advertises prepare and play by media id. When a media-id request arrives, it
 * prepares the player with the stored source, whatever id was asked for. It handles no custom
 * commands.
 */
package com.velbeno.mizzimaapp.player

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.MediaSource

class PlaybackPreparer(val exoPlayer: ExoPlayer) : MediaSessionConnector.PlaybackPreparer{

    /**
     * This must be set before a prepare-from-media-id request arrives, or that request does
     * nothing.
     */
    var mediaSource: MediaSource? = null

    /**
     * The two action flags are OR-ed into one bitmask that tells the connector which requests to
     * send here.
     */
    override fun getSupportedPrepareActions(): Long = PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    override fun onPrepare(playWhenReady: Boolean)  {

    }

    /**
     * The mediaId, extras and playWhenReady arguments are not read. With a source set, the player
     * prepares it and is told to play right away.
     */
    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle) {
        mediaSource?.let{
            exoPlayer.prepare(it)
            exoPlayer.playWhenReady = true
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle) {

    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle) {

    }

    override fun onCommand(
        player: Player,
        controlDispatcher: ControlDispatcher,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ): Boolean {
        // Returning false reports that this preparer did not handle the command.
        return false
    }
}
