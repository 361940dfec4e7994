/*
 * Shows a "view more" screen that lists either a category's videos or a playlist's items, picked
 * by an intent extra. `init` reads the saved language, shows the loading holder, then branches
 * into one setup path. Each path builds its view model through `ViewModelExt.createFactory`,
 * observes its LiveData, and submits every emission to its own adapter before hiding the loading
 * holder. The activity is also the click listener the adapters receive, so video taps open details
 * or the YouTube player and log an analytics event. On destroy, only the category view model, if
 * one was made, has its observers removed and its job cancelled.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedCategorizedVideoAdapter
import com.velbeno.mizzimaapp.adapter.ViewMoreAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityViewMoreBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.viewmodel.CategorizedVideoViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.velbeno.mizzimaapp.viewmodel.factory.PlayListDetailsViewModel

class ViewMoreActivity : BaseActivity(), HomeClickListener {

    private lateinit var binding: ActivityViewMoreBinding

    private lateinit var rvViewMore: RecyclerView
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var viewMoreAdapter: ViewMoreAdapter
    private var title: String? = null
    private lateinit var languagePref: String

    /**
     * Nullable because only the category path creates it; `onDestroy` relies on the null check to
     * tell which path ran.
     */
    private var categorizedVideoViewModel: CategorizedVideoViewModel? = null
    private lateinit var paginatedCategorizedVideoAdapter: PaginatedCategorizedVideoAdapter

    private lateinit var playListDetailsViewModel: PlayListDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setupStatusBar(R.color.colorSurface)
        binding = ActivityViewMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun init() {
        // The preference file name is the package name plus a suffix; an absent "selectedLanguage"
        // key yields "English", which both adapters receive.
        val prefs: SharedPreferences = getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", Context.MODE_PRIVATE)
        languagePref = prefs.getString("selectedLanguage", "English")!!
        rvViewMore = binding.rvViewMore

        videoViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(VideoViewModel(this))
        )[VideoViewModel::class.java]

        showLoadingData()

        // A missing extra defaults to 1, the category path; any value other than 1 or 2 matches no
        // branch, so no adapter is attached and the loading holder stays visible.
        val type = intent.getIntExtra("view_more_type_extra", 1)
        when (type) {
            2 -> {
                setDataFromPlaylistByID()
            }
            1 -> {
                setDataFromCategory()
            }
        }
    }

    private fun setDataFromCategory() {
        // Missing extras fall back to category id 0 and category type 2, and both go straight into
        // the view model's constructor.
        val keyCategoryId = intent.getIntExtra("view_more_category_id_extra", 0)
        val keyCategoryType = intent.getIntExtra("view_more_category_type_extra", 2)

        categorizedVideoViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(CategorizedVideoViewModel(this, keyCategoryId, keyCategoryType))
        )[CategorizedVideoViewModel::class.java]

        paginatedCategorizedVideoAdapter = PaginatedCategorizedVideoAdapter(this, this, languagePref)

        categorizedVideoViewModel?.let {
            // Each emission replaces the whole adapter list, and the first emission hides the
            // loading holder; observing with the activity as owner stops delivery once it is
            // destroyed.
            it.categorizedVideos.observe(this) { videos ->
                paginatedCategorizedVideoAdapter.submitList(videos)
                showLoadedData()
            }
        }

        rvViewMore.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvViewMore.adapter = paginatedCategorizedVideoAdapter
    }

    private fun setDataFromPlaylistByID(){

        val playlistID = intent.getIntExtra("PlayListID", 0)

        // The heading comes only from the English title extra; this local hides the `title` field
        // for the rest of the method.
        val title = intent.getStringExtra("view_more_title_en_extra")

        // Defaults to 1 when absent, and the same value sets both the adapter's item layout and
        // the layout manager below.
        val viewType = intent.getIntExtra("playlist_viewtype",1)
        binding.tvViewMoreTitle.text = title

        playListDetailsViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(PlayListDetailsViewModel(this, playlistID))
        )[PlayListDetailsViewModel::class.java]

        viewMoreAdapter = ViewMoreAdapter(this, this, viewType, languagePref)

        playListDetailsViewModel.playListDetails.observe(this, Observer {
            viewMoreAdapter.submitList(it)
            showLoadedData()
        })

        // Only 3 gives a grid, with three columns per row; 1 and every other value, such as 2,
        // give a single vertical list.
        when(viewType){
            1  -> {
                rvViewMore.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
                rvViewMore.adapter = viewMoreAdapter
            }

            3 -> {
                rvViewMore.layoutManager = GridLayoutManager(this, 3)
                rvViewMore.adapter = viewMoreAdapter
            }
            else ->{
                rvViewMore.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
                rvViewMore.adapter = viewMoreAdapter
            }
        }
    }

    private fun showLoadedData() {
        binding.rvViewMore.visibility = View.VISIBLE
        binding.loadingHolder.loadingHolder.visibility = View.GONE
    }

    /**
     * The list stays visible in both states; only the loading holder is switched, so it shows over
     * the list until data arrives.
     */
    private fun showLoadingData() {
        binding.rvViewMore.visibility = View.VISIBLE
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
    }

    /**
     * The navigation runs first, then the id is logged as a string along with the video name.
     */
    override fun onClickVideo(videoId: Int, type: Int, name: String) {
        goToVideoDetailsActivity(videoId, type)
        Analytics.onClickVideoDetails(this, videoId.toString(), name)
    }

    override fun onClickViewMore(title: String, playlistId: Int, viewType: Int) {
        // Do nothing
    }

    override fun onClickCategory(categoryId: Int, categoryType: Int) {}

    override fun onClickTrailer(trailerUrl: String, isTrailer: Int) {
        TODO("Not yet implemented")
    }

    override fun onClickYoutubeVideo(
        youtubeVideoLink: String,
        id: Int,
        name: String
    ) {
        goToYoutubePlayerActivity(youtubeVideoLink)

        Analytics.onClickPlayYoutubeVideo(this, id.toString(), name)
    }

    override fun onClickDelete(favouriteId: Int, name: String) {}

    /**
     * Observers are removed only when active ones remain, and `cancelJob` runs whenever the
     * category view model exists, before the superclass teardown.
     */
    override fun onDestroy() {
        categorizedVideoViewModel?.let { viewModel ->
            if (viewModel.categorizedVideos.hasActiveObservers()) {
                viewModel.categorizedVideos.removeObservers(this)
            }
            viewModel.cancelJob()
        }
        super.onDestroy()
    }
}
