/*
 * Holds an ExoPlayer, a DataSource.Factory, a MediaSessionConnection and a PlaybackPreparer in a
 * ViewModel as private constructor properties, adding no members of its own.
 */
package com.velbeno.mizzimaapp.viewmodel

import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.player.MediaSessionConnection
import com.velbeno.mizzimaapp.player.PlaybackPreparer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.DataSource

class PlayerViewModel(
    private val exoPlayer: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory,
    private val mediaSessionConnection: MediaSessionConnection,
    private val playbackPreparer: PlaybackPreparer
) : ViewModel()
