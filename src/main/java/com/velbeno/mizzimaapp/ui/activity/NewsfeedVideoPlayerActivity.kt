/*
 * Plays the videos attached to one newsfeed post and overlays the post's title, age,
 * editor-approved label and like, dislike and comment counts on the player. The post is loaded by
 * id through NewsfeedViewModel, and `post` stays uninitialized until that load succeeds. After a
 * successful load, the observer set in setupNewsfeedPlay fills `post` and streamingLinks and
 * starts the playlist at the requested index. Like and dislike taps change the local Post and the
 * shown counts at once and send the vote through the view model. On back, the updated post (as
 * JSON) and the index of the video last playing are returned to a calling activity from this
 * package.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.databinding.ActivityNewsfeedVideoPlayerBinding
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.MyVideoPlayerActivity
import com.velbeno.mizzimaapp.util.PlayerConfigurationMode
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * This Activity is only for handling and playing videos from Newsfeed
 * Horizontal playing is supported
 */
class NewsfeedVideoPlayerActivity : MyVideoPlayerActivity(), Player.EventListener {
    /**
     * Main-thread handler that runs updateProgressAction; updateRemainingTime removes any pending
     * post before queuing the next one, so at most one tick waits at a time.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned only when the details load succeeds, so code that can run earlier, such as
     * onBackPressed, checks ::post.isInitialized first.
     */
    private lateinit var post: Post
    private lateinit var binding: ActivityNewsfeedVideoPlayerBinding
    private lateinit var newsfeedViewModel: NewsfeedViewModel
    /**
     * Playable video URLs of the post in order; the player's window index is treated as a position
     * in this list.
     */
    private val streamingLinks = arrayListOf<String>()
    /**
     * Index into streamingLinks of the video to start from, later kept equal to the video now
     * playing; it is sent back to the caller on back.
     */
    private var currentlyPlayingPosition = 0

    // Views inside the player controller
    private lateinit var mProgressBar: ProgressBar
    private lateinit var playerView: PlayerView
    private lateinit var tvTitle: TextView
    private lateinit var btnClose: ImageButton
    private lateinit var tvRemaining: TextView
    private lateinit var btnQuality: ImageButton
    private lateinit var btnFullscreen: ImageButton
    private lateinit var tvTime: TextView
    private lateinit var btnComment: ImageButton
    private lateinit var tvComment: TextView
    private lateinit var btnLike: ImageButton
    private lateinit var tvLike: TextView
    private lateinit var btnDislike: ImageButton
    private lateinit var tvDislike: TextView
    private lateinit var tvApproved: TextView
    private lateinit var layoutReaction: ConstraintLayout
    private lateinit var bgOpaque: View
    private var runnable: Runnable? = null

    /**
     * Refreshes the remaining-time label; updateRemainingTime posts this runnable again while
     * playback is active, so it keeps itself running.
     */
    private val updateProgressAction = Runnable { updateRemainingTime() }

    /**
     * Wires only the controls that do not need the post; reaction listeners are attached in
     * setupReactionActions and setupReactionLayout once the post has loaded.
     */
    private fun bindData() {
        btnClose.setOnClickListener { onBackPressed() }
        btnQuality.setOnClickListener { onClickVideoQuality() }
        btnFullscreen.setOnClickListener { toggleFullscreenModeManually(playerView) }
    }

