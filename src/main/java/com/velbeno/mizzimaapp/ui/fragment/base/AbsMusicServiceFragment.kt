/*
 * Ties a fragment to its hosting AbsMusicServiceActivity and passes music-service events to it as
 * overridable callbacks, which do nothing by default. The calls run in this order: onAttach casts
 * and stores the host, onViewCreated registers the fragment as a listener, onDestroyView
 * unregisters it, and onDetach drops the reference. Listener registration therefore follows the
 * view lifecycle, while the stored activity follows attachment.
 */
package com.velbeno.mizzimaapp.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.MimeTypeMap
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.delegate.IMusicServiceEventListener
import com.velbeno.mizzimaapp.ui.activity.base.AbsMusicServiceActivity
import java.net.URLEncoder
import java.util.Locale

open class AbsMusicServiceFragment : BaseFragment(), IMusicServiceEventListener {
    /**
     * Non-null only between onAttach and onDetach, so callers of getServiceActivity must handle
     * null outside that window.
     */
    private var serviceActivity: AbsMusicServiceActivity? = null

    private fun getMimeType(url: String): String {
        val extension = MimeTypeMap.getFileExtensionFromUrl(URLEncoder.encode(url, "utf-8"))
        return extension.toUpperCase(Locale.getDefault()) ?: url.substring(url.lastIndexOf(".") + 1)
    }


    val navOptions by lazy {
    }

    fun getServiceActivity(): AbsMusicServiceActivity? {
        return serviceActivity
    }

    override fun onServiceConnected() {

    }

    override fun onServiceDisconnected() {

    }

    override fun onQueueChanged() {

    }

    override fun onPlayingMetaChanged() {

    }

    override fun onPlayStateChanged() {

    }

    override fun onRepeatModeChanged() {

    }

    override fun onShuffleModeChanged() {

    }

    override fun onMediaStoreChanged() {

    }

    override fun onTrackLoading() {

    }

    override fun onTrackLoaded() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not an AbsMusicServiceActivity fails attachment with a RuntimeException
        // whose message names the host's simple class name, instead of a bare ClassCastException.
        serviceActivity = try {
            context as AbsMusicServiceActivity
        } catch (e: ClassCastException) {
            throw RuntimeException(
                context.javaClass.simpleName + " must be an instance of " + AbsMusicServiceActivity::class.java.simpleName
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the removal in onDestroyView, so callbacks arrive only while the view exists
        // and a recreated view does not register twice.
        serviceActivity?.addMusicServiceEventListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        serviceActivity?.removeMusicServiceEventListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        serviceActivity = null
    }
}
