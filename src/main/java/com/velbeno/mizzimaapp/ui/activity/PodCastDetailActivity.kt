/*
 * Shows one podcast's details and episode list, and lets the user play or download an episode
 * after the server checks the stream. onCreate runs init, which reads the podcast id and language
 * from the intent and preferences, builds the view models and starts loadPodCastDetails; its
 * observer calls bindData, which fills the views and switches to the content view. Three holders
 * (loading, content, no connection) are toggled by showLoading, showLoadedData and noConnection so
 * that one of them is visible at a time. Episode taps come back from the adapter through the
 * PodCastDelegate callbacks into downloadOrPlay, which either starts a download or opens the music
 * queue.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PodCastEpisodeAdapter
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.ui.activity.base.AbsSlidingMusicPanelActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt.createFactory
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

class PodCastDetailActivity : AbsSlidingMusicPanelActivity(), PodCastDelegate{
    /**
     * Only the exact value "English" selects the English title and description fields; any other
     * stored value falls through to the Myanmar fields.
     */
    private lateinit var languagePref: String
    private lateinit var ivThumbnail: ShapeableImageView
    private lateinit var btnBack: ImageView
    private lateinit var swPodcastDetail: SwipeRefreshLayout
    private lateinit var rvPlaylistHolder: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var tvCreator: TextView
    private lateinit var tvDescription: TextView
    private lateinit var btnFavourite: TextView
    private lateinit var podCastViewModel: PodCastViewModel
    /**
     * Left non-private and guarded with isInitialized checks, because both initViewModels and
     * downloadPodCastEpisode may create it.
     */
    lateinit var downloadViewModel: DownloadViewModel
    private lateinit var checkStreamViewModel: VideoViewModel
    private lateinit var podcastEpisodeAdapter: PodCastEpisodeAdapter
    private lateinit var emptyHolder: LinearLayout
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var nsView: NestedScrollView
    private lateinit var noConnectionHolder: LinearLayout
    /**
     * Taken from the "podcast_id" intent extra, defaulting to 0; every reload, favourite toggle
     * and stream check uses this field.
     */
    private var podCastId = 0
    /**
     * Set by downloadOrPlay before the stream check; downloadPodCastEpisode reads it later to
     * build the file name and report the download, so the two must run in that order.
     */
    private var episodeId = 0
    /**
     * Stays empty until the first successful bindData; it is then copied onto played episodes and
     * passed to the episode detail screen.
     */
    private var image = ""
    private var downloadUrl = ""
    private lateinit var progressBarFavUnFav: ProgressBar
    private lateinit var progressBarMainView: ProgressBar


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun bindData(data: PodCast) {
        // A transparent placeholder keeps the thumbnail blank instead of showing stale art while
        // Picasso loads.
        val picasso = Picasso.get().load(data.image).placeholder(android.R.color.transparent)
        picasso.into(ivThumbnail)
        val title = if (languagePref == "English") {
            data.titleEn
        } else {
            data.titleMy
        }
        tvTitle.text = MyApp.displayMyanmarFont(title)
        tvCreator.text = data.writer
        val des = if (languagePref == "English") {
            data.descriptionEn
        } else {
            data.descriptionMy
        }
        tvDescription.text = MyApp.displayMyanmarFont(des)
        // Six lines counts as collapsed: a tap on a six-line description removes the limit and the
        // ellipsis, and the next tap restores six lines with an end ellipsis; any other starting
        // limit collapses to six on the first tap.
        tvDescription.setOnClickListener {
            if (tvDescription.maxLines == 6) {
                tvDescription.maxLines = Int.MAX_VALUE
                tvDescription.ellipsize = null
            } else {
                tvDescription.maxLines = 6
                tvDescription.ellipsize = TextUtils.TruncateAt.END
            }
        }
        // Both branches attach the same action and differ only in the label. The reload is started
        // right after the favourite request, and the label is rebuilt from the isFavourite flag
        // that the reloaded details return.
        if (data.isFavourite) {
            btnFavourite.text = getString(R.string.remove_from_fav)
            btnFavourite.setOnClickListener {
                favouritePodCast(podCastId)
                showLoading()
                loadPodCastDetails(podCastId)
            }
        } else {
            btnFavourite.text = getString(R.string.add_to_favorite)
            btnFavourite.setOnClickListener {
                favouritePodCast(podCastId)
                showLoading()
                loadPodCastDetails(podCastId)
            }
        }
        // A null or empty episode list hides the list and shows the empty holder instead.
        if (!data.episodeData.isNullOrEmpty()) {
            podcastEpisodeAdapter.setData(data.episodeData)
            rvPlaylistHolder.visibility = View.VISIBLE
            emptyHolder.visibility = View.GONE
        } else {
            rvPlaylistHolder.visibility = View.GONE
            emptyHolder.visibility = View.VISIBLE
        }
        // Saved for later episode playback and navigation, both of which read the field rather
        // than the data object.
        image = data.image
        showLoadedData()
    }

    /**
     * Finds the download whose file name encodes this episode's id, then observes that download
     * and pushes each status change into the adapter row.
     */
    private fun checkDownloadStatus(episodeData: PodCastEpisode) {
        val allDownload = downloadViewModel.allDownloads
        allDownload.observe(this) {
            // Only the first matching download is used; with no match nothing is observed and the
            // row keeps its current status.
            val downloadedData = it.firstOrNull { download ->
                val fileTitle = download.filename
                val episodeIdFromFileTitle = DownloadHelper().getPodCastEpisodeId(fileTitle)
                val episodeId = episodeData.id
                episodeIdFromFileTitle == episodeId
            }
            downloadedData?.let { download ->
                val downloadLiveData = downloadViewModel.getDownloadObservableById(download.id)
                downloadLiveData.observe(this) { downloadItem ->
                    episodeData.downloadStatus = downloadItem.status
                    updatePodCastEpisodeDownloadStatus(episodeData)
                }
            }
        }
    }

    /**
     * Serves both row actions: the stream check runs first, and only its result decides between
     * downloading and playing.
     */
    private fun downloadOrPlay(episodeData: PodCastEpisode, isForDownload: Boolean) {
        episodeId = episodeData.id
        // The request names the "podcast" type, this podcast's id, the episode id and "streaming".
        val checkStreamBody = CheckStream("podcast",podCastId,0,0,episodeData.id,"streaming")
        podCastViewModel.checkStream(checkStreamBody)
        // Clearing earlier observers first stops a previous tap's observer, holding its own
        // episode and flag, from also reacting to this result.
        podCastViewModel.checkStreamDataLoadStateObservable.removeObservers(this)
        podCastViewModel.checkStreamDataLoadStateObservable.observe(this){
            when(it){
                DataLoadState.LOADED ->{
                    // The URLs are read from the view model only once the state is LOADED, so they
                    // belong to this check.
                    val streamingUrl = podCastViewModel.checkStreamResult.streamingUrl
                    val downloadUrl = podCastViewModel.checkStreamResult.downloadUrl
                        // The episode object is updated in place, so the player queue receives the
                        // stream URL, download URL and podcast thumbnail.
                        episodeData.audioURL = streamingUrl
                        episodeData.podCastThumbnailImage = image
                        episodeData.downloadURL = downloadUrl

                        if (isForDownload) {
                            val msg = getString(R.string.lbl_downloading_starting)
                            showMessage(msg)
                            downloadPodCastEpisode(downloadUrl)
                        } else {
                            // The progress bar stays visible until onTrackLoaded hides it.
                            progressBarMainView.visibility = View.VISIBLE
                            // Plays a one-item queue that starts at index 0.
                            MusicPlayerRemote.openQueue(listOf(episodeData), 0, true)
                        }
                    }

                // FAILED and any other state show the same error dialog, whose OK action does
                // nothing.
                DataLoadState.FAILED ->{
                    val title = getString(R.string.error)
                    val message = getString(R.string.error_unknown_data_load_state)
                    val buttonText = getString(R.string.ok)
                    showConfirmDialog(title, message, buttonText, positiveAction = {

                    })
                }
                else ->{
                    val title = getString(R.string.error)
                    val message = getString(R.string.error_unknown_data_load_state)
                    val buttonText = getString(R.string.ok)
                    showConfirmDialog(title, message, buttonText, positiveAction = {

                    })
                }
            }
        }
    }

    /**
     * The file name depends on the episodeId field, not on the URL, so downloadOrPlay must have
     * set it first. The saved title is the text currently in tvTitle, and the extension is "mp3".
     */
    private fun downloadPodCastEpisode(url: String, downloadType: DownloadType = DownloadType.AUDIO) {
        val filename = DownloadHelper().generatePodCastEpisodeDownloadFileName(episodeId, downloadType)
        if (!::downloadViewModel.isInitialized) {
            downloadViewModel = ViewModelProvider(
                this,
                createFactory(DownloadViewModel(this.application))
            ).get(DownloadViewModel::class.java)
        }
        downloadViewModel.sendDownloadToServer(DownloadType.AUDIO.id, 0, episodeId, 0)
        initDownload(url, tvTitle.text.toString(), filename, "mp3", downloadType)
    }

    /**
     * The small progress bar is shown while the request runs and hidden on the first state the
     * favourite response reports, whatever that state is.
     */
    private fun favouritePodCast(podcastId: Int) {
        progressBarFavUnFav.visibility = View.VISIBLE
        podCastViewModel.getPodCastFavResponse(podcastId)
        podCastViewModel.podCastFavResponseDataLoadStateObservable.observe(this) { state ->
            progressBarFavUnFav.visibility = View.GONE
        }
    }

    /**
     * The podcast id always travels with the episode id and name; the image extra is added only
     * after a successful bind has set it.
     */
    private fun gotoPodCastEpisodeDetail(episodeId: Int, episodeName: String) {
        val intent = Intent(this, PodcastEpisodeDetailsActivity::class.java)
        intent.putExtra("podcast_episode_id", episodeId)
        intent.putExtra("podcast_id", podCastId)
        intent.putExtra("podcast_episode_name", episodeName)
        if (image != "") {
            intent.putExtra("podcast_image", image)
        }
        startActivity(intent)
    }

    /**
     * Order matters: the views must exist before the adapter and listeners are attached, and the
     * view models must exist before the first load.
     */
    private fun init() {
        initView()
        initViewModels()
        initActionListeners()
        makeAdjustmentForMainContentView()
        showLoading()
        loadPodCastDetails(podCastId)
    }

    private fun initActionListeners() {
        // The swipe spinner is cleared at once, because the loading holder already shows progress
        // for the reload.
        swPodcastDetail.setOnRefreshListener {
            showLoading()
            loadPodCastDetails(podCastId)
            swPodcastDetail.isRefreshing = false
        }
        btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initView() {
        setupView()
        setupStatusBar(R.color.colorSurface)
        hideBottomNavigationView()
        podCastId = intent.getIntExtra("podcast_id", 0)
        // The name passed in the intent fills the title before the details arrive; bindData later
        // replaces it.
        tvTitle.text = MyApp.displayMyanmarFont(intent.getStringExtra("podcast_name"))
        val sharedPref = getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // The default "English" is returned when nothing is stored, which is what the non-null
        // assertion relies on.
        languagePref = sharedPref.getString("selectedLanguage", "English")!!
        podcastEpisodeAdapter = PodCastEpisodeAdapter(this, this, languagePref)
        rvPlaylistHolder.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvPlaylistHolder.adapter = podcastEpisodeAdapter
    }

    private fun initViewModels() {
        podCastViewModel =
            ViewModelProvider(this, createFactory(PodCastViewModel(this))).get(PodCastViewModel::class.java)
        // Skipped when the field is already set, so an existing download view model is not
        // replaced.
        if (!::downloadViewModel.isInitialized) {
            downloadViewModel = ViewModelProvider(
                this,
                createFactory(DownloadViewModel(this.application))
            ).get(DownloadViewModel::class.java)
        }
        if (!::checkStreamViewModel.isInitialized) {
            checkStreamViewModel =
                ViewModelProvider(this, createFactory(VideoViewModel(this))).get(VideoViewModel::class.java)
        }
    }

    private fun loadPodCastDetails(podCastId: Int) {
        // When offline, no request is made and the no-connection view appears straight away.
        if (NetworkUtils.isNetworkConnected(this)) {
            podCastViewModel.loadPodCastDetails(podCastId)
            // LOADED binds the details; ERROR shows the server's message and FAILED shows a
            // generic toast, and both then switch to the no-connection view.
            podCastViewModel.podCastDetailsDataLoadStateObservable.observe(this) { state ->
                when (state) {
                    DataLoadState.LOADED -> {
                        bindData(podCastViewModel.podCastDetail)
                    }
                    DataLoadState.ERROR -> {
                        Toast.makeText(this, podCastViewModel.podCastDetail.error, Toast.LENGTH_SHORT).show()
                        noConnection()
                    }
                    DataLoadState.FAILED -> {
                        Toast.makeText(this, "Something went wrong!Please try again later!", Toast.LENGTH_SHORT).show()
                        noConnection()
                    }
                    else -> {
                        showMessage("Undefined DataLoadState")
                    }
                }
            }
        } else {
            noConnection()
        }
    }

    private fun makeAdjustmentForMainContentView() {
        // When the queue has items, the content gets a bottom margin equal to the sliding panel
        // item height so the mini player does not cover it; with an empty queue the margin is 0.
        if (MusicPlayerRemote.playingQueue.isNotEmpty()) {
            val size = resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()
            mainContentFrame.setMarginBottom(size)
        } else {
            mainContentFrame.setMarginBottom(0)
        }
    }

    /**
     * Hides both the loading view and the content so that only the no-connection holder remains.
     */
    private fun noConnection() {
        loadingHolder.visibility = View.GONE
        nsView.visibility = View.GONE
        noConnectionHolder.visibility = View.VISIBLE
    }

    private fun setupView() {
        swPodcastDetail = findViewById(R.id.sw_podcast_detail)!!
        btnBack = findViewById(R.id.btn_back)!!
        rvPlaylistHolder = findViewById(R.id.rv_playlist_holder)!!
        ivThumbnail = findViewById(R.id.iv_thumbnail)!!
        tvTitle = findViewById(R.id.tv_title)!!
        tvCreator = findViewById(R.id.tv_creator)!!
        tvDescription = findViewById(R.id.tv_description)!!
        btnFavourite = findViewById(R.id.btn_favourite)!!
        emptyHolder = findViewById(R.id.empty_holder)!!
        loadingHolder = findViewById(R.id.loading_holder)!!
        nsView = findViewById(R.id.ns_view)!!
        noConnectionHolder = findViewById(R.id.no_connection_holder)!!
        progressBarFavUnFav = findViewById(R.id.progressbar_fav_unfav)!!
        progressBarMainView = findViewById(R.id.progress_bar_pod_cast_detail)!!
    }

    private fun showLoadedData() {
        loadingHolder.visibility = View.GONE
        nsView.visibility = View.VISIBLE
        noConnectionHolder.visibility = View.GONE
    }

    private fun showLoading() {
        loadingHolder.visibility = View.VISIBLE
        nsView.visibility = View.GONE
        noConnectionHolder.visibility = View.GONE
    }


    /**
     * Refreshes a single episode row with its new download status.
     */
    fun updatePodCastEpisodeDownloadStatus(episodeData: PodCastEpisode) {
        podcastEpisodeAdapter.updateData(episodeData)
    }

    /**
     * Inflates the sliding music panel layout and places this screen's layout inside its
     * mainContentFrame, the same frame whose bottom margin is adjusted later.
     */
    override fun createContentView(): View {
        val wrappedView = layoutInflater.inflate(R.layout.sliding_music_panel_layout, null)
        val contentFrame = wrappedView.findViewById<ViewGroup>(R.id.mainContentFrame)
        layoutInflater.inflate(R.layout.activity_podcast_details, contentFrame)
        return wrappedView
    }

    /**
     * The podcast id and name arguments are ignored; the stream check uses this screen's own
     * podCastId field.
     */
    override fun onClickDownloadPodCastEpisode(podcastId: Int, podcastName: String, episodeData: PodCastEpisode) {
        downloadOrPlay(episodeData, true)
    }

    /**
     * The first argument is forwarded as the episode id, and the podcast id always comes from the
     * field.
     */
    override fun onClickPodCast(podcastId: Int, podcastName: String) {
        gotoPodCastEpisodeDetail(podcastId, podcastName)
    }

    override fun onClickPodCastEpisode(
        buyStatus: Int,
        episodeData: PodCastEpisode,
        episodeId: Int,
        episodeName: String
    ) {
        // Playback uses only the episode object; the buy status, id and name arguments are not
        // read here.
        downloadOrPlay(episodeData, false)
    }

    override fun onClickPodCastViewMore(categoryId: Int, categoryName: String) {
        TODO("Not yet implemented")
    }

    override fun onDestroy() {
        // The guard avoids touching an uninitialized property if the activity is destroyed before
        // initViewModels has run.
        if(::podCastViewModel.isInitialized){
            podCastViewModel.cancelJob()
        }
        super.onDestroy()
    }

    override fun onQueueChanged() {
        super.onQueueChanged()
        // The margin is recomputed on every queue change, so it appears when the first track is
        // queued and goes back to 0 when the queue empties.
        makeAdjustmentForMainContentView()
    }

    override fun onClickPodcastSlider(item: PodCastSlider) {

    }

    override fun onClickShowMessage(msg: String) {
        showMessage(msg)
    }

    override fun onTrackLoaded() {
        super.onTrackLoaded()
        // Hides the progress bar that downloadOrPlay showed when playback was requested.
        progressBarMainView.visibility = View.GONE
    }
}
