/*
 * Drives the magazine screens end to end under Robolectric against the stub ApiServer, signed in
 * as a magazine reader before each test. Each test builds an activity, polls with
 * AppDriver.runUntil until expected text is on screen, then clicks and checks either the Intent
 * the activity starts next or which buttons it shows. The tests depend on the stub server's data:
 * issues titled Weekly 1, Weekly 2 and Business Monthly, with issue 2 paid and issue 1 free and
 * downloadable.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineDetailsActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineFilterActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineOneTimePurchaseActivity
import com.velbeno.mizzimaapp.ui.activity.MagazineReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

@RunWith(RobolectricTestRunner::class)
class MagazineTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server is started first because the providers and the sign-in that follow talk to
        // it.
        ApiServer.start()
        AppDriver.startProviders()
        signInAs(app, "magazine-reader")
    }

    /**
     * Returns whether the text appeared anywhere in the window within millis; checks for absence
     * pass a short timeout, such as 200 ms, so the test does not sit through the full 15 s.
     */
    private fun Activity.shown(text: String, millis: Long = 15_000) =
        AppDriver.runUntil(millis) { text in window.decorView.shownTexts() }

    private fun details(id: Int) = Robolectric.buildActivity(MagazineDetailsActivity::class.java,
        Intent(app, MagazineDetailsActivity::class.java).putExtra("magazine_id", id).putExtra("magazine_name", "Weekly $id"))
        .setup().get()

    @Test
    fun newsTabListsMagazinesByCategory() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(R.id.nav_graph_news).performClick()
        for (text in listOf("Weekly", "Weekly 1", "Weekly 2")) assertTrue(text, home.shown(text))
        // The second category row lies below the first; scrolling makes the RecyclerView lay it
        // out so that its texts can be found.
        home.findViewById<RecyclerView>(R.id.rv_playlist_holder).scrollToPosition(1)
        for (text in listOf("Business", "Business Monthly")) assertTrue(text, home.shown(text))
        home.window.decorView.clickText("Business Monthly")
        val next = AppDriver.nextStarted(home)!!
        assertEquals(MagazineDetailsActivity::class.java.name, next.component?.className)
        // In the stub data, Business Monthly is expected to carry id 4, which the details screen
        // receives as magazine_id.
        assertEquals(4, next.getIntExtra("magazine_id", 0))
    }

    @Test
    fun filterNarrowsByYearAndMonthAndSaysWhenNoneMatch() {
        val filter = Robolectric.buildActivity(MagazineFilterActivity::class.java).setup().get()
        // Each field opens a picker dialog; the item is clicked only once it has been rendered in
        // that dialog, otherwise clickText would find nothing.
        fun pick(field: Int, item: String) {
            filter.findViewById<View>(field).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            AppDriver.runUntil(5_000) { item in dialog.window!!.decorView.shownTexts() }
            dialog.window!!.decorView.clickText(item)
        }
        // Lets the unfiltered list load before the first filter is applied.
        AppDriver.runUntil(5_000)
        pick(R.id.et_year, "2024")
        assertTrue(filter.shown("Weekly 1"))
        assertFalse(filter.shown("Weekly 2", 200))
        pick(R.id.et_month, "February")
        assertTrue(filter.shown("Weekly 2"))
        assertFalse(filter.shown("Weekly 1", 200))
        // The month stays on February, so 2023 with February matches no issue.
        pick(R.id.et_year, "2023")
        assertTrue(filter.shown("No results found"))
        assertFalse(filter.shown("Weekly 2", 200))
    }

    @Test
    fun paidIssueForUnpaidUserOffersBuyingInsteadOfReading() {
        val page = details(2)
        // The price line shows the kyat and dollar amounts together as the details page formats
        // them.
        assertTrue(page.shown("3000 Ks(2 USD)"))
        assertTrue(page.findViewById<View>(R.id.btn_buy_now).isShown)
        assertTrue(page.findViewById<View>(R.id.btn_read_sample).isShown)
        assertFalse(page.findViewById<View>(R.id.btn_read_online).isShown)
        assertFalse(page.findViewById<View>(R.id.btn_download).isShown)
        page.findViewById<View>(R.id.btn_buy_now).performClick()
        val next = AppDriver.nextStarted(page)!!
        assertEquals(MagazineOneTimePurchaseActivity::class.java.name, next.component?.className)
        assertEquals(2, next.getIntExtra("magazine_id", 0))
    }

    @Test
    fun purchaseListsPaymentOptionsAndIssueStaysUnboughtWithoutPayment() {
        val buy = Robolectric.buildActivity(MagazineOneTimePurchaseActivity::class.java,
            Intent(app, MagazineOneTimePurchaseActivity::class.java).putExtra("magazine_id", 2)).setup().get()
        for (option in listOf("KBZPay", "MyTel Pay", "Google Play")) assertTrue(option, buy.shown(option))
        buy.window.decorView.clickText("Google Play")
        buy.findViewById<View>(R.id.btn_next).performClick()
        AppDriver.runUntil(2_000)
        // The Google Play path is expected to stop at a No SKU toast instead of completing a
        // purchase.
        assertEquals("No SKU", ShadowToast.getTextOfLatestToast())
        // A fresh details page reloads the issue from the server, so it shows whether anything was
        // recorded as bought.
        val page = details(2)
        assertTrue(page.shown("3000 Ks(2 USD)"))
        assertTrue(page.findViewById<View>(R.id.btn_buy_now).isShown)
        assertFalse(page.findViewById<View>(R.id.btn_download).isShown)
    }

    @Test
    fun downloadedFreeIssueOpensOfflineInTheReaderUpToTheNativeKey() {
        // The downloader is started before the page opens so the button can move from Download to
        // Read offline.
        AppDriver.startDownloader()
        val page = details(1)
        val button = page.findViewById<TextView>(R.id.btn_download)
        // The button first settles on Download; after the click it turns to Read offline once the
        // file is stored, and the second click starts the reader.
        AppDriver.runUntil(15_000) { button.text == app.getString(R.string.download) }
        button.performClick()
        AppDriver.runUntil(20_000) { button.text == app.getString(R.string.read_offline) }
        button.performClick()
        val next = AppDriver.nextStarted(page)!!
        assertEquals(MagazineReaderActivity::class.java.name, next.component?.className)
        // The reader reads the file and decrypts it off the main thread; the key is native-lib's, which this build lacks (README).
        var stop: Throwable? = null
        // The previous handler is kept so the finally block can restore it and later tests see the
        // usual crash behaviour.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> stop = e }
        try {
            Robolectric.buildActivity(MagazineReaderActivity::class.java, next).setup()
            // The loop ends as soon as any thread reports an uncaught exception, or after 10 s.
            AppDriver.runUntil(10_000) { stop != null }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Walks the cause chain because the link error can arrive wrapped in other exceptions; the
        // test passes only if one is an UnsatisfiedLinkError naming native-lib.
        assertTrue(stop.toString(), generateSequence(stop) { it.cause }.any { it is UnsatisfiedLinkError && "native-lib" in it.message!! })
    }
}
