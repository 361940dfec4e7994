/*
 * Plays one live TV channel and shows its program guide, with the channel passed in as JSON inside
 * the launching Intent. onCreate decodes the channel, takes its live URL and restores playback
 * flags. init then sets up the toolbar, banner ad, view references, view model request and player,
 * in that order, because later steps use views and the channel set earlier. The guide's load state
 * drives four show methods that switch between the loading, empty, no-connection and content
 * panels. Lifecycle callbacks pause and resume playback according to SDK level, and they clear the
 * shared main-thread handler.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.UpcomingScheduleAdapter
import com.velbeno.mizzimaapp.data.model.Guide
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.data.model.LiveTVGuides
import com.velbeno.mizzimaapp.databinding.ActivityLiveTvBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.MyVideoPlayerActivity
import com.velbeno.mizzimaapp.util.PlayerConfigurationMode
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LiveTVActivity : MyVideoPlayerActivity() {
    /**
     * Main-thread handler that carries the repeating sendAnalytics posts. onPause, onStop and
     * onDestroy remove all of its callbacks, which ends that loop.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private val TAG: String = LiveTVActivity::class.java.simpleName
        private const val LIVE_TV_OBJECT = "live tv object"

        // The channel is serialized under LIVE_TV_OBJECT and read back with Gson in onCreate, so
        // both sides depend on the same key and the same LiveTVChannel shape.
        fun newInstance(data: LiveTVChannel, context: Context): Intent {
            return Intent(context, LiveTVActivity::class.java).apply {
                putExtra(LIVE_TV_OBJECT, Gson().toJson(data))
            }
        }
    }

    private lateinit var binding: ActivityLiveTvBinding

    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var emptyHolder: LinearLayout

    private lateinit var playerView: PlayerView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var btnPlayPause: ImageButton
    private lateinit var btnFullscreen: ImageButton

    /**
     * Only toggleSchedule sets this, storing the negation of its argument. onBackPressed reads it
     * to leave fullscreen before leaving the screen.
     */
    private var isFullscreen: Boolean = false;
    /**
     * Records whether the player was playing at the last onPause or onStop. onStart and onResume
     * restart playback only when it is true.
     */
    private var isPlaying: Boolean = false
    /**
     * Filled from the channel in onCreate. When it is empty, resumePlayback skips streaming and
     * toggleSchedule changes no layout.
     */
    private var streamingLink: String = ""

    private lateinit var rvUpcomingSchedule: RecyclerView
    private lateinit var upcomingScheduleAdapter: UpcomingScheduleAdapter

    private lateinit var videoViewModel: VideoViewModel
    private lateinit var liveTVChannel: LiveTVChannel
    /**
     * These defaults stay in place when the loaded guide list is empty, so setupSchedules then
     * shows a default Guide.
     */
    private var currentSchedule: Guide = Guide()
    private var upcomingSchedules: List<Guide> = listOf()
    private var liveTVGuides: LiveTVGuides = LiveTVGuides()

    /**
     * LOADED splits the guides into a current show and upcoming shows; for example [A, B, C] gives
     * current A and upcoming [B, C]. EMPTY_LOADED shows the empty panel, and any other state shows
     * the content panels.
     */
    private fun addLiveTVGuidesObserver() {
        val liveTVGuidesDataLoadStateObservable =
            videoViewModel.liveTVGuidesDataLoadStateObservable
        liveTVGuidesDataLoadStateObservable.observe(this, Observer {
            when (it) {
                DataLoadState.LOADED -> {
                    liveTVGuides = videoViewModel.liveTVGuides
                    if (liveTVGuides.guides.isNotEmpty()) {
                        currentSchedule = liveTVGuides.guides[0]
                        upcomingSchedules = liveTVGuides.guides.drop(1)
                    }

                    setupSchedules()
                    showLoadedData()
                }
                DataLoadState.EMPTY_LOADED -> showEmptyData()
                else -> showLoadedData()
            }
            // When the LiveData has active observers, all of this activity's observers are
            // removed, so later state changes on this LiveData are not applied to the screen.
            if (videoViewModel.liveTVGuidesDataLoadStateObservable.hasActiveObservers()) {
                videoViewModel.liveTVGuidesDataLoadStateObservable.removeObservers(this)
            }
        })
    }

    private fun bindData() {
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Must run after onCreate has set binding and liveTVChannel. showLoadingData needs the holder
     * views assigned just above it, and setupPlayer needs both player buttons already found.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        setupToolbar()

        loadAdsMobUI()

        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        emptyHolder = binding.emptyHolder.emptyHolder

        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        // The !! makes init throw if the player layout lacks this button.
        btnPlayPause =
            binding.videoView.findViewById(R.id.btn_play_pause)!!
        btnFullscreen = binding.videoView.findViewById(R.id.btn_fullscreen)!!
        changeProgressTint(mProgressBar)

        showLoadingData()

        videoViewModel =
            ViewModelProvider(
                this,
                ViewModelExt.createFactory(VideoViewModel(this))
            ).get(
                VideoViewModel::class.java
            )
        videoViewModel.loadLiveTVGuides(liveTVChannel.id)
        addLiveTVGuidesObserver()

        sendAnalytics()

        bindData()
        // Starts in the normal, non-fullscreen layout, which also sets isFullscreen to false.
        toggleSchedule(true)

        setupPlayer()
    }

    private fun loadAdsMobUI() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        binding.adViewBanner1.loadAd(adRequest)
    }

    /**
     * Shows the play icon, then calls releasePlayer, so resumePlayback must call initializePlayer
     * and stream the link again before playback continues. The isInitialized check skips the icon
     * change while init has not yet assigned the button.
     */
    private fun pausePlayback() {
        if (::btnPlayPause.isInitialized) {
            btnPlayPause.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_play_minimalist_72
                )
            )
        }
        playerView.onPause()
        releasePlayer()
    }

    /**
     * Mirror of pausePlayback: shows the pause icon, initializes the player on playerView,
     * restreams streamingLink when it is not empty, then resumes the view.
     */
    private fun resumePlayback() {
        if (::btnPlayPause.isInitialized) {
            btnPlayPause.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_pause_minimalist_72
                )
            )
        }
        initializePlayer(playerView)
        if (streamingLink != "") streamMedia(streamingLink, playerView, mProgressBar)
        playerView.onResume()
    }

    // Reschedules itself every second until the handler's callbacks are cleared
    private fun sendAnalytics() {
        // The loop is started only from init.
        Log.e("Analytic", "Sent")
        handler.postDelayed(this::sendAnalytics, 1000)
    }

    private fun setupPlayer() {
        initializePlayer(playerView)
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        // Branches on the player's own state rather than the isPlaying field, so a null player
        // counts as stopped and leads to resumePlayback.
        btnPlayPause.setOnClickListener {
            if (player?.isPlaying == true) {
                pausePlayback()
            } else {
                resumePlayback()
            }
        }

        btnFullscreen.setOnClickListener { toggleFullscreenModeManually(playerView) }
    }

    /**
     * Puts the current show's title and its from and to values into tv_guide_schedule, then binds
     * the upcoming list to a vertical RecyclerView with a custom divider.
     */
    private fun setupSchedules() {
        binding.tvCurrentTitle.text = currentSchedule.title
        binding.tvCurrentTime.text =
            getString(
                R.string.tv_guide_schedule,
                currentSchedule.from,
                currentSchedule.to
            )

        rvUpcomingSchedule = binding.rvUpcoming
        upcomingScheduleAdapter = UpcomingScheduleAdapter(this, upcomingSchedules)
        val dividerItemDecoration =
            DividerItemDecoration(
                this,
                LinearLayoutManager(this).orientation
            )
        val drawable =
            ContextCompat.getDrawable(
                this,
                R.drawable.divider_upcoming_schedule_vertical
            )
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        rvUpcomingSchedule.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvUpcomingSchedule.adapter = upcomingScheduleAdapter
        rvUpcomingSchedule.addItemDecoration(dividerItemDecoration)
    }

    private fun setupToolbar() {
        // Month abbreviation, two-digit day and four-digit year, with English month names whatever
        // the device locale is.
        val formatter = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
        binding.tvTitle.text = getString(R.string.live_tv)
        binding.tvDate.text = formatter.format(Calendar.getInstance().time)
        setSupportActionBar(binding.toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = " "
        supportActionBar!!.elevation = 2F
    }

    private fun showEmptyData() {
        noConnectionHolder.visibility = View.GONE

        binding.clCurrent.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

        emptyHolder.visibility = View.VISIBLE
    }

    private fun showLoadedData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE

        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

        binding.clCurrent.visibility = View.VISIBLE
        binding.nsvContent.visibility = View.VISIBLE
    }

    /**
     * Each show method sets all five panels, so whichever runs last decides what is visible. Only
     * this one starts the shimmer; the others stop it.
     */
    private fun showLoadingData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE

        binding.clCurrent.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE

        binding.shimmeringContent.visibility = View.VISIBLE
        binding.shimmeringContent.showShimmer(true)
    }

    private fun showNoConnection() {
        emptyHolder.visibility = View.GONE

        binding.clCurrent.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

        noConnectionHolder.visibility = View.VISIBLE
    }

    /**
     * When flag is true, the video frame gets full width and a derived height: "H, 3:2" makes the
     * height two thirds of the width, so 1080 px wide gives 720 px. The frame is pinned under the
     * toolbar, and the system UI, action bar and schedule panels are shown. When flag is false,
     * the frame fills the parent, those bars and panels are hidden, and the player view is clicked
     * after 800 ms.
     */
    private fun toggleSchedule(flag: Boolean) {
        isFullscreen = !flag
        // With no stream link, only isFullscreen changes.
        if (streamingLink != "") {
            if (flag) {
                val parent = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
                parent.setMargins(0, 0, 0, 0)
                binding.flVideo.layoutParams = parent
                binding.flVideo.requestLayout()

                // The set is cloned from the live layout, so applying it keeps every other
                // constraint and adds only the top link and the ratio.
                val cl: ConstraintLayout = findViewById(R.id.cl_parent)!!
                val set = ConstraintSet()
                set.clone(cl)
                set.connect(
                    R.id.fl_video,
                    ConstraintSet.TOP,
                    R.id.toolbar,
                    ConstraintSet.BOTTOM,
                    0
                )
                set.setDimensionRatio(R.id.fl_video, "H, 3:2")
                set.applyTo(cl)

                showSystemUi(playerView)
                supportActionBar!!.show()

                binding.clCurrent.visibility = View.VISIBLE
                binding.nsvContent.visibility = View.VISIBLE
            } else {
                val parent = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
                parent.setMargins(0, 0, 0, 0)
                binding.flVideo.layoutParams = parent
                binding.flVideo.requestLayout()

                hideSystemUi(playerView)
                supportActionBar!!.hide()

                binding.clCurrent.visibility = View.GONE
                binding.nsvContent.visibility = View.GONE
                // Posted on a separate Handler, so the activity's clearing of handler does not
                // remove this click.
                Handler(Looper.getMainLooper()).postDelayed({
                    playerView.performClick()
                }, 800)
            }
        }
    }

    /**
     * While in fullscreen, back clicks the fullscreen button instead of finishing the activity.
     */
    override fun onBackPressed() {
        if (isFullscreen) {
            btnFullscreen.performClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Passes the new configuration to the inherited handler with mode UNSET and zero for all
        // four float arguments.
        onConfigurationChange(
            newConfig,
            playerView,
            btnFullscreen,
            PlayerConfigurationMode.UNSET,
            0F,
            0F,
            0F,
            0F
        )

        toggleSchedule(isFullscreen)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so that binding.root can be set as the
        // content.
        binding = ActivityLiveTvBinding.inflate(layoutInflater)

        disableScreenCapture()

        setContentView(binding.root)

        val intentDetailValue = intent.getStringExtra(LIVE_TV_OBJECT)
        liveTVChannel =
            Gson().fromJson(
                intentDetailValue,
                LiveTVChannel::class.java
            )
        streamingLink = liveTVChannel.liveUrl

        // On recreation, the saved auto_play flag and window index are restored but the position
        // is set to C.TIME_UNSET, so no saved offset is used. A first launch calls
        // clearStartPosition instead.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            currentWindow = savedInstanceState.getInt("window")
            playbackPosition = C.TIME_UNSET
        } else {
            clearStartPosition()
        }

        init()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Stops the analytics loop and records the playing state. Below SDK 24 it pauses here; from
     * SDK 24 it waits for onStop, since a paused activity can still be visible in multi-window
     * mode.
     */
    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        super.onPause()
        isPlaying = player?.isPlaying ?: false
        if (player?.isPlaying == true && Util.SDK_INT < 24) {
            pausePlayback()
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        onPlayerStateChanged(playWhenReady, playbackState, playerView, mProgressBar)
    }

    /**
     * Below SDK 24, restarts playback that onPause stopped. On any level it also restarts when the
     * player is null.
     */
    override fun onResume() {
        super.onResume()
        if (isPlaying && (Util.SDK_INT < 24 || player == null)) {
            resumePlayback()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isPlaying && Util.SDK_INT >= 24) {
            resumePlayback()
        }
    }

    /**
     * isPlaying is read after super.onStop, from the player's state at that moment, so onStart can
     * restore it.
     */
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        super.onStop()
        isPlaying = player?.isPlaying ?: false
        if (player?.isPlaying == true && Util.SDK_INT >= 24) {
            pausePlayback()
        }
    }
}
