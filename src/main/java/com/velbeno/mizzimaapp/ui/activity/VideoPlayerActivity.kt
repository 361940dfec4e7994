/*
 * Plays a video in an ExoPlayer view from one of three sources: a downloaded file copied into a
 * temp file, a fixed newsfeed stream, or an online stream or trailer. For online streams, the
 * source is chosen from intent extras, and the URL is fetched through VideoViewModel's
 * checkStream. Free users also get pre-roll and mid-roll ads, shown in an AdsDialogFragment that
 * pauses the player and calls finishAds to resume it. A main-thread Handler loop refreshes the
 * remaining-time label and checks for due mid-roll ads. The lifecycle methods create and release
 * the player, and replay streamingLink when it is non-empty.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Ads
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.NewMidRoll
import com.velbeno.mizzimaapp.data.response.CheckStreamResponse
import com.velbeno.mizzimaapp.databinding.ActivityVideoPlayerBinding
import com.velbeno.mizzimaapp.ui.fragment.AdsDialogFragment
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.MyVideoPlayerActivity
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Receives player state changes as a Player.EventListener and ad completion as an
 * AdsOverlayViewCallback. Player creation, streaming and fullscreen handling come from the
 * MyVideoPlayerActivity base class.
 */
class VideoPlayerActivity : MyVideoPlayerActivity(), Player.EventListener, AdsDialogFragment.AdsOverlayViewCallback {

