/*
 * Shows a podcast home screen with a horizontal slider of featured categories above a vertical
 * paginated podcast list, both fed by a PodCastViewModel built in init. init first shows the
 * loading state, then the slider and list loaders reveal their own parts when the network is up,
 * or switch to the no-connection view when it is not. The slider follows a DataLoadState
 * observable, while the list follows the view model's paged list LiveData and submits each list to
 * its adapter. Taps come back through the PodCastDelegate callbacks and open detail or view-more
 * activities. On view creation and resume, the main content's bottom margin is sized to the music
 * queue.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedPodCastListAdapter
import com.velbeno.mizzimaapp.adapter.PodCastSliderAdapter
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.databinding.FragmentPodcastBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastDetailActivity
import com.velbeno.mizzimaapp.ui.activity.PodCastViewMoreActivity
import com.velbeno.mizzimaapp.ui.fragment.base.AbsMusicServiceFragment
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.gms.ads.AdRequest

class PodcastFragment : AbsMusicServiceFragment(), PodCastDelegate {

    /**
     * Non-null only between onCreateView and onDestroyView, so the binding getter throws if it is
     * used outside that window.
     */
    private var _binding: FragmentPodcastBinding? = null
    private val binding get() = _binding!!
    private lateinit var podCastListAdapter: PaginatedPodCastListAdapter
    private lateinit var podCastSliderAdapter: PodCastSliderAdapter
    private lateinit var podCastViewModel: PodCastViewModel
    private lateinit var rvListHolder: RecyclerView
    private lateinit var rvSlider: RecyclerView
    /**
     * Read once in init and handed to both adapters, so a language change only reaches them when
     * the view is recreated.
     */
    private lateinit var languagePref: String

    /**
     * Sends both name and id, whereas onClickPodcastSlider opens the same activity with the id
     * alone.
     */
    private fun goToPodCastDetailActivity(podcastId: Int, podcastName: String) {
        val intent = Intent(context, PodCastDetailActivity::class.java).apply {
            putExtra("podcast_name", podcastName)
            putExtra("podcast_id", podcastId)
        }
        startActivity(intent)
    }

    private fun goToPodCastViewMoreActivity(categoryId: Int, categoryName: String) {
        val intent = Intent(context, PodCastViewMoreActivity::class.java).apply {
            putExtra("category_name", categoryName)
            putExtra("category_id", categoryId)
        }
        startActivity(intent)
    }

    private fun goToSearchBottomFragment() {
        val bundle = bundleOf("fromWhere" to 2)
        findNavController().navigate(R.id.action_podcast_to_search, bundle)
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        loadAdsMobUI()
        rvListHolder = binding.rvPlaylistHolder
        rvSlider = binding.rvCategory

        // The preferences file name is the package name plus a suffix, and "English" is returned
        // when no language has been stored.
        languagePref = requireContext().getSharedPreferences(
            requireContext().applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        ).getString(
            "selectedLanguage",
            "English"
        )!!


        // A provider scoped to this fragment hands back its stored instance on later calls and
        // uses the factory only when none exists yet.
        podCastViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(PodCastViewModel(context = requireContext()))
        ).get(PodCastViewModel::class.java)

        podCastListAdapter = PaginatedPodCastListAdapter(requireContext(), this, languagePref)
        podCastSliderAdapter = PodCastSliderAdapter(requireContext(), this, languagePref)

        // Everything is hidden behind the loader first, and each loader below then makes only its
        // own section visible.
        showLoading()
        loadPodCastSlider()
        loadPodCastList()


        // Invalidating the current list's data source makes the paged LiveData emit a fresh list.
        // isRefreshing is cleared at once, so the spinner stops and the loading holder shows
        // progress instead.
        binding.swPodcast.setOnRefreshListener {
            showLoading()
            if (NetworkUtils.isNetworkConnected(requireContext())) {
                loadPodCastSlider()
                podCastViewModel.podCastList.value?.dataSource?.invalidate()
                loadPodCastList()
            } else {
                noConnection()
            }
            binding.swPodcast.isRefreshing = false

        }

        rvListHolder.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvListHolder.adapter = podCastListAdapter

        rvSlider.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvSlider.adapter = podCastSliderAdapter

        binding.btnSearch.setOnClickListener {
            goToSearchBottomFragment()
        }
        binding.tvFeaturedTitle.text = getString(R.string.lbl_featured_categories)
    }

    private fun checkForOfflinePlay() {
        if (PreferencesUtils.getValueBoolean(requireContext(), "is_local_audio_playing")) {
            (activity as? HomeActivity)?.miniPlayer?.onTrackLoaded()
        }
    }

    private fun loadAdsMobUI() {
        val adRequest = AdRequest.Builder().build()
        binding.adViewBanner1.loadAd(adRequest)
    }

    private fun loadPodCastList() {
        // showLoadedData runs right after the observer is attached rather than when data arrives,
        // so the list becomes visible empty and fills when submitList delivers pages.
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            podCastViewModel.podCastList.observe(viewLifecycleOwner) {
                podCastListAdapter.submitList(it)
            }
            showLoadedData()
        } else {
            noConnection()
        }
    }

    private fun loadPodCastSlider() {
        if (NetworkUtils.isNetworkConnected(requireContext())) {
            // The load is started before the state is observed, and on LOADED the items are read
            // from the view model itself. States other than LOADED and EMPTY_LOADED change
            // nothing, so the slider stays hidden as showLoading left it.
            podCastViewModel.loadPodCastSlider()

            podCastViewModel.podCastSliderDataLoadStateObservable.observe(viewLifecycleOwner) {
                when (it) {

                    DataLoadState.LOADED -> {
                        podCastSliderAdapter.setData(podCastViewModel.podCastSlider)
                        showSliderData()
                    }
                    DataLoadState.EMPTY_LOADED -> {
                        noSliderData()
                    }
                    else -> {}
                }
            }
        } else {
            noConnection()
        }
    }

    /**
     * The bottom bar is hidden when the queue is empty. If the dimension resolves to 150 px, the
     * margin becomes 300 px with a queue and 150 px without one.
     */
    private fun makeAdjustmentForMainContentView() {
        (activity as? HomeActivity)?.hideBottomBar(MusicPlayerRemote.playingQueue.isEmpty())
        val miniplayerHeight = resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()
        // Leave room for the mini player as well when something is queued
        if (MusicPlayerRemote.playingQueue.isNotEmpty()) {
            (activity as? HomeActivity)?.mainContentFrame?.setMarginBottom(miniplayerHeight * 2)
        } else {
            (activity as? HomeActivity)?.mainContentFrame?.setMarginBottom(miniplayerHeight)
        }
    }

    /**
     * Hides the loader and all content, including the slider, so a failed slider check also hides
     * a list that is already shown.
     */
    private fun noConnection() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvListHolder.visibility = View.GONE
        rvSlider.visibility = View.GONE
        binding.tvFeaturedTitle.visibility = View.GONE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.VISIBLE
    }

    /**
     * Touches only the slider and its title, so the podcast list keeps whatever state it has.
     */
    private fun noSliderData() {
        rvSlider.visibility = View.GONE
        binding.tvFeaturedTitle.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvListHolder.visibility = View.VISIBLE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.GONE
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvListHolder.visibility = View.GONE
        rvSlider.visibility = View.GONE
        binding.tvFeaturedTitle.visibility = View.GONE
        binding.noConnectionHolder.noConnectionHolder.visibility = View.GONE
    }

    private fun showSliderData() {
        rvSlider.visibility = View.VISIBLE
        binding.tvFeaturedTitle.visibility = View.VISIBLE
    }

    override fun onClickDownloadPodCastEpisode(
        podcastId: Int,
        podcastName: String,
        episodeData: PodCastEpisode
    ) {
    }

    override fun onClickPodCast(podcastId: Int, podcastName: String) {
        goToPodCastDetailActivity(podcastId, podcastName)
    }

    override fun onClickPodCastEpisode(
        buyStatus: Int,
        episodeData: PodCastEpisode,
        episodeId: Int,
        episodeName: String
    ) {
    }

    override fun onClickPodCastViewMore(categoryId: Int, categoryName: String) {
        goToPodCastViewMoreActivity(categoryId, categoryName)
    }

    /**
     * The slider item's kindId is sent as the podcast id, and no name extra is attached.
     */
    override fun onClickPodcastSlider(item: PodCastSlider) {
        val podCastId = item.kindId
        val intent = Intent(context, PodCastDetailActivity::class.java).apply {
            putExtra("podcast_id", podCastId)
        }
        startActivity(intent)
    }

    override fun onClickShowMessage(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The isInitialized check covers a view destroyed before init assigned the view model. The
        // binding is cleared only after super has run.
        if (this::podCastViewModel.isInitialized) podCastViewModel.cancelJob()
        super.onDestroyView()
        _binding = null
    }

    override fun onQueueChanged() {
        super.onQueueChanged()
    }

    override fun onResume() {
        super.onResume()
        // Runs again on resume because the playing queue may have changed while the fragment was
        // not visible.
        makeAdjustmentForMainContentView()
        checkForOfflinePlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The margin is set before init builds the content, so the first layout already leaves
        // room for the bottom bar and player.
        makeAdjustmentForMainContentView()
        init()
    }

    companion object {
        private val TAG = PodcastFragment::class.java.simpleName
    }
}
