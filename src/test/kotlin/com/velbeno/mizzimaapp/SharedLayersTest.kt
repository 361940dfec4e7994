/*
 * Checks the app's shared layers against an in-memory Room database, a stub API server and
 * Robolectric's Android shadows. Network tests first sign in through AppDriver to get a token.
 * They then compare what the app's paged data sources and HTTP client return with what the server
 * returns directly. The other tests pin down the download DAO's queue and update rules, Myanmar
 * text conversion, elapsed-time wording and storage sizes.
 */
package com.velbeno.mizzimaapp

import android.os.Environment
import androidx.paging.PageKeyedDataSource
import androidx.room.Room
import com.google.gson.Gson
import com.velbeno.mizzimaapp.data.source.CategorizedNewsfeedDataSource
import com.velbeno.mizzimaapp.data.source.CategorizedVideoDataSource
import com.velbeno.mizzimaapp.data.source.MagazinesByCategoryDataSource
import com.velbeno.mizzimaapp.data.source.NewsfeedCommentDataSource
import com.velbeno.mizzimaapp.data.source.PlayListDetailsDataSource
import com.velbeno.mizzimaapp.data.source.PlaylistDataSource
import com.velbeno.mizzimaapp.data.source.PodCastListByCategoryDataSource
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubs.apiserver.ApiServer

