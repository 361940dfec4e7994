/*
 * Checks video downloads end to end against the api server. Each test starts the server, signs in
 * a new user, and readies providers and the downloader. It then acts through the screens a user
 * would use: the details page, the quality dialog, Profile › Downloads and notification actions.
 * Three records must agree: the Room rows, the file in the app's private downloads directory, and
 * the server's download list. The helpers share the signed-in token. Waits go through
 * AppDriver.runUntil, and the assertions that follow a wait repeat its condition so that a timeout
 * fails with the values it ended on.
 */
package com.velbeno.mizzimaapp

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.service.MyBroadcastReceiver
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.VideoPlayerActivity
import com.velbeno.mizzimaapp.ui.fragment.DownloadsFragment
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.work.SyncServerDownloadsToDeviceDailyWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.apiserver.ApiServer
import java.io.File
import java.util.concurrent.Executors

// A tall phone, so the profile lists all its items without scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class DownloadsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var token: String

    @Before
    fun setUp() {
        ApiServer.start()
        // Signing in stores the token in the app's preferences, so the app's own requests run as
        // this user. The test keeps the token for its own server queries.
        token = AppDriver.signIn("downloads-test", "Downloader")
        AppDriver.startProviders()
        // Runs after startProviders, as AppDriver requires.
        AppDriver.startDownloader()
    }

    @After
    fun stopServer() = ApiServer.stop()

    /**
     * A POST with an empty JSON object. The user's download records are the answer's "data" array.
     */
    private fun serverDownloads(): JsonArray = AppDriver.api("download_lists", "{}", token)["data"].asJsonArray

    /**
     * Room refuses queries on the main thread by default, so the query runs on another thread, and
     * get blocks until the rows arrive.
     */
    private fun rows(): List<LocalDownloadMedia> = Executors.newSingleThreadExecutor().submit<List<LocalDownloadMedia>> {
        LocalDownloadMediaRoomDatabase.getDatabase(app).localDownloadMediaDao().getDownloads()
    }.get()

    /**
     * A finished download's file lives in the app's private downloads directory, named
     * filename.extension.
     */
    private fun file(row: LocalDownloadMedia) = File(app.getDir("downloads", Context.MODE_PRIVATE), "${row.filename}.${row.extension}")

    /** Video [id]'s details screen, once its Download button is ready. */
    private fun details(id: Int): VideoDetailsActivity {
        val details = Robolectric.buildActivity(VideoDetailsActivity::class.java, Intent(app, VideoDetailsActivity::class.java)
            .putExtra("video_id_extra", id).putExtra("video_type", 1)).setup().get()
        val button = details.findViewById<TextView>(R.id.btn_download)
        // Two things must hold: the details loaded for this very id, and the button showing the
        // plain download label. The wait's result is ignored, so a timeout still returns the
        // activity.
        AppDriver.runUntil(15_000) { details.videoDetails.id == id && button.text == app.getString(R.string.download) }
        return details
    }

    /** Starts video [id]'s download as a user does: Download, then the quality dialog's first choice. */
    private fun startDownload(id: Int) {
        details(id).findViewById<View>(R.id.btn_download).performClick()
        // The safe-call chain yields null, not true, while no dialog exists yet, so the wait goes
        // on.
        AppDriver.runUntil(10_000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_quality)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
    }

    /** Downloads free video 1; returns its finished row. */
    private fun downloadFreeVideo(): LocalDownloadMedia {
        startDownload(1)
        // Waits for both the row's COMPLETED state and the file on disk, because the test goes on
        // to check both.
        AppDriver.runUntil(20_000) { rows().firstOrNull()?.let { it.status == DownloadStatus.COMPLETED && file(it).exists() } == true }
        // single fails unless exactly one row exists.
        return rows().single()
    }

    /** The downloads screen, reached as the app reaches it: Profile, then Downloads. */
    private fun downloadsScreen(home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()): HomeActivity {
        // The Profile item is clicked inside the bottom navigation, as a user taps the tab.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_profile).performClick()
        val download = app.getString(R.string.tab_download)
        // Profile's Downloads entry can be clicked only once it is on show.
        AppDriver.runUntil(5_000) { home.window.decorView.shownTexts().contains(download) }
        home.window.decorView.clickText(download)
        AppDriver.runUntil(5_000) { home.screen() is DownloadsFragment }
        return home
    }

    /**
     * Null once no row has this id, for example after a cancel.
     */
    private fun status(id: Int) = rows().firstOrNull { it.id == id }?.status

    /** Taps [action] (MyBroadcastReceiver's extra) on download [id]'s notification; the system hands its intent to the receiver. */
    private fun tapNotification(id: Int, action: String) {
        var intent: Intent? = null
        AppDriver.runUntil(10_000) {
            // For each notification action, shadowOf(actionIntent).savedIntent is the intent its
            // PendingIntent wraps. The last one carrying the wanted action extra and this download
            // id is taken. A missing id reads as 0, which never matches a real row.
            intent = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .flatMap { n -> n.actions.orEmpty().map { shadowOf(it.actionIntent).savedIntent } }
                .lastOrNull { it.hasExtra(action) && it.getIntExtra(MyBroadcastReceiver.DOWNLOAD_ID_EXTRA, 0) == id }
            intent != null
        }
        // The receiver is called directly with that intent and the application context, as a
        // broadcast would reach it. If no such action appeared within 10 s, the !! fails the test.
        MyBroadcastReceiver().onReceive(app, intent!!)
    }

    /**
     * Only the selected tab's NavHostFragment is attached; its primary navigation fragment is the
     * screen on show.
     */
    private fun HomeActivity.screen() = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .firstOrNull { !it.isDetached }?.childFragmentManager?.primaryNavigationFragment

    @Test
    fun freeVideoDownloadsToAFileWithItsRowAndShowsInDownloads() {
        val row = downloadFreeVideo()
        assertEquals(DownloadStatus.COMPLETED, row.status)
        // The whole media file arrived: 4096 bytes.
        assertEquals(4096L, file(row).length())
        // The server holds exactly one record, and it is for video 1.
        assertEquals(listOf(1), serverDownloads().map { it.asJsonObject["video_id"].asInt })

        val list = downloadsScreen().findViewById<ViewGroup>(R.id.rv_video)
        // Listed from the rows at once, then again once the server's record (its expiry) is synced in.
        AppDriver.runUntil(10_000) { list.shownTexts() == listOf("Morning News", app.getString(R.string.expires_in_days, "30")) }
        assertEquals(listOf("Morning News", app.getString(R.string.expires_in_days, "30")), list.shownTexts())
        // Played offline: the player gets the file without its 32-byte header.
        list.getChildAt(0).performClick()
        // The list's click only records the intent; the player is then built from that intent,
        // taken from the application's queue.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null }
        // The player's media item points to another file, 4064 bytes long (4096 − 32).
        assertEquals(4096L - 32, File(player.player!!.currentMediaItem!!.playbackProperties!!.uri.path!!).length())
    }

    @Test
    fun deleteRemovesTheFileTheRowAndTheServerRecord() {
        val row = downloadFreeVideo()
        val home = downloadsScreen()
        // The expiry text appears only after the server sync, as in the first test, so the listing
        // is settled before its delete button is tapped.
        AppDriver.runUntil(10_000) { home.findViewById<View>(R.id.rv_video).shownTexts().contains(app.getString(R.string.expires_in_days, "30")) }
        home.findViewById<View>(R.id.rv_video).findViewById<View>(R.id.btn_delete).performClick()
        // Runs the full 2 s so the confirmation dialog can appear.
        AppDriver.runUntil(2_000)
        ShadowDialog.getLatestDialog().window!!.decorView.clickText(app.getString(R.string.delete))
        // Waits until both the local row and the server record are gone; the assertions then also
        // check the file.
        AppDriver.runUntil(10_000) { rows().isEmpty() && serverDownloads().size() == 0 }
        assertFalse(file(row).exists())
        assertEquals(emptyList<LocalDownloadMedia>(), rows())
        assertEquals(0, serverDownloads().size())
    }

    @Test
    fun dailySyncCopiesTheServersExpiryAndAnExpiredVideoDoesNotPlayOffline() {
        downloadFreeVideo()
        // Moves the server's clock 31 days ahead, past the 30-day expiry the first test sees.
        ApiServer.passDays(31)
        // Creating HomeActivity schedules the daily sync as unique work.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // 04:00 comes: the daily sync HomeActivity scheduled runs.
        val work = WorkManager.getInstance(app)
        val name = SyncServerDownloadsToDeviceDailyWorker.WORK_NAME
        // single() fails unless exactly one work is under the name. startWork runs it at once
        // instead of waiting for its scheduled time.
        WorkManagerImpl.getInstance(app).startWork(work.getWorkInfosForUniqueWork(name).get().single().id.toString())
        AppDriver.runUntil(10_000) { work.getWorkInfosForUniqueWork(name).get().any { it.state == WorkInfo.State.SUCCEEDED } }
        // A new ENQUEUED entry beside the SUCCEEDED one shows the worker put in the following run.
        assertTrue("the next day's sync is scheduled", work.getWorkInfosForUniqueWork(name).get().any { it.state == WorkInfo.State.ENQUEUED })

        ApiServer.stop() // offline from here on
        val list = downloadsScreen(home).findViewById<View>(R.id.rv_video)
        // With the server down, the expired label can only come from what the sync copied into the
        // row.
        AppDriver.runUntil(10_000) { list.shownTexts().contains(app.getString(R.string.expired)) }
        assertEquals(0, rows().single().remainingDays)
        assertTrue(rows().single().expiredDate.isNotEmpty())
        (list as ViewGroup).getChildAt(0).performClick()
        AppDriver.runUntil(1_000)
        // Tapping the expired item shows the expired message instead of playing.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.shownTexts().contains(app.getString(R.string.download_expired)))
        // Null: no player or other activity was started.
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun unpaidUserCannotDownloadPaidContent() {
        // The test's user has not been marked paid, and video 2 is paid content.
        val details = details(2)
        details.findViewById<View>(R.id.btn_download).performClick()
        val refused = "Please subscribe to get this content"
        // The refusal is searched for among all the window's shown texts.
        AppDriver.runUntil(10_000) { details.window.decorView.shownTexts().contains(refused) }
        assertTrue(details.window.decorView.shownTexts().contains(refused))
        // The quality dialog never opened, so no download could start.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_quality))
        // Neither a local row nor a server record was made.
        assertEquals(emptyList<LocalDownloadMedia>(), rows())
        assertEquals(0, serverDownloads().size())
    }

    @Test
    fun aPausedDownloadResumesFromTheNotificationAndFromTheList() {
        // Marks the user paid, so that video 2, which refuses unpaid users, can be queued after
        // video 1.
        ApiServer.markPaid(token)
        ApiServer.mediaPace = 250 // a slow network: a video takes 2 s
        startDownload(1)
        // The pause must arrive while video 1 is in progress.
        AppDriver.runUntil(10_000) { rows().singleOrNull()?.status == DownloadStatus.RUNNING }
        val first = rows().single().id
        startDownload(2) // waits in line
        AppDriver.runUntil(10_000) { rows().size == 2 }
        // The second download is whichever row is not the first.
        val second = rows().single { it.id != first }.id
        tapNotification(first, MyBroadcastReceiver.ACTION_DOWNLOAD_PAUSE)
        // assertTrue on runUntil's result fails the test if PAUSED is not reached within the time.
        assertTrue(AppDriver.runUntil(10_000) { status(first) == DownloadStatus.PAUSED })

        tapNotification(first, MyBroadcastReceiver.ACTION_DOWNLOAD_RESUME)
        assertTrue(AppDriver.runUntil(10_000) { status(first) == DownloadStatus.RUNNING })
        // The resumed first download holds the line; the second still waits, so downloads run one
        // at a time.
        assertEquals(DownloadStatus.QUEUED, status(second))
        tapNotification(first, MyBroadcastReceiver.ACTION_DOWNLOAD_PAUSE)
        assertTrue(AppDriver.runUntil(10_000) { status(first) == DownloadStatus.PAUSED })

        // Full speed for the rest, so both downloads finish within the wait.
        ApiServer.mediaPace = 0
        val list = downloadsScreen().findViewById<ViewGroup>(R.id.rv_video)
        AppDriver.runUntil(10_000) { "Morning News" in list.shownTexts() }
        // Resumes from the row whose texts include Morning News, the title of video 1.
        list.children.first { "Morning News" in it.shownTexts() }.findViewById<View>(R.id.btn_resume).performClick()
        // Covers both rows: the resumed first download and the queued second one, which follows
        // it.
        assertTrue(AppDriver.runUntil(20_000) { rows().all { it.status == DownloadStatus.COMPLETED } })
        // After two pauses and two resumes, the first file is still the full 4096 bytes.
        assertEquals(4096L, file(rows().single { it.id == first }).length())
    }

    @Test
    fun cancelFromTheNotificationRemovesTheFileTheRowAndTheServerRecord() {
        // Slowed so the cancel lands while the download is still running.
        ApiServer.mediaPace = 250
        startDownload(1)
        AppDriver.runUntil(10_000) { rows().singleOrNull()?.status == DownloadStatus.RUNNING }
        // Looked at meanwhile in Profile › Downloads, whose sync gives the row its server id.
        downloadsScreen()
        // A server id of 0 means the row has not been synced yet; the cancel should also remove
        // the server record.
        AppDriver.runUntil(10_000) { rows().single().serverId != 0 }
        val row = rows().single()
        // Cancels through the notification's action, as a user tapping it would.
        tapNotification(row.id, MyBroadcastReceiver.ACTION_DOWNLOAD_CANCEL)
        AppDriver.runUntil(10_000) { rows().isEmpty() && serverDownloads().size() == 0 }
        assertEquals(emptyList<LocalDownloadMedia>(), rows())
        // A download in progress writes to the final name plus .temp, so the partial file is what
        // a cancel must remove.
        assertFalse(File("${file(row)}.temp").exists())
        assertEquals(0, serverDownloads().size())
    }
}
