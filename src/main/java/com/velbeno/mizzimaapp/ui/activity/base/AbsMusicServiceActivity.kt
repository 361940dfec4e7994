/*
 * Base activity that binds to the music service and fans out playback events to registered
 * listeners. onCreate binds through MusicPlayerRemote. When the service connects, a
 * BroadcastReceiver is registered for a set of action strings, and each action it receives is
 * mapped to one of this activity's callbacks, which loops over the listener list. Disconnect and
 * onDestroy unregister the receiver, guarded by receiverRegistered so it is unregistered at most
 * once. A permission change sends a media-store-changed broadcast, which comes back through the
 * same receiver as onMediaStoreChanged while that receiver is registered.
 */
package com.velbeno.mizzimaapp.ui.activity.base

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder

import com.velbeno.mizzimaapp.delegate.IMusicServiceEventListener
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote

import java.lang.ref.WeakReference

abstract class AbsMusicServiceActivity : AbsBaseActivity(), IMusicServiceEventListener{

    /**
     * Listeners are kept in registration order. add does not check for duplicates, so a listener
     * added twice receives each event twice.
     */
    private val mMusicServiceEventListeners = ArrayList<IMusicServiceEventListener>()
    /**
     * Created only in onServiceConnected. Every unregister call is guarded by receiverRegistered,
     * so it is never read before it is set.
     */
    private lateinit var musicStateReceiver: MusicStateReceiver
    private var receiverRegistered = false

    /**
     * The token returned by the bind call, handed back to unbindFromService in onDestroy.
     */
    private var serviceToken: MusicPlayerRemote.ServiceToken? = null

    /**
     * A null listener is ignored.
     */
    fun addMusicServiceEventListener(listenerI: IMusicServiceEventListener?) {
        if (listenerI != null) {
            mMusicServiceEventListeners.add(listenerI)
        }
    }

    override fun getPermissionsToRequest(): Array<String> {
        return arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH
        )
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The anonymous connection forwards to this activity's own callbacks, so receiver setup
        // and listener dispatch happen there.
        serviceToken = MusicPlayerRemote.bindToService(this, object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                this@AbsMusicServiceActivity.onServiceConnected()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                this@AbsMusicServiceActivity.onServiceDisconnected()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        MusicPlayerRemote.unbindFromService(serviceToken)
        // The receiver may already have been removed on disconnect, or never registered if the
        // service never connected. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered, which this flag avoids.
        if (receiverRegistered) {
            unregisterReceiver(musicStateReceiver)
            receiverRegistered = false
        }
    }

    /**
     * Broadcasts whether the permission was gained or lost. The extra marks the broadcast as
     * coming from this path.
     */
    override fun onHasPermissionsChanged(hasPermissions: Boolean) {
        super.onHasPermissionsChanged(hasPermissions)
        val MUSIC_PACKAGE_NAME = "com.velbeno.mizzimaapp"
        val MEDIA_STORE_CHANGED = "$MUSIC_PACKAGE_NAME.mediastorechanged"

        val mediaStoreChangedIntent = Intent(MEDIA_STORE_CHANGED)
        mediaStoreChangedIntent.putExtra("from_permissions_changed", true)
        sendBroadcast(mediaStoreChangedIntent)

        println("sendBroadcast $hasPermissions")
    }