/** The rules the shared layers hold: Room, paging, token refresh, Myanmar text, times and sizes. */
@RunWith(RobolectricTestRunner::class)
class SharedLayersTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The value ApiServer.start() returns is ignored: the let only makes the server start before
     * signing in, and the result is the string AppDriver.signIn gives back, used as the access
     * token.
     */
    private fun signIn(): String = ApiServer.start().let { AppDriver.signIn("layers-test") }

    @Test
    fun downloadDaoStoresUpdatesAndReadsDownloads() = runBlocking {
        // allowMainThreadQueries lets the DAO run on the runBlocking thread; the in-memory
        // database starts empty for this test and is dropped at close.
        val db = Room.inMemoryDatabaseBuilder(app, LocalDownloadMediaRoomDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.localDownloadMediaDao()
        dao.insert(LocalDownloadMedia(1, "a", "mp4", timestamp = 30, serverId = 7))
        dao.insert(LocalDownloadMedia(2, "b", "mp3", DownloadType.AUDIO, DownloadStatus.RUNNING, timestamp = 10))
        dao.insert(LocalDownloadMedia(3, "c", "pdf", DownloadType.PDF, DownloadStatus.COMPLETED, timestamp = 20))
        // Reusing id 1 doesn't overwrite the first row: the next assertion shows its filename is
        // still "a", so a duplicate insert is dropped.
        dao.insert(LocalDownloadMedia(1, "again", "mp4"))
        assertEquals("a", dao.getDownloadById(1)!!.filename)
        // The queue holds queued and running downloads, oldest first.
        assertEquals(listOf(2, 1), dao.getQueue().map { it.id })
        // The order 2, 1 above follows timestamps 10 and 30. Id 3 is COMPLETED, so it is never
        // queued, and id 1, inserted with no status, counts as queued but not running.
        assertEquals(listOf(2), dao.getRunning().map { it.id })
        assertEquals(1, dao.getDownloadByServerId(7)!!.id)

        dao.updateDownloadStatusById(1, DownloadStatus.PAUSED)
        dao.updateDownloadProgressById(1, 40)
        dao.update(dao.getDownloadById(3)!!.copy(expiredDate = "2030-01-31", remainingDays = 9))
        assertEquals(DownloadStatus.PAUSED to 40, dao.getDownloadById(1)!!.let { it.status to it.progress })
        // Pausing id 1 takes it out of the queue, so a paused download is not queued.
        assertEquals(listOf(2), dao.getQueue().map { it.id })
        // Whole-row equality shows the update changed only the two copied fields and kept the
        // type, status and timestamp.
        assertEquals(LocalDownloadMedia(3, "c", "pdf", DownloadType.PDF, DownloadStatus.COMPLETED, timestamp = 20,
            expiredDate = "2030-01-31", remainingDays = 9), dao.getDownloadById(3))
        assertEquals(DownloadType.AUDIO, dao.getDownloadById(2)!!.fileType)

        dao.deleteDownloadById(2)
        // After id 2 is deleted, the remaining rows come back as 1 then 3.
        assertEquals(listOf(1, 3), dao.getDownloads().map { it.id })
        dao.deleteAll()
        assertEquals(emptyList<LocalDownloadMedia>(), dao.getDownloads())
        db.close()
    }

    /** Ids of every item the server pages at [path] hold, page by page. */
    private fun serverPages(path: String, token: String): List<List<Int>> {
        val pages = mutableListOf<List<Int>>()
        // Pages are 1-based, and the page asked for is the count already fetched plus one. The
        // do-while fetches page 1 even if last_page is below 1, and body, declared in the loop,
        // stays visible to the while condition.
        do {
            val body = AppDriver.api("$path?page=${pages.size + 1}", token = token)
            pages += body.getAsJsonArray("data").map { it.asJsonObject["id"].asInt }
        } while (pages.size < body.getAsJsonObject("meta")["last_page"].asInt)
        return pages
    }

    /** Ids of what [source] loads, page by page, following its keys as a PagedList does. */
    private fun <T : Any> loadedPages(source: PageKeyedDataSource<Int, T>): List<List<Int>> {
        val pages = mutableListOf<List<Int>>()
        var next: Int? = null
        fun take(data: List<T>, key: Int?) {
            // Each item is turned into JSON with Gson to read its "id", so one helper serves every
            // item type without knowing its class.
            pages += data.map { Gson().toJsonTree(it).asJsonObject["id"].asInt }; next = key
        }
        // 45 is the requested initial size and false turns placeholders off. Both onResult
        // overloads feed take, so the first page is recorded whichever one the source calls.
        source.loadInitial(PageKeyedDataSource.LoadInitialParams(45, false), object : PageKeyedDataSource.LoadInitialCallback<Int, T>() {
            override fun onResult(data: List<T>, position: Int, totalCount: Int, previousPageKey: Int?, nextPageKey: Int?) =
                take(data, nextPageKey)
            override fun onResult(data: List<T>, previousPageKey: Int?, nextPageKey: Int?) = take(data, nextPageKey)
        })
        // Loads finish asynchronously, so this waits, within runUntil's 10_000 limit, until the
        // first page is recorded.
        AppDriver.runUntil(10_000) { pages.isNotEmpty() }
        // Follows the next keys the way a PagedList does when scrolling down. It stops at a null
        // key or after 10 pages, so a source that never returns null can't loop forever.
        while (next != null && pages.size < 10) {
            // The count is taken before the load so the wait ends only when this loadAfter adds a
            // page.
            val count = pages.size
            source.loadAfter(PageKeyedDataSource.LoadParams(next!!, 15), object : PageKeyedDataSource.LoadCallback<Int, T>() {
                override fun onResult(data: List<T>, adjacentPageKey: Int?) = take(data, adjacentPageKey)
            })
            AppDriver.runUntil(10_000) { pages.size > count }
        }
        return pages
    }

    @Test
    fun pagedDataSourcesLoadTheServerPagesAndStopAtTheLast() {
        val token = signIn()
        // Each key is the server path whose pages the paired source must reproduce, and the first
        // number given to each source matches the id in its path.
        val sources = mapOf(
            "posts/category/0" to CategorizedNewsfeedDataSource(app, 0),
            "videos/category/1" to CategorizedVideoDataSource(app, 1, 2),
            "series/category/3" to CategorizedVideoDataSource(app, 3, 1),
            "playlists/detail/1" to PlayListDetailsDataSource(app, 1),
            "playlists/video" to PlaylistDataSource(app, "video"),
            "post/comments/1" to NewsfeedCommentDataSource(app, 1),
            "magazines/category/1" to MagazinesByCategoryDataSource(app, 1),
            "podcasts/category/1" to PodCastListByCategoryDataSource(app, 1))
        sources.forEach { (path, source) ->
            val expected = serverPages(path, token)
            // A last page that is the first ends after one more load, which comes back empty.
            assertEquals(path, if (expected.size == 1) expected + listOf(emptyList()) else expected, loadedPages(source))
        }
    }

    @Test
    fun refreshTokenInterceptorRetriesA401OnceWithTheNewTokenAndPassesOtherCodes() = runBlocking {
        // The token this client sends and renews is the one stored under "access_token_key" in
        // preferences.
        val api = GetService(ConnectivityInterceptorImpl(app), app)
        val token = signIn()
        // An error other than 401 passes through untouched: here a 404 for an unknown post, and
        // the stored token stays the same.
        assertEquals(404, api.getPostDetailsByIdAsync(99_999).await().code())
        assertEquals(token, PreferencesUtils.getValueString(app, "access_token_key"))

        ApiServer.expire(token)
        // The expired token gets a 401, so the interceptor refreshes, stores a new token and
        // retries, and the caller sees only the 200 with post 1.
        val answer = api.getPostDetailsByIdAsync(1).await()
        assertEquals(200, answer.code())
        assertEquals(1, answer.body()!!.data.id)
        val renewed = PreferencesUtils.getValueString(app, "access_token_key")!!
        assertNotEquals(token, renewed)
        // A later call works with the renewed token and doesn't refresh again, since the stored
        // value stays the same.
        assertEquals(200, api.getPostDetailsByIdAsync(1).await().code())
        assertEquals(renewed, PreferencesUtils.getValueString(app, "access_token_key"))

        // A token the server never issued can't be refreshed: the 401 comes back as it was.
        PreferencesUtils.save(app, "access_token_key", "unknown")
        assertEquals(401, api.getPostDetailsByIdAsync(1).await().code())
        assertEquals("unknown", PreferencesUtils.getValueString(app, "access_token_key"))
    }

    @Test
    fun myanmarTextIsShownAsUnicodeWhateverItCameIn() {
        val zawgyi = "\u1019\u1002\u1064\u101c\u102c\u1015\u102b"
        val unicode = "\u1019\u1004\u103a\u1039\u1002\u101c\u102c\u1015\u102b"
        // The Zawgyi-encoded string converts to the Unicode string, while Unicode input and Latin
        // text pass through unchanged.
        assertEquals(unicode, MyApp.convertToUniIfZawgyi(zawgyi))
        assertEquals(unicode, MyApp.convertToUniIfZawgyi(unicode))
        assertEquals("Morning News", MyApp.convertToUniIfZawgyi("Morning News"))
        // This host renders Unicode, so the display text is the Unicode form.
        assertEquals(unicode, MyApp.displayMyanmarFont(zawgyi))
        assertEquals(unicode, MyApp.displayMyanmarFont(unicode))
        assertEquals(unicode, MyApp.convertToUniFont(unicode))
        // Null input gives an empty string from all three functions, not null.
        assertEquals(listOf("", "", ""), listOf(MyApp.convertToUniIfZawgyi(null), MyApp.displayMyanmarFont(null),
            MyApp.convertToUniFont(null)))
    }

    @Test
    fun elapsedTimeNamesTheLargestWholeUnit() {
        // Times are day-month-year on a 24-hour clock, and each case is measured back from this
        // fixed now.
        val now = "10-01-2024 12:00:00"
        fun ago(created: String) = CalculationUtils.getElapsedTime(app, created, now)
        // Each unit is floored. 59 s stays in seconds and 60 s is "a minute ago". 23 h stays in
        // hours, 24 h is "a day ago", 47 h (08-01 13:00) is still one day and 48 h is "2 days
        // ago". 31 days stays in days, with no months.
        assertEquals(listOf("0 seconds ago", "a second ago", "59 seconds ago", "a minute ago", "59 minutes ago",
            "an hour ago", "23 hours ago", "a day ago", "a day ago", "2 days ago", "31 days ago"),
            listOf("10-01-2024 12:00:00", "10-01-2024 11:59:59", "10-01-2024 11:59:01", "10-01-2024 11:59:00",
                "10-01-2024 11:01:00", "10-01-2024 11:00:00", "09-01-2024 13:00:00", "09-01-2024 12:00:00",
                "08-01-2024 13:00:00", "08-01-2024 12:00:00", "10-12-2023 12:00:00").map(::ago))
        // A string in another format doesn't parse and gives null.
        assertNull(ago("10/01/2024 12:00"))
    }

    @Test
    fun storageSpaceIsInWholeMebibytes() {
        // Robolectric's StatFs shadow reports 4096-byte blocks. So 524_289 blocks are 2048 MiB
        // plus one block, and 262_145 free and available blocks are 1024 MiB plus one. The spare
        // block checks that partial mebibytes are dropped.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 524_289, 262_145, 262_145)
        // The Robolectric application here is MyApp, so the cast reaches its storage methods.
        val myApp = app as MyApp
        assertEquals(1024L, myApp.calculateAvailableStorageSpace())
        assertEquals(2048L, myApp.getTotalStorageSpace())
    }
}
