/*
 * Serves as a base fragment that plays video with ExoPlayer, either from an HLS stream or from a
 * local file, and copies a file to a temporary location on a background thread. Subclasses call
 * streamMedia, which builds a media source and creates the shared player through initializePlayer
 * when needed. The playWhenReady, currentWindow and playbackPosition fields carry playback state
 * between the player, the saved instance Bundle and a recreated player. threadRead runs readFile
 * on a new thread, which reports progress through fileReadPercentObservable and then runs a
 * callback on the UI thread. onConfigurationChange sets isFullscreen before calling hideSystemUi,
 * which reads it.
 */
package com.velbeno.mizzimaapp.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.util.video.TrackSelectionDialog
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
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
 * Implements Player.EventListener so the player built in initializePlayer can report to this
 * fragment; the listener is added there and removed in releasePlayer.
 */
abstract class MyVideoPlayerFragment : BaseFragment(), Player.EventListener {
    // Fullscreen Status
    private var isFullscreen = false
    private var isOfflinePlaying = false

    /**
     * Copies filePath into tempFile in chunks of 100 * 1024 bytes, posting a throttled percentage
     * to fileReadPercentObservable, then runs action on the UI thread. threadRead runs it on a
     * worker thread, which is why it uses postValue rather than setValue. If an IOException occurs
     * it is only printed and action is never invoked; both streams are closed in finally either
     * way.
     */
    private fun readFile(tempFile: File, filePath: String, action: () -> Unit) {
        val myFile = File(filePath)
        val fileSize = myFile.length()
        val exists = myFile.exists()

        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        var read: Int
        var timeStamp = 0L

        try {
            fis = FileInputStream(File(filePath))
            fos = FileOutputStream(tempFile)
            var progress: Long = 0
            val buffer = ByteArray(100 * 1024)
            // The first 32 bytes of the source are not copied
            fis.skip(32)
            while (true) {
                // Write buffer to file
                read = fis.read(buffer, 0, 100 * 1024)
                if (read == -1) break
                fos.write(buffer, 0, read)

                progress += read.toLong()

                // Calculate percentage
                if (fileSize > 0L) { // Only show percentage if the file size is known
                    // Percentage of the source size copied so far; for example, after 512,000
                    // bytes of a 1,024,000-byte file, 512000 * 100 / 1024000 gives 50. Multiplying
                    // before dividing keeps integer division from truncating every value below 100
                    // to zero.
                    val percent = ((progress * 100) / fileSize).toInt()
                    val currentTime = Calendar.getInstance().timeInMillis

                    // Try to avoid updating the UI too many times
                    val noApparentChange = currentTime - timeStamp < 800
                    val updateComplete = percent == 100

                    // Because timeStamp starts at 0, the first chunk always posts; after that a
                    // value is posted at most once every 800 ms, except that 100 percent is always
                    // posted so observers see completion.
                    if (updateComplete || !noApparentChange) {
                        fileReadPercentObservable.postValue(percent)
                        timeStamp = currentTime
                    }
                }
            }

            // The activity is read once into host so the null check and the isFinishing check see
            // the same object; action is skipped if the fragment is detached or the activity is
            // finishing.
            val host = activity
            host?.runOnUiThread {
                if (!host.isFinishing) {
                    action.invoke()
                }
            }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            fis?.close()
            fos?.close()
        }
    }

    /**
     * Created in initializePlayer and set back to null in releasePlayer; the non-null assertions
     * elsewhere assume initializePlayer has already run.
     */
    protected var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Receives copy progress in percent from readFile on the worker thread; subclasses observe it.
     */
    protected val fileReadPercentObservable = MutableLiveData<Int>()

    /**
     * Playback state copied from the player by updateStartPosition and releasePlayer, saved to and
     * restored from the instance Bundle, and applied to a new player in initializePlayer.
     */
    protected var playWhenReady = true
    protected var currentWindow = 0
    protected var playbackPosition: Long = 0

    /********************************************************************************************************************/
    // NOTE: Position of Video Player Controller can be changed by passing value as argument for "onConfigurationChange".
    //  By default, the position for top and bottom margin are 16.0f and 16.0f for landscape mode. 24.0f and 24.0f for portrait mode.
    /********************************************************************************************************************/

