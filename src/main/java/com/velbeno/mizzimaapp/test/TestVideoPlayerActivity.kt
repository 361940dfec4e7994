/*
 * Plays video through an ExoPlayer bound to a PlayerView that has a custom fullscreen button.
 * onCreate restores auto-play, window index and position from a saved bundle, or resets them, and
 * then calls init. init wires the views, tints the spinner, builds the player and loads the stored
 * downloads list. bindData maps a download id to a file in the private "downloads" directory and
 * hands it to threadRead, whose readAndStream passes the path from readFile to streamMedia, which
 * prepares a media source. Orientation changes resize the control overlay and set isFullscreen,
 * which hideSystemUi reads. Player state events drive the spinner, and reaching the end rewinds
 * and pauses.
 */
package com.velbeno.mizzimaapp.test

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityTestVideoPlayerBinding
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.MyMediaPlayerUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView

import java.io.File
import java.io.IOException

@Suppress("PropertyName", "DEPRECATION")
class TestVideoPlayerActivity : BaseActivity(), Player.EventListener {

    companion object {
        val TAG = TestVideoPlayerActivity::class.java.simpleName
        /**
         * Bundle keys read in onCreate to restore playWhenReady, currentWindow and
         * playbackPosition.
         */
        private const val KEY_AUTO_PLAY = "auto_play"
        private const val KEY_WINDOW = "window"
        private const val KEY_POSITION = "position"
    }

    /**
     * Read only in the portrait branch of onConfigurationChanged, where true keeps bgOpaque
     * hidden.
     */
    private var isOfflinePlaying: Boolean = false
    /**
     * Set in onConfigurationChanged (true for landscape). Read by hideSystemUi and by the
     * fullscreen button toggle to choose the opposite orientation.
     */
    private var isFullscreen: Boolean = false
    private var player: SimpleExoPlayer? = null

    /**
     * Resume state: initializePlayer copies it into the player, and releasePlayer captures it
     * back. A currentWindow of C.INDEX_UNSET means no seek on start.
     */
    private var playWhenReady = true
    private var currentWindow: Int = 0
    private var playbackPosition = 0L

    /**
     * Parallel lists filled in init from the loaded downloads record. bindData relies on an id's
     * index in downloadedIds matching its entry in downloads, so both must keep the same order and
     * length.
     */
    private val downloads = ArrayList<LocalDownloadMedia>()
    private val downloadedIds = ArrayList<String>()

