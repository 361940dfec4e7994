/*
 * Base activity for video screens that play media through ExoPlayer: it builds a SimpleExoPlayer,
 * turns one url or a list of urls into HLS or local-file media sources, and tracks whether the
 * player view is in fullscreen. Where playback resumes is held in playWhenReady, currentWindow and
 * playbackPosition. onCreate restores them from the saved Bundle, initializePlayer applies them,
 * and releasePlayer or updateStartPosition copies them back from the player before
 * onSaveInstanceState writes them out. A local file can be copied, minus its first 32 bytes, into
 * a temp file on a worker thread while progress is posted to a LiveData. onConfigurationChange and
 * onPlayerStateChanged take the views as parameters, so subclasses call them from their own
 * callbacks.
 */
package com.velbeno.mizzimaapp.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.util.video.TrackSelectionDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlin.math.max

/**
 * Implements Player.EventListener so that initializePlayer can register the activity on the player
 * and releasePlayer can remove it again.
 */
abstract class MyVideoPlayerActivity : BaseActivity(),
        Player.EventListener {
    /**
     * Null until initializePlayer runs and null again after releasePlayer; most methods below
     * dereference it with !!, so they need initializePlayer to have run first.
     */
    protected var player: SimpleExoPlayer? = null

    /**
     * Created together with the player and not cleared by releasePlayer; onClickVideoQuality
     * dereferences it with !!, so that method needs initializePlayer to have run at least once.
     */
    private var trackSelector: DefaultTrackSelector? = null

    /**
     * Written only by onConfigurationChange and read by hideSystemUi and
     * toggleFullscreenModeManually.
     */
    private var isFullscreen: Boolean = false

    private var isOfflinePlaying: Boolean = false

    /**
     * Set while a track selection dialog is open, so repeated clicks cannot stack a second dialog;
     * the dialog's dismiss callback clears it.
     */
    private var isShowingTrackSelectionDialog: Boolean = false

    /**
     * These three fields are the resume point; a currentWindow of C.INDEX_UNSET tells
     * initializePlayer to skip the seek.
     */
    protected var playWhenReady = true
    protected var currentWindow = 0
    protected var playbackPosition = 0L

    /**
     * readFile runs on a worker thread, so it posts values here with postValue; observers receive
     * percentages from 0 to 100.
     */
    protected val fileReadPercentObservable: MutableLiveData<Int> = MutableLiveData()

    /**
     * Copies filePath into tempFile on the calling thread in 100 KiB chunks, then runs action on
     * the UI thread. If opening or reading fails, the exception is printed and action never runs;
     * both streams are closed in finally whether or not the copy succeeds.
     */
    private fun readFile(tempFile: File, filePath: String, action: () -> Unit) {
        val file = File(filePath)
        // The full source length, skipped bytes included, is the divisor for the percentage; a
        // missing file has length 0, and then no progress is posted at all.
        val fileLength = file.length()
        file.exists()

        var inStream: FileInputStream? = null
        var outStream: FileOutputStream? = null


        try {

            inStream = FileInputStream(File(filePath))
            outStream = FileOutputStream(tempFile)

            // 100 * 1024 = 102,400 bytes per read.
            val size = 100 * 1024
            val buffer = ByteArray(size)
            var byteRead: Int
            var lengthRead = 0L
            var filePercent: Int
            // Starting at 0 makes the first chunk always pass the 800 ms check, so the first
            // percentage is posted at once.
            var lastUpdateTime = 0L

            // Skips the first 32 bytes of the source file
            inStream.skip(32L)
            // also stores the count in byteRead before the comparison, so the write below uses
            // exactly the bytes just read; -1 marks end of stream.
            while (inStream.read(buffer, 0, size).also { byteRead = it } != -1) {
                outStream.write(buffer, 0, byteRead)
                lengthRead += byteRead
                if (fileLength > 0) {
                    // Long arithmetic keeps lengthRead * 100 from overflowing before the integer
                    // division, e.g. 102,400 bytes of a 1,048,576-byte file gives 10,240,000 /
                    // 1,048,576 = 9.
                    filePercent = (lengthRead * 100 / fileLength).toInt()
                    val calendar = Calendar.getInstance()
                    val currentTime = calendar.timeInMillis
                    // Posts at most once per 800 ms, but a value of exactly 100 is always posted
                    // so observers can see completion.
                    if (filePercent == 100 || currentTime - lastUpdateTime >= 800) {
                        fileReadPercentObservable.postValue(filePercent)
                        lastUpdateTime = currentTime
                    }
                }
            }

            // action runs only after the whole copy has finished, and is dropped if the activity
            // is already finishing by the time the UI thread picks it up.
            runOnUiThread {
                if (!isFinishing) {
                    action()
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inStream?.close()
            outStream?.close()
        }
    }

    /**
     * Every uri passed here is treated as an HLS playlist; the DefaultDataSourceFactory sends the
     * app's user agent string on network requests.
     */
    protected fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(this, getString(R.string.user_agent_string))

        return HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(uri)
    }

    /**
     * Opens a FileDataSource at once so that its uri is known, and wraps that one instance in an
     * ExtractorMediaSource using the default extractors, with no event handler or listener.
     */
    protected fun buildMediaSourceFromFile(uri: Uri): MediaSource {

        val dataSpec = DataSpec(uri)
        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }

        // The factory hands back the same already-opened instance on every call instead of
        // creating a new one.
        val dataSourceFactory = DataSource.Factory { fileDataSource }
        val audioSource = ExtractorMediaSource(fileDataSource.uri, dataSourceFactory, DefaultExtractorsFactory(), null, null)


        return audioSource
    }

    /**
     * Plays a single url: shows the player view and progress bar, creates the player only if none
     * exists, then prepares it without resetting position or state, so a seek applied by
     * initializePlayer survives.
     */
    protected fun streamMedia(url: String,
                              playerView: PlayerView,
                              mProgressBar: ProgressBar) {
        val uri = Uri.parse(url)
        // Urls under the app's private data directory path are played as local files; everything
        // else goes through the HLS builder.
        val mediaSource = if (url.startsWith("/data/user/0/com.velbeno.mizzimaapp")) {
            buildMediaSourceFromFile(uri)
        } else {
            buildMediaSource(uri)
        }

        playerView.apply {
            visibility = View.VISIBLE
            mProgressBar.visibility = View.VISIBLE

            if (player == null) {
                initializePlayer(playerView)
            }
            this@MyVideoPlayerActivity.player!!.prepare(mediaSource, false, false)
        }
    }

    /**
     * Resets the resume point so the next initializePlayer starts playback at once without
     * seeking.
     */
    protected fun clearStartPosition() {
        playWhenReady = true
        currentWindow = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and off non-secure displays; onCreate calls
     * it before any content is shown.
     */
    protected fun disableScreenCapture() {
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Hides the system bars.
     */
    protected fun hideSystemUi(playerView: PlayerView) {
        // Both branches hide the status bar in sticky immersive mode; only fullscreen also hides
        // the navigation bar and lays content out beneath it.
        if (isFullscreen) {
            playerView.systemUiVisibility = (SYSTEM_UI_FLAG_LOW_PROFILE
                    or SYSTEM_UI_FLAG_FULLSCREEN
                    or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            playerView.systemUiVisibility = (SYSTEM_UI_FLAG_LOW_PROFILE
                    or SYSTEM_UI_FLAG_FULLSCREEN
                    or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Builds the player and track selector only on the first call, but every call reapplies
     * playWhenReady, the optional seek, the listener and the view binding. The renderers factory
     * comes from the application object and is dereferenced with !!.
     */
    protected fun initializePlayer(playerView: PlayerView) {
        if (player == null) {
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()


            val renderersFactory = (application as MyApp).buildRenderersFactory(true)!!

            trackSelector = DefaultTrackSelector(this, trackSelectionFactory)
            // setRendererDisabled takes a renderer index. C.TRACK_TYPE_VIDEO is 2, so this turns off
            // the factory's third renderer (text, when no extension renderers are present), not video.
            trackSelector!!.setParameters(
                    DefaultTrackSelector.ParametersBuilder(this)
                            .setRendererDisabled(C.TRACK_TYPE_VIDEO, true)
                            .build()
            )

            player = SimpleExoPlayer.Builder(this, renderersFactory)
                    .setTrackSelector(trackSelector!!)
                    .build()

        }

        player!!.playWhenReady = playWhenReady
        // Seeks only when a real window index was restored from the Bundle or copied back by
        // releasePlayer.
        if (currentWindow != C.INDEX_UNSET) {
            player!!.seekTo(currentWindow, playbackPosition)
        }
        player!!.addListener(this)

        playerView.player = player
    }

    /**
     * Opens the quality dialog only when the player has mapped tracks, no dialog is open yet, and
     * the dialog would have something to show; otherwise the click does nothing.
     */
    protected fun onClickVideoQuality() {
        if (trackSelector!!.currentMappedTrackInfo != null
                && !isShowingTrackSelectionDialog
                && TrackSelectionDialog.willHaveContent(trackSelector)) {
            isShowingTrackSelectionDialog = true
            TrackSelectionDialog.createForTrackSelector(trackSelector
            ) {
                isShowingTrackSelectionDialog = false
            }.show(supportFragmentManager, null)
        }
    }

    /**
     * Re-lays out the rl_controls container for the new orientation and sets isFullscreen. mode
     * limits which orientation is handled: PORTRAIT_ONLY ignores landscape and LANDSCAPE_ONLY
     * ignores portrait. Margins are given in dp and converted to pixels, e.g. 16 dp at density 2.0
     * becomes 32 px.
     */
    protected fun onConfigurationChange(
            newConfig: Configuration,
            playerView: PlayerView,
            btnFullscreen: View? = null,
            mode: Int = PlayerConfigurationMode.UNSET,
            controllerLandscapeTopMargin: Float = 16f,
            controllerLandscapeBottomMargin: Float = 16f,
            controllerPortraitTopMargin: Float = 24f,
            controllerPortraitBottomMargin: Float = 24f) {
        // Calls the Activity's own onConfigurationChanged, so a subclass can call this method from
        // its override in place of calling super.
        super.onConfigurationChanged(newConfig)

        // The player view's layout must contain rl_controls, because its layout params are
        // replaced below.
        val rl = playerView.findViewById<ViewGroup>(R.id.rl_controls)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // With mode PORTRAIT_ONLY the margins, icon and isFullscreen stay as they were.
            if (mode == PlayerConfigurationMode.UNSET || mode == PlayerConfigurationMode.LANDSCAPE_ONLY) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.setMargins(
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerLandscapeTopMargin, resources.displayMetrics).toInt(),
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerLandscapeBottomMargin, resources.displayMetrics).toInt()
                )
                rl.layoutParams = params
                rl.requestLayout()

                // Shows the exit icon, so the same button reads as leaving fullscreen while in
                // landscape.
                if (btnFullscreen != null && btnFullscreen is ImageView) {
                    btnFullscreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit))
                }


                isFullscreen = true
            }
        } else {
            // Portrait handling mirrors the landscape branch, with its own margin defaults and the
            // enter-fullscreen icon.
            if (mode == PlayerConfigurationMode.UNSET || mode == PlayerConfigurationMode.PORTRAIT_ONLY) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                params.setMargins(
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerPortraitTopMargin, resources.displayMetrics).toInt(),
                        0,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerPortraitBottomMargin, resources.displayMetrics).toInt()
                )
                rl.layoutParams = params
                rl.requestLayout()

                if (btnFullscreen != null && btnFullscreen is ImageView) {
                    btnFullscreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen))
                }

                isFullscreen = false
            }
        }

        // Runs whichever branch was taken, using the current isFullscreen, so a skipped
        // orientation still reapplies the previous bar state.
        hideSystemUi(playerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        disableScreenCapture()


        // On a restore the saved resume point is reused; on a fresh start it is cleared so
        // playback begins without a seek.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            currentWindow = savedInstanceState.getInt(KEY_WINDOW)
            playbackPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            clearStartPosition()
        }
    }

    /**
     * Resets the quality preferences so the next screen starts on automatic quality, then deletes
     * the private temps directory that holds copied files. getDir creates that directory if it is
     * missing.
     */
    override fun onDestroy() {
        PreferencesUtils.save(this, "AUTO_QUALITY", true)
        PreferencesUtils.removeValue(this, "TRACK_QUALITY_INDEX")
        PreferencesUtils.removeValue(this, "CHOSEN_QUALITY_STATUS")
        val tempFolder = getDir("temps", Context.MODE_PRIVATE)
        Log.e(TAG, "Deleted Temps Folder - ${tempFolder.deleteRecursively()}")
        super.onDestroy()
    }

    /**
     * Not an EventListener override, since it takes extra view parameters; subclasses call it from
     * their own callback. Every state except READY and ENDED hides the controller and shows the
     * spinner.
     */
    protected fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int, playerView: PlayerView, mProgressBar: ProgressBar) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {
                mProgressBar.visibility = View.GONE
                // At the end, playback rewinds to 0 and pauses; the field is also set to false, so
                // a later save or re-initialisation does not start playing on its own.
                player!!.seekTo(0)
                player!!.playWhenReady = false
                this.playWhenReady = false
            }
            Player.STATE_READY -> {
                mProgressBar.visibility = View.GONE
            }
            Player.STATE_IDLE -> {
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
            else -> {
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * updateStartPosition runs first, so the Bundle gets the live player's position rather than
     * stale field values.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, playWhenReady)
        outState.putInt(KEY_WINDOW, currentWindow)
        outState.putLong(KEY_POSITION, playbackPosition)
    }

    /**
     * Copies the resume point out of the player before releasing it, so the next initializePlayer
     * continues from the same place; unlike updateStartPosition, the position is not clamped to
     * zero.
     */
    protected fun releasePlayer() {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentWindowIndex
            player!!.removeListener(this)
            player!!.release()
            player = null
        }
    }

    /**
     * Shows the system bars.
     */
    protected fun showSystemUi(playerView: PlayerView) {
        // Assigning only LAYOUT_STABLE clears every hiding flag set by hideSystemUi.
        playerView.systemUiVisibility = (SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }

    /**
     * Plays the urls as one concatenated playlist, choosing the source type for each url by the
     * same path prefix rule as streamMedia.
     */
    protected fun streamMediaList(urls: ArrayList<String>,
                                  startingTrackPosition: Int,
                                  isToReset: Boolean = false,
                                  playerView: PlayerView,
                                  mProgressBar: ProgressBar) {
        val concatenatingMediaSource = ConcatenatingMediaSource()
        for (i in urls.indices) {
            val url = urls[i]
            val uri = Uri.parse(url)
            if (url.startsWith("/data/user/0/com.velbeno.mizzimaapp")) {
                concatenatingMediaSource.addMediaSource(buildMediaSourceFromFile(uri))
            } else {
                concatenatingMediaSource.addMediaSource(buildMediaSource(uri))
            }
        }

        playerView.apply {
            visibility = View.VISIBLE
            mProgressBar.visibility = View.VISIBLE
            if (player == null) {
                initializePlayer(playerView)
            }
        }

        // prepare runs before any seek, and without a reset it keeps whatever position
        // initializePlayer restored.
        player!!.prepare(concatenatingMediaSource, false, false)
        player!!.repeatMode = Player.REPEAT_MODE_OFF

        // When isToReset is true, playback jumps to the start of the item at
        // startingTrackPosition, overriding any restored position.
        if (isToReset) {
            player!!.seekTo(startingTrackPosition, 0)
        }
    }

    /**
     * Each call starts a new plain thread for readFile with no way to cancel it; action defaults
     * to doing nothing.
     */
    protected fun threadRead(tempFile: File, filePath: String, action: () -> Unit = {}) {
        val fileReadRunner = Runnable {
            try {
                readFile(tempFile, filePath, action)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        Thread(fileReadRunner).start()
    }

    /**
     * Forces the opposite orientation, and onConfigurationChange then updates isFullscreen. After
     * 2500 ms it returns to SENSOR, so physical rotation works again.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected fun toggleFullscreenModeManually(playerView: PlayerView) {
        requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        playerView.postDelayed({ requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR }, 2500)
    }

    /**
     * Unlike releasePlayer, this leaves the player running; a negative position becomes 0 so a
     * later seek stays in range.
     */
    protected fun updateStartPosition() {
        if (player != null) {
            playWhenReady = player!!.playWhenReady
            currentWindow = player!!.currentWindowIndex
            playbackPosition = max(0L, player!!.currentPosition)
        }
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; renaming one breaks restoring from
     * Bundles saved with the old key.
     */
    companion object {
        private val TAG = MyVideoPlayerActivity::class.java.simpleName
        const val KEY_AUTO_PLAY = "auto_play"
        const val KEY_WINDOW = "window"
        const val KEY_POSITION = "position"
    }
}
