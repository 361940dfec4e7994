/*
 * Reads and writes playback flags in the app's default SharedPreferences. Each getter reads its
 * key on every access, so it reflects the current stored value without caching. A missing key
 * yields the default shown, which is false for every flag except audio_ducking. Listeners
 * registered here attach to the same preferences instance, so they fire on changes to any key,
 * including writes from setClassicNotification.
 */
package com.velbeno.mizzimaapp.util

import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.velbeno.mizzimaapp.MyApp

object AudioPreferenceUtil {


    /**
     * Initialized on first use of this object, so MyApp.getContext() must already be set by then.
     */
    private val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApp.getContext())

    val isClassicNotification
        get() = sharedPreferences.getBoolean("classic_notification", false)

    val isExpandPanel
        get() = sharedPreferences.getBoolean("expand_now_playing_panel", false)

    val isAlbumArtOnLockScreen
        get() = sharedPreferences.getBoolean("album_art_on_lock_screen", false)

    val isBluetoothSpeaker
        get() = sharedPreferences.getBoolean("bluetooth_playback", false)

    val isSongInfo
        get() = sharedPreferences.getBoolean("extra_song_info", false)

    val isPauseOnZeroVolume
        get() = sharedPreferences.getBoolean("pause_on_zero_volume", false)

    /**
     * This is the only flag that defaults to true, so it reads as enabled until false is stored.
     */
    val isAudioDucking
        get() = sharedPreferences.getBoolean("audio_ducking", true)

    val isVolumeVisibilityMode
        get() = sharedPreferences.getBoolean("toggle_volume", false)

    val isExtraControls
        get() = sharedPreferences.getBoolean("toggle_add_controls", false)

    val isScreenOnEnabled
        get() = sharedPreferences.getBoolean("keep_screen_on", false)

    val isHeadsetPlugged
        get() = sharedPreferences.getBoolean("toggle_headset", false)

    val isLockScreen
        get() = sharedPreferences.getBoolean("lock_screen", false)

    /**
     * SharedPreferences holds registered listeners weakly, so the caller must keep its own strong
     * reference or the listener may stop receiving changes.
     */
    fun registerOnSharedPreferenceChangedListener(listener: OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun unregisterOnSharedPreferenceChangedListener(changeListener: OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(changeListener)
    }

    fun setClassicNotification(value: Boolean) {
        // The KTX edit block applies the change asynchronously by default, so the new value is
        // visible in memory at once but is written to disk later.
        sharedPreferences.edit { putBoolean("classic_notification", value) }
    }

}
