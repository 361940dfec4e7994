/*
 * Sets the subclass's content view, finds mainContentFrame, and attaches the AudioPlayerFragment
 * to miniPlayerFragment or reuses the one already there. hideBottomBar shows the sliding panel
 * only while the playing queue has items. It runs again at creation, on service connection and on
 * queue changes, so the panel follows the queue.
 */
package com.velbeno.mizzimaapp.ui.activity.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.ui.fragment.AudioPlayerFragment
import com.velbeno.mizzimaapp.util.setMarginBottom

/**
 * Activities whose content sits in mainContentFrame of sliding_music_panel_layout, above the
 * bottom navigation, with the mini player (AudioPlayerFragment) in the panel while a queue exists.
 */
abstract class AbsSlidingMusicPanelActivity : AbsMusicServiceActivity() {

    var miniPlayer: AudioPlayerFragment? = null
        private set

    lateinit var mainContentFrame: View
        private set

    /** The content view; it must hold sliding_music_panel_layout (see wrapSlidingMusicPanel). */
    abstract fun createContentView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // The !! makes a content view without mainContentFrame fail right here at creation.
        mainContentFrame = findViewById<View>(R.id.mainContentFrame)!!
        // After recreation the fragment manager already holds the fragment, so it is reused and no
        // second one is added.
        miniPlayer = supportFragmentManager.findFragmentById(R.id.miniPlayerFragment) as? AudioPlayerFragment
            ?: AudioPlayerFragment.newInstance().also {
                supportFragmentManager.beginTransaction().replace(R.id.miniPlayerFragment, it).commit()
            }
        hideBottomBar(MusicPlayerRemote.playingQueue.isEmpty())
    }

    /** sliding_music_panel_layout with activity_home inside its mainContentFrame. */
    fun wrapSlidingMusicPanel(): View {
        val slidingMusicPanelLayout = layoutInflater.inflate(R.layout.sliding_music_panel_layout, null)
        // The home layout is inflated straight into the frame and attached, so the returned root
        // holds both layouts.
        layoutInflater.inflate(R.layout.activity_home, slidingMusicPanelLayout.findViewById<ViewGroup>(R.id.mainContentFrame))
        return slidingMusicPanelLayout
    }

    fun hideBottomNavigationView() {
        findViewById<View>(R.id.bottom_navigation)?.visibility = View.GONE
        hideBottomBar(MusicPlayerRemote.playingQueue.isEmpty())
    }

    /**
     * Hides the mini player panel, or shows it when [hide] is false and a queue exists. The panel
     * sits right above the bottom navigation while that is visible.
     */
    fun hideBottomBar(hide: Boolean) {
        // A non-empty queue is needed even when hide is false. For example, hideBottomBar(false)
        // with an empty queue still hides the panel.
        val show = !hide && MusicPlayerRemote.playingQueue.isNotEmpty()
        // In layouts without slidingPanel this call does nothing.
        val panel = findViewById<View>(R.id.slidingPanel) ?: return
        val wasShown = panel.visibility == View.VISIBLE
        for (id in intArrayOf(R.id.slidingPanel, R.id.miniPlayerFragment)) {
            findViewById<View>(id)?.visibility = if (show) View.VISIBLE else View.GONE
        }
        val navigationShown = findViewById<View>(R.id.bottom_navigation)?.visibility == View.VISIBLE
        // The bottom margin equals one bottom sheet item height while the navigation shows, and 0
        // otherwise.
        panel.setMarginBottom(
            if (navigationShown) resources.getDimension(R.dimen.bottom_sheet_item_height).toInt() else 0
        )
        // The mini player's show or hide runs only on a real change of visibility, and only once
        // the fragment's view exists.
        val player = miniPlayer?.takeIf { it.view != null } ?: return
        if (show && !wasShown) player.show() else if (!show && wasShown) player.hide()
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        hideBottomBar(MusicPlayerRemote.playingQueue.isEmpty())
    }

    override fun onQueueChanged() {
        super.onQueueChanged()
        hideBottomBar(MusicPlayerRemote.playingQueue.isEmpty())
    }
}
