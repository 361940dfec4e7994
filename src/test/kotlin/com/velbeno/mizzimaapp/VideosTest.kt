package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonParser
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.ui.activity.FavouritesActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.LiveTVActivity
import com.velbeno.mizzimaapp.ui.activity.LiveTVListActivity
import com.velbeno.mizzimaapp.ui.activity.ViewMoreActivity
import com.velbeno.mizzimaapp.ui.fragment.HomeFragment
import com.velbeno.mizzimaapp.ui.fragment.SearchBottomSheetFragment
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.VideoPlayerActivity
import com.velbeno.mizzimaapp.util.PreferencesUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class VideosTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        ApiServer.start()
        AppDriver.startProviders()
    }

    /** Signs [account] in at the api server and stores its token as the app does. */
    private fun signIn(account: String) {
        val body = """{"token":"$account","user_name":"$account"}""".toRequestBody("application/json".toMediaType())
        val token = OkHttpClient().newCall(Request.Builder().url("${ApiServer.endPoint}login/google").post(body).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        PreferencesUtils.save(app, "access_token_key", token)
    }

    private fun media(name: String) = ApiServer.endPoint.resolve("/media/$name").toString()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().get()

    /** VideoDetailsActivity as the app's lists open it, once its details and the user's profile have loaded. */
    private fun details(id: Int, type: Int): VideoDetailsActivity {
        val a = open(VideoDetailsActivity::class.java, Intent(app, VideoDetailsActivity::class.java)
            .putExtra("video_id_extra", id).putExtra("video_type", type))
        val profile = VideoDetailsActivity::class.java.getDeclaredField("userProfile").apply { isAccessible = true }
        AppDriver.runUntil(15_000) { a.videoDetails.id == id && (profile.get(a) as UserProfile).userType != "" }
        return a
    }

    /** The screen of type [T] on show in the home activity's tabs, once it is there. */
    private inline fun <reified T : Fragment> HomeActivity.screen(): T {
        var found: T? = null
        AppDriver.runUntil(10_000) {
            found = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>()
                .firstOrNull { it.view?.isShown == true }
            found != null
        }
        return found ?: error("no ${T::class.simpleName} on show")
    }

    /** Taps the home video tab's toolbar item titled [title]. */
    private fun HomeActivity.tapMenu(title: String) {
        val menu = screen<HomeFragment>().requireView().findViewById<Toolbar>(R.id.toolbar).menu as MenuBuilder
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
    }

    @Test
    fun seriesDetailsListSeasonsAndEpisodes() {
        signIn("videos-viewer")
        val series = details(11, 2)
        val episodes = series.findViewById<RecyclerView>(R.id.rv_episode)
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("Episode 2") }
        assertEquals("Family Ties", series.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(episodes.shownTexts().containsAll(listOf("Episode 1", "Episode 2")))
        assertEquals("Season 1", series.findViewById<TextView>(R.id.et_season).text.toString())
        series.findViewById<View>(R.id.et_season).performClick()
        AppDriver.runUntil(1_000)
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Season 2")
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("S2 Episode 1") }
        assertEquals(listOf("S2 Episode 1", "1"), episodes.shownTexts())
        assertEquals("Season 2", series.findViewById<TextView>(R.id.et_season).text.toString())
    }

    @Test
    fun freeUserGetsTheSubscribeDialogOnPaidContentAndThePlayerOnFreeContent() {
        signIn("videos-viewer")
        val paid = details(2, 1)
        paid.findViewById<View>(R.id.btn_play).performClick()
        AppDriver.runUntil(1_000)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.btn_in_app_purchase) != null)
        assertNull(shadowOf(paid).nextStartedActivity)

        val free = details(1, 1)
        free.findViewById<View>(R.id.btn_play).performClick()
        val intent = shadowOf(free).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        val player = open(VideoPlayerActivity::class.java, intent).findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null }
        assertEquals(media("video/v1.mp4"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun favouriteToggledOnShowsInFavourites() {
        signIn("videos-fan")
        val video = details(3, 1)
        video.findViewById<View>(R.id.btn_favourite).performClick()
        AppDriver.runUntil(3_000)
        val favourites = open(FavouritesActivity::class.java, Intent(app, FavouritesActivity::class.java))
        val list = favourites.findViewById<RecyclerView>(R.id.rv_video)
        AppDriver.runUntil(10_000) { list.shownTexts().contains("River Life") }
        assertTrue(list.shownTexts().contains("River Life"))
    }

    @Test
    fun liveTvListsChannelsAndTodaysGuideAndPlaysAChannel() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        home.tapMenu(app.getString(R.string.live_tv))
        val list = open(LiveTVListActivity::class.java, AppDriver.nextStarted(home))
        val channels = list.findViewById<RecyclerView>(R.id.rv_live_tvs)
        AppDriver.runUntil(10_000) { channels.shownTexts().contains("News 24") }
        assertTrue(channels.shownTexts().containsAll(listOf("Mizzima TV", "News 24")))
        channels.clickText("Mizzima TV")
        val tv = open(LiveTVActivity::class.java, AppDriver.nextStarted(list))
        val upcoming = tv.findViewById<RecyclerView>(R.id.rv_upcoming)
        AppDriver.runUntil(10_000) { upcoming.shownTexts().contains("Evening Report") }
        assertEquals("Morning News", tv.findViewById<TextView>(R.id.tv_current_title).text.toString())
        assertTrue(upcoming.shownTexts().containsAll(listOf("Documentary", "Evening Report")))
        val player = tv.findViewById<PlayerView>(R.id.video_view)
        player.findViewById<View>(R.id.btn_play_pause).performClick()
        AppDriver.runUntil(5_000) { player.player?.currentMediaItem != null }
        assertEquals(media("video/live1.m3u8"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun viewMoreOfAPlaylistPagesThroughAllItsVideos() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        val playlists = home.screen<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.rv_playlist_holder)
        AppDriver.runUntil(10_000) { playlists.shownTexts().contains("Latest Videos") }
        playlists.clickText("More")
        val more = open(ViewMoreActivity::class.java, AppDriver.nextStarted(home))
        val rows = more.findViewById<RecyclerView>(R.id.rv_view_more)
        // The server pages by 4, so the fifth video comes from page 2.
        AppDriver.runUntil(10_000) { rows.adapter?.itemCount == 5 }
        assertEquals(5, rows.adapter!!.itemCount)
        assertEquals("Latest Videos", more.findViewById<TextView>(R.id.tv_view_more_title).text.toString())
    }

    @Test
    fun searchFindsAVideoByTitleAndSaysSoWhenNothingMatches() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        home.tapMenu(app.getString(android.R.string.search_go))
        val sheet = home.screen<SearchBottomSheetFragment>().requireView()
        sheet.findViewById<EditText>(R.id.et_search).setText("river")
        val videos = sheet.findViewById<RecyclerView>(R.id.rv_video)
        AppDriver.runUntil(10_000) { videos.shownTexts().contains("River Life") }
        val f = home.screen<SearchBottomSheetFragment>()
        println("DBG shown=${videos.isShown} vis=${videos.visibility} count=${videos.adapter?.itemCount} children=${videos.childCount} dialog=${f.dialog?.isShowing} root=${sheet.isShown} attached=${sheet.isAttachedToWindow} h=${videos.height} w=${videos.width} empty=${sheet.findViewById<View>(R.id.empty_holder).isShown} shimmer=${sheet.findViewById<View>(R.id.shimmering_content).visibility}")
        assertTrue(videos.shownTexts().contains("River Life"))
        sheet.findViewById<EditText>(R.id.et_search).setText("no such title")
        val empty = sheet.findViewById<View>(R.id.empty_holder)
        AppDriver.runUntil(10_000) { empty.isShown }
        assertTrue(empty.shownTexts().contains("Nothing to show here yet."))
        assertTrue(!videos.isShown)
    }

    @Test
    fun searchFromThePodcastTabOpensOnPodcasts() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_podcast).performClick()
        home.screen<com.velbeno.mizzimaapp.ui.fragment.PodcastFragment>().requireView().findViewById<View>(R.id.btn_search).performClick()
        val sheet = home.screen<SearchBottomSheetFragment>().requireView()
        sheet.findViewById<EditText>(R.id.et_search).setText("talk")
        val podcasts = sheet.findViewById<RecyclerView>(R.id.rv_podcast)
        AppDriver.runUntil(10_000) { podcasts.shownTexts().contains("Daily Talk") }
        assertTrue(podcasts.shownTexts().contains("Daily Talk"))
    }
}
