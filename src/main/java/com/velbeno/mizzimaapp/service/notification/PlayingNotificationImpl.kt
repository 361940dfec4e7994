/*
 * Builds and posts the playback notification for MusicService. Each update() call bumps a
 * generation counter under the object's lock and then starts a coroutine. The coroutine reads the
 * current episode and play state, loads the artwork with Glide, and picks English or Myanmar texts
 * from the language preference. It then assembles a MediaStyle notification with seek-back,
 * play/pause and seek-forward buttons, which, like swiping the notification away, send action
 * intents back to MusicService. The result is posted only if no later update() has started in the
 * meantime.
 */
package com.velbeno.mizzimaapp.service.notification

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.service.MusicService
import com.velbeno.mizzimaapp.ui.activity.HomeActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class PlayingNotificationImpl : PlayingNotification(), KoinComponent {

    private val TAG = PlayingNotificationImpl::class.java.simpleName

    /**
     * Changed only while the object's monitor is held, both in update() and in the final check
     * inside the coroutine.
     */
    private var updateGeneration = 0

    private fun retrievePlaybackAction(action: String): PendingIntent {
        val serviceName = ComponentName(service, MusicService::class.java)
        val intent = Intent(action)
        intent.component = serviceName

        return PendingIntent.getService(
            service,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    @Synchronized
    override fun update() {
        stopped = false
        // Each call takes a new generation number. If calls 1 and 2 overlap and call 1's artwork
        // load finishes last, its check sees 1 != 2 and its outdated notification is dropped.
        val generation = ++updateGeneration

        // GlobalScope with no dispatcher runs the coroutine on a background thread. This lets the
        // blocking Glide get() below run off the main thread, and update() returns at once.
        GlobalScope.launch {

            try {
                val song = service.currentSong
                val isPlaying = service.isPlaying()

                val playButtonResId =
                    if (isPlaying)
                        R.drawable.ic_pause_white_48dp
                    else
                        R.drawable.ic_play_arrow_white_48dp

                val action = Intent(service, HomeActivity::class.java)
                action.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent
                // instead of keeping the old one.
                val clickIntent = PendingIntent.getActivity(
                    service, 0, action, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                val serviceName = ComponentName(service, MusicService::class.java)
                val intent = Intent("com.velbeno.mizzimaapp.quitservice")
                intent.component = serviceName
                // All these service PendingIntents use request code 0. They stay distinct because
                // their intent actions differ, and Android compares actions when matching
                // PendingIntents.
                val deleteIntent = PendingIntent.getService(
                    service,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val albumThumbnailURL: String? = song?.podCastThumbnailImage
                var thumbnailAlbum: Bitmap? = null
                // A null or empty URL skips loading entirely, and the app logo becomes the large
                // icon.
                thumbnailAlbum = if (albumThumbnailURL == null || albumThumbnailURL.isEmpty()) {
                    null
                } else {
                    val futureThumbnail = Glide.with(service).asBitmap()
                        .load(albumThumbnailURL)
                        .submit()
                    // Blocks until Glide finishes loading. Glide rejects this call on the main
                    // thread, and the coroutine keeps it off it. A failed load yields null, so the
                    // app logo is used below.
                    val bitmap = try {
                        futureThumbnail.get()
                    } catch (e: Exception) {
                        Log.e(TAG, e.localizedMessage ?: "undefined error")
                        null
                    }
                    // Clearing the target releases the request's resources once the bitmap has
                    // been taken.
                    Glide.with(service).clear(futureThumbnail)
                    bitmap
                }

                // Decoded on every update, even when the artwork loaded.
                val defaultThumbnail = BitmapFactory.decodeResource(
                    service.resources,
                    R.drawable.ic_app_logo
                )

                val playAction = NotificationCompat.Action(
                    playButtonResId,
                    service.getString(R.string.play),
                    retrievePlaybackAction("com.velbeno.mizzimaapp.togglepause")
                )

                val previous10SecAction = NotificationCompat.Action(
                    R.drawable.ic_baseline_replay_10_48,
                    service.getString(R.string.previous_10_sec),
                    retrievePlaybackAction("com.velbeno.mizzimaapp.previous10sec")
                )

                val next10SecAction = NotificationCompat.Action(
                    R.drawable.ic_baseline_forward_10_48,
                    service.getString(R.string.next_10_sec),
                    retrievePlaybackAction("com.velbeno.mizzimaapp.next10sec")
                )

                // If no language is stored, "English" is used. Any other stored value selects the
                // titleMy and detailMy fields.
                val currentLanguage = MyApp.getContext()
                    .getSharedPreferences(
                        MyApp.getContext().packageName + ".LANGUAGE_PREFERENCE",
                        Context.MODE_PRIVATE
                    )
                    .getString("selectedLanguage", "English")!!
                val builder = NotificationCompat.Builder(service, "playing_notification")
                    .setSmallIcon(R.drawable.ic_app_logo)
                    .setContentIntent(clickIntent)
                    .setDeleteIntent(deleteIntent)
                    .setContentTitle(HtmlCompat.fromHtml("<b>${if (currentLanguage.equals("English")) MyApp.displayMyanmarFont(song?.titleEn) else MyApp.displayMyanmarFont(song?.titleMy)}</b>",0))
                    .setContentText(
                        if (currentLanguage.equals("English")) MyApp.displayMyanmarFont(song?.detailEn) else MyApp.displayMyanmarFont(
                            song?.detailMy
                        )
                    )

                    .setOngoing(isPlaying)
                    .setShowWhen(false)
                    .addAction(previous10SecAction)
                    .addAction(playAction)
                    .addAction(next10SecAction)

                if (thumbnailAlbum != null) {
                    builder.setLargeIcon(thumbnailAlbum)
                } else {
                    builder.setLargeIcon(defaultThumbnail)
                }

                // setShowActionsInCompactView indexes the actions in the order they were added: 0
                // is back 10 seconds, 1 is play/pause, 2 is forward 10 seconds. Reordering the
                // addAction calls changes which buttons appear in the compact view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setStyle(
                        androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(service.mediaSession.sessionToken)
                            .setShowActionsInCompactView(0, 1, 2)
                    )
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                }

                val notification = builder.build()
                // This uses the same monitor as the @Synchronized update(), so the comparison
                // cannot run between another update's increment and its own launch.
                synchronized(this@PlayingNotificationImpl) {
                    if (generation == updateGeneration) {
                        updateNotifyModeAndPostNotification(notification)
                    }
                }
            } catch (e: Exception) {
                // Any failure, including a missing media session or string resource, is only
                // logged, and no notification is posted for this generation.
                Log.e(TAG, e.localizedMessage ?: "undefined error")
            }

        }
    }
}