    /**
     * Toggles the dislike. Example: like=5 with isLike, unlike=2, not disliked; tapping gives
     * like=4, isLike false, unlike=3, isUnlike true, and sends status 1. Tapping again sends 0 and
     * lowers unlike back to 2.
     */
    private fun dislikePost() {
        if (post.isUnlike) {
            btnDislike.setColorFilter(
                ContextCompat.getColor(this, R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            tvDislike.setTypeface(null, Typeface.NORMAL)
            postDownvote(post.id, 0)
            // Counts are never taken below zero here.
            if (post.unlikeCount > 0) {
                post.unlikeCount -= 1
            }
        } else {
            btnDislike.setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            tvDislike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            tvDislike.setTypeface(null, Typeface.BOLD)
            btnLike.setColorFilter(
                ContextCompat.getColor(this, R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            tvLike.setTypeface(null, Typeface.NORMAL)
            postDownvote(post.id, 1)
            if (post.isLike) {
                post.isLike = false
                if (post.likeCount > 0) {
                    post.likeCount -= 1
                }
            }
            post.unlikeCount += 1
        }
        post.isUnlike = !post.isUnlike
        setupReactionCount()
    }

    private fun goToPostDetailsFragment() {
        this.onBackPressed()
    }

    /**
     * Result code 101 is set only when this screen was started for result from the same package
     * and a real post (id not -1) is loaded; otherwise it closes with no result. The activity's
     * own incoming intent is reused to carry the result extras.
     */
    override fun onBackPressed() {
        if (this.callingActivity?.packageName == "com.velbeno.mizzimaapp") {
            if (::post.isInitialized && post.id != -1) {
                val gson = Gson()
                val postObj = gson.toJson(post)
                intent.putExtra("post_obj_extra", postObj)
                intent.putExtra("selected_video_position_extra", currentlyPlayingPosition)
                intent.setPackage("com.velbeno.mizzimaapp")
                setResult(101, intent)
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onConfigurationChange(
            newConfig, playerView, btnFullscreen, PlayerConfigurationMode.UNSET,
            0f, 0f, 0f, 0f
        )
        // The reaction bar and its dimmed background show only in portrait, leaving landscape to
        // the video alone.
        layoutReaction.visibility =
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
        bgOpaque.visibility =
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsfeedVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Restores the inherited playback fields from the saved bundle; on a fresh start the start
        // position is cleared instead.
        if (savedInstanceState != null) {
            playWhenReady = savedInstanceState.getBoolean("auto_play")
            currentWindow = savedInstanceState.getInt("window")
            playbackPosition = savedInstanceState.getLong("position")
        } else {
            clearStartPosition()
        }
        // initData must run before initView, because setupNewsfeedPlay in initView observes the
        // view model created in initData.
        initData()
        initView()
    }


    private fun initData() {
        newsfeedViewModel =
            ViewModelProvider(
                this,
                ViewModelExt.createFactory(NewsfeedViewModel(this))
            ).get(
                NewsfeedViewModel::class.java
            )

        // A missing id reads as 0, which closes the screen without loading anything.
        val postId = intent.getIntExtra("post_id_extra", 0)
        if (postId != 0) {
            newsfeedViewModel.loadPostDetailsById(postId)
        } else {
            this.onBackPressed()
        }
        // Defaults to the first video when the caller gives no index.
        currentlyPlayingPosition = intent.getIntExtra("selected_video_position_extra", 0)
    }

    private fun initView() {
        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        // These views live inside the player's controller layout, so they are looked up through
        // the PlayerView; the !! makes a missing id fail at startup.
        tvTitle = binding.videoView.findViewById(R.id.tv_title)!!
        btnClose = binding.videoView.findViewById(R.id.btn_close)!!
        tvRemaining = binding.videoView.findViewById(R.id.tv_remaining)!!
        btnQuality = binding.videoView.findViewById(R.id.btn_quality)!!
        btnFullscreen = binding.videoView.findViewById(R.id.btn_fullscreen)!!
        tvTime = binding.videoView.findViewById(R.id.tv_time)!!
        btnComment = binding.videoView.findViewById(R.id.btn_comment)!!
        tvComment = binding.videoView.findViewById(R.id.tv_comment)!!
        btnLike = binding.videoView.findViewById(R.id.btn_like)!!
        tvLike = binding.videoView.findViewById(R.id.tv_like)!!
        btnDislike = binding.videoView.findViewById(R.id.btn_dislike)!!
        tvDislike = binding.videoView.findViewById(R.id.tv_dislike)!!
        tvApproved = binding.videoView.findViewById(R.id.tv_approved)!!
        layoutReaction = binding.videoView.findViewById(R.id.layout_reaction)!!
        bgOpaque = binding.videoView.findViewById(R.id.bg_opaque)!!

        // initializePlayer runs before setupNewsfeedPlay so a player exists when the loaded post
        // triggers playVideo.
        drawFullscreen()
        changeProgressTint(mProgressBar)
        initializePlayer(playerView)
        bindData()
        setupNewsfeedPlay()
    }

    /**
     * Mirror of dislikePost. Example: like=3, unlike=1 with isUnlike; tapping like gives unlike=0,
     * isUnlike false, like=4, isLike true, and sends status 1.
     */
    private fun likePost() {
        if (post.isLike) {
            btnLike.setColorFilter(
                ContextCompat.getColor(this, R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            tvLike.setTypeface(null, Typeface.NORMAL)
            postUpvote(post.id, 0)
            if (post.likeCount > 0) {
                post.likeCount -= 1
            }
        } else {
            btnLike.setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            tvLike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            tvLike.setTypeface(null, Typeface.BOLD)
            btnDislike.setColorFilter(
                ContextCompat.getColor(this, R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            tvDislike.setTypeface(null, Typeface.NORMAL)
            postUpvote(post.id, 1)
            // Liking removes an earlier dislike, so a post is never both liked and disliked after
            // this runs.
            if (post.isUnlike) {
                post.unlikeCount -= 1
                post.isUnlike = false
            }
            post.likeCount += 1
        }

        post.isLike = !post.isLike
        setupReactionCount()
    }

    /**
     * Below API 24 the player is released here; from API 24 on it is kept until onStop. This split
     * matches where onStart and onResume create it.
     */
    override fun onPause() {
        runnable?.let { handler.removeCallbacks(it) }
        if (Util.SDK_INT < 24) {
            playerView.onPause()
            releasePlayer()
        }
        super.onPause()
    }

    /**
     * Starts the playlist at currentlyPlayingPosition with true as the third argument; the
     * lifecycle restarts in onStart and onResume pass false.
     */
    private fun playVideo() {
        streamMediaList(
            streamingLinks,
            currentlyPlayingPosition,
            true,
            playerView,
            mProgressBar
        )
    }

    /**
     * Forwards to the shared handler with this screen's views, then refreshes the label, which
     * also restarts the tick loop after a pause, resume or buffering change.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        onPlayerStateChanged(playWhenReady, playbackState, playerView, mProgressBar)
        updateRemainingTime()
    }

    /**
     * Keeps currentlyPlayingPosition in step with the player as it moves between videos; a window
     * index outside the link list is ignored.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        super<MyVideoPlayerActivity>.onPositionDiscontinuity(reason)
        if (::post.isInitialized || streamingLinks.size > 0) {
            val latestWindowIndex = player!!.currentWindowIndex
            Log.e(TAG, latestWindowIndex.toString())
            if (latestWindowIndex < streamingLinks.size) {
                currentlyPlayingPosition = latestWindowIndex
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideSystemUi(playerView)
        // Also recreates the player on newer APIs if it was released and never rebuilt.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer(playerView)
            // Replays only when links are already loaded and the current entry is not empty;
            // before the post arrives, setupDetailsViews starts playback instead.
            if (streamingLinks.isNotEmpty()
                && streamingLinks[currentlyPlayingPosition] != ""
            ) {
                streamMediaList(
                    streamingLinks,
                    currentlyPlayingPosition,
                    false,
                    playerView,
                    mProgressBar
                )
            }
            playerView.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        // From API 24 on, the player is created here and released in onStop, so it can keep
        // playing while the activity is visible but not focused.
        if (Util.SDK_INT >= 24) {
            initializePlayer(playerView)
            if (streamingLinks.isNotEmpty()
                && streamingLinks[currentlyPlayingPosition] != ""
            ) {
                streamMediaList(
                    streamingLinks,
                    currentlyPlayingPosition,
                    false,
                    playerView,
                    mProgressBar
                )
            }
            playerView.onResume()
        }
    }

    override fun onStop() {
        runnable?.let { handler.removeCallbacks(it) }
        super.onStop()
        if (Util.SDK_INT >= 24) {
            playerView.onPause()
            releasePlayer()
        }
    }

    private fun postDownvote(postId: Int, downvoteStatus: Int) {
        newsfeedViewModel.downvotePost(postId, downvoteStatus)
    }

    private fun postUpvote(postId: Int, upvoteStatus: Int) {
        newsfeedViewModel.upvotePost(postId, upvoteStatus)
    }

    /**
     * Rebuilt from scratch on each successful load. Only videos whose status is "success" are
     * kept, and a null path is stored as an empty string, which the onStart and onResume restarts
     * skip.
     */
    private fun setupDetailsViews() {
        tvTitle.text = MyApp.displayMyanmarFont(post.title)
        setupReactionLayout()
        streamingLinks.clear()
        post.postVideos.forEach {
            if (it.status == "success") {
                streamingLinks.add(it.videoPath ?: "")
            }
        }
        playVideo()
    }

    private fun setupElapsedTimeLayout() {
        val elapsedTime = CalculationUtils.getElapsedTime(
            this,
            post.createdAt,
            post.currentDatetime
        )
        // Leaves the existing label unchanged when getElapsedTime returns null.
        if (elapsedTime != null)
            tvTime.text = elapsedTime
    }

    /**
     * Hides the quality button for newsfeed videos. A SUCCESS whose post id is -1 counts as not
     * found and closes the screen, as does any state other than SUCCESS or LOADING.
     */
    private fun setupNewsfeedPlay() {
        btnQuality.visibility = View.INVISIBLE
        newsfeedViewModel.postDetailsDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.SUCCESS -> {
                    post = newsfeedViewModel.postDetails
                    if (post.id != -1) {
                        setupDetailsViews()
                    } else {
                        this.onBackPressed()
                    }
                }
                DataLoadState.LOADING -> {}
                else -> {
                    this.onBackPressed()
                }
            }
        }
    }

    /**
     * Colours show three states: liked (like in accent), disliked (dislike in accent), or neither
     * (both grey); if both flags are set, the like flag wins. The click listeners are attached
     * again on every load.
     */
    private fun setupReactionActions() {
        if (post.isLike) {
            btnLike.setColorFilter(
                ContextCompat.getColor(this, R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            tvLike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            tvLike.setTypeface(null, Typeface.BOLD)
            btnDislike.setColorFilter(
                ContextCompat.getColor(this, R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            tvDislike.setTypeface(null, Typeface.NORMAL)
        } else {
            if (post.isUnlike) {
                btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
                )
                tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                tvLike.setTypeface(null, Typeface.NORMAL)
                btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP
                )
                tvDislike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                tvDislike.setTypeface(null, Typeface.BOLD)
            } else {
                btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
                )
                tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                tvLike.setTypeface(null, Typeface.NORMAL)
                btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
                )
                tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                tvDislike.setTypeface(null, Typeface.NORMAL)
            }
        }

        btnLike.setOnClickListener { likePost() }
        btnDislike.setOnClickListener { dislikePost() }
    }

    /**
     * Counts of 1000 or more are shown in thousands to one decimal, half-even. Examples: 1234
     * gives 1.234, then "1.2K"; 1250 gives 1.25, which rounds to "1.2K"; 1000 gives "1.0K"; 999
     * stays "999".
     */
    private fun setupReactionCount() {
        val likeNumber = post.likeCount.toFloat()
        val unlikeNumber = post.unlikeCount.toFloat()
        val commentNumber = post.commentCount.toFloat()
        var likeCount = "${post.likeCount}"
        var unlikeCount = "${post.unlikeCount}"
        var commentCount = "${post.commentCount}"
        if (likeNumber >= 1000) {
            val likeCountFormat = BigDecimal("${likeNumber / 1000}").setScale(1, RoundingMode.HALF_EVEN)
            likeCount = "${likeCountFormat.toFloat()}K"
        }
        if (unlikeNumber >= 1000) {
            val unlikeCountFormat = BigDecimal("${unlikeNumber / 1000}").setScale(1, RoundingMode.HALF_EVEN)
            unlikeCount = "${unlikeCountFormat.toFloat()}K"
        }
        if (commentNumber >= 1000) {
            val commentCountFormat = BigDecimal("${commentNumber / 1000}").setScale(1, RoundingMode.HALF_EVEN)
            commentCount = "${commentCountFormat.toFloat()}K"
        }

        tvLike.text = likeCount
        tvDislike.text = unlikeCount
        tvComment.text = commentCount

        // A zero count hides its label; with no comments the comment button is hidden as well.
        tvLike.visibility = if (post.likeCount > 0) View.VISIBLE else View.GONE
        tvDislike.visibility = if (post.unlikeCount > 0) View.VISIBLE else View.GONE
        btnComment.visibility = if (post.commentCount > 0) View.VISIBLE else View.GONE
        tvComment.visibility = if (post.commentCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Taps on the reaction area, counts or approved label all go to goToPostDetailsFragment. That
     * method only calls onBackPressed, so the caller receives the updated post and video position.
     */
    private fun setupReactionLayout() {
        tvApproved.visibility = if (post.isEditorApproved) View.VISIBLE else View.GONE
        setupElapsedTimeLayout()
        setupReactionCount()
        setupReactionActions()
        btnComment.setOnClickListener { goToPostDetailsFragment() }
        tvComment.setOnClickListener { goToPostDetailsFragment() }
        tvLike.setOnClickListener { goToPostDetailsFragment() }
        tvDislike.setOnClickListener { goToPostDetailsFragment() }
        tvApproved.setOnClickListener { goToPostDetailsFragment() }
        layoutReaction.setOnClickListener { goToPostDetailsFragment() }
    }

    /**
     * Shows duration minus position as mm:ss. For example, 125000 ms left gives 2 minutes and
     * 125-120=5 seconds, shown as "02:05". With no player, both values are 0 and the label reads
     * "00:00".
     */
    private fun updateRemainingTime() {
        val totalDuration = if (player == null) 0L else player!!.duration
        val currentPosition = if (player == null) 0L else player!!.currentPosition
        val remainingTime = totalDuration - currentPosition
        val duration = String.format(
            Locale.ENGLISH, "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(remainingTime),
            TimeUnit.MILLISECONDS.toSeconds(remainingTime) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remainingTime))
        )
        tvRemaining.text = duration
        handler.removeCallbacks(updateProgressAction)
        val playbackState = if (player == null) Player.STATE_IDLE else player!!.playbackState
        // The loop stops once the player is idle or ended; while paused or buffering it ticks
        // every 1000 ms.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            var delayMs: Long
            if (player!!.playWhenReady && playbackState == Player.STATE_READY) {
                // Align the next update with the next full second of playback
                delayMs = 1000 - currentPosition % 1000
                // Example: at position 3300 the delay is 700 ms; at 3850 it would be 150, which is
                // under 200, so it becomes 1150 to avoid two updates close together.
                if (delayMs < 200) {
                    delayMs += 1000
                }
            } else {
                delayMs = 1000
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    companion object {
        /**
         * Tag for this screen's log output.
         */
        private val TAG = NewsfeedVideoPlayerActivity::class.java.simpleName
    }
}
