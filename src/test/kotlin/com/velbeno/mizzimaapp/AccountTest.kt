/*
 * Runs account screens end to end under Robolectric against ApiServer: Google and Facebook
 * sign-in, token refresh, logout, app update, language choice, notifications, documents and
 * favourites. Each test starts activities with buildActivity and feeds in the results that other
 * apps' screens would return. It waits with AppDriver.runUntil for asynchronous loads before
 * asserting on views, stored preferences, files or server data.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.AccessToken
import com.facebook.login.facebookLoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.velbeno.mizzimaapp.service.MyFirebaseMessagingService
import com.velbeno.mizzimaapp.ui.activity.AuthenticationActivity
import com.velbeno.mizzimaapp.ui.activity.DocumentActivity
import com.velbeno.mizzimaapp.ui.activity.DocumentViewActivity
import com.velbeno.mizzimaapp.ui.activity.FavouritesActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.LanguagePreferencesActivity
import com.velbeno.mizzimaapp.ui.activity.NotificationActivity
import com.velbeno.mizzimaapp.ui.activity.NotificationReaderActivity
import com.velbeno.mizzimaapp.ui.activity.SplashActivity
import com.velbeno.mizzimaapp.util.DeviceUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.apiserver.ApiServer
import java.io.File

/**
 * Robolectric supplies the Android framework, and the qualifier fixes the screen height at 1000dp
 * for every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The token is read again on each access, so it reflects refreshes and logout; the getter
     * gives an empty string, not null, when no token is stored.
     */
    private val token get() = PreferencesUtils.getValueString(app, "access_token_key")!!

    @Before
    fun start() {
        // The server runs for each test only, from this start to the stop in the After method.
        ApiServer.start()
        AppDriver.startProviders()
        // A device on a working network: WorkManager's CONNECTED needs it validated.
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
    }

    @After
    fun stop() = ApiServer.stop()

    /** A user who signed in with Google earlier. */
    private fun signIn() = AppDriver.signIn("acct-1", "Tester")

    /** The server's answer to a POST of [json], or a GET without it. */
    private fun call(path: String, json: String? = null, bearer: String = token) = AppDriver.api(path, json, bearer)

    /**
     * Builds and fully sets up whichever activity class the intent names, and passes the intent so
     * its extras reach the activity.
     */
    private fun <T : Activity> open(intent: Intent): T =
        @Suppress("UNCHECKED_CAST") (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get())

    /**
     * Opens Home on the profile tab and waits until the preference list shows text and the name
     * reads Tester, so callers find the profile already loaded.
     */
    private fun profile(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { home ->
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_graph_profile
        AppDriver.runUntil(10_000) { home.findViewById<View>(R.id.rv_preferences)?.shownTexts().orEmpty().isNotEmpty() &&
            home.findViewById<TextView>(R.id.tv_name)?.text == "Tester" }
    }

    /**
     * Measures with unspecified specs and lays out at 1080×1920 so the list creates its row views
     * without a drawn frame; only rows laid out in that area are returned.
     */
    private fun Activity.rows(id: Int) = findViewById<RecyclerView>(id).let { rv ->
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920); (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Google path: the button starts the sign-in screen, and its result stores a token and leads
     * to the language choice, then to Home.
     */
    @Test
    fun signingInWithGoogleStoresTheTokenAndOpensHome() {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.btn_sign_in_with_google).performClick()
        // What the Google sign-in screen hands back for the account the user picks.
        val account = GoogleSignInAccount.zaa("""{"id":"g1","tokenId":"google-id-token","displayName":"Tester",
            "expirationTime":"4102444800","obfuscatedIdentifier":"g1","grantedScopes":[]}""")
        // This is the activity the button started; the result is delivered back against it.
        val hub = shadowOf(auth).nextStartedActivity
        // The extras carry the account and a success status as the sign-in result that the client
        // library reads.
        shadowOf(auth).receiveResult(hub, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        val next = AppDriver.nextStarted(auth)!!
        assertEquals(LanguagePreferencesActivity::class.java.name, next.component?.className)
        // Sign-in must have stored a token before the language screen opens.
        assertNotEquals("", token)
        val language = open<LanguagePreferencesActivity>(next)
        language.findViewById<View>(R.id.btn_next).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(language).nextStartedActivity.component?.className)
        assertEquals("Tester", profile().text(R.id.tv_name))
    }

    /**
     * Facebook path: the button hands off to FacebookActivity, and the token it returns signs the
     * user in.
     */
    @Test
    fun facebookSignInHandsOverToFacebooksScreenAndItsTokenSignsIn() {
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        auth.findViewById<View>(R.id.btn_sign_in_with_facebook).performClick()
        val login = shadowOf(auth).nextStartedActivity
        assertEquals("com.facebook.FacebookActivity", login.component?.className)
        // The token is issued for the app id read from resources, with the public_profile
        // permission.
        val account = AccessToken("fb-token", app.getString(R.string.facebook_app_id), "fb-user", listOf("public_profile"), null, null, null, null, null, null)
        // facebookLoginResult builds the result intent around the request that started the login
        // screen.
        shadowOf(auth).receiveResult(login, Activity.RESULT_OK, facebookLoginResult(login, account))
        assertEquals(LanguagePreferencesActivity::class.java.name, AppDriver.nextStarted(auth)?.component?.className)
        // Sign-in records which provider was used.
        assertEquals("facebook", PreferencesUtils.getValueString(app, "logged_in_type_key"))
    }

    /**
     * The server rejects the stored token, yet the profile still loads and a new token replaces
     * the old one.
     */
    @Test
    fun anExpiredTokenIsRefreshedAndTheProfileStillLoads() {
        signIn()
        // The old token is kept before expiry so it can be compared with the token stored after
        // the refresh.
        val old = token
        ApiServer.expire(old)
        val home = profile()
        assertEquals("Tester", home.text(R.id.tv_name))
        assertEquals("FREE", home.text(R.id.tv_sub_status))
        assertNotEquals(old, token)
    }

    /**
     * Logout must clear the token and the local download files, and through a background worker
     * the server's download list as well.
     */
    @Test
    fun loggingOutClearsTheTokenAndReturnsToSignIn() {
        signIn()
        val old = token
        // Registers a server-side download for this device, so the later emptiness check has
        // something to clear.
        call("download", """{"type":1,"video_id":1,"device_id":"${DeviceUtils.getDeviceAndroidId(app)}"}""")
        // A local file in the app's downloads directory, which logout must delete.
        val downloads = File(app.getDir("downloads", 0), "a.mp4").apply { writeText("x") }
        val home = profile()
        home.findViewById<View>(R.id.rv_preferences).clickText(app.getString(R.string.profile_logout))
        // Confirms the logout in the dialog that the preference row opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("", token)
        assertFalse(downloads.exists())
        // Logout restarts at the splash, which with no token sends the user to sign in.
        val splash = shadowOf(home).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component?.className)
        assertEquals(AuthenticationActivity::class.java.name, AppDriver.nextStarted(open<SplashActivity>(splash))?.component?.className)
        // The delete-all worker clears the user's downloads on the server.
        assertTrue(AppDriver.runUntil(10_000) { call("download_lists", "{}", old)["data"].asJsonArray.size() == 0 })
    }

    /**
     * The splash sees a newer version on the server, downloads its package and offers it through
     * an install intent.
     */
    @Test
    fun anUpdateTheServerNamesIsDownloadedAndOfferedForInstall() {
        ApiServer.publishUpdate("2.6.0")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var install: Intent? = null
        // Each pass grants any permission the app asked for and drains the started activities
        // until one is the ACTION_VIEW install intent; the other intents read on the way are
        // dropped.
        AppDriver.runUntil(20_000) {
            AppDriver.grantPendingPermissions(splash)
            generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.let { install = it }
            install != null
        }
        // The package is offered by its MIME type through a content URI on the app's own provider
        // authority.
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals(app.getString(R.string.content_provider), install!!.data!!.authority)
        // The downloaded file under files/updates must not be empty.
        assertTrue(File(app.filesDir, "updates/Mizzima-2.6.0.apk").length() > 0)
        // Once installed, the new version's first Home clears the download away.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertFalse(File(app.filesDir, "updates").exists())
    }

    /**
     * A broken update link must not block start-up: the splash still reaches sign-in within the
     * wait.
     */
    @Test
    fun anUpdateThatFailsToDownloadLetsTheSplashGoOn() {
        ApiServer.publishUpdate("2.6.0", "missing/Mizzima-2.6.0.apk")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(AuthenticationActivity::class.java.name, AppDriver.nextStarted(splash, 20_000)?.component?.className)
    }

    /**
     * The chosen language must reach the app's language lookup and the screens opened later.
     */
    @Test
    fun aLanguageChosenInSettingsIsReadBackEverywhere() {
        signIn()
        // The system binds the music service for Home, which the language change recreates.
        AppDriver.bindMusicService()
        val home = profile()
        home.findViewById<View>(R.id.rv_preferences).clickText(app.getString(R.string.language_setting))
        // Settings opens the language screen for a result, and the test hands that result back to
        // Home below.
        val request = shadowOf(home).nextStartedActivityForResult
        val language = open<LanguagePreferencesActivity>(request.intent)
        language.findViewById<View>(R.id.rdo_myanmar).performClick()
        language.findViewById<View>(R.id.btn_next).performClick()
        assertTrue(language.isFinishing)
        // Passes the finished screen's result code and intent to Home, as the framework would.
        shadowOf(home).receiveResult(request.intent, shadowOf(language).resultCode, shadowOf(language).resultIntent)
        // getSmartLanguage must now return the Myanmar argument.
        assertEquals("mm", MyApp.getSmartLanguage("mm", "en"))
        val documents = Robolectric.buildActivity(DocumentActivity::class.java).setup().get()
        AppDriver.runUntil(10_000) { documents.findViewById<View>(R.id.item_about_us).isShown }
        // A newly opened screen shows its about-us title in Myanmar script.
        assertEquals("ကျွန်ုပ်တို့အကြောင်း", documents.text(R.id.tv_about_us_title))
    }

    /**
     * The inbox lists the server's notifications in order and opens the first one in the reader.
     */
    @Test
    fun theInboxListsNotificationsAndOpensOne() {
        signIn()
        val home = profile()
        home.findViewById<View>(R.id.rv_preferences).clickText(app.getString(R.string.your_notifications))
        val inbox = open<NotificationActivity>(shadowOf(home).nextStartedActivity)
        // Waits for both rows before reading the titles, because the list fills asynchronously.
        AppDriver.runUntil(10_000) { inbox.rows(R.id.rv_notification).size == 2 }
        assertEquals(listOf("New video", "New series"), inbox.rows(R.id.rv_notification).map { it.findViewById<TextView>(R.id.tv_notification_title).text })
        inbox.rows(R.id.rv_notification)[0].performClick()
        val reader = open<NotificationReaderActivity>(shadowOf(inbox).nextStartedActivity)
        AppDriver.runUntil(10_000) { reader.text(R.id.tv_title) == "New video" }
        assertEquals("New video", reader.text(R.id.tv_title))
        // The body is shown in a WebView loaded with loadDataWithBaseURL.
        assertEquals("Watch the morning news.", shadowOf(reader.findViewById<WebView>(R.id.wv_notification)).lastLoadDataWithBaseURL.data)
    }

    /**
     * Only a message with notification fields is shown, and tapping it opens the inbox.
     */
    @Test
    fun aPushMessageBecomesANotificationThatOpensTheInbox() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The title and body come as notification keys in the bundle.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Breaking"); putString("gcm.n.body", "News at six") }))
        // A data-only message, which must not add a notification.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("video_id", "1") }))
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Breaking", shown[0].extras.getString("android.title"))
        // The content PendingIntent's saved intent names the activity that a tap opens.
        assertEquals(NotificationActivity::class.java.name, shadowOf(shown[0].contentIntent).savedIntent.component?.className)
    }

    /**
     * The documents screen shows the privacy text inline and opens the terms in a separate viewer.
     */
    @Test
    fun documentsShowTheirText() {
        signIn()
        val home = profile()
        home.findViewById<View>(R.id.rv_preferences).clickText(app.getString(R.string.profile_dociments))
        val documents = open<DocumentActivity>(shadowOf(home).nextStartedActivity)
        AppDriver.runUntil(10_000) { documents.findViewById<View>(R.id.item_about_us).isShown }
        assertEquals("We keep your data private.", documents.text(R.id.tv_privacy_desc))
        documents.findViewById<View>(R.id.item_terms_and_condition).performClick()
        val view = open<DocumentViewActivity>(shadowOf(documents).nextStartedActivity)
        // The viewer's toolbar shows the document title as its first text.
        assertEquals("Terms and conditions", view.findViewById<View>(R.id.toolbar).shownTexts().first())
        assertEquals("Terms.", shadowOf(view.findViewById<WebView>(R.id.wv_doc)).lastLoadDataWithBaseURL.data)
    }

    /**
     * One favourite of each kind is added on the server, then each tab lists it; video and podcast
     * rows can be deleted.
     */
    @Test
    fun favouritesListEachKindAndRemoveOne() {
        signIn()
        // Video, magazine and podcast favourites are added through the API before Home opens.
        call("favourite/add", """{"video_id":1,"serie_id":0}""")
        call("magazines/4/favorites")
        call("podcasts/1/favorites")
        val home = profile()
        home.findViewById<View>(R.id.rv_preferences).clickText(app.getString(R.string.your_favourites))
        val favourites = open<FavouritesActivity>(shadowOf(home).nextStartedActivity)
        AppDriver.runUntil(10_000) { favourites.rows(R.id.rv_video).size == 1 }
        assertEquals("Morning News", favourites.rows(R.id.rv_video)[0].findViewById<TextView>(R.id.tv_title).text)
        favourites.rows(R.id.rv_video)[0].findViewById<View>(R.id.btn_delete).performClick()
        // Deleting the only video shows the empty holder.
        AppDriver.runUntil(10_000) { favourites.findViewById<View>(R.id.empty_favourite_holder).isShown }
        assertEquals(0, favourites.rows(R.id.rv_video).size)
        val tabs = favourites.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs 1 and 2 hold news and podcasts, and each list is awaited after its tab is selected.
        tabs.getTabAt(1)!!.select()
        AppDriver.runUntil(10_000) { favourites.rows(R.id.rv_news).size == 1 }
        favourites.rows(R.id.rv_news)[0].performClick()
        // Tapping a news row opens its magazine by id.
        assertEquals(4, shadowOf(favourites).nextStartedActivity.getIntExtra("magazine_id", 0))
        tabs.getTabAt(2)!!.select()
        AppDriver.runUntil(10_000) { favourites.rows(R.id.rv_podcast).size == 1 }
        assertEquals("Daily Talk", favourites.rows(R.id.rv_podcast)[0].findViewById<TextView>(R.id.tv_title).text)
        favourites.rows(R.id.rv_podcast)[0].findViewById<View>(R.id.btn_delete).performClick()
        assertTrue(AppDriver.runUntil(10_000) { favourites.rows(R.id.rv_podcast).isEmpty() })
    }
}
