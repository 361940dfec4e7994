/*
 * Sets up app-wide services when the process starts and holds static helpers used across the app.
 * onCreate stores the instance so getContext works, registers the upload notification channel on
 * Android 8.0 and later, and passes that same channel id to UploadServiceConfig. It then
 * configures PRDownloader. The companion's text helpers first normalise Myanmar text to Unicode
 * with ZawgyiDetector and Rabbit. For display, they convert it back with Rabbit.uni2zg when
 * MDetect.isUnicode() is false.
 */
package com.velbeno.mizzimaapp

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.text.Html
import android.text.Spanned

import androidx.multidex.MultiDex

import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.myanmartools.ZawgyiDetector

import kotlin.math.roundToInt

import me.myatminsoe.mdetect.MDetect
import me.myatminsoe.mdetect.Rabbit

import net.gotev.uploadservice.UploadServiceConfig

class MyApp : Application(){

    override fun onCreate() {
        super.onCreate()
        // MDetect is initialised first so that isUnicode() is ready for the companion helpers.
        MDetect.init(this)
        instance = this

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper(this).createChannel(
                getString(R.string.upload_notification_channel_id),
                getString(R.string.upload_notification_channel_name),
                NotificationManager.IMPORTANCE_MIN,
                Color.YELLOW,
                visibility = Notification.VISIBILITY_PUBLIC
            )
        }

        // Reuses the channel id registered just above, so on API 26 and later the channel must be
        // created first.
        UploadServiceConfig.initialize(
            this,
            getString(R.string.upload_notification_channel_id),
            false
        )

        UploadServiceConfig.uploadProgressNotificationIntervalMillis = 1000
        initPRDownloader()
    }
    private fun initPRDownloader() {
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setConnectTimeout(30000)
            .setReadTimeout(30000)
            .build()
        PRDownloader.initialize(this,config)
    }

    private fun useExtensionRenderers(): Boolean {
        return true
    }

    /**
     * Running MultiDex.install here, before onCreate, makes the secondary dex classes loadable by
     * the time onCreate runs.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Because useExtensionRenderers() returns true, the flag picks PREFER when true and ON when
     * false.
     */
    fun buildRenderersFactory(preferExtensionRenderer: Boolean): RenderersFactory {
        val extensionRendererMode =
            if (useExtensionRenderers())
            (if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
            )
        else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
        return DefaultRenderersFactory(this).setExtensionRendererMode(extensionRendererMode)
    }

    /**
     * The result is in MiB, truncated by integer division: 4096-byte blocks × 262144 free blocks =
     * 1,073,741,824 bytes, and dividing by 1,048,576 gives 1024.
     */
    fun calculateAvailableStorageSpace(): Long{
        val availableSpace: Long
        val stats = StatFs(Environment.getDataDirectory().absolutePath)
        availableSpace = stats.blockSizeLong * stats.availableBlocksLong / (1024 * 1024)
        return availableSpace
    }

    /**
     * Uses the same calculation as above, but over all blocks, giving the partition's total size.
     */
    fun getTotalStorageSpace(): Long {
        val totalSpace: Long
        val stats = StatFs(Environment.getDataDirectory().absolutePath)
        totalSpace = stats.blockSizeLong * stats.blockCountLong / (1024 * 1024)
        return totalSpace
    }

    companion object {
        private val TAG = MyApp::class.java.simpleName
        private var instance: MyApp? = null
        private val zawgyiDetector = ZawgyiDetector()

        fun getContext(): MyApp {
            // Throws NullPointerException if called before onCreate has set instance.
            return instance!!
        }
        fun convertToUniFont(message: String?): String {
            return if (message == null) ""
            else if (MDetect.isUnicode()) message.toString()
            else Rabbit.zg2uni(message)
        }

        fun convertToUniIfZawgyi(raw: String?): String {
            return if (raw == null) "" else {
                // getZawgyiProbability returns 0 to 1, and roundToInt maps anything below 0.5 to
                // 0. So 0.3 keeps raw, while 0.7 goes through Rabbit.zg2uni.
                if (zawgyiDetector.getZawgyiProbability(raw).roundToInt() == 0) raw
                else Rabbit.zg2uni(raw)
            }
        }

        fun displayHtmlText(raw: String): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(raw, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(raw)
            }
        }

        /**
         * Input in either encoding ends up in the encoding MDetect reports for the device. Null or
         * empty input returns "".
         */
        fun displayMyanmarFont(raw: String?): String {
            val uniToConvert = convertToUniIfZawgyi(raw)
            return if (uniToConvert == "") "" else {
                if (!MDetect.isUnicode()) {
                    Rabbit.uni2zg(uniToConvert)
                } else {
                    uniToConvert
                }
            }
        }

        /**
         * The JvmName avoids a JVM signature clash with the String? overload above, since both
         * compile to a method taking one String.
         */
        @JvmName("displayMyanmarFontOf")
        fun String?.displayMyanmarFont(): String = displayMyanmarFont(this)

        /**
         * A stored value of exactly "English", or no stored value, returns enText. Any other value
         * returns mmText.
         */
        fun getSmartLanguage(mmText: String, enText: String): String{
            val prefs = getContext().getSharedPreferences(
                "${getContext().packageName}.LANGUAGE_PREFERENCE",
                Context.MODE_PRIVATE)
            val langCode: String = prefs.getString(
                "selectedLanguage",
                "English")!!

            return if(langCode == "English") enText else mmText
        }
    }
}
