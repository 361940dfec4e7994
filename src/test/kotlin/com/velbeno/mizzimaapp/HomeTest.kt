/*
 * Checks HomeActivity's tabs and the screens they open against data from the api server. Each test
 * starts the server and the providers, and signs in a user whose token the app reads. It then
 * builds HomeActivity directly, or through SplashActivity by way of AppDriver.nextStarted. The
 * tests wait for server-filled lists by their shown texts, then assert on the fragment on show in
 * the selected tab and on the activities it starts. The expected titles, categories and counts are
 * the server's data.
 */
package com.velbeno.mizzimaapp

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.velbeno.mizzimaapp.adapter.PaginatedPostAdapter
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.SplashActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.ViewMoreActivity
import com.velbeno.mizzimaapp.ui.fragment.HomeFragment
import com.velbeno.mizzimaapp.ui.fragment.NewsFragment
import com.velbeno.mizzimaapp.ui.fragment.NewsfeedFragment
import com.velbeno.mizzimaapp.ui.fragment.PodcastFragment
import com.velbeno.mizzimaapp.ui.fragment.ProfileFragment
import com.velbeno.mizzimaapp.ui.fragment.SearchBottomSheetFragment
import org.junit.Assert.assertEquals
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
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var token: String

    @Before
    fun signIn() {
        ApiServer.start()
        AppDriver.startProviders()
        token = AppDriver.signIn("home-test", "Home Tester")
    }

    /** The api server's answer, as the signed-in user. */
    private fun api(path: String, json: String? = null) = AppDriver.api(path, json, token)

    private fun home(intent: Intent? = null): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    /** The screen on show in the selected tab. */
    private fun HomeActivity.screen(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment

    private fun HomeActivity.texts(id: Int) = findViewById<View>(id).shownTexts()

    @Test
    fun splashWithStoredTokenLeadsToTheVideoTabFilledFromTheServer() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With a token already stored, the splash screen starts Home. That started intent builds
        // the home activity here.
        val home = home(AppDriver.nextStarted(splash))
        // Waits for both lists, since each fills from its own server request.
        AppDriver.runUntil(15_000) {
            home.texts(R.id.rv_playlist_holder).contains("Latest Videos") &&
                home.texts(R.id.rv_video_by_category).contains("Weather")
        }
        assertTrue(home.screen() is HomeFragment)
        // The header list holds two items.
        assertEquals(2, home.findViewById<RecyclerView>(R.id.rv_header).adapter!!.itemCount)
        assertEquals(listOf("News", "Documentary", "Drama"), home.texts(R.id.rv_category))
        assertTrue(home.texts(R.id.rv_video_by_category).containsAll(listOf("Morning News", "Weather")))
        assertTrue(home.texts(R.id.rv_playlist_holder).containsAll(listOf("Latest Videos", "Series")))
        // The latest dialog must still be showing; the !! fails if it was dismissed. Its slider
        // holds one item.
        assertEquals(1, ShadowDialog.getLatestDialog().takeIf { it.isShowing }!!
            .findViewById<RecyclerView>(R.id.pop_up_rv_slider).adapter!!.itemCount)

        // A video, "view more" of the category and the search open their screens.
        home.findViewById<View>(R.id.rv_video_by_category).clickText("Morning News")
        val details = shadowOf(home).nextStartedActivity
        // Comparing the pairs checks the target class and the video id extra in one assertion.
        assertEquals(VideoDetailsActivity::class.java.name to 1, details.component!!.className to details.getIntExtra("video_id_extra", 0))
        home.findViewById<View>(R.id.btn_view_more_videos).performClick()
        val more = shadowOf(home).nextStartedActivity
        assertEquals(ViewMoreActivity::class.java.name to 1, more.component!!.className to more.getIntExtra("view_more_category_id_extra", 0))
        // Runs the handler of the toolbar menu's first item, the search action.
        home.findViewById<Toolbar>(R.id.toolbar).menu.let { it.performIdentifierAction(it.getItem(0).itemId, 0) }
        // The search sheet may sit in the screen's child fragment manager or in its parent's, so
        // both are searched.
        val search = { home.screen()!!.childFragmentManager.fragments + home.screen()!!.parentFragmentManager.fragments }
        AppDriver.runUntil(2_000) { search().any { it is SearchBottomSheetFragment && it.isVisible } }
        assertTrue(search().any { it is SearchBottomSheetFragment && it.isVisible })
    }

    @Test
    fun eachTabOpensItsScreenKeepsItsStateAndBackReturnsToTheFirstTab() {
        val home = home()
        val nav = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        fun open(tab: Int, screen: Class<out Fragment>) {
            nav.findViewById<View>(tab).performClick()
            AppDriver.runUntil(5_000) { screen.isInstance(home.screen()) }
            assertEquals(screen, home.screen()?.javaClass)
            // Exactly one NavHostFragment attached: the tabs' hosts are detached, not removed,
            // which is what keeps a tab's state.
            assertEquals(1, home.supportFragmentManager.fragments.count { it is NavHostFragment && !it.isDetached })
        }
        open(R.id.nav_graph_news, NewsFragment::class.java)
        open(R.id.nav_graph_podcast, PodcastFragment::class.java)
        open(R.id.nav_graph_profile, ProfileFragment::class.java)
        open(R.id.nav_graph_newsfeed, NewsfeedFragment::class.java)
        val categories = { home.screen()!!.requireView().findViewById<TabLayout>(R.id.tab_layout) }
        // The category tabs fill from the server; all three must be there before the third is
        // selected.
        AppDriver.runUntil(10_000) { categories().tabCount == 3 }
        categories().getTabAt(2)!!.select()
        open(R.id.nav_graph_home, HomeFragment::class.java)
        // Back on the news feed tab, its screen is as it was left: the third category's posts.
        open(R.id.nav_graph_newsfeed, NewsfeedFragment::class.java)
        val posts = { home.screen()!!.requireView().findViewById<RecyclerView>(R.id.rv_post).adapter as PaginatedPostAdapter }
        AppDriver.runUntil(10_000) { posts().itemCount > 0 }
        assertEquals(2, categories().selectedTabPosition)
        // Every listed post is of category 3, so the selection survived the trip to Home and back.
        assertEquals(setOf(3), posts().currentList!!.map { it.category.id }.toSet())

        // Back from another tab returns to the first one.
        home.onBackPressedDispatcher.onBackPressed()
        // Back from the news feed tab goes to Home, not to the tab visited before it.
        AppDriver.runUntil(5_000) { home.screen() is HomeFragment }
        assertTrue(home.screen() is HomeFragment)
        assertEquals(R.id.nav_graph_home, nav.selectedItemId)
    }

    @Test
    fun newsfeedTabListsTheChosenCategoryAndLoadsItsNextPage() {
        // Adds three posts to category 1, with nanoTime in each title so the titles stay unique on
        // every run. This pushes the total past one page.
        repeat(3) { api("post/upload/text", """{"category_id":1,"title":"Extra $it ${System.nanoTime()}"}""") }
        // The server's count for category 1 is the expected number of listed posts.
        val total = api("posts/category/1").getAsJsonObject("meta")["total"].asInt
        val home = home()
        home.findViewById<View>(R.id.nav_graph_newsfeed).performClick()
        val feed = { home.screen()!!.requireView() }
        val posts = { feed().findViewById<RecyclerView>(R.id.rv_post).adapter as PaginatedPostAdapter }
        // itemCount reaches the total only after the following pages have loaded.
        AppDriver.runUntil(10_000) { posts().itemCount == total }
        assertEquals(listOf("General", "Politics", "Sports"), feed().findViewById<TabLayout>(R.id.tab_layout).let { t ->
            (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } })
        // Server pages hold 4 posts: the second page came when the list neared its end.
        assertTrue(total > 4)
        assertEquals(total, posts().itemCount)
        // The first post's title is among the texts on show.
        assertTrue(feed().findViewById<View>(R.id.rv_post).shownTexts().contains(posts().currentList!![0]!!.title))

        feed().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        // The ids of the first page of category 3, in server order.
        val sports = api("posts/category/3").getAsJsonArray("data").map { it.asJsonObject["id"].asInt }
        // Only the first sports.size ids are compared, since further pages may load after them.
        // currentList is null until the adapter gets a list.
        AppDriver.runUntil(10_000) { posts().currentList?.map { it.id }?.take(sports.size) == sports }
        assertEquals(sports, posts().currentList?.map { it.id }?.take(sports.size))
    }

    @Test
    fun aSharedVideoLinkOpensThroughSplashAndHome() {
        // A share link built from the app's link prefix, pointing to detail id 3 of type 1.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.share_link_prefix)}share/detail?id=3&type=1"))
        // The manifest's intent filter sends this link to SplashActivity.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        // Splash starts Home with the link, and Home then starts the details screen.
        val next = AppDriver.nextStarted(home(AppDriver.nextStarted(splash)))
        assertEquals(VideoDetailsActivity::class.java.name, next?.component?.className)
        assertEquals(3, next!!.getIntExtra("video_id_extra", 0))
        // The type from the link's query arrives as the video_type extra.
        assertEquals(1, next.getIntExtra("video_type", 0))
    }
}