    companion object {
        private val TAG = VideoPlayerActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var playerView: PlayerView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var tvTitle: TextView
    private lateinit var tvRemaining: TextView
    private lateinit var btnClose: ImageButton
    private lateinit var btnQuality: ImageButton
    private lateinit var btnFullscreen: ImageButton
    private var isFullscreen: Boolean = false
    private lateinit var videoViewModel: VideoViewModel
    private var runnable: Runnable? = null
    /**
     * Bound to the main looper, so posted runnables run on the UI thread and may update views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var videoId = -1
    private var episodeId = -1
    /**
     * Set from the "video_type" extra; the code treats 1 as a single video and 2 as a series.
     */
    private var videoType = 0
    /**
     * Defaults to 1 when the extra is missing; only the value 1 goes through checkStream, and any
     * other value plays trailerUrl directly.
     */
    private var isTrailer = 1
    private var isSeries = 1
    private var btnType = ""
    private var type = ""
    private var trailerUrl = ""
    private var userType = ""
    private var checkStreamResponse = CheckStreamResponse()
    /**
     * Empty means no source has been chosen yet; onStart and onResume replay this link only when
     * it is non-empty.
     */
    private var streamingLink = ""
    /**
     * Replaced by the loaded mid-roll list and consumed from the head by showMidRollAds as items
     * are shown or skipped.
     */
    private var midRollAdItem: MutableList<NewMidRoll> = mutableListOf()
    private var midRollAdsRequested = false

    /**
     * Uses videoViewModel, which only setupOnlinePlay assigns, so this must run after online
     * setup. Once loading finishes, updateRemainingTime starts the tick loop that checks the new
     * list.
     */
    private fun callMidRollAds() {
        videoViewModel.loadNewMidRollAds()
        videoViewModel.newMidRollAdsDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    // The list is cast to MutableList because showMidRollAds removes items from
                    // it.
                    midRollAdItem = videoViewModel.newMidRollAds as MutableList<NewMidRoll>
                    updateRemainingTime()
                }
                else -> {
                }
            }
        }
    }

    /**
     * When the pre-roll ad loads, it is shown with type 1, which pauses playback until finishAds
     * is called.
     */
    private fun callPreRollAds() {
        videoViewModel.loadPreRollAds()
        videoViewModel.preRollAdsDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    Log.e("PreRollAd", videoViewModel.preRollAds.adsName)
                    showAds(videoViewModel.preRollAds, 1)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Called by the ad dialog when an ad ends. If the player was released while the ad was up, for
     * example by onStop, it is rebuilt; otherwise the existing player resumes.
     */
    override fun finishAds(model: Ads) {
        playWhenReady = true
        if (player == null) {
            initializePlayer(playerView)
        } else {
            player!!.playWhenReady = playWhenReady
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        disableScreenCapture()
        setContentView(binding.root)
        // A restored instance takes its play flag, window and position from the bundle; a fresh
        // start resets the start position instead.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            currentWindow = savedInstanceState.getInt("window")
            playbackPosition = savedInstanceState.getLong("position")
        } else {
            clearStartPosition()
        }
        init()
    }

    private fun init() {
        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        // The player controls are looked up inside the player view, and the !! makes a missing id
        // fail at startup.
        tvTitle = binding.videoView.findViewById(R.id.tv_title)!!
        btnClose = binding.videoView.findViewById(R.id.btn_close)!!
        tvRemaining = binding.videoView.findViewById(R.id.tv_remaining)!!
        btnQuality = binding.videoView.findViewById(R.id.btn_quality)!!
        btnFullscreen = binding.videoView.findViewById(R.id.btn_fullscreen)!!
        drawFullscreen()
        changeProgressTint(mProgressBar)
        // The player is created before the source is chosen; the setup methods below then hand it
        // a URL through streamMedia.
        initializePlayer(playerView)
        tvTitle.text = getString(R.string.app_name)
        btnClose.setOnClickListener {
            onBackPressed()
        }
        btnQuality.setOnClickListener {
            onClickVideoQuality()
        }
        btnFullscreen.setOnClickListener {
            toggleFullscreenModeManually(playerView)
        }

        videoId = intent.getIntExtra("video_id_extra", -1)
        // For a series (video_type 2), the same id also serves as the episode id; for example,
        // video_type 2 with id 42 gives episodeId 42, and anything else gives -1.
        episodeId = if (intent.getIntExtra("video_type", 0) == 2) intent.getIntExtra("video_id_extra", -1) else -1
        videoType = intent.getIntExtra("video_type", 0)
        // A missing extra reads as the text "null", not an empty string, so userType checks fail
        // when the extra is absent.
        btnType = "${intent.getStringExtra("button_type")}"
        isTrailer = intent.getIntExtra("isTrailer", 1)
        isSeries = if (videoType == 2) 1 else 0
        trailerUrl = "${intent.getStringExtra("trailer_url")}"
        userType = "${intent.getStringExtra("user type")}"

        // The offline extra is checked first, then the newsfeed extra; when neither is set, online
        // playback is used.
        if (intent.getBooleanExtra("is_offline_playing_extra", false)) {
            setupOfflinePlay()
        } else if (intent.getBooleanExtra("is_newsfeed_playing_extra", false)) {
            setupNewsfeedPlay()
        } else {
            setupOnlinePlay()
        }
    }

    /**
     * The type is passed on to the dialog; this class uses 1 for pre-roll and 2 for mid-roll.
     * Playback is paused first, and the player must already exist because of the !!.
     */
    private fun showAds(ads: Ads, type: Int) {
        playWhenReady = false
        player!!.playWhenReady = playWhenReady
        removeOverLayViewAd()
        val ft = supportFragmentManager.beginTransaction()
        ft.addToBackStack(null)
        val adsOverlayView = AdsDialogFragment.newInstance()
        adsOverlayView.setAds(ads)
        adsOverlayView.setAdsWatch(videoType, videoId)
        adsOverlayView.setType(type)
        adsOverlayView.setCallBack(this)
        adsOverlayView.show(ft, "dialog")
    }

    private fun midRollAds() {

    }

    private fun removeOverLayViewAd() {
        val ft = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("dialog")?.let { ft.remove(it) }
    }

    /**
     * The quality button is hidden and the title comes from the intent. The stream link is fixed
     * in code and is stored so lifecycle restarts can replay it.
     */
    private fun setupNewsfeedPlay() {
        btnQuality.visibility = View.GONE
        val videoTitle = intent.getStringExtra("video_title_extra") ?: ""
        tvTitle.text = MyApp.displayMyanmarFont(videoTitle)
        binding.llLoading.visibility = View.GONE
        mProgressBar.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE
        streamingLink = "https://bitdash-a.akamaihd.net/content/MI201109210084_1/m3u8s/f08e80da-bf1d-4e3d-8899-f0f6155f6efa.m3u8"
        streamMedia(streamingLink, playerView, mProgressBar)
    }

    // Play offline file
    private fun setupOfflinePlay() {
        // Until the file has been read, the loading panel with its percent label replaces the
        // player and spinner.
        btnQuality.visibility = View.GONE
        val videoTitle = intent.getStringExtra("video_title_extra") ?: ""
        tvTitle.text = MyApp.displayMyanmarFont(videoTitle)
        val filename = intent.getStringExtra("filename_extra")
        if (filename == null) {
            onBackPressed()
            return
        }
        val file = getDir("downloads", Context.MODE_PRIVATE)
        val filePath = File(file.absolutePath + "/" + filename)
        val tempDir: File = applicationContext.getDir("temps", Context.MODE_PRIVATE)
        // The copy goes to a private "temps" directory, named with a "temp" prefix before the
        // stored file name.
        val tempFile = File(tempDir, "temp$filename")

        mProgressBar.visibility = View.GONE
        playerView.visibility = View.GONE
        binding.llLoading.visibility = View.VISIBLE

        fileReadPercentObservable.observe(this) {
            binding.tvPercent.text = "$it%"
        }

        // threadRead is given the temp file and the stored path. Its callback swaps the player
        // back in and streams the temp file, and saving the path in streamingLink lets lifecycle
        // restarts replay it.
        threadRead(tempFile, filePath.absolutePath) {
            binding.llLoading.visibility = View.GONE
            mProgressBar.visibility = View.VISIBLE
            playerView.visibility = View.VISIBLE
            streamingLink = tempFile.absolutePath
            streamMedia(tempFile.absolutePath, playerView, mProgressBar)
        }
    }

    // Play online stream or trailer
    private fun setupOnlinePlay() {
        binding.llLoading.visibility = View.GONE
        mProgressBar.visibility = View.VISIBLE
        playerView.visibility = View.VISIBLE
        // The view model is created only on this path, so any other use of videoViewModel depends
        // on online setup having run.
        videoViewModel = ViewModelProvider(this,
            ViewModelExt.createFactory(VideoViewModel(this))
        ).get(VideoViewModel::class.java)
        if (isTrailer == 1) {
            Log.e("UserType", userType)
            // The Free and Premium branches differ only in the pre-roll request. A userType other
            // than these two starts no stream.
            if (userType == "Free") {
                callPreRollAds()
                if (videoType == 1) {
                    type = "video"
                    // For "video", the id goes in the third CheckStream position; the "series"
                    // branch puts it in the second. The other numeric fields are zero.
                    val stream = CheckStream(type,0,videoId,0,0,btnType)
                    videoViewModel.checkStream(stream)
                    videoViewModel.checkStreamDataLoadStateObservable.observe(this) {
                        when(it) {
                            DataLoadState.LOADED -> {
                                streamingLink = videoViewModel.checkStreamResult.streamingUrl
                                streamMedia(streamingLink, playerView, mProgressBar)
                            }
                            else -> {

                            }
                        }
                    }
                } else if (videoType == 2) {
                    type = "series"
                    val stream = CheckStream(type,videoId,0,0,0,btnType)
                    videoViewModel.checkStream(stream)
                    videoViewModel.checkStreamDataLoadStateObservable.observe(this) {
                        when(it) {
                            DataLoadState.LOADED -> {
                                streamingLink = videoViewModel.checkStreamResult.streamingUrl
                                streamMedia(streamingLink, playerView, mProgressBar)
                            }
                            else -> {

                            }
                        }
                    }
                }
            } else if (userType == "Premium") {
                if (videoType == 1) {
                    type = "video"
                    val stream = CheckStream(type,0,videoId,0,0,btnType)
                    videoViewModel.checkStream(stream)
                    videoViewModel.checkStreamDataLoadStateObservable.observe(this) {
                        when(it) {
                            DataLoadState.LOADED -> {
                                streamingLink = videoViewModel.checkStreamResult.streamingUrl
                                streamMedia(streamingLink, playerView, mProgressBar)
                            }
                            else -> {

                            }
                        }
                    }
                } else if (videoType == 2) {
                    type = "series"
                    val stream = CheckStream(type,videoId,0,0,0,btnType)
                    videoViewModel.checkStream(stream)
                    videoViewModel.checkStreamDataLoadStateObservable.observe(this) {
                        when(it) {
                            DataLoadState.LOADED -> {
                                streamingLink = videoViewModel.checkStreamResult.streamingUrl
                                streamMedia(streamingLink, playerView, mProgressBar)
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        } else {
            // The trailer URL is passed straight to streamMedia and never stored in streamingLink,
            // so onStart and onResume do not replay it.
            streamMedia(trailerUrl, playerView, mProgressBar)
        }
    }

    /**
     * The base class handles the spinner and view state. Calling updateRemainingTime afterwards
     * restarts the tick loop whenever the player moves out of idle or ended.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        onPlayerStateChanged(playWhenReady, playbackState, playerView, mProgressBar)
        updateRemainingTime()
    }

    private fun showMidRollAds() {
        // The one-second window matches the spacing of the tick loop, so each ad time falls into
        // at most one tick.
        val startTime = player!!.currentPosition
        val endTime = player!!.currentPosition + 1000
        Log.e(TAG, startTime.toString())
        Log.e(TAG, endTime.toString())
        // Only the head of the list is checked. A later item can fire only after the earlier one
        // has been shown or passed and removed, and removing it keeps it from showing twice.
        while (midRollAdItem.isNotEmpty() &&
            TimeUnit.MINUTES.toMillis(midRollAdItem[0].adsTime.toLong()) < startTime) {
            midRollAdItem.removeAt(0)
        }
        // With adsTime 5, the ad is due at 300000 ms; a tick at 299500 ms has the window 299500 to
        // 300500, so the ad is shown and then removed.
        if (midRollAdItem.isNotEmpty()) {
            val midRollAdTime = TimeUnit.MINUTES.toMillis(midRollAdItem[0].adsTime.toLong())
            Log.e("MidRollAd", midRollAdTime.toString())
            if (midRollAdTime >= startTime && midRollAdTime <= endTime) {
                showAds(midRollAdItem[0].ads[0], 2)
                midRollAdItem.removeAt(0)
            }
        }
    }

    /**
     * Posted by updateRemainingTime, which calls itself again through this action, forming the
     * periodic refresh loop.
     */
    private val updateProgressAction = Runnable { updateRemainingTime() }

    @SuppressLint("SetTextI18n")
    private fun updateRemainingTime() {
        // With no player, both values read as 0 and the label shows 00:00.
        val duration: Long = player?.duration ?: 0
        val position: Long = player?.currentPosition ?: 0
        val remainingMills: Long = (duration - position)
        // Remaining time is split into minutes and leftover seconds; for example, 125000 ms
        // duration at position 3400 leaves 121600 ms, which is 2 minutes and 121 - 120 = 1 second,
        // shown as "02:01".
        tvRemaining.text = String.format(
            Locale.ENGLISH, "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(remainingMills),
            TimeUnit.MILLISECONDS.toSeconds(remainingMills) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(remainingMills)))
        // Removing the pending action first keeps only one update queued, even when both state
        // changes and the loop call this method.
        handler.removeCallbacks(updateProgressAction)
        val playbackState: Int = player?.playbackState ?: Player.STATE_IDLE
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long
            if (player!!.playWhenReady && playbackState == Player.STATE_READY) {
                // Align the next update to the next full second of playback
                var mod = 1000 - (position % 1000)
                // For example, at position 3400 the delay is 600 ms, but at 3850 the 150 ms gap is
                // under 200, so the delay becomes 1150 ms and skips that near boundary.
                if (mod < 200) mod += 1000
                delayMs = mod
                showMidRollAds()
            } else {
                // While paused or buffering, the label is refreshed once a second and no mid-roll
                // check is made.
                delayMs = 1000
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationChange(newConfig, playerView, btnFullscreen)
    }

    override fun onStart() {
        super.onStart();
        // On API 24 and above, the player lives from onStart to onStop, so it keeps playing while
        // visible in multi-window; below 24, onResume and onPause handle this instead.
        if (Util.SDK_INT >= 24) {
            initializePlayer(playerView)
            if (streamingLink != "") {
                streamMedia(streamingLink, playerView, mProgressBar)
            }
            playerView.onResume();
        }
    }

    override fun onResume() {

        // Mid-roll ads are requested once, on the first resume, and only for free users.
        if (userType == "Free" && !midRollAdsRequested) {
            midRollAdsRequested = true
            callMidRollAds()
        }

        super.onResume()
        hideSystemUi(playerView)
        // Below API 24 the player is always rebuilt here; on API 24 and above, it is rebuilt only
        // if it has been released.
        if ((Util.SDK_INT < 24 || player == null)) {
            initializePlayer(playerView)
            if (streamingLink != "") {
                streamMedia(streamingLink, playerView, mProgressBar)
            }
            playerView.onResume();
        }
    }

    override fun onPause() {
        runnable?.let { handler.removeCallbacks(it) }
        // Below API 24 the player is released as soon as the activity pauses, matching its
        // creation in onResume.
        if (Util.SDK_INT < 24) {
            playerView.onPause()
            releasePlayer()
        }
        super.onPause()
    }

    override fun onStop() {
        runnable?.let { handler.removeCallbacks(it) }
        super.onStop()
        // On API 24 and above, release waits until the activity is no longer visible, matching its
        // creation in onStart.
        if (Util.SDK_INT >= 24) {
            playerView.onPause()
            releasePlayer()
        }

    }
}