    lateinit var mProgressBar: ProgressBar
    private lateinit var playerView: PlayerView
    private lateinit var btnFullscreen: ImageButton
    private lateinit var tempFile: File
    private lateinit var binding: ActivityTestVideoPlayerBinding

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no saved bundle, clearStartPosition sets the unset markers so that initializePlayer
        // skips seeking.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean(KEY_AUTO_PLAY)
            currentWindow = savedInstanceState.getInt(KEY_WINDOW)
            playbackPosition = savedInstanceState.getLong(KEY_POSITION)
        } else {
            clearStartPosition()
        }
        init()
    }

    /**
     * The player is released before super so releasePlayer can store its last position and window
     * into the fields.
     */
    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    //Bind media for the given download id
    private fun bindData(id: Int) {
        // Ids are stored as strings, so the numeric id is converted before lookup, and an unknown
        // id returns without playing. For example, id 42 looks up "42"; if that is at index 3,
        // downloads[3] supplies the filename and extension for "name.ext" under the private
        // downloads dir.
        if (!downloadedIds.contains(id.toString())) return
        val foundadIndex = downloadedIds.indexOf(id.toString())
        var filename = downloads[foundadIndex].filename
        val extension = downloads[foundadIndex].extension
        filename = "$filename.$extension"
        val dir = this.getDir("downloads", MODE_PRIVATE)
        val filePath = File("${dir.absolutePath}/$filename").absolutePath

        threadRead(filePath)
    }


    private fun changeProgressTint() {
        val color = ContextCompat.getColor(this, R.color.white_text_opacity_5)
        when {
            // Below API 21 the drawable is wrapped, tinted through DrawableCompat and unwrapped
            // back. At API 29 and up a BlendModeColorFilter is used. API 21 to 28 uses the
            // PorterDuff SRC_ATOP overload, which is deprecated from 29.
            Build.VERSION.SDK_INT < 21 -> {
                val drawable = DrawableCompat.wrap(mProgressBar.indeterminateDrawable)
                DrawableCompat.setTint(drawable, color)
                mProgressBar.indeterminateDrawable = DrawableCompat.unwrap(drawable)
            }
            Build.VERSION.SDK_INT >= 29 -> {
                mProgressBar.indeterminateDrawable.colorFilter = BlendModeColorFilter(color,BlendMode.SRC_ATOP)
            }
            else -> {
                mProgressBar.indeterminateDrawable
                    .setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }


    private fun clearStartPosition() {
        // A fresh start autoplays from the default position, because INDEX_UNSET stops
        // initializePlayer from seeking.
        playWhenReady = true
        currentWindow = C.INDEX_UNSET
        playbackPosition = C.TIME_UNSET
    }

    @SuppressLint("InlinedApi")
    private fun hideSystemUi() {
        // In fullscreen, bars are hidden only once the view is laid out; if a layout is pending,
        // the hide waits for the next layout pass.
        if (isFullscreen) {
            val view = playerView
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                if (Build.VERSION.SDK_INT >= 30) {
                    view.windowInsetsController?.hide(WindowInsets.Type.systemBars())
                    window?.insetsController?.hide(WindowInsets.Type.systemBars())
                } else {
                    // Before API 30, sticky immersive flags keep the status and navigation bars
                    // hidden until swiped in, with a stable layout.
                    playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so this one-shot listener does not re-hide the bars on
                        // every later layout.
                        view.removeOnLayoutChangeListener(this)


                        if (Build.VERSION.SDK_INT >= 30) {
                            view.windowInsetsController?.hide(WindowInsets.Type.systemBars())
                            window?.insetsController?.hide(WindowInsets.Type.systemBars())
                        } else {
                            playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                        }
                    }

                })
            }
        } else {
            // Outside fullscreen, only the status bar is hidden and content is dimmed. Without the
            // hide-navigation flags the navigation bar stays visible.
            playerView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

    }

    private fun init() {
        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        // btn_fullscreen lives inside the PlayerView's controller layout; the !! throws if that
        // layout does not contain it.
        btnFullscreen = binding.videoView.findViewById(R.id.btn_fullscreen)!!

        drawFullscreen()
        changeProgressTint()

        // The player exists before downloads load, so a later bindData finds playerView already
        // attached to it.
        initializePlayer()

        // loadDownloads is read once per list; both reads must yield matching order for bindData's
        // index lookup.
        downloads.addAll(MyMediaPlayerUtils.loadDownloads(this).downloadFileList)
        downloadedIds.addAll(MyMediaPlayerUtils.loadDownloads(this).downloadIdList)

        btnFullscreen.setOnClickListener {
            toggleFullscreenModeManually()

        }

    }

    private fun initializePlayer() {
        // An existing player is reused. A new one caps track selection at 1280x720, so larger
        // video tracks are not selected.
        if (player == null) {
            val trackSelector = DefaultTrackSelector(applicationContext)
            trackSelector.setParameters(
                trackSelector.buildUponParameters()
                    .setMaxVideoSize(1280, 720)
            )
            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        }

        // Restored state is applied on every call. The seek happens only when a window was saved;
        // for example, window 0 at 15000 ms resumes there.
        player!!.playWhenReady = playWhenReady


        if (currentWindow != C.INDEX_UNSET) {
            player!!.seekTo(currentWindow, playbackPosition)
        }

        player!!.addListener(this)

        playerView.player = player
    }


    private fun readAndStream(filePath: String) {
        runOnUiThread {
            streamMedia(MyMediaPlayerUtils.readFile(filePath, tempFile))
        }
    }

    private fun releasePlayer() {
        // No-op when already released. State is copied into the fields before release so that the
        // next initializePlayer resumes from it.
        player?.let {
            playWhenReady = it.playWhenReady
            playbackPosition = it.currentPosition
            currentWindow = it.currentWindowIndex
            it.removeListener(this)
            it.release()
            player = null
        }
    }

    @SuppressLint("WrongConstant")
    private fun streamMedia(url: String) {
        Log.e(TAG, url)
        val uri = Uri.parse(url)
        // Paths under the app's own data directory are built as file sources; any other string
        // goes to buildMediaSource with this context.
        val mediaSource: MediaSource = if (url.startsWith("/data/user/0/com.velbeno.mizzimaapp")) {
            MyMediaPlayerUtils.buildMediaSourceFromFile(uri)
        } else {
            MyMediaPlayerUtils.buildMediaSource(uri, this)
        }
        playerView.visibility = View.VISIBLE
        mProgressBar.visibility = View.VISIBLE
        //start to play
        if (playerView.player == null) {
            initializePlayer()
        }
        this.player!!.prepare(mediaSource, false, false)

    }

    //read file in background thread
    private fun threadRead(filePath: String) {
        val runnable = Runnable {
            try {
                readAndStream(filePath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val thread = Thread(runnable)
        thread.start()
    }

    //switch orientation for fullscreen, then hand it back to the sensor
    private fun toggleFullscreenModeManually() {
        // Requests the opposite orientation; isFullscreen itself changes only in
        // onConfigurationChanged. After 2500 ms the sensor takes over again, so the user can
        // rotate freely.
        if (isFullscreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        playerView.postDelayed({
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }, 2500)
    }

    @SuppressLint("DiscouragedApi")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // rl_controls is looked up in the controller layout; the !! throws if it is absent.
        val controllerLayout = playerView.findViewById<RelativeLayout>(R.id.rl_controls)!!
        val params: FrameLayout.LayoutParams
        // Landscape fills the screen with no margins and hides bgOpaque. Portrait insets the
        // controls by 80dp at the top and bottom, which is 240 px at density 3.0.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //landscape
            params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.setMargins(0, 0, 0, 0)
            controllerLayout.layoutParams = params
            controllerLayout.requestLayout()
            btnFullscreen.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_fullscreen_exit
                )
            )
            binding.bgOpaque.visibility = View.GONE
            isFullscreen = true
        } else {
            //portrait
            params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 80f, resources.displayMetrics
            ).toInt()

            params.setMargins(0, px, 0, px)
            controllerLayout.layoutParams = params
            controllerLayout.requestLayout()
            btnFullscreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen))
            if (!isOfflinePlaying)
                binding.bgOpaque.visibility = View.VISIBLE
            isFullscreen = false
        }
        // Runs after isFullscreen is updated, because hideSystemUi chooses its flags from it.
        hideSystemUi()
    }

    // player events
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        var stateString: String
        // Idle, buffering and unknown states show the spinner and hide the controller; ready hides
        // only the spinner.
        when (playbackState) {
            Player.STATE_IDLE -> {
                stateString = "ExoPlayer.STATE_IDLE      -"
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
            Player.STATE_BUFFERING -> {
                stateString = "ExoPlayer.STATE_BUFFERING -"
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                stateString = "ExoPlayer.STATE_READY     -"
                mProgressBar.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
                stateString = "ExoPlayer.STATE_ENDED     -"
                mProgressBar.visibility = View.GONE
                // On end, the player rewinds to 0 and pauses. The field is cleared too, so that a
                // later release and re-initialize does not autoplay.
                player!!.seekTo(0)
                player!!.playWhenReady = false
                this.playWhenReady = false
            }
            else -> {
                stateString = "UNKNOWN_STATE             -"
                playerView.hideController()
                mProgressBar.visibility = View.VISIBLE
            }
        }
        // Logs the playWhenReady parameter reported with this event, not the field.
        Log.e(TAG, "changed state to $stateString playWhenReady: $playWhenReady")
    }
}
