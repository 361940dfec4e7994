/*
 * Drives the video screens against ApiServer for viewer, fan and subscriber accounts. The tests
 * cover series seasons and episodes, paid and free playback, pre-roll ads, trailers, search,
 * favourites, live TV, post videos and the paged "More" list. Helpers open activities to resumed,
 * wait for the details screen's data and the user's profile, and find the fragment currently shown
 * in home's tabs. The search and live TV tests reach their screens through that home toolbar or
 * tab. Playback is checked by the URI of the player's current media item, resolved against the
 * server's endpoint.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.ui.activity.FavouritesActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.LiveTVActivity
import com.velbeno.mizzimaapp.ui.activity.LiveTVListActivity
import com.velbeno.mizzimaapp.ui.activity.NewsfeedVideoPlayerActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.VideoPlayerActivity
import com.velbeno.mizzimaapp.ui.activity.ViewMoreActivity
import com.velbeno.mizzimaapp.ui.activity.YoutubePlayerActivity
import com.velbeno.mizzimaapp.ui.fragment.AdsDialogFragment
import com.velbeno.mizzimaapp.ui.fragment.HomeFragment
import com.velbeno.mizzimaapp.ui.fragment.PodcastFragment
import com.velbeno.mizzimaapp.ui.fragment.SearchBottomSheetFragment
import kotlinx.coroutines.runBlocking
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
    /**
     * The Robolectric application, used for intents and strings.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // Starts the server and the app's providers before each test, so sign-in and screen loads
        // have something to answer them.
        ApiServer.start()
        AppDriver.startProviders()
    }

    /**
     * Each account name is a separate user on the server, so favourites and paid state don't carry
     * between tests that use different accounts.
     */
    private fun signIn(account: String) = AppDriver.signIn(account)

    /** How often the server has recorded the pre-roll ad as watched. */
    private fun preRollViews(token: String) = AppDriver.api("pre_roll", token = token)["data"].asJsonObject["view_count"]?.asInt ?: 0

    /**
     * Gives the full URL the server serves a media file at, for comparing with what the player
     * loaded.
     */
    private fun media(name: String) = ApiServer.endPoint.resolve("/media/$name").toString()

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).setup().get()

    /** VideoDetailsActivity as the app's lists open it, once its details and the user's profile have loaded. */
    private fun details(id: Int, type: Int): VideoDetailsActivity {
        val activity = open(VideoDetailsActivity::class.java, Intent(app, VideoDetailsActivity::class.java)
            .putExtra("video_id_extra", id).putExtra("video_type", type))
        // userProfile is private, so reflection is the only way to see when the profile has
        // arrived.
        val profile = VideoDetailsActivity::class.java.getDeclaredField("userProfile").apply { isAccessible = true }
        AppDriver.runUntil(15_000) { activity.videoDetails.id == id && (profile.get(activity) as UserProfile).userType != "" }
        return activity
    }

    /** The screen of type [T] on show in the home activity's tabs, once it is there. */
    private inline fun <reified T : Fragment> HomeActivity.screen(): T {
        var found: T? = null
        AppDriver.runUntil(10_000) {
            found = supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<T>()
                .firstOrNull { it.view?.isShown == true }
            found != null
        }
        // The loop exits only once found is set, so the error is reached only when nothing showed
        // within 10 s.
        return found ?: error("no ${T::class.simpleName} on show")
    }

    /** Taps the home video tab's toolbar item titled [title]. */
    private fun HomeActivity.tapMenu(title: String) {
        // The toolbar belongs to the home video tab, so that tab has to be the one on show.
        val menu = screen<HomeFragment>().requireView().findViewById<Toolbar>(R.id.toolbar).menu as MenuBuilder
        // Finds the menu item by its title and fires it as a tap would. first throws if no item
        // has that title.
        menu.performItemAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }, 0)
    }

    /** Opens the search sheet from the home video tab and types [query]; returns the sheet. */
    private fun HomeActivity.searchFor(query: String): View {
        // The search item's title is the platform's search_go string.
        tapMenu(app.getString(android.R.string.search_go))
        // Typing into the search field starts the search, so callers only wait for results.
        return screen<SearchBottomSheetFragment>().requireView().also { it.findViewById<EditText>(R.id.et_search).setText(query) }
    }

    @Test
    fun seriesDetailsListSeasonsAndEpisodes() {
        // The viewer account is free. Series 11 of type 2 has two seasons, and only the first of
        // season 1's episodes is free.
        signIn("videos-viewer")
        val series = details(11, 2)
        val episodes = series.findViewById<RecyclerView>(R.id.rv_episode)
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("Episode 2") }
        assertEquals("Family Ties", series.findViewById<TextView>(R.id.tv_title).text.toString())
        // Title, number and, for free episodes, the "Free" label.
        assertEquals(listOf("Episode 1", "1", "Free", "Episode 2", "2"), episodes.shownTexts())
        assertEquals("Season 1", series.findViewById<TextView>(R.id.et_season).text.toString())
        // Opens the season picker, and choosing another season swaps the episode list and the
        // label.
        series.findViewById<View>(R.id.et_season).performClick()
        AppDriver.runUntil(1_000)
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Season 2")
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("S2 Episode 1") }
        assertEquals(listOf("S2 Episode 1", "1"), episodes.shownTexts())
        assertEquals("Season 2", series.findViewById<TextView>(R.id.et_season).text.toString())
        // A change in the downloads (here one of another content) keeps the chosen season's episodes.
        runBlocking { LocalDownloadMediaRoomDatabase.getDatabase(app).localDownloadMediaDao().insert(LocalDownloadMedia(8101, "other", "mp4")) }
        // Gives the download observers time to react to the new row before the list is checked
        // again.
        AppDriver.runUntil(2_000)
        assertEquals(listOf("S2 Episode 1", "1"), episodes.shownTexts())
        // Share hands the series' link to the chooser.
        series.findViewById<View>(R.id.btn_share).performClick()
        // The share button starts a chooser, and the actual share intent sits inside it as
        // EXTRA_INTENT.
        val share = AppDriver.nextStarted(series)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text holds the URL-encoded detail link, carrying the series' id and type.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(Uri.encode("share/detail?id=11&type=2")))
    }

    /**
     * For a free viewer, paid video 2 and paid episode 2 each open the subscribe dialog and start
     * nothing. Free video 1 opens the player, plays its file and shows a pre-roll ad whose watch
     * raises the server's count by one.
     */
    @Test
    fun freeUserGetsTheSubscribeDialogOnPaidContentAndThePlayerWithAdsOnFreeContent() {
        val token = signIn("videos-viewer")
        // The count is read before playing, so the check measures only this test's watch.
        val views = preRollViews(token)
        val paid = details(2, 1)
        paid.findViewById<View>(R.id.btn_play).performClick()
        AppDriver.runUntil(1_000)
        val dialog = ShadowDialog.getLatestDialog()
        // The subscribe dialog is recognised by its in-app purchase button.
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.btn_in_app_purchase) != null)
        assertNull(shadowOf(paid).nextStartedActivity)
        val series = details(11, 2)
        val episodes = series.findViewById<RecyclerView>(R.id.rv_episode)
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("Episode 2") }
        episodes.clickText("Episode 2")
        AppDriver.runUntil(1_000)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_in_app_purchase) != null)
        assertNull(shadowOf(series).nextStartedActivity)

        val free = details(1, 1)
        free.findViewById<View>(R.id.btn_play).performClick()
        val intent = shadowOf(free).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, intent.component!!.className)
        val screen = open(VideoPlayerActivity::class.java, intent)
        val player = screen.findViewById<PlayerView>(R.id.video_view)
        // The wait covers both the media item loading and the watch being reported, since the
        // report is asynchronous.
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null && preRollViews(token) > views }
        assertEquals(media("video/v1.mp4"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // A Free user gets the pre-roll ad over the video, and its watch is reported.
        val ad = screen.supportFragmentManager.findFragmentByTag("dialog") as AdsDialogFragment
        assertEquals("Pre-roll", ad.requireView().findViewById<TextView>(R.id.ads_tv).text.toString())
        assertEquals(views + 1, preRollViews(token))
    }

    /**
     * For a paid user, paid episode 2 plays its own file with no ad dialog. The first trailer of
     * video 2 plays the trailer's file, not the video's.
     */
    @Test
    fun paidUserPlaysAPaidEpisodeAndTrailersPlayTheirOwnUrl() {
        // Marks the subscriber paid right after sign-in, before any details screen reads the
        // profile.
        ApiServer.markPaid(signIn("videos-subscriber"))
        val series = details(11, 2)
        val episodes = series.findViewById<RecyclerView>(R.id.rv_episode)
        AppDriver.runUntil(5_000) { episodes.shownTexts().contains("Episode 2") }
        episodes.clickText("Episode 2")
        val screen = open(VideoPlayerActivity::class.java, shadowOf(series).nextStartedActivity)
        val player = screen.findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null }
        assertEquals(media("video/e102.mp4"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // No "dialog" fragment means a paid user gets no pre-roll ad.
        assertNull(screen.supportFragmentManager.findFragmentByTag("dialog"))

        val video = details(2, 1)
        val trailers = video.findViewById<RecyclerView>(R.id.rv_trailer)
        AppDriver.runUntil(5_000) { trailers.childCount > 0 }
        // Clicks the first trailer row directly, since trailers are picked by position here.
        trailers.getChildAt(0).performClick()
        val trailer = open(VideoPlayerActivity::class.java, shadowOf(video).nextStartedActivity).findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(5_000) { trailer.player?.currentMediaItem != null }
        assertEquals(media("video/v2t.mp4"), trailer.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun aYoutubeSearchResultOpensInTheWebView() {
        // A search result that is a YouTube video opens the YouTube screen, which loads the
        // video's watch page in its WebView.
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        val sheet = home.searchFor("briefing")
        val videos = sheet.findViewById<RecyclerView>(R.id.rv_video)
        AppDriver.runUntil(10_000) { videos.shownTexts().contains("Press Briefing") }
        videos.clickText("Press Briefing")
        val youtube = open(YoutubePlayerActivity::class.java, AppDriver.nextStarted(home))
        val web = youtube.findViewById<WebView>(R.id.youtube_player_view)
        // The shadow WebView records the last URL loaded, which carries the result's video id.
        assertEquals("https://www.youtube.com/watch?v=yt21briefing", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aPostsVideoPlaysInTheNewsfeedPlayer() {
        signIn("videos-viewer")
        // Opens the newsfeed player with a post id. It loads the post and plays the video attached
        // to it.
        val screen = open(NewsfeedVideoPlayerActivity::class.java,
            Intent(app, NewsfeedVideoPlayerActivity::class.java).putExtra("post_id_extra", 3))
        val player = screen.findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null }
        assertEquals(media("video/post3.mp4"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun favouriteToggledOnShowsInFavouritesAndToggledOffLeavesThem() {
        // The fan account is used only here, so its favourites start with nothing from other
        // tests.
        signIn("videos-fan")
        val video = details(3, 1)
        // Once the screen has the user's favourites: that first load's answer, coming later, would
        // end the observing of the reload after the add.
        AppDriver.runUntil(10_000) { !video.videoViewModel.favouriteDataLoadStateObservable.hasObservers() }
        // The first tap adds video 3 to favourites. The run afterwards gives the add time to reach
        // the server before the list is opened.
        video.findViewById<View>(R.id.btn_favourite).performClick()
        AppDriver.runUntil(3_000)
        // A new favourites screen loads from the server, so it shows what the add stored.
        val favourites = open(FavouritesActivity::class.java, Intent(app, FavouritesActivity::class.java))
        val list = favourites.findViewById<RecyclerView>(R.id.rv_video)
        AppDriver.runUntil(10_000) { list.shownTexts().contains("River Life") }
        assertTrue(list.shownTexts().contains("River Life"))

        // The second tap on the same button removes the favourite.
        video.findViewById<View>(R.id.btn_favourite).performClick()
        AppDriver.runUntil(3_000)
        val after = open(FavouritesActivity::class.java, Intent(app, FavouritesActivity::class.java))
        val empty = after.findViewById<View>(R.id.empty_favourite_holder)
        // With no favourites left, the empty holder shows and the list doesn't contain the video.
        AppDriver.runUntil(10_000) { empty.isShown }
        assertTrue(empty.isShown && !after.findViewById<View>(R.id.rv_video).shownTexts().contains("River Life"))
    }

    @Test
    fun liveTvListsChannelsAndTodaysGuideAndPlaysAChannel() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        // The live TV entry is a toolbar item on the home video tab.
        home.tapMenu(app.getString(R.string.live_tv))
        val list = open(LiveTVListActivity::class.java, AppDriver.nextStarted(home))
        val channels = list.findViewById<RecyclerView>(R.id.rv_live_tvs)
        AppDriver.runUntil(10_000) { channels.shownTexts().contains("News 24") }
        assertTrue(channels.shownTexts().containsAll(listOf("Mizzima TV", "News 24")))
        channels.clickText("Mizzima TV")
        val tv = open(LiveTVActivity::class.java, AppDriver.nextStarted(list))
        val upcoming = tv.findViewById<RecyclerView>(R.id.rv_upcoming)
        AppDriver.runUntil(10_000) { upcoming.shownTexts().contains("Evening Report") }
        // The guide shows the programme on now apart from the upcoming ones.
        assertEquals("Morning News", tv.findViewById<TextView>(R.id.tv_current_title).text.toString())
        assertTrue(upcoming.shownTexts().containsAll(listOf("Documentary", "Evening Report")))
        val player = tv.findViewById<PlayerView>(R.id.video_view)
        // Playback starts only on the play button, so the media item stays unset until it is
        // tapped.
        player.findViewById<View>(R.id.btn_play_pause).performClick()
        AppDriver.runUntil(5_000) { player.player?.currentMediaItem != null }
        // The channel plays its HLS stream from the server.
        assertEquals(media("video/live1.m3u8"), player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun viewMoreOfAPlaylistPagesThroughAllItsVideos() {
        signIn("videos-viewer")
        val home = open(HomeActivity::class.java, null)
        // The playlist rows sit in the home tab's fragment, so it is looked up once on show.
        val playlists = home.screen<HomeFragment>().requireView().findViewById<RecyclerView>(R.id.rv_playlist_holder)
        AppDriver.runUntil(10_000) { playlists.shownTexts().contains("Latest Videos") }
        // Each playlist row has a "More" text. The first one found belongs to the playlist whose
        // list is checked below.
        playlists.clickText("More")
        val more = open(ViewMoreActivity::class.java, AppDriver.nextStarted(home))
        val rows = more.findViewById<RecyclerView>(R.id.rv_view_more)
        // The server pages by 4, so the fifth video comes from page 2.
        AppDriver.runUntil(10_000) { rows.adapter?.itemCount == 5 }
        assertEquals(5, rows.adapter!!.itemCount)
        // The screen's title is the name of the playlist it was opened from.
        assertEquals("Latest Videos", more.findViewById<TextView>(R.id.tv_view_more_title).text.toString())
    }

    @Test
    fun searchFindsAVideoByTitleAndSaysSoWhenNothingMatches() {
        signIn("videos-viewer")
        // Searching by part of a title matches case-insensitively, since "river" finds "River
        // Life".
        val sheet = open(HomeActivity::class.java, null).searchFor("river")
        val videos = sheet.findViewById<RecyclerView>(R.id.rv_video)
        AppDriver.runUntil(10_000) { videos.shownTexts().contains("River Life") }
        assertTrue(videos.shownTexts().contains("River Life"))
        // Changing the text runs a new search. With no match the empty holder shows its message
        // and the video list is hidden.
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
        // Switches to the podcast tab first, so the search it opens starts on the podcast results.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_podcast).performClick()
        home.screen<PodcastFragment>().requireView().findViewById<View>(R.id.btn_search).performClick()
        val sheet = home.screen<SearchBottomSheetFragment>().requireView()
        sheet.findViewById<EditText>(R.id.et_search).setText("talk")
        // The results appear in the podcast list rather than the video one.
        val podcasts = sheet.findViewById<RecyclerView>(R.id.rv_podcast)
        AppDriver.runUntil(10_000) { podcasts.shownTexts().contains("Daily Talk") }
        assertTrue(podcasts.shownTexts().contains("Daily Talk"))
    }
}

