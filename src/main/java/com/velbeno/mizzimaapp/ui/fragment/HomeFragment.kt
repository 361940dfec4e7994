/*
 * Builds the home video tab from two fragment-scoped view models: one for slider images,
 * categories and category previews, one for paged playlists. init creates the adapters, lists and
 * toolbar items, then registers the observers before the first loadData so that load's results are
 * received. A loaded category list selects its first category. That category's preview returns
 * through the video or series observer, and both fill the same list. The chosen category's id and
 * type are remembered so "view more" opens the same category. The first load, pull-to-refresh and
 * retry all go through loadData, which checks the network first.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedPlaylistHolderAdapter
import com.velbeno.mizzimaapp.adapter.PhotoSliderAdapter
import com.velbeno.mizzimaapp.adapter.VideoAdapter
import com.velbeno.mizzimaapp.adapter.VideoCategoryAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.FragmentHomeBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.delegate.SliderDelegate
import com.velbeno.mizzimaapp.ui.activity.ViewMoreActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.PlaylistViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.gms.ads.AdRequest

/**
 * Home video tab: slider, video categories with a first-page preview of the chosen category
 * ("view more" opens the full paged list), and paged playlists.
 */
class HomeFragment : BaseFragment(), HomeClickListener {

    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    private lateinit var videoViewModel: VideoViewModel
    private lateinit var playlistViewModel: PlaylistViewModel
    private lateinit var sliderAdapter: PhotoSliderAdapter
    private lateinit var categoryAdapter: VideoCategoryAdapter
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var playlistAdapter: PaginatedPlaylistHolderAdapter
    /**
     * Set by onClickCategory and read by goToCategoryViewMore; both stay 0 until a category is
     * chosen.
     */
    private var selectedCategoryId = 0
    private var selectedCategoryType = 0

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        val language = languagePref()
        // Scoped to this fragment, so the models outlive a view rebuild while the fragment
        // instance is kept.
        videoViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(VideoViewModel(requireContext()))
        )[VideoViewModel::class.java]
        // The playlist model gets the "video" playlist type.
        playlistViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(PlaylistViewModel(requireContext(), PLAYLIST_TYPE))
        )[PlaylistViewModel::class.java]

        // Slider taps go to the host activity, which handles its pop-up images the same way.
        sliderAdapter = PhotoSliderAdapter(requireContext(), requireActivity() as SliderDelegate)
        categoryAdapter = VideoCategoryAdapter(requireContext(), this, language)
        videoAdapter = VideoAdapter(requireActivity(), this, language)
        playlistAdapter = PaginatedPlaylistHolderAdapter(requireActivity(), this, language)

        binding.apply {
            rvHeader.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            rvHeader.adapter = sliderAdapter
            // Makes the horizontal slider settle on one image per swipe.
            PagerSnapHelper().attachToRecyclerView(rvHeader)
            rvCategory.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            rvCategory.adapter = categoryAdapter
            rvVideoByCategory.layoutManager = LinearLayoutManager(requireContext())
            rvVideoByCategory.isNestedScrollingEnabled = false
            rvVideoByCategory.adapter = videoAdapter
            rvPlaylistHolder.layoutManager = LinearLayoutManager(requireContext())
            rvPlaylistHolder.isNestedScrollingEnabled = false
            rvPlaylistHolder.adapter = playlistAdapter

            // The search item is always shown as an icon in the toolbar.
            toolbar.menu.add(android.R.string.search_go)
                .setIcon(android.R.drawable.ic_menu_search)
                .setOnMenuItemClickListener {
                    // 0 opens the search on its video tab.
                    findNavController().navigate(HomeFragmentDirections.actionHomeToSearch(0))
                    true
                }
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // No show-as-action is set here, so Live TV goes to the overflow menu.
            toolbar.menu.add(R.string.live_tv).setOnMenuItemClickListener { goToLiveTVListActivity(); true }
            btnViewMoreVideos.setOnClickListener { goToCategoryViewMore() }
            noConnectionHolder.tvTryAgain.setOnClickListener { loadData() }
            homeSwipeRefresh.setOnRefreshListener {
                loadData()
                // The spinner is dismissed at once; the shimmer that loadData shows stands in for
                // progress.
                homeSwipeRefresh.isRefreshing = false
            }
            // One ad request is shared by both banners.
            val adRequest = AdRequest.Builder().build()
            adViewBanner1.loadAd(adRequest)
            adViewBanner2.loadAd(adRequest)
        }

        // Observers come first so the results of the following load are not missed.
        observeData()
        loadData()
    }

    private fun observeData() {
        // The slider shows only in the LOADED state; otherwise its list is hidden and the adapter
        // keeps its old images.
        videoViewModel.sliderImagesDataLoadStateObservable.observe(viewLifecycleOwner) {
            if (it == DataLoadState.LOADED) sliderAdapter.setData(videoViewModel.getSliderImages())
            binding.rvHeader.isVisible = it == DataLoadState.LOADED
        }
        videoViewModel.getCategoriesDataLoadStateObservable().observe(viewLifecycleOwner) {
            // LOADED fills the categories and shows the content. EMPTY_LOADED shows the content
            // without the category section. Every other state is shown as no connection.
            when (it) {
                DataLoadState.LOADED -> {
                    val categories = videoViewModel.getCategories()
                    categoryAdapter.setData(categories)
                    categoryAdapter.resetPosition()
                    // Picks the first category so its preview starts loading at once; an empty
                    // list selects nothing.
                    categories.firstOrNull()?.let { first -> onClickCategory(first.id, first.type) }
                    showLoadedData(true)
                }
                DataLoadState.EMPTY_LOADED -> showLoadedData(false)
                else -> showNoConnection()
            }
        }
        // The video and series observers both feed videoAdapter and the same views, so the preview
        // shows the result of the category type that was requested.
        videoViewModel.getPreviewVideosByCategoryIdDataLoadStateObservable().observe(viewLifecycleOwner) {
            showVideosByCategory(it, videoViewModel.getPreviewVideosByCategoryId())
        }
        videoViewModel.getPreviewSeriesByCategoryIdDataLoadStateObservable().observe(viewLifecycleOwner) {
            showVideosByCategory(it, videoViewModel.getPreviewSeriesByCategoryId())
        }
        playlistViewModel.getPlaylists().observe(viewLifecycleOwner) {
            // Each new paged playlist list goes to the paging adapter, which compares it with the
            // current one.
            playlistAdapter.submitList(it)
        }
    }

    private fun loadData() {
        // When offline, nothing is requested and the no-connection holder is shown.
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            showNoConnection()
            return
        }
        // The shimmer hides nsvContent until the categories result calls showLoadedData or
        // showNoConnection.
        showLoading()
        videoViewModel.loadSliderImages()
        videoViewModel.loadCategories()
        // Invalidating the current data source makes paging build a fresh one and reload from the
        // first page. Before any list exists the value is null and nothing happens.
        playlistViewModel.getPlaylists().value?.dataSource?.invalidate()
    }

    private fun goToCategoryViewMore() {
        Intent(requireContext(), ViewMoreActivity::class.java).apply {
            // Type 1 makes the screen page the category's videos or series.
            putExtra("view_more_type_extra", 1)
            // Sends the remembered category, or 0 and 0 if none has been chosen yet.
            putExtra("view_more_category_id_extra", selectedCategoryId)
            putExtra("view_more_category_type_extra", selectedCategoryType)
            startActivity(this)
        }
    }

    /**
     * Any state but LOADED empties the list and shows the empty message instead of the list and
     * the view-more button. For example, EMPTY_LOADED for a series category shows only
     * tvEmptyVideoByCategory.
     */
    private fun showVideosByCategory(state: DataLoadState, videos: List<Video>) {
        val isLoaded = state == DataLoadState.LOADED
        videoAdapter.setData(if (isLoaded) videos else emptyList())
        binding.rvVideoByCategory.isVisible = isLoaded
        binding.btnViewMoreVideos.isVisible = isLoaded
        binding.tvEmptyVideoByCategory.isVisible = !isLoaded
    }

    /**
     * Hides every holder and the content, so only the shimmer shows. This also clears a
     * no-connection holder left by an earlier failure.
     */
    private fun showLoading() {
        binding.apply {
            nsvContent.visibility = View.GONE
            noConnectionHolder.noConnectionHolder.visibility = View.GONE
            emptyHolder.emptyHolder.visibility = View.GONE
            loadingHolder.loadingHolder.visibility = View.GONE
            shimmeringContent.visibility = View.VISIBLE
            shimmeringContent.startShimmer()
        }
    }

    /**
     * Without categories the category section is hidden; slider and playlists still show.
     */
    private fun showLoadedData(hasCategories: Boolean) {
        // The no-connection holder is not touched here; it relies on showLoading having hidden it
        // before every request.
        binding.apply {
            shimmeringContent.stopShimmer()
            shimmeringContent.visibility = View.GONE
            nsvContent.visibility = View.VISIBLE
            rvCategory.isVisible = hasCategories
            // Also hides the empty message that an earlier preview may have shown.
            if (!hasCategories) {
                rvVideoByCategory.visibility = View.GONE
                btnViewMoreVideos.visibility = View.GONE
                tvEmptyVideoByCategory.visibility = View.GONE
            }
        }
    }

    /**
     * Shows only the no-connection holder over hidden content. Try again calls loadData, which
     * hides it again.
     */
    private fun showNoConnection() {
        binding.apply {
            shimmeringContent.stopShimmer()
            shimmeringContent.visibility = View.GONE
            nsvContent.visibility = View.GONE
            noConnectionHolder.noConnectionHolder.visibility = View.VISIBLE
        }
    }

    override fun onClickCategory(categoryId: Int, categoryType: Int) {
        // Stored before loading, so "view more" points to this category while its preview is still
        // on its way.
        selectedCategoryId = categoryId
        selectedCategoryType = categoryType
        // Category type 2 holds videos; any other type holds series.
        if (categoryType == 2) videoViewModel.loadPreviewVideosByCategoryId(categoryId)
        else videoViewModel.loadPreviewSeriesByCategoryId(categoryId)
    }

    override fun onClickDelete(favouriteId: Int, videoTitle: String) {
    }

    override fun onClickTrailer(trailerUrl: String, isTrailer: Int) {
    }

    override fun onClickVideo(videoId: Int, videoType: Int, videoTitle: String) {
        // Both the id and the type go to the details screen, so videos and series open from the
        // same list.
        goToVideoDetailsActivity(videoId, videoType)
    }

    override fun onClickViewMore(title: String, playlistId: Int, viewType: Int) {
        goToViewMoreActivity(title, playlistId, viewType)
    }

    override fun onClickYoutubeVideo(youtubeUrl: String, videoId: Int, videoTitle: String) {
        // Only the URL is used; the id and the title are not passed on.
        goToYoutubePlayerActivity(youtubeUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        /**
         * Path segment of GET playlists/{type} for the video tab.
         */
        private const val PLAYLIST_TYPE = "video"
    }
}
