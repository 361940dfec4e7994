/*
 * Drives the podcast screens under Robolectric against the stub ApiServer, signing in a listener
 * and binding the music service before each test. Tests go from the podcast tab to one category's
 * podcasts, list a show's episodes and toggle its favourite, play an episode through
 * MusicPlayerRemote while the mini player follows play and pause, and check that a paid episode is
 * refused to an unpaid user. The file also declares signInAs, a top-level helper that MagazineTest
 * uses as well.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.service.MusicService
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastDetailActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastViewMoreActivity
import com.velbeno.mizzimaapp.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

/** Signs in at the api server as the app's sign-in does and keeps the token where the app reads it. */
fun signInAs(app: Application, account: String) {
    // Only the account differs between callers; the display name is always Media.
    AppDriver.signIn(account, "Media")
    // Besides the sign-in, the logged-in flag is saved under is_logged_in_key in the app's
    // preferences.
    PreferencesUtils.save(app, "is_logged_in_key", true)
}

@RunWith(RobolectricTestRunner::class)
class PodcastTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ApiServer.start()
        AppDriver.startProviders()
        signInAs(app, "podcast-listener")
        // Bound before every test so that MusicPlayerRemote has a service to forward playback to.
        AppDriver.bindMusicService()
    }

    private fun Activity.shown(text: String, millis: Long = 15_000) =
        AppDriver.runUntil(millis) { text in window.decorView.shownTexts() }

    @Test
    fun podcastTabListsCategoriesAndACategorysPodcasts() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_podcast).performClick()
        assertTrue(home.shown("Talk"))
        assertTrue(home.shown("Stories"))
        // Child 0 is the first laid-out row, which must be the Talk category.
        val row = home.findViewById<RecyclerView>(R.id.rv_playlist_holder).getChildAt(0)
        assertEquals("Talk", row.findViewById<TextView>(R.id.tv_title).text.toString())
        row.findViewById<View>(R.id.btn_more).performClick()
        val next = AppDriver.nextStarted(home)!!
        assertEquals(PodCastViewMoreActivity::class.java.name, next.component?.className)
        val more = Robolectric.buildActivity(PodCastViewMoreActivity::class.java, next).setup().get()
        assertTrue(more.shown("Daily Talk"))
        assertTrue(more.shown("Insider"))
        // Bedtime Stories belongs to the other category, so a 500 ms wait is enough to show it is
        // absent.
        assertFalse(more.shown("Bedtime Stories", 500))
    }

    /**
     * Id 1 is expected to be the free show with Talk 1 and Talk 2, and id 2 the one with paid
     * Interview episodes.
     */
    private fun showPage(id: Int = 1) = Robolectric.buildActivity(PodCastDetailActivity::class.java,
        Intent(app, PodCastDetailActivity::class.java).putExtra("podcast_id", id).putExtra("podcast_name", "Podcast")).setup().get()

    @Test
    fun showListsItsEpisodesAndTogglesFavourite() {
        val page = showPage()
        assertTrue(page.shown("Talk 1"))
        assertTrue(page.shown("Talk 2"))
        val fav = page.findViewById<TextView>(R.id.btn_favourite)
        // The button text shows the favourite state and flips between the two strings on each
        // click.
        assertEquals(page.getString(R.string.add_to_favorite), fav.text.toString())
        fav.performClick()
        assertTrue(page.shown(page.getString(R.string.remove_from_fav)))
        fav.performClick()
        assertTrue(page.shown(page.getString(R.string.add_to_favorite)))
    }

    @Test
    fun playingAnEpisodeStartsTheServiceAndTheMiniPlayerFollowsPlayPause() {
        val page = showPage()
        assertTrue(page.shown("Talk 1"))
        page.window.decorView.clickText("Talk 1")
        // Episode 201 is expected to be Talk 1; playback is confirmed through MusicPlayerRemote,
        // not through the screen.
        assertTrue(AppDriver.runUntil(10_000) { MusicPlayerRemote.getCurrentPodCastEpisode().id == 201 })
        assertTrue(MusicPlayerRemote.getCurrentPodCastEpisode().audioURL.endsWith("/media/audio/p201.mp3"))
        assertEquals(MusicService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        val mini = page.findViewById<View>(R.id.miniPlayerFragment)
        assertTrue(AppDriver.runUntil(5_000) { "Talk 1" in mini.shownTexts() })
        val button = mini.findViewById<ImageView>(R.id.playPauseButton)
        // Polls for up to 2 s until the button's drawable was created from the given resource,
        // since the icon follows the player's state.
        fun shows(icon: Int) = AppDriver.runUntil(2_000) { shadowOf(button.drawable).createdFromResId == icon }
        assertTrue(MusicPlayerRemote.isPlaying() && shows(R.drawable.ic_pause_no_circle))
        button.performClick()
        assertTrue(shows(R.drawable.ic_play_no_circle) && !MusicPlayerRemote.isPlaying())
        button.performClick()
        assertTrue(shows(R.drawable.ic_pause_no_circle) && MusicPlayerRemote.isPlaying())
    }

    @Test
    fun paidEpisodeDoesNotPlayForAnUnpaidUser() {
        val page = showPage(2)
        assertTrue(page.shown("Interview 1"))
        page.window.decorView.clickText("Interview 1")
        // A paid episode is expected to raise an error dialog instead of playing.
        assertTrue(AppDriver.runUntil(10_000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(page.getString(R.string.error) in ShadowDialog.getLatestDialog().window!!.decorView.shownTexts())
        // 203 is expected to be Interview 1's id; the current episode must not have switched to
        // it.
        assertFalse(MusicPlayerRemote.getCurrentPodCastEpisode().id == 203)
    }
}
