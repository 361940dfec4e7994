/*
 * Plays a video ad full screen in a dialog and tells the host when it ends. The host calls setAds,
 * then setAdsWatch and setType, then setCallBack before showing the fragment. onCreate posts an
 * ad-watch record through the shared VideoViewModel. The lifecycle callbacks build and release an
 * ExoPlayer that streams the ad's HLS URL. A main-thread handler loop updates the position text.
 * When playback reaches STATE_ENDED, or the back button is pressed, the dialog closes and
 * finishAds is called with the same Ads object.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Ads
import com.velbeno.mizzimaapp.data.model.AdsWatch
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.Utils
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt.createFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class AdsDialogFragment : DialogFragment(), Player.EventListener {

    /**
     * Receives the finished ad, both when the video ends and when the back button is pressed.
     */
    interface AdsOverlayViewCallback {
        fun finishAds(model: Ads)
    }

    /**
     * Must be set before the dialog closes, because dismissFragment calls it without a check.
     */
    private lateinit var mCallback: AdsOverlayViewCallback
    /**
     * Must be set through setAds before setAdsWatch and before the view is created; both read it
     * directly.
     */
    private lateinit var adItem: Ads
    private lateinit var videoViewModel: VideoViewModel

    fun setCallBack(callBack: AdsOverlayViewCallback) {
        this.mCallback = callBack
    }

    /**
     * The type, videoId and adsId fields are sent by postAdsWatch during onCreate, so setAdsWatch
     * has to run before the fragment is created.
     */
    private var type: Int = 0
    private var videoId: Int = 0
    private var adsId: Int = 0

    /**
     * Set by setType; only the value 1 shows the back button.
     */
    private var adsType: Int = 0
    private var trackSelector: DefaultTrackSelector? = null

    private var player: SimpleExoPlayer? = null
    private var BANDWIDTH_METER: DefaultBandwidthMeter? = null

    private lateinit var playerView: PlayerView

    /**
     * currentWindow and playbackPosition are saved by releasePlayer and restored through seekTo
     * when a new player is built.
     */
    private var currentWindow = 0

    private var playbackPosition: Long = 0
    private var playWhenReady = true

    private var handler: Handler? = null
    private val adsUrl = "http://media.example/movies/Countdown1/playlist.m3u8"
    private lateinit var updateProgressAction: Runnable
    private lateinit var duration: AppCompatTextView
    private lateinit var adTitle: AppCompatTextView
    private var fragmentActivity: FragmentActivity? = null
    private var currentSecond: Int = 0
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private var progressHandler = Handler(Looper.getMainLooper())

    /**
     * Keeps STATE_ENDED from dismissing the dialog twice; STATE_READY clears it again.
     */
    private var isVideoEnded = false

    companion object {
        fun newInstance(): AdsDialogFragment {
            return AdsDialogFragment()
        }
    }

    fun setVideoEnded(isVideoEnded: Boolean){
        this.isVideoEnded = isVideoEnded
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentActivity = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL,R.style.FullScreen_DialogStyle)
        BANDWIDTH_METER = DefaultBandwidthMeter.Builder(requireContext()).build()
        // Scoped to the activity, so the fragment shares the activity's VideoViewModel.
        videoViewModel = ViewModelProvider(
            requireActivity(),
            VideoViewModel(context = requireContext()).createFactory()
        ).get(VideoViewModel::class.java)

        postAdsWatch(type, videoId, adsId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_ads_player_layout, container, false)
        playerView = view.findViewById(R.id.ads_video_view)
        duration = view.findViewById(R.id.duration)
        adTitle = view.findViewById(R.id.ads_tv)
        adTitle.text = adItem.adsName

        val backBtn = view.findViewById<ImageButton>(R.id.btn_back)
        if(adsType == 1){
            backBtn.visibility = View.VISIBLE
        }else{
            backBtn.visibility = View.GONE
        }

        // Closes the dialog and reports the ad as finished before passing the back press on to the
        // activity.
        backBtn.setOnClickListener {
            dismissFragment()
            requireActivity().onBackPressed()
        }
        return view
    }

    /**
     * Builds an HLS source whose HTTP requests carry the app's user-agent string resource.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            getString(R.string.user_agent_string)
        )
        val source = HlsMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
        return source
    }

    /**
     * Resets the tick counter and hands adItem back to the host through the callback.
     */
    private fun dismissFragment() {
        Log.d("here", "called")
        dismiss()
        currentSecond = 0
        mCallback.finishAds(adItem)
    }

    /**
     * Sets sticky immersive flags so the bars stay hidden after a swipe; dialog!! needs the dialog
     * to exist.
     */
    private fun hideSystemUi() {
        dialog!!.window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LOW_PROFILE // 1
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 2
                or View.SYSTEM_UI_FLAG_FULLSCREEN // 4
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 256
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // 512
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) // 4096
    }

    /**
     * A new player is built only when none exists, but the ad's source is prepared and a progress
     * tick is scheduled on every call.
     */
    private fun initPlayer() {
        handler = Handler(Looper.getMainLooper())
        if (player == null) {
            trackSelector = DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory())
            player = SimpleExoPlayer.Builder(requireContext())
                .setTrackSelector(trackSelector!!).build()
            player?.addListener(this)
            playerView.player = player
            player?.playWhenReady = true
            player?.seekTo(currentWindow, playbackPosition)
        }
        val uri = Uri.parse(adItem.videoUrl)
        val mediaSource = buildMediaSource(uri)
        // Both reset flags are false, so the position restored by seekTo above is kept.
        player?.prepare(mediaSource, false, false)
        progressHandler = Handler(Looper.getMainLooper())

        updateProgressAction = Runnable { updateProgress() }
        val delayMs = 1000 //milliseconds
        // The first progress update runs one second after the player is set up.
        progressHandler.postDelayed(updateProgressAction, delayMs.toLong())

    }

    /**
     * Stores the window, position and play flag first so a later initPlayer can resume at the same
     * point, then stops the progress loop.
     */
    private fun releasePlayer() {
        if (player != null) {
            currentWindow = player!!.currentWindowIndex
            playWhenReady = player!!.playWhenReady
            playbackPosition = player!!.currentPosition
            player!!.playWhenReady = false
            player!!.playbackState
            player?.release()
            player = null

            progressHandler.removeCallbacks(updateProgressAction)
        }
    }

    /**
     * Runs on the main looper and posts itself again every 100 ms for as long as a player exists;
     * releasePlayer ends the loop by clearing player and removing the callback.
     */
    private fun updateProgress() {
        val _player = player
        if (_player != null) {
            // The text changes only while the video is playing and ready. For example, at 5 s of a
            // 30 s ad it reads both values formatted by Utils.getDurations, separated by " / ".
            if (_player.playWhenReady && _player.playbackState == Player.STATE_READY) {
                val positionValue = _player.currentPosition

                currentSecond++
                val positionValueStr = Utils.getDurations(positionValue)
                val maxValueStr = Utils.getDurations(_player.duration)
                duration.text = "$positionValueStr / $maxValueStr"
            }
            val delayMs = 100 //milliseconds
            progressHandler.postDelayed(updateProgressAction, delayMs.toLong())
        }
    }

    public fun isVideoEnded(): Boolean{
        return this.isVideoEnded
    }

    /**
     * The player is released on every pause; onResume or onStart builds it again from the saved
     * position.
     */
    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

        when (playbackState) {
            Player.STATE_ENDED -> {

                Log.e("Ended", "ended")
                // The guard means only the first STATE_ENDED closes the dialog and calls
                // finishAds.
                if (!isVideoEnded) {
                    isVideoEnded = true
                    dismissFragment()
                }
            }
            Player.STATE_READY -> {
                isVideoEnded = false
                playerView.alpha = 1.0f
                Log.e("ads", adItem.videoUrl)

            }
        }
    }

    /**
     * Rebuilds the player only if onPause released it, then hides the system bars again, since
     * they can reappear after a pause.
     */
    override fun onResume() {
        super.onResume()
        if (player == null) {
            initPlayer()
        }
        hideSystemUi()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Back key and outside touches cannot close the dialog; only the end of the video or
            // the back button can.
            dialog.setCancelable(false)
            initPlayer()
            hideSystemUi()
        }
    }

    /**
     * Posts the watch record, then observes its load state with this fragment as lifecycle owner,
     * so updates stop when the fragment is destroyed. The result is only logged.
     */
    fun postAdsWatch(type: Int, videoId: Int, adsId: Int) {
        val adsWatch = AdsWatch(type, videoId, adsId)
        videoViewModel.postAdsWatch(adsWatch)

        videoViewModel.adsWatchDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.LOADING -> {

                }
                DataLoadState.SUCCESS -> {
                    Log.e("AdsWatchPost", videoViewModel.adsWatchResponse.message)
                }
                DataLoadState.ERROR -> {
                    Log.e("AdsWatchPost", "Failed")
                }
                else -> {}
            }
        }
    }


    fun setAds(ads: Ads) {
        this.adItem = ads
    }

    fun setType(type: Int) {
        this.adsType = type
    }

    /**
     * adsId comes from adItem, so setAds must be called first or the lateinit access throws.
     */
    fun setAdsWatch(type: Int, videoId: Int) {
        this.type = type
        this.videoId = videoId
        this.adsId = adItem.id
    }

}