    /**
     * Every forwarding callback iterates the ArrayList directly, so a listener must not add or
     * remove listeners from inside a callback, or ConcurrentModificationException is thrown.
     */
    override fun onMediaStoreChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onMediaStoreChanged()
        }
    }

    override fun onPlayStateChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onPlayStateChanged()
        }
    }

    override fun onPlayingMetaChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onPlayingMetaChanged()
        }
    }

    override fun onQueueChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onQueueChanged()
        }
    }

    override fun onRepeatModeChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onRepeatModeChanged()
        }
    }

    /**
     * Registers only once per connection. A repeated connect without a disconnect skips
     * registration but still notifies listeners.
     */
    override fun onServiceConnected() {
        if (!receiverRegistered) {
            musicStateReceiver = MusicStateReceiver(this)
            val filter = IntentFilter()
            filter.addAction("com.velbeno.mizzimaapp.playstatechanged")
            // These two actions carry no package prefix, unlike the rest.
            filter.addAction("STATE_TRACK_LOADING")
            filter.addAction("STATE_TRACK_LOADED")
            filter.addAction("com.velbeno.mizzimaapp.shufflemodechanged")
            filter.addAction("com.velbeno.mizzimaapp.repeatmodechanged")
            filter.addAction("com.velbeno.mizzimaapp.metachanged")
            filter.addAction("com.velbeno.mizzimaapp.queuechanged")
            filter.addAction("com.velbeno.mizzimaapp.mediastorechanged")
            // This action string must match the receiver's branch exactly, character for
            // character.
            filter.addAction("com.velbeno.mizzimaappfavoritestatechanged")
            // Android 13+ asks for an export flag; these broadcasts come from the app only.
            if (Build.VERSION.SDK_INT >= 33) registerReceiver(musicStateReceiver, filter, RECEIVER_NOT_EXPORTED)
            else registerReceiver(musicStateReceiver, filter)
            receiverRegistered = true
        }
        // Listeners run after registration, so broadcasts sent after their setup reach this
        // activity.
        for (listener in mMusicServiceEventListeners) {
            listener.onServiceConnected()
        }
    }

    override fun onServiceDisconnected() {
        // Stops delivery while disconnected. The next connect registers a fresh receiver instance.
        if (receiverRegistered) {
            unregisterReceiver(musicStateReceiver)
            receiverRegistered = false
        }
        for (listener in mMusicServiceEventListeners) {
            listener.onServiceDisconnected()
        }
    }

    override fun onShuffleModeChanged() {
        for (listener in mMusicServiceEventListeners) {
            listener.onShuffleModeChanged()
        }
    }

    override fun onTrackLoaded() {
        for (listener in mMusicServiceEventListeners) {
            listener.onTrackLoaded()
        }
    }

    override fun onTrackLoading() {
        for (listener in mMusicServiceEventListeners) {
            listener.onTrackLoading()
        }
    }

    /**
     * ArrayList.remove drops only the first matching occurrence. A null listener or one not in the
     * list is ignored.
     */
    fun removeMusicServiceEventListener(listenerI: IMusicServiceEventListener?) {
        if (listenerI != null) {
            mMusicServiceEventListeners.remove(listenerI)
        }
    }

    /**
     * Holds the activity only weakly, so a receiver still known to the system does not keep a
     * destroyed activity alive. Once the activity is collected, broadcasts are dropped.
     */
    private class MusicStateReceiver(activity: AbsMusicServiceActivity) : BroadcastReceiver() {
        private val reference: WeakReference<AbsMusicServiceActivity>

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val activity = reference.get()
            if (activity != null && action != null) {
                // The when has no else branch, so an action outside the filter's list does
                // nothing.
                when (action) {
                    "com.velbeno.mizzimaapp.playstatechanged" -> activity.onPlayStateChanged()
                    // a favorite change is reported as a meta change
                    "com.velbeno.mizzimaappfavoritestatechanged" -> activity.onPlayingMetaChanged()
                    "STATE_TRACK_LOADING" -> activity.onTrackLoading()
                    "STATE_TRACK_LOADED" -> activity.onTrackLoaded()
                    "com.velbeno.mizzimaapp.shufflemodechanged" -> activity.onShuffleModeChanged()
                    "com.velbeno.mizzimaapp.repeatmodechanged" -> activity.onRepeatModeChanged()
                    "com.velbeno.mizzimaapp.metachanged" -> activity.onPlayingMetaChanged()
                    "com.velbeno.mizzimaapp.queuechanged" -> activity.onQueueChanged()
                    "com.velbeno.mizzimaapp.mediastorechanged" -> activity.onMediaStoreChanged()
                }
            }
        }

        init {
            reference = WeakReference(activity)
        }
    }

    companion object {
        val TAG: String = AbsMusicServiceActivity::class.java.simpleName
    }
}
