/*
 * Shows the podcast episode currently held by MusicPlayerRemote and lets the user play, pause,
 * seek and skip ten seconds either way. The view binding is set in onCreateView, and every binding
 * access depends on that having happened. MusicProgressViewUpdateHelper is created in onCreate,
 * started in onResume and stopped in onPause. While it runs, it calls back into
 * onUpdateProgressViews to move the slider and time labels. Player callbacks refresh the
 * play/pause icon, the episode text and the thumbnail, and switch between a loading spinner with
 * greyed skip buttons and the normal controls.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.databinding.FragmentAudioPlayerBinding
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.helper.MusicProgressViewUpdateHelper
import com.velbeno.mizzimaapp.helper.PlayPauseButtonOnClickHandler
import com.velbeno.mizzimaapp.ui.fragment.base.AbsPlayerFragment
import com.velbeno.mizzimaapp.util.AudioUtils
import com.velbeno.mizzimaapp.util.GlideApp

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AudioPlayerFragment : AbsPlayerFragment(), MusicProgressViewUpdateHelper.Callback {
    companion object {
        /**
         * Milliseconds each slider move animates for; a progress update to 12 000 ms glides the
         * thumb there over 0.4 s instead of jumping.
         */
        const val SLIDER_ANIMATION_TIME: Long = 400

        fun newInstance(): AudioPlayerFragment {
            return AudioPlayerFragment()
        }
    }

    private lateinit var progressViewUpdateHelper: MusicProgressViewUpdateHelper
    private var lastPlaybackControlsColor: Int = 0
    private var lastDisabledPlaybackControlsColor: Int = 0
    private var lastColor: Int = 0
    private var valueAnimator: ValueAnimator? = null

    private var _binding: FragmentAudioPlayerBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override val paletteColor: Int
        get() = lastColor

    /**
     * Collapses the play/pause button to zero scale and clears its rotation, so a later show()
     * grows it back while spinning a full 360 degrees.
     */
    fun hide() {
        binding.playPauseButton.apply {
            scaleX = 0f
            scaleY = 0f
            rotation = 0f
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, ahead of any view, so that onResume and onPause can start and stop it.
        progressViewUpdateHelper = MusicProgressViewUpdateHelper(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentAudioPlayerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onHide() {
        onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        progressViewUpdateHelper.stop()
    }

    override fun onPlayStateChanged() {
        updatePlayPauseDrawableState()
    }

    override fun onPlayingMetaChanged() {
        super.onPlayingMetaChanged()
        updatePodCastInfo()
    }

    override fun onResume() {
        super.onResume()
        // Progress polling runs only while the fragment is resumed; onPause stops it again.
        progressViewUpdateHelper.start()
    }

    /**
     * On connecting, the icon and the episode details are filled from the player's current state
     * at once rather than waiting for a play-state or meta change.
     */
    override fun onServiceConnected() {
        updatePlayPauseDrawableState()
        updatePodCastInfo()
    }

    override fun onShow() {
    }

    override fun onTrackLoaded() {
        // A loaded track reports a position from 0 ms on (a track loads at 0 ms); only -1, no
        // service, keeps the loading spinner up.
        if (MusicPlayerRemote.getSongProgressMillis() >= 0) {
            hidePlayerLoading()
        } else {
            showPlayerLoading()
        }
    }

    override fun onTrackLoading() {
        showPlayerLoading()
    }

    override fun onUpdateProgressViews(progress: Int, total: Int) {
        // max is set before animating so that a progress value above the old maximum is not
        // clamped; e.g. total 1 800 000 ms with progress 60 000 ms puts the thumb one thirtieth of
        // the way along.
        binding.progressSlider.max = total

        // Changing progress from code makes the SeekBar report fromUser = false, so the slider
        // listener does not seek again in response.
        val animator = ObjectAnimator.ofInt(binding.progressSlider,
            "progress", progress)
        animator.duration = SLIDER_ANIMATION_TIME
        animator.interpolator = LinearInterpolator()
        animator.start()

        binding.songTotalTime.text = AudioUtils.getReadableDurationString(total)
        binding.songCurrentProgress.text = AudioUtils.getReadableDurationString(progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpMusicControllers()

        // Replaces the PlayPauseButtonOnClickHandler set by setUpMusicControllers just above,
        // since a view keeps only one click listener; this one toggles playback and plays the
        // bounce.
        binding.playPauseButton.setOnClickListener {
            if (MusicPlayerRemote.isPlaying()) {
                MusicPlayerRemote.pauseSong()
            } else {
                MusicPlayerRemote.resumePlaying()
            }
            showBonceAnimation(binding.playPauseButton)
        }

        // Selected text views can scroll as a marquee when the layout ellipsizes them that way.
        binding.title.isSelected = true
        binding.text.isSelected = true
    }

    /**
     * Turns a "dd-MM-yyyy HH:mm:ss" timestamp into month and day, e.g. "05-03-2021 14:30:00"
     * becomes "Mar 05"; the English locale keeps month names the same whatever the device
     * language. Empty input gives an empty string, and text that does not match the pattern makes
     * parse throw ParseException.
     */
    private fun changeDateFormat(dateS: String): String {
        if (dateS.isEmpty()) {
            return ""
        }
        val inFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss",  Locale.ENGLISH)
        val outFormat = SimpleDateFormat("MMM dd",  Locale.ENGLISH)
        val oldDate: Date? = inFormat.parse(dateS)
        return outFormat.format(oldDate!!)
    }

    /**
     * Leaves the loading state: the skip buttons turn white and clickable, and the spinner gives
     * way to the play/pause button.
     */
    private fun hidePlayerLoading() {
        val color = ContextCompat.getColor(requireContext(), android.R.color.white)

        binding.previousButton.setColorFilter(color)
        binding.previousButton.isEnabled = true

        binding.nextButton.setColorFilter(color)
        binding.nextButton.isEnabled = true

        binding.playPauseButton.visibility = View.VISIBLE
        binding.progressBarAudioPlayer.visibility = View.GONE
    }

    private fun setUpMusicControllers() {
        setUpPlayPauseFab()
        setUpPrevNext()
        setUpProgressSlider()
    }

    private fun setUpPlayPauseFab() {
        binding.playPauseButton.setOnClickListener(PlayPauseButtonOnClickHandler())
    }

    private fun setUpPrevNext() {
        // Previous and next skip within the episode by ten seconds rather than changing track.
        binding.previousButton.setOnClickListener {
            skipBackward10s()
        }
        binding.nextButton.setOnClickListener {
            skipForward10s()
        }
    }

    private fun setUpProgressSlider() {
        binding.progressSlider.setOnSeekBarChangeListener(object :
            SimpleOnSeekbarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; the labels are then redrawn from the position the
                // player reports after the seek.
                if (fromUser) {
                    MusicPlayerRemote.seekTo(progress)
                    onUpdateProgressViews(
                        MusicPlayerRemote.getSongProgressMillis(),
                        MusicPlayerRemote.getSongDurationMillis()
                    )
                }
            }
        })
    }

    /**
     * Loading state: the skip buttons are greyed and disabled so no seek is sent before the track
     * is ready, and the spinner takes the play/pause button's place.
     */
    private fun showPlayerLoading() {
        val color = ContextCompat.getColor(requireContext(), android.R.color.darker_gray)

        binding.previousButton.setColorFilter(color)
        binding.previousButton.isEnabled = false

        binding.nextButton.setColorFilter(color)
        binding.nextButton.isEnabled = false

        binding.playPauseButton.visibility = View.GONE
        binding.progressBarAudioPlayer.visibility = View.VISIBLE
    }

    private fun skipBackward10s() {
        val position: Int = MusicPlayerRemote.getSongProgressMillis()
        // Subtracts 10 000 ms from the current position, e.g. 25 000 becomes 15 000; the views are
        // refreshed right away from the player instead of waiting for the helper's next update.
        MusicPlayerRemote.seekTo(position - 10000)
        onUpdateProgressViews(
            MusicPlayerRemote.getSongProgressMillis(),
            MusicPlayerRemote.getSongDurationMillis()
        )
    }

    private fun skipForward10s() {
        val position: Int = MusicPlayerRemote.getSongProgressMillis()
        // Mirror of skipBackward10s, e.g. 25 000 ms seeks to 35 000 ms.
        MusicPlayerRemote.seekTo(position + 10000)
        onUpdateProgressViews(
            MusicPlayerRemote.getSongProgressMillis(),
            MusicPlayerRemote.getSongDurationMillis()
        )
    }

    private fun updatePlayPauseDrawableState() {
        // The icon shows the action a tap will take: pause while playing, play otherwise.
        if (MusicPlayerRemote.isPlaying()) {
            binding.playPauseButton.setImageResource(R.drawable.ic_pause_no_circle)
        } else {
            binding.playPauseButton.setImageResource(R.drawable.ic_play_no_circle)
        }
    }

    private fun updatePodCastInfo() {
        val podCastEpisode: PodCastEpisode = MusicPlayerRemote.getCurrentPodCastEpisode()

        // MyApp.getSmartLanguage receives both the titleMy and titleEn values, and its result
        // becomes the shown title.
        binding.tvTitle.text =  podCastEpisode.titleEn.let {
            MyApp.getSmartLanguage(
                podCastEpisode.titleMy,
                it
            )
        }
        binding.tvSubtitle.text = podCastEpisode.writer
        binding.tvDuration.text = podCastEpisode.duration
        // createdAt goes through changeDateFormat, so an unparsable timestamp throws here while
        // the episode is being shown.
        binding.tvDateTime.text = changeDateFormat(podCastEpisode.createdAt)

        // RGB_565 decoding uses 2 bytes per pixel instead of the 4 of ARGB_8888, and the app logo
        // stands in until the thumbnail has loaded.
        GlideApp.with(this)
            .load(podCastEpisode.podCastThumbnailImage)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_RGB_565)
            .placeholder(R.drawable.ic_app_logo)
            .into(binding.ivThumbnail)
    }

    fun show() {
        binding.playPauseButton.animate()
            .scaleX(1f)
            .scaleY(1f)
            .rotation(360f)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    /**
     * Pops the view: it drops to 90 % size, grows to 110 % over 200 ms while decelerating, then
     * settles to 100 % over another 200 ms while accelerating, about 0.4 s in all.
     */
    fun showBonceAnimation(view: View) {
        view.clearAnimation()
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        view.visibility = View.VISIBLE
        // Pivot at the centre so the view scales around its middle; e.g. a 56-pixel-wide view
        // pivots at x = 28.
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = (view.height / 2).toFloat()
        view.animate()
            .setDuration(200)
            .setInterpolator(DecelerateInterpolator())
            .scaleX(1.1f)
            .scaleY(1.1f)
            .withEndAction {
                view.animate()
                    .setDuration(200)
                    .setInterpolator(AccelerateInterpolator())
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .start()
            }
            .start()
    }
}