    protected fun streamMedia(url: String, playerView: PlayerView, mProgressBar: ProgressBar) {
        val uri = url.toUri()

        // A url starting with this fixed local path prefix is played as a file through an
        // extractor source; any other url is treated as an HLS stream.
        val mediaSource =
            if (url.startsWith("/data/user/0/com.velbeno.mizzimaapp")) {
                buildMediaSourceFromFile(uri)
            }
            else buildMediaSource(uri)

        playerView.visibility = VISIBLE
        mProgressBar.visibility = VISIBLE

        // Builds the player only when the view has none, so repeated calls reuse the player
        // already attached.
        if (playerView.player == null) {
            initializePlayer(playerView)
        }

        // Passing false for resetPosition and resetState keeps the seek position that
        // initializePlayer applied from the restored state.
        player!!.prepare(mediaSource, false, false)
    }

    /**
     * Starts a new thread on each call and keeps no handle to it, so callers cannot cancel or join
     * a copy; action defaults to doing nothing.
     */
    protected fun threadRead(
        tempFile: File,
        filePath: String,
        action: () -> Unit = {}
    ) {
        val runnable = Runnable {
            try {
                readFile(tempFile, filePath, action)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        val thread = Thread(runnable)
        thread.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Refreshes the state fields from the live player first so the Bundle holds the current
        // position rather than a stale one.
        updateStartPosition()
        outState.putBoolean(KEY_AUTO_PLAY, playWhenReady)
        outState.putInt(KEY_WINDOW, currentWindow)
        outState.putLong(KEY_POSITION, playbackPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removes FLAG_SECURE from the window while this fragment exists; onDestroy sets it again.
        toggleScreenCapture(false)

        // With no saved state, clearStartPosition marks the window as unset so initializePlayer
        // skips the seek and playback starts at the default position.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            currentWindow = savedInstanceState.getInt(KEY_WINDOW)
            playbackPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            clearStartPosition()
        }
    }

    /*
     * Fullscreen Mode Functions
     */

    protected fun onConfigurationChange(
        newConfig: Configuration,
        playerView: PlayerView,
        btnFullscreen: View? = null,
        mode: Int = PlayerConfigurationMode.UNSET,
        controllerLandscapeTopMargin: Float = 16.0f,
        controllerLandscapeBottomMargin: Float = 16.0f,
        controllerPortraitTopMargin: Float = 24.0f,
        controllerPortraitBottomMargin: Float = 24.0f
    ) {
        // Forwards the configuration to the fragment's own onConfigurationChanged before adjusting
        // the controller layout.
        super.onConfigurationChanged(newConfig)
        val videoPlayer: RelativeLayout = playerView.findViewById(R.id.rl_controls)
        // UNSET reacts to both orientations, LANDSCAPE_ONLY only to landscape and PORTRAIT_ONLY
        // only to portrait; when an orientation is ignored, the layout, icon and isFullscreen stay
        // as they were, but hideSystemUi still runs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Change Values thru Flag
            if (mode == PlayerConfigurationMode.UNSET || mode == PlayerConfigurationMode.LANDSCAPE_ONLY) {
                // The margins are given in dp and converted to pixels with the screen density, so
                // 16 dp at a density of 2.0 becomes 32 px; toInt drops any fraction.
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).also {
                    // Calculate Margins
                    val topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerLandscapeTopMargin, resources.displayMetrics).toInt()
                    val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerLandscapeBottomMargin, resources.displayMetrics).toInt()
                    it.setMargins(0, topMargin, 0, bottomMargin)
                }
                videoPlayer.layoutParams = params
                videoPlayer.requestLayout()
                if (btnFullscreen is ImageView) {
                    btnFullscreen.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_fullscreen_exit))
                }
                isFullscreen = true
            }
        } else {
            if (mode == PlayerConfigurationMode.UNSET || mode == PlayerConfigurationMode.PORTRAIT_ONLY) {
                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).also {
                    // Calculate Margins
                    val topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerPortraitTopMargin, resources.displayMetrics).toInt()
                    val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controllerPortraitBottomMargin, resources.displayMetrics).toInt()
                    it.setMargins(0, topMargin, 0, bottomMargin)
                }
                videoPlayer.layoutParams = params
                videoPlayer.requestLayout()
                if (btnFullscreen is ImageView) {
                    btnFullscreen.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_fullscreen))
                }
                isFullscreen = false
            }
        }
        // Runs after isFullscreen is updated so the flags chosen match the new orientation.
        hideSystemUi(playerView)
    }

    /**
     * When fullscreen mode is toggled manually
     */
    protected fun toggleFullscreenModeManually(playerView: PlayerView) {
        // Locks the activity to the orientation opposite the current fullscreen state, which
        // brings about the configuration change that onConfigurationChange handles.
        if (isFullscreen) {
            // Change to Portrait
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            // Change to Landscape
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // Change back to screen orientation sensor after 2.5 seconds
        playerView.postDelayed({
            // Without this reset the activity would stay locked to the forced orientation and
            // ignore device rotation.
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }, 2500L)
    }

    /**
     * true adds FLAG_SECURE to the activity window, which blocks screenshots and display on
     * non-secure screens; false clears it.
     */
    protected fun toggleScreenCapture(flag: Boolean) {
        if (flag) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Shows the system ui.
     */
    protected fun showSystemUi(playerView: PlayerView) {
        // Assigning only LAYOUT_STABLE clears every hiding flag set by hideSystemUi, so the status
        // and navigation bars come back.
        playerView.systemUiVisibility =
            SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Hides the system ui.
     */
    protected fun hideSystemUi(playerView: PlayerView) {
        // In fullscreen the navigation bar is hidden as well; IMMERSIVE_STICKY lets a swipe show
        // the bars briefly without clearing these flags.
        if (isFullscreen) {
            playerView.systemUiVisibility = SYSTEM_UI_FLAG_LOW_PROFILE or
                    SYSTEM_UI_FLAG_FULLSCREEN or
                    SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY            }
        else {
            // Outside fullscreen only the status bar is hidden and the navigation bar stays
            // visible.
            playerView.systemUiVisibility = SYSTEM_UI_FLAG_LOW_PROFILE or
                    SYSTEM_UI_FLAG_FULLSCREEN or
                    SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /*
     * Video Player Specific Functions
     */

    override fun onDestroy() {
        // Resets the stored quality choice so the next player starts with automatic quality and no
        // chosen track.
        PreferencesUtils.save(requireContext(), "AUTO_QUALITY", true)
        PreferencesUtils.removeValue(requireContext(), "TRACK_QUALITY_INDEX")
        PreferencesUtils.removeValue(requireContext(), "CHOSEN_QUALITY_STATUS")

        // Deletes the private temps directory and everything in it; the log line records whether
        // the deletion succeeded.
        val temps = requireActivity().getDir("temps", Context.MODE_PRIVATE)
        Log.e(TAG, "Deleted Temps Folder - ${temps.deleteRecursively()}")

        // Restores FLAG_SECURE on the window before the fragment goes away, undoing the clear done
        // in onCreate.
        toggleScreenCapture(true)
        super.onDestroy()
    }

    // Player configuration

    protected fun initializePlayer(playerView: PlayerView) {

        // The player and track selector are built only once; later calls only reapply the saved
        // state and rebind the view.
        if (player == null) {
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()

            // The renderers factory comes from the application class; the non-null assertion
            // throws if it returns null.
            val renderersFactory = (requireActivity().application as MyApp).buildRenderersFactory(true)!!

            trackSelector = DefaultTrackSelector(requireContext(), trackSelectionFactory)

            trackSelector!!.setParameters(
                DefaultTrackSelector.ParametersBuilder(requireContext())
                    .setRendererDisabled(C.TRACK_TYPE_VIDEO, true).build()
            )

            player = SimpleExoPlayer.Builder(requireContext(), renderersFactory)
                .setTrackSelector(trackSelector!!)
                .build()
        }

        player!!.playWhenReady = playWhenReady
        // C.INDEX_UNSET means no saved window, in which case the player keeps its default start
        // position.
        if (currentWindow != C.INDEX_UNSET) {
            player!!.seekTo(currentWindow, playbackPosition)
        }
        player!!.addListener(this)

        playerView.player = player

    }

    /**
     * Copies the player's state into the fields without releasing it; currentPosition is clamped
     * at 0 so a negative value is never stored.
     */
    protected fun updateStartPosition() {
        player?.run {
            this@MyVideoPlayerFragment.playWhenReady = this.playWhenReady
            currentWindow = this.currentWindowIndex
            playbackPosition = max(0L, this.currentPosition)
        }
    }

    /**
     * Saves state, removes this fragment as listener so it gets no callbacks from the released
     * instance, releases the player and nulls the field, so the next streamMedia or
     * initializePlayer builds a fresh one.
     */
    protected fun releasePlayer() {
        player?.run {
            this@MyVideoPlayerFragment.playWhenReady = this.playWhenReady
            playbackPosition = this.currentPosition
            currentWindow = this.currentWindowIndex

            this.run {
                removeListener(this@MyVideoPlayerFragment)
                release()
            }

            player = null
        }
    }

    /**
     * Not an override of the listener method; subclasses pass their own view and progress bar here
     * to map the player state onto the spinner and controller.
     */
    protected fun onPlayerStateChanged(
        playWhenReady: Boolean,
        playbackState: Int,
        playerView: PlayerView,
        mProgressBar: ProgressBar
    ) {
        when (playbackState) {
            Player.STATE_BUFFERING,
            Player.STATE_IDLE -> {
                playerView.hideController()
                mProgressBar.visibility = VISIBLE
            }
            Player.STATE_READY -> {
                mProgressBar.visibility = GONE
            }
            // On completion the player is rewound to the start and paused, and the field is
            // cleared too, so a saved or recreated player does not start playing again by itself.
            Player.STATE_ENDED -> {
                mProgressBar.visibility = GONE
                player!!.seekTo(0)
                player!!.playWhenReady = false
                this.playWhenReady = false
            }
            else -> {
                playerView.hideController()
                mProgressBar.visibility = VISIBLE
            }
        }
    }

    /**
     * Resets to a fresh start with autoplay on and no window or position, which initializePlayer
     * reads as a signal not to seek.
     */
    protected fun clearStartPosition() {
        playWhenReady = true
        currentWindow = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
    }

    /**
     * Returns an HLS media source for the given uri.
     */
    protected fun buildMediaSource(uri: Uri): MediaSource {
        // The user agent comes from a string resource and is sent with each HTTP request of the
        // stream.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            requireContext(), getString(R.string.user_agent_string))

        return HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    protected fun buildMediaSourceFromFile(uri: Uri): MediaSource {
        // The file source is opened here, before the media source exists; a failure to open is
        // only printed.
        val dataSpec = DataSpec(uri)
        val fileDataSource = FileDataSource()
        try {
            fileDataSource.open(dataSpec)
        } catch (e: FileDataSource.FileDataSourceException) {
            e.printStackTrace()
        }

        // The factory hands back this same, already opened instance on every call rather than a
        // new one.
        val factory = DataSource.Factory { fileDataSource }
        return ExtractorMediaSource(fileDataSource.uri, factory, DefaultExtractorsFactory(), null, null)
    }

    protected fun onClickVideoQuality() {
        // Throws if initializePlayer has not created the track selector; mapped track info stays
        // null until the player has selected tracks, so a tap before then does nothing.
        val mappedTrackInfo = trackSelector!!.currentMappedTrackInfo

        if (mappedTrackInfo != null) {
            // The flag blocks a second dialog on repeated taps; the dismiss callback clears it so
            // the dialog can be shown again.
            if (!isShowingTrackSelectionDialog && TrackSelectionDialog.willHaveContent(trackSelector)) {
                isShowingTrackSelectionDialog = true
                val trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(
                    trackSelector
                ) { isShowingTrackSelectionDialog = false }
                trackSelectionDialog.show(parentFragmentManager, null)
            }
        }
    }

    /**
     * Guards onClickVideoQuality against stacking dialogs; it is true from show until dismissal.
     */
    private var isShowingTrackSelectionDialog = false

    companion object {
        /**
         * Keys for the playback state written in onSaveInstanceState and read back in onCreate.
         */
        const val KEY_AUTO_PLAY = "auto_play"
        const val KEY_WINDOW = "window"
        const val KEY_POSITION = "position"

        private val TAG: String = MyVideoPlayerActivity::class.java.simpleName
    }

}
