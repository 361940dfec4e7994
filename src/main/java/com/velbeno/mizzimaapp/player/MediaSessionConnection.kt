/*
 * Wraps a MediaBrowserCompat that starts connecting to the given service as soon as the object is
 * built. Once the browser reports a connection, its callback creates a MediaControllerCompat from
 * the session token, and transport controls are read from that controller.
 */
package com.velbeno.mizzimaapp.player

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

class MediaSessionConnection(context: Context, serviceComponent: ComponentName) {

    /**
     * connect() runs during construction, so the connection attempt starts before any caller can
     * use this object.
     */
    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, MediaControllerCallback(context), null).apply {
        connect()
    }

    private lateinit var mediaController: MediaControllerCompat

    /**
     * Only call this after onConnected has run, because reading the lateinit controller before
     * then throws.
     */
    fun getTransportControls() = mediaController.transportControls

    inner class MediaControllerCallback(val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            super.onConnected()
            // This is the only place the controller is assigned, using the token of the session
            // the browser connected to.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
        }
    }
}
