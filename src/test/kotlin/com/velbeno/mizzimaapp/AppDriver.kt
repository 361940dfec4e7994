/*
 * Drives the app in tests the way a device and a user would. It calls the api server over HTTP,
 * stores a signed-in token where the app reads it, and advances the main looper in 50 ms steps
 * while the app's own threads get real time. Set-up has an order: startProviders runs before a
 * screen is built, startDownloader after startProviders, and bindMusicService before a screen that
 * binds the service. nextStarted combines runUntil with grantPendingPermissions, so a permission
 * prompt never stalls the wait for the next screen. The two View extensions read the texts on show
 * and click by text, so tests act on what a user sees.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.liulishuo.filedownloader.services.FileDownloadService
import com.velbeno.mizzimaapp.room.database.LocalDownloadMediaRoomDatabase
import com.velbeno.mizzimaapp.service.MusicService
import com.velbeno.mizzimaapp.util.download.filedownloader.SerialDownloadManager
import com.velbeno.mizzimaapp.util.PreferencesUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import stubs.apiserver.ApiServer
import java.time.Duration

/** Lets the main looper, its timers and the app's background threads run, as a device would. */
object AppDriver {
    /** The api server's answer to a POST of [json], or a GET without it, as the user of [token]. */
    fun api(path: String, json: String? = null, token: String = ""): JsonObject = OkHttpClient().newCall(Request.Builder()
        .url("${ApiServer.endPoint}$path").header("Authorization", "Bearer $token")
        .apply { if (json != null) post(json.toRequestBody("application/json".toMediaType())) }.build()).execute()
        .use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Signs [account] in as the app's Google sign-in does and stores the token where the app reads it; returns it. */
    fun signIn(account: String, name: String = account): String =
        api("login/google", """{"token":"$account","user_name":"$name"}""")["access_token"].asString
            .also { PreferencesUtils.save(RuntimeEnvironment.getApplication(), "access_token_key", it) }

    /** Runs the app for up to [millis] ms or until [done] holds. */
    fun runUntil(millis: Long, done: () -> Boolean = { false }): Boolean {
        // Robolectric's clock stands still between idles, so time is counted in 50 ms steps,
        // each also given to the app's real threads.
        repeat((millis / 50).toInt()) {
            // Each step moves the main looper's clock forward 50 ms and runs every message and
            // timer that falls due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The condition is checked right after the looper has run, so a condition that already
            // holds ends the wait at once, without the sleep.
            if (done()) return true
            // The real sleep gives the app's background threads wall-clock time, since they do not
            // follow the paused clock.
            Thread.sleep(50)
        }
        // The step count rounds down. For example, 120 ms gives 2 steps (100 ms), and anything
        // under 50 ms gives no step and only this one check. With the default condition, the call
        // always runs its full length and returns false.
        return done()
    }

    /**
     * Creates the manifest's content providers as Android does at start (Robolectric 4.18 leaves
     * them out), so the libraries they start (WorkManager, Picasso) work. Call before a screen starts.
     */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        // FileProvider keeps the paths of the first process that made it; each test is a new one here.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // GET_PROVIDERS lists the providers the manifest declares; orEmpty covers a package that
        // declares none. InitializationProvider is skipped because its one initializer is done by
        // hand below. Passing the ProviderInfo to create gives each provider its declared
        // authority.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .filter { it.name != InitializationProvider::class.java.name }
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
        // InitializationProvider's one initializer, afresh for this test's application; WorkManager
        // runs work only in the app's own process, which Robolectric names otherwise.
        // (initialize would hand back the instance of an earlier test, bound to that test's application)
        val config = Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build()
        // After setDelegate, WorkManager.getInstance and WorkManagerImpl.getInstance return this
        // instance, bound to the current test's application.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    /**
     * Readies downloading as on a device: free space, a validated network (WorkManager's CONNECTED
     * needs it), the download singletons afresh and FileDownloader's service started. Call after startProviders.
     */
    fun startDownloader() {
        val app = RuntimeEnvironment.getApplication()
        // Stats are registered for both the data directory and the app's private downloads
        // directory, so a free-space query on either path finds an entry.
        for (dir in listOf(Environment.getDataDirectory(), app.getDir("downloads", Context.MODE_PRIVATE)))
            ShadowStatFs.registerStats(dir, 1_000_000, 500_000, 500_000) // 2 GB free
        // A new process for this test: the app's singletons start afresh, as its providers do.
        listOf(SerialDownloadManager::class.java to "instance", LocalDownloadMediaRoomDatabase::class.java to "INSTANCE")
            .forEach { (c, f) -> c.getDeclaredField(f).apply { isAccessible = true }.set(null, null) }
        val network = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities are set on the active network itself, so code that queries
        // activeNetwork's capabilities sees VALIDATED.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // FileDownloader's service (in-process mode, filedownloader.properties), started as startService would.
        // The system holds a started service; FileDownloader only keeps a weak reference, which a GC would clear.
        downloaderService = Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java).create().startCommand(0, 1).get()
    }

    /**
     * A static strong reference that outlives startDownloader. Each call replaces it, so only the
     * latest service is held. It is only written, never read.
     */
    private var downloaderService: Any? = null

    /** Binds the music service as the system does when a screen asks for it (Home does, and its recreate unbinds it). */
    fun bindMusicService() {
        val app = RuntimeEnvironment.getApplication()
        // From here on, a bindService call for MusicService's component is handed this binder. The
        // binder comes from a service created here, not by the app.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
            Robolectric.buildService(MusicService::class.java).create().get().onBind(Intent(app, MusicService::class.java)))
    }

    /**
     * Uses identity-style membership with weak keys: a request object that is no longer referenced
     * drops out by itself.
     */
    private val answered = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Any, Boolean>())

    /** Answers a pending permission request of [activity] as a user who allows it. */
    fun grantPendingPermissions(activity: Activity) {
        // Returns at once if the activity never asked for a permission.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        // lastRequestedPermission keeps returning the same request on every runUntil step. Without
        // this check, the same request would be answered again and again.
        if (!answered.add(request)) return
        // The permission is granted on the application first, so checks the activity makes inside
        // its result callback already see it as granted.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Delivers the callback a user's allow gives: every requested permission is marked
        // granted, under the original request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The next activity that [activity] starts within [millis] ms, or null. */
    fun nextStarted(activity: Activity, millis: Long = 10_000): Intent? {
        var next: Intent? = null
        runUntil(millis) {
            grantPendingPermissions(activity)
            // nextStartedActivity takes the intent off the queue. A permission-prompt intent is
            // therefore dropped, and the wait goes on for a real screen.
            next = shadowOf(activity).nextStartedActivity
                ?.takeUnless { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
            next != null
        }
        // Null if no activity started before the time ran out.
        return next
    }
}

/** Texts of the shown TextViews under this view. */
fun View.shownTexts(): List<String> = when {
    // isShown also checks the ancestors, so a hidden parent hides its whole subtree.
    !isShown -> emptyList()
    // Buttons are TextViews too, so their labels count.
    this is TextView -> listOf(text.toString())
    // The search is depth-first in child order, so the list follows the layout's order.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}

/** Clicks the nearest clickable view around the shown text. */
fun View.clickText(text: String) {
    // Returns the first shown TextView, depth-first, whose whole text equals the given text
    // exactly.
    fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Fails the test with an IllegalStateException when no shown view carries the text.
    var v = find(this) ?: error("no \"$text\" on show")
    // Climbs from the matched text to its nearest ancestor with a click listener, for example a
    // list row whose title TextView has none.
    while (!v.hasOnClickListeners()) v = v.parent as View
    v.performClick()
}
