/*
 * Robolectric tests drive HomeActivity and the post screens against a local stub API server.
 * Before each test, signIn starts the server and providers and signs in a new user, whose token
 * every api call carries. The tests act through views, then check both the screen's texts and the
 * server's stored data. The helpers build on each other: screen finds the current fragment, await
 * polls through AppDriver.runUntil, and feed, openPost, addCameraPhoto and editOwnPost bundle
 * steps that several tests share.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.velbeno.mizzimaapp.adapter.PostDetailsAdapter
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostImage
import com.velbeno.mizzimaapp.data.model.PostMediaPositioning
import com.velbeno.mizzimaapp.data.model.PostVideo
import com.velbeno.mizzimaapp.data.model.User
import com.velbeno.mizzimaapp.delegate.PostDetailsClickListener
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.NewsfeedStoriesActivity
import com.velbeno.mizzimaapp.ui.activity.PhotoGalleryActivity
import com.velbeno.mizzimaapp.ui.activity.VideoGallery
import com.velbeno.mizzimaapp.ui.activity.VideoGalleryActivity
import com.velbeno.mizzimaapp.ui.fragment.CreatePostFragment
import com.velbeno.mizzimaapp.ui.fragment.NewsfeedFragment
import com.velbeno.mizzimaapp.ui.fragment.PostDetailsFragment
import com.velbeno.mizzimaapp.ui.fragment.RepliesFragment
import com.velbeno.mizzimaapp.util.PreferencesUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class NewsfeedTest {
    /**
     * The Robolectric application, used for string resources, system services and preferences.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var token: String

    /**
     * System.nanoTime() makes the first sign-in argument differ from one test to the next; the
     * returned token is kept for api and the raw upload in editOwnPost.
     */
    @Before
    fun signIn() {
        ApiServer.start()
        AppDriver.startProviders()
        token = AppDriver.signIn("newsfeed-test-${System.nanoTime()}", "Feed Tester")
    }

    @After
    fun stopServer() = ApiServer.stop()

    /**
     * Returns the parsed JSON reply; the path is relative to the stub server's endpoint.
     */
    private fun api(path: String, json: String? = null): JsonObject = AppDriver.api(path, json, token)

    /**
     * The primary navigation fragment of the first attached NavHostFragment, which is the
     * destination currently on show; null when there is none.
     */
    private fun HomeActivity.screen(): Fragment? = supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().firstOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment

    /**
     * The !! makes this throw while no screen is up; inside await that only counts as not done
     * yet.
     */
    private fun HomeActivity.texts(id: Int) = screen()!!.requireView().findViewById<View>(id).shownTexts()

    /**
     * runCatching turns exceptions from done into false, so casts and lookups made while a screen
     * is still loading just keep the wait going. The assertion fails with "waited for <what>"
     * after millis, which defaults to 10 seconds.
     */
    private fun await(what: String, millis: Long = 10_000, done: () -> Boolean) =
        assertTrue("waited for $what", AppDriver.runUntil(millis) { runCatching(done).getOrDefault(false) })

    /** Home on the news feed tab, its first posts on show. */
    private fun feed(): HomeActivity {
        // Waits until the post list shows some text, meaning the first page has loaded.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_newsfeed).performClick()
        await("feed") { home.texts(R.id.rv_post).isNotEmpty() }
        return home
    }

    /** Opens the post with this title from the feed. */
    private fun openPost(home: HomeActivity, title: String): PostDetailsFragment {
        // Scrolls one position per step, for at most itemCount steps, giving each step 100 ms to
        // lay out, and stops once the title is on screen. The cast inside await throws until
        // PostDetailsFragment is current.
        val posts = home.view(R.id.rv_post) as RecyclerView
        for (i in 0 until posts.adapter!!.itemCount) {
            if (title in posts.shownTexts()) break
            posts.scrollToPosition(i)
            AppDriver.runUntil(100)
        }
        posts.clickText(title)
        await("post details") { (home.screen() as PostDetailsFragment).requireView().findViewById<View>(R.id.nsv_content).isShown }
        return home.screen() as PostDetailsFragment
    }

    @Test
    fun postDetailsShowThePostAndItsComments() {
        val home = feed()
        openPost(home, "Welcome")
        await("comments") { home.texts(R.id.rv_comment).size >= 2 }
        assertTrue(home.texts(R.id.layout_caption).contains("Welcome"))
        assertEquals("The first post of the newsfeed.", home.texts(R.id.tv_details).single())
        val comments = home.texts(R.id.rv_comment).joinToString("\n")
        assertTrue(comments, comments.contains("Nice start!") && comments.contains("Thanks for reading."))
    }

    @Test
    fun aPostDeletedBeforeItOpensShowsNotFoundAndBackReturnsToTheFeed() {
        api("post/upload/text", """{"category_id":1,"title":"Soon gone","description":"c"}""")
        val home = feed()
        api("post/delete/${api("post/user")["data"].asJsonArray.single().asJsonObject["id"].asInt}")
        (home.view(R.id.rv_post) as RecyclerView).clickText("Soon gone")
        await("not found") { home.view(R.id.not_found_holder).isShown }
        home.onBackPressedDispatcher.onBackPressed()
        await("feed again") { home.screen() !is PostDetailsFragment }
    }

    @Test
    fun aLikeChangesTheCount() {
        val home = feed()
        openPost(home, "Welcome")
        home.screen()!!.requireView().findViewById<View>(R.id.btn_like).performClick()
        assertEquals(listOf("1"), home.texts(R.id.tv_like))
        await("like stored") { api("post/detail/1")["data"].asJsonObject["like_count"].asInt == 1 }
    }

    private fun HomeActivity.view(id: Int): View = screen()!!.requireView().findViewById(id)

    /** Taps the confirm button of the dialog on show. */
    private fun confirm() {
        // 200 ms lets the dialog's action run.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        AppDriver.runUntil(200)
    }

    @Test
    fun aCommentWrittenAppearsAndADeletedOneDisappears() {
        val home = feed()
        openPost(home, "Welcome")
        await("comments") { home.texts(R.id.rv_comment).isNotEmpty() }
        home.view(R.id.et_comment).let { (it as EditText).setText("  My first comment ") }
        home.view(R.id.btn_submit_comment).performClick()
        await("comment listed") { home.texts(R.id.rv_comment).contains("Feed Tester My first comment") }
        val stored = api("post/comments/1")["data"].asJsonArray.map { it.asJsonObject }
        val id = stored.single { it["comment"].asString == "My first comment" }["id"].asInt

        val rows = home.view(R.id.rv_comment) as RecyclerView
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { "Feed Tester My first comment" in it.shownTexts() }
        row.findViewById<View>(R.id.rl_comment).performLongClick()
        home.view(R.id.opt_delete_comment).performClick()
        confirm()
        assertTrue(home.texts(R.id.rv_comment).none { "My first comment" in it })
        await("comment deleted") { api("post/comments/1")["data"].asJsonArray.none { it.asJsonObject["id"].asInt == id } }
    }

    @Test
    fun aReplyWrittenAppearsUnderItsComment() {
        val home = feed()
        openPost(home, "Welcome")
        await("comments") { home.texts(R.id.rv_comment).isNotEmpty() }
        val rows = home.view(R.id.rv_comment) as RecyclerView
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.single { it.shownTexts().any { t -> t.endsWith("Nice start!") } }
        row.findViewById<View>(R.id.btn_reply).performClick()
        await("replies") { home.screen() is RepliesFragment }
        assertTrue(home.texts(R.id.tv_comment).single().endsWith("Nice start!"))
        assertTrue(home.texts(R.id.rv_reply).any { it.endsWith("Glad you like it.") })
        (home.view(R.id.et_reply) as EditText).setText("Me too")
        home.view(R.id.btn_submit_reply).performClick()
        await("reply listed") { home.texts(R.id.rv_reply).contains("Feed Tester Me too") }
        assertTrue(api("post/comments/1")["data"].asJsonArray.map { it.asJsonObject }.single { it["id"].asInt == 1 }
            ["reply_comments"].asJsonArray.any { it.asJsonObject["comment"].asString == "Me too" })
        // Back on the post, the comment shows the new reply as its latest.
        home.onBackPressedDispatcher.onBackPressed()
        await("post again") { home.screen() is PostDetailsFragment && home.texts(R.id.rv_comment).contains("Feed Tester Me too") }
    }

    /** Adds to the post on screen a photo taken through the gallery's camera tile. */
    private fun addCameraPhoto(home: HomeActivity) {
        // Robolectric starts no activity for the home screen's request, so the recorded intent is
        // used to build PhotoGalleryActivity directly. Granting the pending storage request makes
        // the gallery set up its grid, and child 0 is the camera tile. The test writes an 8×8 PNG
        // into the gallery's pictures directory under the Uri's last segment, which is taken to
        // match the file the gallery created. It then hands the gallery a RESULT_OK and passes the
        // gallery's own result back to home.
        home.view(R.id.iv_expand).performClick()
        home.view(R.id.rl_add_photos).performClick()
        val galleryIntent = shadowOf(home).nextStartedActivityForResult.intent
        val gallery = Robolectric.buildActivity(PhotoGalleryActivity::class.java, galleryIntent).setup().get()
        AppDriver.grantPendingPermissions(gallery)
        val tiles = gallery.findViewById<RecyclerView>(R.id.rv_gallery)
        AppDriver.runUntil(200)
        tiles.getChildAt(0).performClick()
        val capture = shadowOf(gallery).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera app writes through the content Uri that it is granted.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content", output.scheme)
        assertTrue(capture.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null)
        gallery.findViewById<View>(R.id.btn_done).performClick()
        shadowOf(home).receiveResult(galleryIntent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)
        AppDriver.runUntil(200)
    }

    @Test
    fun aPostWithTitleCategoryAndPhotoIsListedInItsCategoryAndAnEmptyTitleIsRefused() {
        val home = feed()
        home.view(R.id.btn_create).performClick()
        await("create post") { home.screen() is CreatePostFragment }
        (home.view(R.id.et_description) as EditText).setText("Shot at the match.")
        home.view(R.id.et_category).performClick()
        AppDriver.runUntil(200)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rv_item).clickText("Sports")
        AppDriver.runUntil(200)
        assertEquals("Sports", (home.view(R.id.et_category) as EditText).text.toString())
        addCameraPhoto(home)
        assertEquals(1, (home.view(R.id.rv_selected_gallery) as RecyclerView).adapter!!.itemCount)
        // The title is empty: the post can't be sent.
        assertFalse(home.view(R.id.btn_create).isEnabled)
        (home.view(R.id.et_title) as EditText).setText("   ")
        assertFalse(home.view(R.id.btn_create).isEnabled)
        (home.view(R.id.et_title) as EditText).setText("Match day")
        assertTrue(home.view(R.id.btn_create).isEnabled)
        home.view(R.id.btn_create).performClick()
        await("back on the feed") { home.screen() is NewsfeedFragment }
        val stored = api("posts/category/3")["data"].asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Match day" }
        assertEquals(1, stored["images"].asJsonArray.size())
        home.view(R.id.tab_layout).let { it as TabLayout }.run { getTabAt(2)!!.select() }
        await("listed in Sports") { home.texts(R.id.rv_post).contains("Match day") }
        home.view(R.id.tab_layout).let { it as TabLayout }.run { getTabAt(0)!!.select() }
        await("general list") { home.texts(R.id.rv_post).contains("Welcome") }
        assertFalse(home.texts(R.id.rv_post).contains("Match day"))
    }

    @Test
    fun myPostsListsTheUsersPostsAndDeletesOne() {
        api("post/upload/text", """{"category_id":2,"title":"Mine one","description":"a"}""")
        api("post/upload/text", """{"category_id":3,"title":"Mine two","description":"b"}""")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_profile).performClick()
        val stories = app.getString(R.string.newsfeed_stories)
        await("profile") { home.screen()!!.requireView().shownTexts().contains(stories) }
        home.screen()!!.requireView().clickText(stories)
        val mine = Robolectric.buildActivity(NewsfeedStoriesActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.rv_post)
        await("my posts") { list.shownTexts().containsAll(listOf("Mine one", "Mine two")) }
        assertFalse(list.shownTexts().contains("Welcome"))
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { "Mine one" in it.shownTexts() }
        row.findViewById<View>(R.id.btn_more).performClick()
        mine.findViewById<View>(R.id.opt_delete_post).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        AppDriver.runUntil(200)
        assertTrue(list.shownTexts().contains("Mine two") && !list.shownTexts().contains("Mine one"))
        await("deleted on the server") { api("post/user")["data"].asJsonArray.map { it.asJsonObject["title"].asString } == listOf("Mine two") }
    }

    /**
     * Uploads the user's own post with this title and one media file, as the app sends it, and
     * opens its edit screen from the feed.
     */
    private fun editOwnPost(title: String, upload: String, part: String, file: String, type: String): HomeActivity {
        // Sends a multipart form with a 64-byte file part straight to the stub server with OkHttp,
        // leaving the app out of the upload. The throwaway HomeActivity is only used to reach the
        // profile tab. On the feed, the post's more button must offer opt_edit_post, and the edit
        // screen counts as loaded once its title field holds the title.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("category_id", "1")
            .addFormDataPart("title", title).addFormDataPart("description", "About $title.")
            .addFormDataPart(part, file, ByteArray(64).toRequestBody(type.toMediaType())).build()
        OkHttpClient().newCall(Request.Builder().url("${ApiServer.endPoint}$upload")
            .header("Authorization", "Bearer $token").post(form).build()).execute().close()
        // A look at the profile tab stores who the user is, which the feed's options read.
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<View>(R.id.nav_graph_profile).performClick()
        await("profile") { PreferencesUtils.getValueProfile(app, "profile_key") != null }
        val home = feed()
        val posts = home.view(R.id.rv_post) as RecyclerView
        (0 until posts.childCount).map { posts.getChildAt(it) }.first { title in it.shownTexts() }.findViewById<View>(R.id.btn_more).performClick()
        AppDriver.runUntil(200)
        assertTrue(home.view(R.id.opt_edit_post).isShown)
        home.view(R.id.opt_edit_post).performClick()
        await("edit screen") { home.screen() is CreatePostFragment && (home.view(R.id.et_title) as EditText).text.toString() == title }
        return home
    }

    @Test
    fun anEditedVideoPostClosesTheEditScreenAndKeepsItsVideo() {
        // The user's video post, as the app's background upload sends it.
        val home = editOwnPost("Clip", "post/upload/video", "video[]", "clip.mp4", "video/mp4")
        (home.view(R.id.et_title) as EditText).setText("Clip, edited")
        home.view(R.id.btn_create).performClick()
        await("back on the feed") { home.screen() is NewsfeedFragment }
        assertTrue(home.texts(R.id.rv_post).contains("Updating post…"))
        await("stored with its video") {
            api("post/user")["data"].asJsonArray.single().asJsonObject.let { it["title"].asString == "Clip, edited" && it["video_path"].asJsonArray.size() == 1 }
        }
        // Pulled down, the feed shows the post as stored.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(home.view(R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        await("new title in the feed") { home.texts(R.id.rv_post).contains("Clip, edited") }
    }

    @Test
    fun aPhotoPostEditThatFailsOfflineSendsItsNewPhotoWhenTriedAgain() {
        val home = editOwnPost("Harbour", "post/upload/images", "image[]", "1.png", "image/png")
        addCameraPhoto(home)
        // Offline, the edit fails and the form stays for another try.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        home.view(R.id.btn_create).performClick()
        await("edit failed") { home.view(R.id.btn_create).isEnabled }
        assertTrue(home.screen() is CreatePostFragment)
        connectivity.setActiveNetworkInfo(network)
        home.view(R.id.btn_create).performClick()
        await("back on the feed") { home.screen() is NewsfeedFragment }
        await("stored with both photos") { api("post/user")["data"].asJsonArray.single().asJsonObject["images"].asJsonArray.size() == 2 }
    }

    @Test
    fun theVideoGalleriesCameraTilesLetTheCameraWriteTheVideo() {
        for (screen in listOf(VideoGalleryActivity::class.java, VideoGallery::class.java)) {
            val gallery = Robolectric.buildActivity(screen).setup().get()
            AppDriver.grantPendingPermissions(gallery)
            AppDriver.runUntil(200)
            gallery.findViewById<RecyclerView>(R.id.rv_gallery).getChildAt(0).performClick()
            val capture = shadowOf(gallery).nextStartedActivityForResult.intent
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
            assertEquals("content", capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)
            assertTrue(capture.flags and Intent.FLAG_GRANT_WRITE_URI_PERMISSION != 0)
        }
    }

    @Test
    fun aPostDetailsRowMovesToTheAskedPhotoAndShowsAPhotoPostInFullAfterAVideoPost() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val adapter = PostDetailsAdapter(activity, object : PostDetailsClickListener {
            override fun onClickDownvote(postId: Int, status: Int) {}
            override fun onClickUpvote(postId: Int, status: Int) {}
            override fun onClickVideoPagerLayout(itemView: View, postId: Int, selectedVideoPosition: Int) {}
            override fun onClickPhotoPagerLayout(itemView: View, postId: Int, selectedImagePosition: Int) {}
        })
        list.adapter = adapter
        val user = User(id = 1, userName = "Feed Tester", image = "me.png")
        val photoPost = Post(id = 2, user = user, type = "photo", title = "Harbour", description = "Boats at dawn.",
            createdAt = "01-12-2026 10:00:00", postImages = (1..3).map { PostImage(id = it, image = "$it.jpg") })
        adapter.setData(listOf(photoPost))
        AppDriver.runUntil(200)
        val row = list.findViewHolderForAdapterPosition(0) as PostDetailsAdapter.PostDetailsViewHolder
        // The third of three photos, asked for by a payload.
        adapter.notifyItemChanged(0, PostMediaPositioning(false, 2))
        AppDriver.runUntil(1_000)
        assertEquals(listOf("3/3"), row.binding.layoutPhotoPager.tvIndicator.shownTexts())
        // The row shows a video post with no text, then the photo post again.
        row.bind(Post(id = 3, user = user, type = "video", createdAt = "01-12-2026 10:00:00", postVideos = listOf(PostVideo(videoPath = "1.mp4"))))
        row.bind(photoPost)
        AppDriver.runUntil(200)
        assertTrue(row.binding.layoutPhotoPager.rvPhoto.isShown)
        assertTrue(row.itemView.shownTexts().containsAll(listOf("Harbour", "Boats at dawn.")))
    }
}
