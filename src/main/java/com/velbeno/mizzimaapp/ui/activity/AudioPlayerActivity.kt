/*
 * Shows one podcast episode passed in through the launching Intent. init reads the thumbnail URL
 * and a JSON-encoded episode from the extras, decodes the episode with Gson, reads the saved
 * language from shared preferences and builds the view model. It then calls bindData, which fills
 * the views from those fields.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.os.Bundle
import android.view.View
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.databinding.ActivityAudioPlayerBinding
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import androidx.lifecycle.ViewModelProvider

class AudioPlayerActivity : BaseActivity(), Player.EventListener {
    companion object {
        private val TAG: String = AudioPlayerActivity::class.java.simpleName
    }

    private lateinit var binding: ActivityAudioPlayerBinding
    private lateinit var exoplayer: PlayerView
    private lateinit var audioViewModel: VideoViewModel
    private var image: String = ""
    private lateinit var languagePref: String
    private var episodeData: PodCastEpisode = PodCastEpisode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun bindData(episodeData: PodCastEpisode) {
        // An empty URL means the extra was absent, and the thumbnail view is then left as the
        // layout set it.
        if (image != "") {
            Picasso.get().load(image).placeholder(android.R.color.transparent)
                .into(binding.ivThumbnail)
        }
        binding.tvTitle.text = MyApp.displayMyanmarFont(
            if (languagePref == "English") {
                episodeData.titleEn
            } else {
                episodeData.titleMy
            }
        )
        binding.tvEpisode.text = "Episode ${episodeData.episodeNumber}"
        binding.tvDuration.text = episodeData.duration
        binding.tvSubtitle.text = episodeData.writer
        // The progress spinner is hidden only after every field has been filled.
        binding.progressCircular.visibility = View.GONE
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    private fun init() {
        setupStatusBar(android.R.color.black)
        exoplayer = binding.playerView
        image = intent.getStringExtra("podcast_image") ?: ""
        val json = intent.getStringExtra("podcast_episode_data").toString()
        val gson = Gson()
        episodeData = gson.fromJson(json, PodCastEpisode::class.java)
        val sharedPref =
            getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // Falls back to "English" when no language has been saved, so a first launch shows
        // titleEn.
        languagePref = sharedPref.getString("selectedLanguage", "English")!!

        audioViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(VideoViewModel(this))
        )[VideoViewModel::class.java]

        bindData(episodeData)
    }


}
