/*
 * Hosts a full-height, non-draggable bottom sheet that searches videos, magazines or podcasts by
 * keyword, with one category per tab. Typed text is trimmed and, when the network is up, sent to
 * the activity-scoped view model of the current tab. Each search then observes that model's load
 * state and switches between a shimmer, a result list, an empty holder or a no-connection holder.
 * The last non-empty keyword and the tab index are kept in fields, so switching tabs reruns the
 * same keyword against the new category. init must run after the view is inflated because it reads
 * the binding, and clicks from the three adapters come back through the listener interfaces to
 * open detail screens.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.MagazineFilterAdapter
import com.velbeno.mizzimaapp.adapter.PodCastSearchAdapter
import com.velbeno.mizzimaapp.adapter.VideoAdapter
import com.velbeno.mizzimaapp.base.BaseBottomSheetFragment
import com.velbeno.mizzimaapp.data.model.FilterMagazine
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.data.model.SearchKeyword
import com.velbeno.mizzimaapp.data.response.SearchResponse
import com.velbeno.mizzimaapp.databinding.FragmentBottomSheetSearchBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.velbeno.mizzimaapp.event.Events
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.Constant
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout

class SearchBottomSheetFragment : BaseBottomSheetFragment(), HomeClickListener, MagazinesDelegate,PodCastDelegate {
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView, where
     * _binding is cleared; reading it outside that span throws.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentBottomSheetSearchBinding? = null
    /**
     * Index of the selected tab (0 video, 1 magazine, 2 podcast); the text watcher uses it to pick
     * which search to run.
     */
    private var tabPosition = 0
    private lateinit var videoViewModel : VideoViewModel
    private lateinit var magazineViewModel : MagazineViewModel
    private lateinit var podCastViewModel : PodCastViewModel
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var edtSearch: EditText
    private lateinit var magazineFilterAdapter: MagazineFilterAdapter
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var emptyHolder: LinearLayout
    private lateinit var rvVideo : RecyclerView
    private lateinit var rvNews : RecyclerView
    private lateinit var podCastSearchAdapter:PodCastSearchAdapter
    /**
     * Starts as an empty response, so the field is never null before the first video search loads.
     */
    private var videoList = SearchResponse()
    private lateinit var rvPodcast : RecyclerView
    private var filteredMagazine = arrayListOf<Magazine>()
    /**
     * Tab index taken from the "fromWhere" argument; it is 0 when the argument is missing.
     */
    private var fromWhere = 0
    /**
     * Last non-empty trimmed keyword. It is rerun when the user switches tabs and stays empty
     * until something is typed.
     */
    private var searchKeyword  = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBottomSheetSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the view once after inflation. The view models come from the activity's
     * ViewModelProvider, so they are shared with the activity and outlive this sheet. Each adapter
     * gets this fragment as its click delegate and the stored language, which falls back to
     * "English" when none is saved.
     */
    private fun init(){
        binding.appBar.setBackgroundResource(R.color.colorSurface)
        fromWhere = arguments?.getInt("fromWhere",0)?:0
        Log.e("fromW",fromWhere.toString())
        val selectedLanguage = requireContext().getSharedPreferences(
            requireContext().applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        ).getString("selectedLanguage", "English")
        videoViewModel = ViewModelProvider(requireActivity(), ViewModelExt.createFactory(VideoViewModel(requireActivity())))[VideoViewModel::class.java]
        magazineViewModel = ViewModelProvider(requireActivity(), ViewModelExt.createFactory(MagazineViewModel(requireActivity())))[MagazineViewModel::class.java]
        podCastViewModel = ViewModelProvider(requireActivity(), ViewModelExt.createFactory(PodCastViewModel(requireActivity())))[PodCastViewModel::class.java]
        videoAdapter = VideoAdapter(requireActivity(),this,selectedLanguage)
        magazineFilterAdapter = MagazineFilterAdapter(requireActivity(), this, selectedLanguage)
        podCastSearchAdapter = PodCastSearchAdapter(requireActivity(),this,selectedLanguage)
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        emptyHolder = binding.emptyHolder.emptyHolder
        edtSearch = binding.etSearch
        rvVideo = binding.rvVideo
        rvNews = binding.rvNews
        rvPodcast = binding.rvPodcast
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs on every edit. A blank or all-space text returns early, so the shown results
            // and searchKeyword stay as they were; for example, typing "  " after "news" leaves
            // "news" as the keyword. Without a network, only the no-connection holder is shown and
            // nothing is stored.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(NetworkUtils.isNetworkConnected(requireActivity())){
                    val keyword = s.toString().trim()
                    if(keyword.isEmpty()) return
                    searchKeyword = keyword
                    // The shimmer goes up before the request, so all lists stay hidden until this
                    // tab's observer reports a state.
                    showLoadingData()
                    when(tabPosition){
                        0->{
                            searchVideo(keyword)
                        }
                        1->{
                            filterMagazine(keyword)
                        }
                        2->{
                            searchPodCast(keyword)
                        }
                    }
                }else{
                    showNoConnection()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Videos and podcasts use vertical lists, while magazines use a three-column grid.
        rvVideo.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvVideo.adapter = videoAdapter

        rvNews.layoutManager = GridLayoutManager(requireActivity(), 3)
        rvNews.adapter = magazineFilterAdapter

        rvPodcast.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        rvPodcast.adapter = podCastSearchAdapter

        // Tabs are built only after the adapters and lists exist, because showing the initial tab
        // calls toggleTabs, which sets the lists' visibility.
        setupTabLayout(fromWhere)
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    /**
     * Sends the keyword to the podcast view model and reacts to its load state. Observing with
     * viewLifecycleOwner ties the observer to the view, so it stops once the view is destroyed.
     * Only LOADED, EMPTY_LOADED and ERROR change the screen; any other state leaves the shimmer
     * running.
     */
    private fun searchPodCast(text: String){
        // Covers the tab-switch path, where searchKeyword can still be empty before anything is
        // typed.
        if(text.isEmpty()) return
        val searchReq = SearchKeyword(text)
        podCastViewModel.loadPodCastSearchResponse(searchReq)
        podCastViewModel.podCastSearchDataLoadStateObservable.observe(viewLifecycleOwner){
            when(it){
                DataLoadState.LOADED->{

                    // A null or empty result is still handed to the adapter, so older rows are
                    // replaced before the empty holder is shown.
                    if(podCastViewModel.podCastSearchResponse.isNullOrEmpty()){
                        podCastSearchAdapter.setData(podCastViewModel.podCastSearchResponse)
                        showEmptyData(rvPodcast)
                    }else{
                        podCastSearchAdapter.setData(podCastViewModel.podCastSearchResponse)
                        showLoadedData(rvPodcast)
                    }
                }
                DataLoadState.EMPTY_LOADED->{
                    showEmptyData(rvPodcast)
                }
                DataLoadState.ERROR->{
                    showEmptyData(rvPodcast)
                }
                else->{}
            }
        }

    }

    /**
     * Posts a magazine filter with only the keyword set, in the third field. Unlike searchPodCast,
     * it has no empty check, so switching to this tab before typing posts a filter with an empty
     * keyword.
     */
    private fun filterMagazine(text: String) {
        val searchKeyword = FilterMagazine("","",text)
        magazineViewModel.postFilterMagazine(searchKeyword)
        magazineViewModel.postSearchMagazineDataLoadStateObservable.observe(viewLifecycleOwner) {
            when (it) {
                DataLoadState.LOADED -> {
                    // Replaces the kept list with the view model's latest result each time LOADED
                    // arrives.
                    filteredMagazine = magazineViewModel.postSearchMagazine as ArrayList<Magazine>
                    if(filteredMagazine.isEmpty()){
                        magazineFilterAdapter.setData(filteredMagazine)
                        showEmptyData(rvNews)
                    }
                    else{
                        magazineFilterAdapter.setData(filteredMagazine)
                        showLoadedData(rvNews)
                    }
                }
                DataLoadState.EMPTY_LOADED->{
                    showEmptyData(rvNews)
                }
                DataLoadState.ERROR->{
                    showEmptyData(rvNews)

                }
                else->{}
            }
        }
    }


    /**
     * Follows the same flow as searchPodCast, but for videos, and without an empty check. The
     * result is a SearchResponse whose content list fills the adapter, and a null or empty content
     * list counts as no results.
     */
    private fun searchVideo(keyword: String) {
        videoViewModel.searchByKeyword(keyword)
        videoViewModel.searchingByKeywordDataLoadStateObservable.observe(viewLifecycleOwner) {
            when (it) {
                DataLoadState.LOADED -> {
                    videoList = videoViewModel.searchingByKeywordResult
                    if (videoList.content.isNullOrEmpty()) {
                        videoAdapter.setData(videoList.content)
                        showEmptyData(rvVideo)
                    } else {
                        videoAdapter.setData(videoList.content)
                        showLoadedData(rvVideo)
                    }
                }
                DataLoadState.EMPTY_LOADED->{
                    showEmptyData(rvVideo)
                }
                DataLoadState.ERROR->{
                    showEmptyData(rvVideo)
                }
                else->{}
            }
        }
    }

    /**
     * Adds one tab per entry of Constant.primaryTabs, in order, so the tab indexes must line up
     * with the 0, 1 and 2 cases in the watcher and toggleTabs. If fromWhere has no matching tab,
     * getTabAt returns null and no tab is selected.
     */
    private fun setupTabLayout(fromWhere:Int) {
        for (name in Constant.primaryTabs) {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(name))
        }
        // The caller's tab (0 video, 1 magazine, 2 podcast) is selected before the listener is
        // attached, so opening the sheet searches nothing.
        binding.tabLayout.getTabAt(fromWhere)?.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Shows the new tab's list first, then records the position and reruns the last
            // keyword for that category. No shimmer is shown on this path, so the list stays
            // visible with its old rows until the search reports.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    toggleTabs(it.position)
                    tabPosition = it.position
                    Log.e("TabPos",tabPosition.toString())
                    when (tabPosition) {
                        0 -> {
                            searchVideo(searchKeyword)
                        }
                        1 -> {
                            filterMagazine(searchKeyword)
                        }
                        2 -> {
                            searchPodCast(searchKeyword)
                        }
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Do nothing
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Do nothing
            }
        })

        // Tabs are selected before the listener is attached, so no onTabSelected fires; the
        // chosen tab's views are set up here by hand.
        tabPosition = fromWhere
        toggleTabs(fromWhere)
    }
    /**
     * Shows the empty holder in place of the given list and stops the shimmer; the other two lists
     * keep whatever visibility they had.
     */
    private fun showEmptyData(rv: RecyclerView) {
        binding.tvSearchTitle.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
        emptyHolder.visibility = View.VISIBLE
        rv.visibility = View.GONE
    }

    /**
     * Shows the search title and the given list and stops the shimmer. The other lists keep the
     * visibility already set by showLoadingData or toggleTabs.
     */
    private fun showLoadedData(rv: RecyclerView) {
        binding.tvSearchTitle.visibility = View.VISIBLE
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        rv.visibility = View.VISIBLE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
    }

    /**
     * Hides every list and holder and starts the shimmer, so after each typed search the visible
     * result is rebuilt only by the observer.
     */
    private fun showLoadingData(){
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        binding.tvSearchTitle.visibility = View.GONE
        rvVideo.visibility = View.GONE
        rvNews.visibility = View.GONE
        rvPodcast.visibility = View.GONE
        binding.shimmeringContent.visibility = View.VISIBLE
        binding.shimmeringContent.showShimmer(true)
    }
    /**
     * Hides all three lists, the title and the shimmer, so only the no-connection holder remains.
     */
    private fun showNoConnection() {
        emptyHolder.visibility = View.GONE
        binding.tvSearchTitle.visibility = View.GONE
        rvVideo.visibility = View.GONE
        rvNews.visibility = View.GONE
        rvPodcast.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
        noConnectionHolder.visibility = View.VISIBLE
    }

    /**
     * Makes only the list for the given position visible and clears the empty, no-connection and
     * shimmer views. Positions other than 0, 1 and 2 change nothing.
     */
    private fun toggleTabs(position: Int) {
        when (position) {
            0 -> {
               rvVideo.visibility = View.VISIBLE
                rvNews.visibility = View.GONE
                rvPodcast.visibility = View.GONE
                emptyHolder.visibility = View.GONE
                noConnectionHolder.visibility = View.GONE
                binding.shimmeringContent.visibility = View.GONE
                binding.shimmeringContent.stopShimmer()
            }
            1 -> {
                rvVideo.visibility = View.GONE
                rvNews.visibility = View.VISIBLE
                rvPodcast.visibility = View.GONE
                emptyHolder.visibility = View.GONE
                noConnectionHolder.visibility = View.GONE
                binding.shimmeringContent.visibility = View.GONE
                binding.shimmeringContent.stopShimmer()
            }
            2 -> {
                rvVideo.visibility = View.GONE
                rvNews.visibility = View.GONE
                rvPodcast.visibility = View.VISIBLE
                emptyHolder.visibility = View.GONE
                noConnectionHolder.visibility = View.GONE
                binding.shimmeringContent.visibility = View.GONE
                binding.shimmeringContent.stopShimmer()
            }
        }
    }

    companion object {
        private val TAG: String = SearchBottomSheetFragment::class.java.simpleName

    }

    override fun onDestroyView() {
        // Sets the search dialog visibility state in Events before the view is torn down; the
        // binding is cleared last, after super has run.
        Events.setSearchDialogVisibilityState(true)
        super.onDestroyView()
        _binding = null
    }

    /**
     * Builds the dialog through the base class and adjusts its sheet behaviour each time the
     * dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet fully expanded and keep it from being dragged
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet: FrameLayout? =
                (dialogInterface as BottomSheetDialog).findViewById(
                    R.id.design_bottom_sheet
                )
            // The sheet container is looked up by the material bottom sheet id, and the !! throws
            // if the dialog has no such view.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onClickViewMore(title: String, playlistId: Int, viewType: Int) {

    }

    /**
     * Opens the video detail screen, then logs the click with the id converted to a string and the
     * video name.
     */
    override fun onClickVideo(videoId: Int, type: Int, name: String) {
        goToVideoDetailsActivity(videoId, type)
        Analytics.onClickVideoDetails(requireContext(), videoId.toString(), name)

    }

    /**
     * Shows a short toast with the message an adapter sends up.
     */
    override fun onClickShowMessage(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {

    }

    /**
     * Opens podcast details with the id and name; unlike the video handlers, it sends no analytics
     * event.
     */
    override fun onClickPodCast(podcastId: Int, podcastName: String) {
        goToPodCastDetailsActivity(podcastId, podcastName)
    }

    override fun onClickPodCastViewMore(categoryId: Int, categoryName: String) {

    }

    override fun onClickPodCastEpisode(
        buyStatus: Int,
        episodeData: PodCastEpisode,
        episodeId: Int,
        episodeName: String
    ) {

    }

    /**
     * Opens the YouTube player with the link, then logs the play with the id as a string and the
     * name.
     */
    override fun onClickYoutubeVideo(youtubeVideoLink: String, id: Int, name: String) {
        goToYoutubePlayerActivity(youtubeVideoLink)
        Analytics.onClickPlayYoutubeVideo(requireContext(), id.toString(), name)
    }

    override fun onClickTrailer(trailerUrl: String, isTrailer: Int) {

    }

    override fun onClickCategory(categoryId: Int, categoryType: Int) {

    }

    override fun onClickMagazineViewMore(title: String, categoryId: Int) {

    }

    /**
     * Opens magazine details with the title and id passed up by the filter adapter.
     */
    override fun onClickMagazine(title: String,magazineId:Int) {
        goToMagazineDetailsActivity(title,magazineId)
    }

    override fun onClickDelete(favouriteId: Int, name: String) {

    }

    override fun onClickPodcastSlider(item: PodCastSlider) {
        TODO("Not yet implemented")
    }

    override fun onClickDownloadPodCastEpisode(
        podcastId: Int,
        podcastName: String,
        episodeData: PodCastEpisode
    ) {
        TODO("Not yet implemented")
    }

}
