/*
 * Shows the user's downloaded media as three tabbed lists: video and series, PDF, and audio. It
 * also handles pausing, resuming, cancelling, deleting and opening those downloads. Local rows
 * arrive through the allDownloads observer, which splits them into the three list fields, and
 * toggleTabs then picks which RecyclerView or state holder is visible for the selected tab. On
 * start and on each swipe to refresh, server downloads are loaded and passed to syncDownloads, and
 * the sync result decides between the lists and the empty holder. Deleting removes the local row
 * and file and queues a network-bound WorkManager job for the server copy. The binding is valid
 * only between onCreateView and onDestroyView, and the lateinit views, adapters and view model are
 * set in init, so init must run before the other helpers.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.DownloadMediaAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.databinding.FragmentDownloadsBinding
import com.velbeno.mizzimaapp.delegate.DownloadMediaClickListener
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.ui.activity.HomeActivity
import com.velbeno.mizzimaapp.util.Constant
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.util.download.filedownloader.SerialDownloadManager
import com.velbeno.mizzimaapp.util.notification.NotificationHelper
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker
import com.google.android.material.tabs.TabLayout
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadsFragment : BaseFragment(), DownloadMediaClickListener {

    /**
     * Holders and lists are taken from the binding in init; reading one of these lateinit fields
     * before init throws.
     */
    private lateinit var emptyHolder: ConstraintLayout
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var rvNews: RecyclerView
    private lateinit var rvPodcast: RecyclerView
    private lateinit var rvVideo: RecyclerView

    private lateinit var paymentViewModel: SubscriptionsViewModel

    /**
     * There is one adapter per tab, each created in its setup layout method with this fragment as
     * the click listener.
     */
    private lateinit var newsAdapter: DownloadMediaAdapter
    private lateinit var videoAdapter: DownloadMediaAdapter
    private lateinit var podCastAdapter: DownloadMediaAdapter

    private var isRefreshing = false
    /**
     * These are per-tab slices of the local downloads, rebuilt on every allDownloads emission;
     * toggleTabs reads them to choose between a list and the empty holder.
     */
    private var videoDownloads = emptyList<LocalDownloadMedia>()
    private var newsDownloads = emptyList<LocalDownloadMedia>()
    private var podCastDownloads = emptyList<LocalDownloadMedia>()
    /**
     * Holds the options passed to the QR dialog for expired downloads; it stays empty until the
     * subscriptions load state reports LOADED.
     */
    private var paymentOptions = emptyList<Subscriptions>()
    /**
     * Created lazily by whichever method needs it first, with the same null check repeated in
     * each; for a given fragment, ViewModelProvider returns an already stored DownloadViewModel
     * rather than the freshly built one.
     */
    internal var downloadViewModel: DownloadViewModel? = null

    private var _binding: FragmentDownloadsBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView, because _binding is null there.
     */
    internal val binding: FragmentDownloadsBinding get() = _binding!!

    /**
     * Pushes all three slices into their adapters, then reruns toggleTabs so only the selected
     * tab's list or the empty holder shows; the adapters must exist, which init ensures by
     * creating them before observing downloads.
     */
    private fun bindData() {
        videoAdapter.setData(videoDownloads)
        newsAdapter.setData(newsDownloads)
        podCastAdapter.setData(podCastDownloads)
        toggleTabs(binding.tabLayout.selectedTabPosition)
    }

    /**
     * Builds the path under the app's private downloads directory and asks the serial manager to
     * stop that id; e.g. filename ep1 and fileExt mp4 end in app_downloads/ep1.mp4, since getDir
     * prefixes app_ and creates the directory if absent.
     */
    private fun cancelDownload(downloadId: Int, filename: String, fileExt: String) {

        val filePath = requireContext().getDir(
            "downloads", Context.MODE_PRIVATE
        ).absolutePath + "/$filename.$fileExt"

        val serialDownloadManager = SerialDownloadManager.getInstance(requireContext())
        serialDownloadManager.stop(downloadId, filePath)

    }

    private fun checkForOfflinePlay() {

        // When this stored flag is true, onTrackLoaded is called on the mini player, but only if
        // the host is a HomeActivity that has one.
        val isPlayingLocalAudio = PreferencesUtils.getValueBoolean(
            requireContext(), "is_local_audio_playing"
        )

        if (isPlayingLocalAudio) {
            (activity as? HomeActivity)?.miniPlayer?.onTrackLoaded()
        }

    }

    /**
     * Removes one download in four steps: it queues the server delete, drops the local row,
     * reloads server downloads and deletes the file by name.
     */
    private fun deleteAndRemoveDownload(
        position: Int,
        downloadId: Int,
        filename: String,
        fileExt: String,
        serverDownloadId: Int
    ) {

        // Queued before the local steps; the job waits for a network connection, so a delete made
        // offline still reaches the server later.
        setupDeleteDownloadWorker(serverDownloadId)

        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this, ViewModelExt.createFactory(
                    DownloadViewModel(requireActivity().application)
                )
            )[DownloadViewModel::class.java]
        }

        // The three tab lists are not edited here; they are reassigned only in the allDownloads
        // observer.
        downloadViewModel?.deleteDownloadById(downloadId)

        downloadViewModel?.loadServerDownloads()

        // The Boolean from deleteDownloadedFileByName gates the refresh, so when no file was
        // deleted the current view stays as it is.
        val isDeleted = deleteDownloadedFileByName("$filename.$fileExt")

        if (isDeleted) {
            toggleTabs(binding.tabLayout.selectedTabPosition)
        }

    }

    private fun init() {

        // Hides the bottom bar and reserves bottom space before anything is shown.
        makeAdjustmentForMainContentView()

        setupStatusBar(R.color.colorSurface)

        // The views must be read from the binding before setupTabLayout, because its toggleTabs
        // call touches rvVideo, rvNews, rvPodcast and both holders.
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder

        emptyHolder = binding.emptyDownloadsHolder.emptyDownloadsHolder

        rvVideo = binding.rvVideo
        rvNews = binding.rvNews
        rvPodcast = binding.rvPodcast

        paymentViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(
                SubscriptionsViewModel(requireContext())
            )
        )[SubscriptionsViewModel::class.java]

        setupTabLayout()

        // setupTabLayout has just run toggleTabs with empty slices, which showed the empty holder;
        // this switches to the shimmer until data arrives.
        showLoadingData()

        loadPaymentOption()

        // The adapters must exist before observeLocalDownloads, because its first emission can
        // call bindData.
        setupVideoLayout()

        setupNewsLayout()

        setupPodCastLayout()

        binding.swipeRefresh.setOnRefreshListener {
            // A pull always shows the shimmer again; the spinner is turned off at the end of the
            // sync chain in loadServerDownloads.
            refreshData(true)
        }
        binding.swipeRefresh.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorSurface)

        observeLocalDownloads()

        // Both observeLocalDownloads and this chain can call bindData or showEmptyData, so
        // whichever reports last decides the final view.
        loadServerDownloads()

    }

    /**
     * Starts the subscription load and keeps the list once the state is LOADED; every other state
     * leaves paymentOptions unchanged.
     */
    private fun loadPaymentOption() {

        paymentViewModel.loadSubscriptionsList()

        paymentViewModel.subscriptionsDataLoadStateObservable.observe(
            viewLifecycleOwner
        ) { loadState ->
            when (loadState) {
                DataLoadState.LOADED -> {
                    paymentOptions = paymentViewModel.subscriptionsList
                }
                else -> {

                }
            }
        }

    }

    /**
     * Runs a one-shot chain. It waits for the server load state and syncs the local store with the
     * server list, or with null when the load did not end in LOADED. It then waits for the sync
     * state and shows the lists or the empty holder. Each observer removes itself after its first
     * call, so every refresh registers a fresh pair instead of piling them up.
     */
    private fun loadServerDownloads() {

        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this, ViewModelExt.createFactory(
                    DownloadViewModel(requireActivity().application)
                )
            )[DownloadViewModel::class.java]
        }

        downloadViewModel!!.loadServerDownloads()

        downloadViewModel!!.serverDownloadsDataLoadStateObservable.observe(
            viewLifecycleOwner
        ) { loadState ->

            if (loadState == DataLoadState.LOADED) {
                // Only a LOADED state passes the server list on; any other state syncs with null.
                downloadViewModel!!.syncDownloads(downloadViewModel!!.serverDownloads)
            } else {
                downloadViewModel!!.syncDownloads(null)
            }

            //Stop observing
            downloadViewModel!!.serverDownloadsDataLoadStateObservable.removeObservers(
                viewLifecycleOwner
            )

            // Registered inside the first observer, so the sync result is awaited only after
            // syncDownloads has been called.
            downloadViewModel!!.downloadsSyncLoadStateObservable.observe(
                viewLifecycleOwner
            ) { syncLoadState ->

                if (syncLoadState == DataLoadState.SUCCESS) {
                    Log.e(TAG, "Sync Completed")
                }

                //Stop observing
                downloadViewModel!!.downloadsSyncLoadStateObservable.removeObservers(
                    viewLifecycleOwner
                )

                // This is decided by the view model's downloads list, not the tab slices; e.g. a
                // non-empty store whose current tab has no items goes through bindData, and
                // toggleTabs then shows the empty holder.
                if (!downloadViewModel!!.downloads.isNullOrEmpty()) {
                    bindData()
                } else {
                    showEmptyData()
                }

                // Ends the pull-to-refresh spinner whether or not the sync reported SUCCESS.
                binding.swipeRefresh.isRefreshing = false

            }

        }

    }

    /**
     * Hides the bottom bar and sets the main content frame's bottom margin to
     * bottom_sheet_item_height in pixels, truncated by toInt; both steps are skipped when the host
     * is not a HomeActivity.
     */
    private fun makeAdjustmentForMainContentView() {

        (activity as? HomeActivity)?.hideBottomBar(true)

        val bottomSheetHeight = resources.getDimension(
            R.dimen.bottom_sheet_item_height
        ).toInt()

        (activity as? HomeActivity)?.mainContentFrame?.setMarginBottom(bottomSheetHeight)

    }

    private fun observeLocalDownloads() {

        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this, ViewModelExt.createFactory(
                    DownloadViewModel(requireActivity().application)
                )
            )[DownloadViewModel::class.java]
        }

        // Every emission rebuilds all three slices: VIDEO and SERIES share the video tab, PDF goes
        // to the news tab and AUDIO to the podcast tab. Any other fileType is counted by the
        // isEmpty check below but shown in no tab.
        downloadViewModel?.allDownloads?.observe(viewLifecycleOwner) { downloads ->

            videoDownloads = downloads.filter { download ->
                download.fileType == DownloadType.VIDEO || download.fileType == DownloadType.SERIES
            }

            newsDownloads = downloads.filter { download ->
                download.fileType == DownloadType.PDF
            }

            podCastDownloads = downloads.filter { download ->
                download.fileType == DownloadType.AUDIO
            }

            // For example, with one AUDIO row while the video tab is selected, the list is not
            // empty, so bindData runs and toggleTabs shows the empty holder for tab 0.
            if (downloads.isEmpty()) {
                showEmptyData()
            } else {
                bindData()
            }

        }

    }

    /**
     * Pauses the download, then builds a notification in the PAUSED status from the stored name,
     * progress and URL. It hands that notification to FileDownloader.startForeground under the
     * download id.
     */
    private fun pauseDownload(download: LocalDownloadMedia) {

        val serialDownloadManager = SerialDownloadManager.getInstance(requireContext())
        serialDownloadManager.pause(download.id)

        val filePath = requireContext().getDir(
            "downloads", Context.MODE_PRIVATE
        ).absolutePath + "/${download.filename}.${download.extension}"

        val downloadNotification = NotificationHelper(requireContext())
            .createDownloadForegroundNotification(
                download.nameEn, download.progress, download.id,
                download.url, filePath, DownloadStatus.PAUSED
            )

        FileDownloader.getImpl().startForeground(download.id, downloadNotification)

    }

    /**
     * Shows the shimmer only when isToShowLoading is true, which the swipe handler always passes,
     * and restarts the server load and sync chain.
     */
    private fun refreshData(isToShowLoading: Boolean) {
        isRefreshing = true
        if (isToShowLoading) {
            showLoadingData()
        }
        loadServerDownloads()
    }

    private fun resumeDownload(downloadId: Int) {

        if (downloadViewModel == null) {
            downloadViewModel = ViewModelProvider(
                this, ViewModelExt.createFactory(
                    DownloadViewModel(requireActivity().application)
                )
            )[DownloadViewModel::class.java]
        }

        // Runs off the main thread in a scope not bound to the fragment's lifecycle. Every entry
        // in runningDownloads is paused before the chosen id is resumed.
        CoroutineScope(Dispatchers.IO).launch {

            downloadViewModel!!.runningDownloads.forEach {
                SerialDownloadManager.getInstance(requireContext()).pause(it.id)
            }

            SerialDownloadManager.getInstance(requireContext()).startResume(downloadId)

        }

    }

    /**
     * Queues a server-side delete for one server download id, allowed to run only while a network
     * connection exists.
     */
    private fun setupDeleteDownloadWorker(downloadId: Int) {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(DeleteDownloadOnServerWorker::class.java)

        val data = Data.Builder()
        // The worker receives the server id under KEY_DOWNLOAD_ID.
        data.putInt("KEY_DOWNLOAD_ID", downloadId)
        workRequest.setInputData(data.build())

        workRequest.setConstraints(constraints)

        // The unique name carries the id, so requests for different downloads stay independent.
        // For the same id, APPEND_OR_REPLACE chains the new request after pending work, or starts
        // a new chain if the old one failed or was cancelled.
        WorkManager.getInstance(requireContext()).enqueueUniqueWork(
            "com.velbeno.mizzimaapp.work.DeleteDownloadOnServerWorker.$downloadId",
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest.build()
        )

    }

    private fun setupNewsLayout() {
        newsAdapter = DownloadMediaAdapter(requireContext(), this@DownloadsFragment)
        // The PDF tab uses a three-column grid, while the video and audio tabs use single-column
        // vertical lists.
        rvNews.layoutManager = GridLayoutManager(
            requireContext(), 3,
            GridLayoutManager.VERTICAL,
            false
        )
        rvNews.adapter = newsAdapter
    }

    private fun setupPodCastLayout() {
        podCastAdapter = DownloadMediaAdapter(requireContext(), this@DownloadsFragment)
        rvPodcast.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        rvPodcast.adapter = podCastAdapter
    }

    private fun setupTabLayout() {

        // Adds one tab per entry of Constant.primaryTabs; toggleTabs treats positions 0, 1 and 2
        // as video, news and audio, and does nothing for any other position.
        Constant.primaryTabs.forEach { tabName ->
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(tabName)
            )
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    toggleTabs(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // NOT IN USE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // NOT IN USE
            }
        })

        // The first tab was selected while tabs were being added, before this listener existed, so
        // its state is applied here by hand.
        toggleTabs(binding.tabLayout.selectedTabPosition)

    }

    private fun setupVideoLayout() {
        videoAdapter = DownloadMediaAdapter(requireContext(), this@DownloadsFragment)
        rvVideo.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        rvVideo.adapter = videoAdapter
    }

    /**
     * Hides the lists, shimmer and offline holder and shows the empty holder; refresh stays
     * enabled so the user can pull again.
     */
    private fun showEmptyData() {

        binding.swipeRefresh.isEnabled = true

        noConnectionHolder.visibility = View.GONE

        rvVideo.visibility = View.GONE
        rvNews.visibility = View.GONE
        rvPodcast.visibility = View.GONE

        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

        emptyHolder.visibility = View.VISIBLE

    }

    /**
     * Clears the other states but leaves the lists untouched; toggleTabs makes the right list
     * visible right after calling this.
     */
    private fun showLoadedData() {

        binding.swipeRefresh.isEnabled = true

        noConnectionHolder.visibility = View.GONE

        emptyHolder.visibility = View.GONE

        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

    }

    private fun showLoadingData() {

        // Pull to refresh is unavailable while the shimmer shows, and every state method that
        // hides the shimmer turns it back on.
        binding.swipeRefresh.isEnabled = false

        noConnectionHolder.visibility = View.GONE

        emptyHolder.visibility = View.GONE

        rvVideo.visibility = View.GONE
        rvNews.visibility = View.GONE
        rvPodcast.visibility = View.GONE

        binding.shimmeringContent.visibility = View.VISIBLE
        binding.shimmeringContent.showShimmer(true)

    }

    /**
     * Follows the same pattern as showEmptyData, but with the no-connection holder as the only
     * visible state.
     */
    private fun showNoConnection() {

        binding.swipeRefresh.isEnabled = true

        emptyHolder.visibility = View.GONE

        rvVideo.visibility = View.GONE
        rvNews.visibility = View.GONE
        rvPodcast.visibility = View.GONE

        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()

        noConnectionHolder.visibility = View.VISIBLE

    }

    /**
     * Each branch hides the other two lists, then shows its own list or the empty holder when that
     * slice is empty; e.g. position 1 with no PDF rows hides rvVideo and rvPodcast, and
     * showEmptyData hides rvNews too.
     */
    private fun toggleTabs(position: Int) {

        when (position) {

            0 -> {

                rvNews.visibility = View.GONE
                rvPodcast.visibility = View.GONE

                if (videoDownloads.isEmpty()) {
                    showEmptyData()
                } else {
                    showLoadedData()
                    rvVideo.visibility = View.VISIBLE
                }

            }

            1 -> {

                rvVideo.visibility = View.GONE
                rvPodcast.visibility = View.GONE

                if (newsDownloads.isEmpty()) {
                    showEmptyData()
                } else {
                    showLoadedData()
                    rvNews.visibility = View.VISIBLE
                }

            }

            2 -> {

                rvVideo.visibility = View.GONE
                rvNews.visibility = View.GONE

                if (podCastDownloads.isEmpty()) {
                    showEmptyData()
                } else {
                    showLoadedData()
                    rvPodcast.visibility = View.VISIBLE
                }

            }

        }

    }

    override fun onClickCancel(position: Int, download: LocalDownloadMedia) {

        // The positive button only pauses; the negative button stops the transfer first, then
        // deletes the file, the local row and the server record.
        showConfirmDialog(
            title = getString(R.string.cancel_download_confirmation),
            message = getString(R.string.cancel_download_warning),
            positiveButtonText = getString(R.string.pause),
            positiveButtonTextColor = R.color.complementary_text,
            positiveButtonColor = R.color.colorAccent,
            negativeButtonText = getString(R.string.cancel_download),
            negativeButtonTextColor = R.color.red,
            positiveAction = {
                pauseDownload(download)
            },
            negativeAction = {

                cancelDownload(
                    downloadId = download.id,
                    filename = download.filename,
                    fileExt = download.extension
                )

                deleteAndRemoveDownload(
                    position = position,
                    downloadId = download.id,
                    filename = download.filename,
                    fileExt = download.extension,
                    serverDownloadId = download.serverId
                )

            }
        )

    }

    override fun onClickDelete(
        position: Int,
        downloadId: Int,
        filename: String,
        fileExt: String,
        serverDownloadId: Int
    ) {

        // The positive (keep) action is empty, so only the negative button changes anything.
        showConfirmDialog(
            title = getString(R.string.delete_download_confirmation),
            message = getString(R.string.delete_download_warning),
            positiveButtonText = getString(R.string.keep_download),
            positiveButtonTextColor = R.color.complementary_text,
            positiveButtonColor = R.color.colorAccent,
            negativeButtonText = getString(R.string.delete),
            negativeButtonTextColor = R.color.red,
            positiveAction = {

            },
            negativeAction = {

                deleteAndRemoveDownload(
                    position = position,
                    downloadId = downloadId,
                    filename = filename,
                    fileExt = fileExt,
                    serverDownloadId = serverDownloadId
                )

            }
        )

    }

    override fun onClickExpired() {

        // paymentOptions may still be empty here if the subscriptions have not reached LOADED.
        showConfirmDialog(
            title = getString(R.string.download_expired),
            message = getString(R.string.subscribe_to_play_downloaded_video),
            positiveButtonText = getString(R.string.scan_qr),
            positiveButtonTextColor = R.color.white_text,
            positiveButtonColor = R.color.colorAccent,
            negativeButtonText = getString(R.string.later),
            negativeButtonTextColor = R.color.colorAccent,
            positiveAction = {
                openQrScanDialog(paymentOptions)
            },
            negativeAction = {

            }
        )

    }

    override fun onClickPDF(filename: String, fileExt: String, title: String) {
        // Viewers receive the name joined with its extension, e.g. issue1 and pdf give issue1.pdf.
        goToOfflineMagazineReaderActivity(filename = "$filename.$fileExt", title = title)
    }

    override fun onClickPause(position: Int, download: LocalDownloadMedia) {
        pauseDownload(download)
    }

    override fun onClickPodCast(filename: String, fileExt: String, title: String) {
        goToOfflinePodCastPlayerActivity(filename = "$filename.$fileExt", title = title)
    }

    override fun onClickResume(position: Int, downloadId: Int) {
        resumeDownload(downloadId = downloadId)
    }

    override fun onClickVideo(filename: String, fileExt: String, title: String) {
        goToOfflineVideoPlayerActivity(
            filename = "$filename.$fileExt",
            title = title
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, as fragments require; the fragment manager
        // adds the root itself.
        _binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {

        // Placed in onDestroy rather than onDestroyView, so it runs once when the fragment goes
        // away, not on each view teardown.
        downloadViewModel?.cancelJob()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view can be collected; binding throws from here until
        // the next onCreateView.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so the mini player is updated each time the user returns to
        // this screen.
        checkForOfflinePlay()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? HomeActivity)?.hideBottomBar(true)
        // init must run here, once the view exists, because it reads the binding and
        // viewLifecycleOwner.
        init()
    }

    companion object {
        /**
         * Log tag for the sync message written in loadServerDownloads.
         */
        private val TAG: String = DownloadsFragment::class.java.simpleName
    }

}
