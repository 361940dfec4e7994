/*
 * Walks the app's chain of screens on a 360×640 dp xhdpi display with native graphics. Each
 * activity is built from the intent its predecessor started and is given up to 8 s through
 * AppDriver.nextStarted. It is then drawn to a numbered PNG. The walk ends when no activity
 * follows, or after 12 screens.
 */
package com.velbeno.mizzimaapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.apiserver.ApiServer
import java.io.File

/**
 * The start command of README (not part of the test run): starts the api-server stand-in, then
 * the manifest's launcher activity, lets the app run, follows every activity it starts and writes
 * a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        ApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val dir = File("target/screens").apply { mkdirs() }
        var intent: Intent? = launch
        var count = 0
        // The cap of 12 ends a walk in which screens keep starting one another, for example two
        // screens that open each other.
        while (intent != null && count < 12) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            // setup takes the activity through create, start, post-create, resume and visible, as
            // a launch would.
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // The screenshot comes after this wait, so it shows the screen as it stood once it
            // started the next activity or after 8 s.
            val next = AppDriver.nextStarted(activity, 8_000)
            // count goes up before formatting, so the third screen, if it were HomeActivity,
            // becomes 03-HomeActivity.png.
            val file = File(dir, "%02d-%s.png".format(++count, activityClass.simpleName))
            screenshot(activity.window.decorView, file)
            println("[start] screen ${activityClass.simpleName} -> ${file.path}")
            intent = next
        }
        println("[start] the app started no further activity")
    }

    private fun screenshot(view: View, file: File) {
        val metrics = view.resources.displayMetrics
        // Nothing lays out the decor view for a real window here, so it is measured with EXACTLY
        // specs at the display's pixel size: 720×1280 at xhdpi's 2× density.
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
