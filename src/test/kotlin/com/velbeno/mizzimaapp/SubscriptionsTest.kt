/*
 * Walks the subscription flows through real screens against ApiServer for an account signed in
 * before each test. The tests check the subscribe dialog, operator and package choice, phone
 * number and OTP entry, paid playback, billing history, in-app purchase, unsubscribing and a
 * wallet order checked when the screen resumes. Each test starts an activity with an intent taken
 * from the previous screen's started activities. It clicks views or texts, then waits until
 * server-driven text or dialogs appear. The server's paid mark decides whether an operator accepts
 * or refuses, and several tests set it before subscribing.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.ui.activity.BillingHistoryActivity
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.InAppPurchaseActivity
import com.velbeno.mizzimaapp.ui.activity.OTPValidateActivity
import com.velbeno.mizzimaapp.ui.activity.PackageSelectActivity
import com.velbeno.mizzimaapp.ui.activity.PhoneNumberInputActivity
import com.velbeno.mizzimaapp.ui.activity.SubscriptionSelectActivity
import com.velbeno.mizzimaapp.ui.activity.VideoDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.VideoPlayerActivity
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

// A tall phone, so the profile lists all its items without scrolling.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class SubscriptionsTest {
    /**
     * The Robolectric application, used to build intents and read string resources.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before every test, and used to read the user record straight from the server.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        ApiServer.start()
        // Signs in a fresh subscriber for each test, and starts the app's providers so screens can
        // load.
        token = AppDriver.signIn("subscriber", "Subscriber")
        AppDriver.startProviders()
    }

    @After
    fun stopServer() = ApiServer.stop()

    /**
     * Reads the current user record from the server, so assertions check what the server stored
     * rather than what a screen shows.
     */
    private fun user(): JsonObject = AppDriver.api("user", token = token)["data"].asJsonObject

    /**
     * setup drives the activity to resumed, so its views exist before the test touches them.
     */
    private fun <T : Activity> open(intent: Intent?, type: Class<T>): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun Activity.texts() = window.decorView.shownTexts()

    /**
     * Gives the texts of the latest dialog only while it is showing. A dismissed or missing dialog
     * yields an empty list, which the waits below rely on.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownTexts().orEmpty()

    /** The profile tab, once the user's status has come from the server. */
    private fun profile(): HomeActivity {
        // Opens home, switches to the profile tab, and waits up to 10 s for the FREE or SUBSCRIBED
        // status that comes from the server.
        val home = open(null, HomeActivity::class.java)
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_profile).performClick()
        AppDriver.runUntil(10_000) { home.texts().any { it == "FREE" || it == "SUBSCRIBED" } }
        // Runs one more second after the status shows, so the rest of the profile built from the
        // same answer is in place too.
        AppDriver.runUntil(1_000)
        return home
    }

    /** Asks for a Telenor OTP for [phone] as a Profile-started flow does, and enters the OTP the server logged. */
    private fun telenorOtp(phone: String): OTPValidateActivity {
        // Opens the phone number screen with the extras a Profile-started flow sends. The "from
        // movie detail" flag is false, which marks that flow.
        val input = open(Intent(app, PhoneNumberInputActivity::class.java).putExtra("operatorName", "Telenor")
            .putExtra("packageId", 1).putExtra("keyword", "TELENOR").putExtra("from movie detail", false),
            PhoneNumberInputActivity::class.java)
        input.findViewById<EditText>(R.id.et_phone_number).setText(phone)
        input.findViewById<View>(R.id.btn_request_otp).performClick()
        // The OTP screen is opened from the intent the phone screen started after its request.
        val otp = open(AppDriver.nextStarted(input), OTPValidateActivity::class.java)
        // Enters the OTP the server recorded for this number, so the code always matches.
        otp.findViewById<EditText>(R.id.et_otp).setText(ApiServer.otpFor(phone))
        otp.findViewById<View>(R.id.btn_enter_otp).performClick()
        // Waits until the result dialog appears. Callers read whether it accepted or refused.
        AppDriver.runUntil(10_000) { dialogTexts().isNotEmpty() }
        return otp
    }

    /**
     * A free user on the profile sees the subscription entry. The dialog it opens lists four
     * payment icons, and choosing an operator and then a package leads on to the phone number
     * screen.
     */
    @Test
    fun subscribeDialogListsOperatorsAndAnOperatorsPackages() {
        val home = profile()
        assertTrue(home.texts().containsAll(listOf("FREE", app.getString(R.string.your_subscription))))
        home.window.decorView.clickText(app.getString(R.string.your_subscription))
        AppDriver.runUntil(1_000)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows one payment icon per operator. The operator screen below lists the same
        // four.
        assertEquals(4, dialog.findViewById<RecyclerView>(R.id.rv_payment_icons).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.on_click_view).performClick()

        val operators = open(shadowOf(home).nextStartedActivity, SubscriptionSelectActivity::class.java)
        AppDriver.runUntil(10_000) { operators.texts().contains("Telenor") }
        assertTrue(operators.texts().containsAll(listOf("Telenor", "MyTel", "KBZPay", "Google Play")))
        operators.window.decorView.clickText("Telenor")
        // The choice is made by clicking the operator's text before next, so next moves on with
        // that operator.
        operators.findViewById<View>(R.id.btn_next).performClick()

        val packages = open(shadowOf(operators).nextStartedActivity, PackageSelectActivity::class.java)
        AppDriver.runUntil(10_000) { packages.texts().contains("Weekly") }
        assertTrue(packages.texts().containsAll(listOf("Telenor", "Weekly", "500 KS", "Monthly", "1500 KS")))
        packages.window.decorView.clickText("Weekly")
        packages.findViewById<View>(R.id.btn_next).performClick()
        // After a package is chosen, the flow goes to phone number entry.
        assertEquals(PhoneNumberInputActivity::class.java.name, shadowOf(packages).nextStartedActivity.component!!.className)
    }

    /**
     * The screen rejects an empty number and one without the leading 09 before calling the server.
     * A valid number still gets its OTP, but the subscription is refused while the user isn't
     * marked paid.
     */
    @Test
    fun telenorOtpIsRefusedAndTheUserStaysFreeWhileBadNumbersAreRefusedByTheScreen() {
        val input = open(Intent(app, PhoneNumberInputActivity::class.java).putExtra("operatorName", "Telenor")
            .putExtra("keyword", "TELENOR").putExtra("packageId", 1), PhoneNumberInputActivity::class.java)
        // Each bad number must bring up the phone alert and start no activity. The dialog is
        // dismissed so the next round reads a fresh one.
        for (bad in listOf("", "959123456")) {
            input.findViewById<EditText>(R.id.et_phone_number).setText(bad)
            input.findViewById<View>(R.id.btn_request_otp).performClick()
            AppDriver.runUntil(500)
            assertTrue(dialogTexts().contains(app.getString(R.string.phone_number_alert)))
            ShadowDialog.getLatestDialog().dismiss()
            assertNull(shadowOf(input).nextStartedActivity)
        }
        // The rejected number never reached the server, so no OTP was recorded for it.
        assertNull(ApiServer.otpFor("959123456"))

        val otp = telenorOtp("09123456789")
        assertTrue(dialogTexts().contains("Telenor subscription refused: payment is unavailable"))
        assertNull(shadowOf(otp).nextStartedActivity)
        // The refusal leaves the server's user type Free.
        assertEquals("Free", user()["user_type"].asString)
    }

    @Test
    fun paidUserSeesPaidContentPlay() {
        // Marks the user paid on the server before the details screen loads its profile.
        ApiServer.markPaid(token)
        val details = open(Intent(app, VideoDetailsActivity::class.java).putExtra("video_id_extra", 2)
            .putExtra("video_type", 1), VideoDetailsActivity::class.java)
        // userProfile is private, so it is read by reflection to wait until the profile shows
        // Premium. Pressing play before then would act on the profile not yet loaded.
        val profile = VideoDetailsActivity::class.java.getDeclaredField("userProfile").apply { isAccessible = true }
        AppDriver.runUntil(15_000) { details.videoDetails.id == 2 && (profile.get(details) as UserProfile).userType == "Premium" }
        details.findViewById<View>(R.id.btn_play).performClick()
        val player = open(shadowOf(details).nextStartedActivity, VideoPlayerActivity::class.java).findViewById<PlayerView>(R.id.video_view)
        AppDriver.runUntil(10_000) { player.player?.currentMediaItem != null }
        // Video 2 plays from the server's media path, so the paid user got the real stream.
        assertEquals(ApiServer.endPoint.resolve("/media/video/v2.mp4").toString(),
            player.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    @Test
    fun billingHistoryListsTheServersEntriesAndTheProfileShowsSubscribed() {
        // Being marked paid makes the OTP subscription succeed, and that success adds the billing
        // entry.
        ApiServer.markPaid(token)
        telenorOtp("09987654321")
        assertTrue(dialogTexts().contains("Telenor subscription accepted"))

        val home = profile()
        assertTrue(home.texts().contains("SUBSCRIBED"))
        // Once subscribed, the profile shows SUBSCRIBED and hides the subscription entry.
        assertFalse(home.texts().contains(app.getString(R.string.your_subscription)))
        home.window.decorView.clickText(app.getString(R.string.billing_history))
        val history = open(shadowOf(home).nextStartedActivity, BillingHistoryActivity::class.java)
        AppDriver.runUntil(10_000) { history.texts().any { it.startsWith("Telenor subscription") } }
        // The history holds exactly one entry, combining the operator's subscription text with
        // today's date on a second line.
        assertEquals(listOf("Telenor subscription\n${java.time.LocalDate.now()}"),
            history.findViewById<View>(R.id.rv_billing_history).shownTexts())
    }

    /**
     * The dialog's in-app purchase button opens the purchase screen. With no products available,
     * its list is empty and restore reports there is nothing to restore.
     */
    @Test
    fun subscribeDialogsGooglePlayPurchaseOpensInAppPurchaseWithNoProductAndNothingToRestore() {
        val home = profile()
        home.window.decorView.clickText(app.getString(R.string.your_subscription))
        AppDriver.runUntil(1_000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_in_app_purchase).performClick()
        val purchase = open(shadowOf(home).nextStartedActivity, InAppPurchaseActivity::class.java)
        // Gives the purchase screen time to look up its products before the empty list is checked.
        AppDriver.runUntil(2_000)
        assertTrue(purchase.texts().contains("In App Purchase"))
        assertEquals(0, purchase.findViewById<RecyclerView>(R.id.rv_in_app_purchase).adapter!!.itemCount)
        purchase.findViewById<View>(R.id.tv_restore_purchase).performClick()
        assertEquals("No previous purchases", ShadowToast.getTextOfLatestToast())
    }

    /**
     * A paid operator subscriber sees the unsubscribe button. Confirming the server's answer
     * returns the profile to FREE and hides the button.
     */
    @Test
    fun telenorSubscriberSeesUnsubscribeAndIsFreeAfterIt() {
        // Bound first because confirming the unsubscribe recreates home, which needs the music
        // service.
        AppDriver.bindMusicService() // Home is recreated after the unsubscribe
        ApiServer.markPaid(token)
        // Subscribes through OTP, so the profile then shows the operator subscription that
        // unsubscribe applies to.
        telenorOtp("09555000111")
        val home = profile()
        assertTrue(home.texts().contains("SUBSCRIBED"))
        assertTrue(home.findViewById<View>(R.id.btn_unsubscribe).isShown)
        home.findViewById<View>(R.id.btn_unsubscribe).performClick()
        AppDriver.runUntil(10_000) { dialogTexts().contains("Unsubscribed") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // A fresh profile is opened so its status comes again from the server after the
        // unsubscribe.
        val again = profile()
        assertTrue(again.texts().contains("FREE"))
        assertFalse(again.findViewById<View>(R.id.btn_unsubscribe).isShown)
    }

    /**
     * Choosing the wallet operator and a monthly package makes the package screen ask the server
     * for an order. It then hands the order to the wallet app, and the test reads that hand-off
     * from its log tag. Each resume makes the screen check the order. It is refused while the user
     * isn't paid and accepted once they are.
     */
    @Test
    fun kbzPaySubscriptionReachesKbzPayWithTheServersOrderAndShowsItsCheckOnReturn() {
        val operators = open(null, SubscriptionSelectActivity::class.java)
        AppDriver.runUntil(10_000) { operators.texts().contains("KBZPay") }
        operators.window.decorView.clickText("KBZPay")
        operators.findViewById<View>(R.id.btn_next).performClick()
        // The controller is kept, not just the activity, so the test can pause and resume it later
        // to mimic coming back from the wallet app.
        val screen = Robolectric.buildActivity(PackageSelectActivity::class.java, shadowOf(operators).nextStartedActivity).setup()
        AppDriver.runUntil(10_000) { screen.get().texts().contains("Monthly") }
        screen.get().window.decorView.clickText("Monthly")
        screen.get().findViewById<View>(R.id.btn_next).performClick()
        AppDriver.runUntil(10_000) { ShadowLog.getLogsForTag("KBZPay").isNotEmpty() }
        // The logged hand-off must carry a nonce, a prepay id of the PP-plus-digits form and a
        // timestamp. single also checks that only one hand-off happened.
        assertTrue(Regex("nonce_str=\\w+&prepay_id=PP\\d+&timestamp=\\d+").containsMatchIn(ShadowLog.getLogsForTag("KBZPay").single().msg))

        // Back from KBZPay with the order unpaid, then once more after paying.
        screen.pause().resume()
        AppDriver.runUntil(10_000) { dialogTexts().isNotEmpty() }
        assertEquals(listOf(app.getString(R.string.error), "KBZPay order refused: payment is unavailable"), dialogTexts().take(2))
        // Marking the user paid and resuming again makes the same order check succeed.
        ApiServer.markPaid(token)
        screen.pause().resume()
        AppDriver.runUntil(10_000) { dialogTexts().contains("KBZPay order accepted") }
        assertEquals(listOf(app.getString(R.string.success), "KBZPay order accepted"), dialogTexts().take(2))
        // The server records the wallet as the user's operator type after the accepted order.
        assertEquals("KBZPay", user()["operator_type"].asString)
    }
}
