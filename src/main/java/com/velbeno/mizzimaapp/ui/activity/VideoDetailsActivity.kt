/*
 * Shows the detail screen for one video or one series: the "video_type" extra picks the kind (1
 * loads video details, 2 loads series details) and "video_id_extra" picks the item. init creates
 * the view models and starts the user, detail, favourite and subscription loads. When the details
 * arrive, the matching observer builds the toolbar, tabs, episode, about and similar sections,
 * then calls bindData to fill the header and wire the play button. Most server calls follow one
 * pattern: trigger a view-model load, observe its DataLoadState LiveData with this activity as
 * owner, act on the result, then remove this activity's observers. Shared fields such as
 * videoDetails, userProfile, favouriteList, addedFav, paymentOptions and selectedSeason carry
 * state between these callbacks, and button listeners read them at click time.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.MoreLikeThisAdapter
import com.velbeno.mizzimaapp.adapter.TrailerAdapter
import com.velbeno.mizzimaapp.adapter.VideoEpisodeAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.AddFavourite
import com.velbeno.mizzimaapp.data.model.Cast
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.Director
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.data.model.Production
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.model.VideoDetails
import com.velbeno.mizzimaapp.databinding.ActivityVideoDetailsBinding
import com.velbeno.mizzimaapp.databinding.LayoutVideoDetailsAboutBinding
import com.velbeno.mizzimaapp.databinding.LayoutVideoDetailsEpisodesBinding
import com.velbeno.mizzimaapp.databinding.LayoutVideoDetailsMoreLikeThisBinding
import com.velbeno.mizzimaapp.delegate.EpisodeDelegate
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.GlideApp
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setOnClickListenerSafe
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.FavouriteViewModel
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Implements HomeClickListener and EpisodeDelegate so the trailer, similar-content and episode
 * adapters, which all receive this activity, can call back into it. Several of those callbacks are
 * empty here.
 */
class VideoDetailsActivity : BaseActivity(), HomeClickListener,
    EpisodeDelegate {

    internal lateinit var binding: ActivityVideoDetailsBinding
    private var scrollRange = -1
    private var isCollapsed = false
    /**
     * Stays -1 when the intent carries no id. loadData, the favourite button and
     * setupMoreLikeThisLayout all skip their work while it is -1.
     */
    private var videoId = -1
    /**
     * 1 means a single video and 2 means a series. Any other value, including the default 0, makes
     * loadData, setupTabLayout, playVideo and the favourite button do nothing.
     */
    private var videoType = 0
    /**
     * When true, onBackPressed opens HomeActivity instead of going back normally.
     */
    private var fromPayment = false
    /**
     * Read once in init. Only the exact value "English" selects the En fields; every other value
     * selects the My fields.
     */
    internal lateinit var languagePref: String
    lateinit var videoViewModel: VideoViewModel
    private lateinit var favouriteViewModel: FavouriteViewModel
    private lateinit var userProfileViewModel: UserProfileViewModel
    private lateinit var paymentViewModel: SubscriptionsViewModel
    internal lateinit var episodesBinding: LayoutVideoDetailsEpisodesBinding
    private lateinit var aboutBinding: LayoutVideoDetailsAboutBinding
    private lateinit var moreLikeThisBinding: LayoutVideoDetailsMoreLikeThisBinding
    /**
     * Starts as an empty VideoDetails and is replaced each time a detail load reports LOADED. The
     * setup methods and the button listeners read this field rather than a captured copy, so they
     * always see the latest details.
     */
    var videoDetails: VideoDetails = VideoDetails()
    /**
     * Mirrors the favourite icon. loadFavourite sets it to true when it finds a match, and the
     * favourite button flips it as soon as it is tapped, before the server answers.
     */
    private var addedFav = false
    /**
     * The last list delivered by loadFavourite. The remove branch of the favourite button searches
     * it for the entry ids to delete.
     */
    private var favouriteList: List<Favourite> = listOf()
    /**
     * Replaced on each successful loadUser. Its userType decides whether the play and episode
     * actions play the content or open the QR dialog.
     */
    private var userProfile: UserProfile = UserProfile()
    private var pref = PreferencesUtils
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var params = Bundle()

    private lateinit var emptyHolder: LinearLayout
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var swipeRefresh: SwipeRefreshLayout

    private var tabsVideo: List<String> = listOf()
    private var tabsSeries: List<String> = listOf()
    private lateinit var rvEpisode: RecyclerView
    lateinit var episodeAdapter: VideoEpisodeAdapter
    private lateinit var rvAboutTrailer: RecyclerView
    private lateinit var aboutTrailerAdapter: TrailerAdapter
    private lateinit var rvMoreLikeThisTrailer: RecyclerView
    private lateinit var moreLikeThisAdapter: MoreLikeThisAdapter
    /**
     * Created on first use by whichever of checkDownloadStatus, downloadVideo, setupEpisodeLayout
     * or selectDownloadQuality runs first, and reused after that. The !! dereferences in this
     * class rely on one of those paths having run first.
     */
    private var downloadViewModel: DownloadViewModel? = null
    /**
     * An index into videoDetails.seasons, not a season number. The season picker, the episode
     * adapter rebuild and onClickDownload all share it.
     */
    var selectedSeason = 0
    /**
     * Empty until loadPaymentOption receives LOADED. It is passed as-is to openQrScanDialog.
     */
    private var paymentOptions: List<Subscriptions> = listOf()

    companion object {
        internal val TAG: String = VideoDetailsActivity::class.java.simpleName
    }

    /**
     * The child bindings are taken from the root binding before setContentView and init, because
     * init and every setup method read them through these fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoDetailsBinding.inflate(layoutInflater)
        episodesBinding = binding.layoutVideoDetailsEpisodes
        aboutBinding = binding.layoutVideoDetailsAbout
        moreLikeThisBinding = binding.layoutVideoDetailsMoreLikeThis
        setContentView(binding.root)
        init()
    }

    /**
     * Exactly one of the two ids is meant to be non-zero: the favourite button sends (42, 0) for
     * video 42 and (0, 42) for series 42.
     */
    private fun addFavourite(videoId: Int, seriesId: Int) {
        val favourite = AddFavourite(videoId, seriesId)
        if (NetworkUtils.isNetworkConnected(this)) {
            favouriteViewModel.addFavourite(favourite)
            // The toast and the favourite reload depend on the first state this LiveData delivers
            // after the add is triggered.
            favouriteViewModel.addFavouriteDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.SUCCESS -> {
                        Toast.makeText(this, "Added to Favourite", Toast.LENGTH_SHORT).show()
                        // The reload brings the new entry, with its id, into favouriteList; the
                        // remove branch of the favourite button needs that id to delete it. It runs
                        // only once the entry is stored: an earlier reload could answer without it.
                        loadFavourite(videoId, videoType)
                    }
                    DataLoadState.ERROR -> {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show()
                    }
                }
                // Removing this activity's observers after the first result means the next
                // addFavourite call starts with a fresh observer. removeObservers(this) drops
                // every observer this activity owns on that LiveData.
                if (favouriteViewModel.addFavouriteDataLoadStateObservable.hasActiveObservers())
                    favouriteViewModel.addFavouriteDataLoadStateObservable.removeObservers(this)


            }
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs after each detail load and again after each successful loadUser. It refreshes the
     * header image, title, description and duration from videoDetails, and it reattaches the play
     * listener each time.
     */
    private fun bindData() {
        loadUser()
        // The branch uses videoDetails.type and userProfile.userType as they are at click time.
        // loadUser only starts an asynchronous refresh, so this click still uses the profile that
        // was already held. Example: type "2" with userType "Free" opens the QR dialog; type "1"
        // with "Free", or any type with another userType, plays.
        binding.btnPlay.setOnClickListener {
            loadUser()
            when {
                videoDetails.type == "1" && userProfile.userType == "Free" -> {
                    playVideo(userProfile.userType)
                }
                videoDetails.type == "2" && userProfile.userType == "Free" -> {
                    openQrScanDialog(paymentOptions, videoId, videoType)
                }
                else -> {
                    playVideo(userProfile.userType)
                }
            }
        }
        // Series screens skip the local download lookup because their download button is hidden
        // further down.
        if (videoType != 2) {
            checkDownloadStatus()
        }
        // The header load is skipped once the activity is finishing. RGB_565 decodes at 2 bytes
        // per pixel instead of 4, at the cost of the alpha channel.
        if (!isFinishing) {
            GlideApp.with(this)
                .load(videoDetails.thumbnailLandscape)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.color.colorDefaultBackground)
                .into(binding.ivHeader)
        }
        // Title and description follow languagePref; both pass through MyApp.displayMyanmarFont
        // whichever language is chosen.
        binding.tvTitle.text = if(languagePref == "English") {
            MyApp.displayMyanmarFont(videoDetails.titleEn)
        } else {
            MyApp.displayMyanmarFont(videoDetails.titleMy)
        }
        binding.tvDescription.text = if(languagePref == "English") {
            MyApp.displayMyanmarFont(videoDetails.descriptionEn)
        } else {
            MyApp.displayMyanmarFont(videoDetails.descriptionMy)
        }
        // INVISIBLE keeps the space of the meta row in the layout, while GONE removes the play and
        // download buttons entirely. Only videos show a duration.
        if (videoType == 2) {
            binding.llMeta.visibility = View.INVISIBLE
            binding.btnPlay.visibility = View.GONE
            binding.btnDownload.visibility = View.GONE
        } else {
            binding.tvDuration.text = videoDetails.videoDuration
        }
    }

    /**
     * Looks for a finished or pending whole-video download of this content. Every emission of
     * allDownloads is searched again, and the match (or null) goes to observerVideoDownload.
     * Example: a file whose name decodes to content 42 and episode 0 matches videoDetails.id 42.
     * An episode file of the same content, decoding to episode 5, does not match.
     */
    private fun checkDownloadStatus() {
        binding.btnDownload.text = getString(R.string.checking)
        // The download view model is created lazily so that screens that never reach a download
        // path never build it.
        downloadViewModel =
            downloadViewModel ?: run {
                ViewModelProvider(
                    this,
                    ViewModelExt.createFactory(DownloadViewModel(this.application))
                )
                    .get(DownloadViewModel::class.java)
            }
        // This observer is not removed, so every later change to the downloads table re-runs the
        // lookup and rewires the download button.
        downloadViewModel!!.allDownloads.observe(this) { it ->

            val verifiedDownload =
                if (!it.isNullOrEmpty()) {
                    it.find { localMedia ->
                        val contentId = DownloadHelper().getContentId(localMedia.filename)
                        val episodeId = DownloadHelper().getEpisodeId(localMedia.filename)
                        contentId == videoDetails.id && episodeId == 0
                    }
                } else {
                    null
                }
            observerVideoDownload(verifiedDownload)
        }
    }

    /**
     * Only SUCCESS produces feedback; every other state is handled silently. The observers are
     * still removed after the first result.
     */
    private fun deleteFavourite(favouriteId: Int) {
        if (NetworkUtils.isNetworkConnected(this)) {
            favouriteViewModel.deleteFavourite(favouriteId)
            favouriteViewModel.deleteFavouriteDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.SUCCESS -> {
                        Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
                if (favouriteViewModel.deleteFavouriteDataLoadStateObservable.hasActiveObservers())
                    favouriteViewModel.deleteFavouriteDataLoadStateObservable.removeObservers(this)
            }
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the local file name and display title, reports the download to the server, then
     * starts the transfer through initDownload with the fixed extension "mp4". The season and
     * episode parameters default to 0 or empty so that video downloads can omit them.
     */
    internal fun downloadVideo(
        url: String,
        contentId: Int,
        contentTitleEn: String,
        contentTitleMm: String,
        seasonId: Int = 0,
        seasonTitle: String = "",
        episodeId: Int = 0,
        episodeTitleEn: String = "",
        episodeTitleMm: String = "",
        type: DownloadType
    ) {
        // The file name is derived only from the ids and the type. checkDownloadStatus later reads
        // the content and episode ids back out of such names through the same DownloadHelper.
        val name = DownloadHelper().generateVideoDownloadFileName(contentId, seasonId, episodeId, type)
        val spLanguage = this.getSharedPreferences(
            applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        )
        // The language is read from preferences here rather than from languagePref; a missing key
        // yields "English".
        val selectedLanguage = spLanguage.getString("selectedLanguage", "English")
        // A VIDEO title is just the localized content title. A SERIES title combines season and
        // episode: seasonTitle "2" with English episode title "Pilot" gives "Season 2 - Episode
        // Pilot".
        val title = if (type == DownloadType.VIDEO) {
            if(selectedLanguage == "English") {
                contentTitleEn
            } else {
                contentTitleMm
            }
        } else {
            "Season $seasonTitle - Episode ${
                if(selectedLanguage == "English") {
                    episodeTitleEn
                } else {
                    episodeTitleMm
                }
            }"
        }

        downloadViewModel =
            downloadViewModel ?: run {
                ViewModelProvider(
                    this,
                    ViewModelExt.createFactory(DownloadViewModel(this.application))
                )
                    .get(DownloadViewModel::class.java)
            }
        // The server is told about the download before the local transfer is started.
        downloadViewModel!!.sendDownloadToServer(type.id, contentId, episodeId)
        initDownload(
            url,
            title,
            name,
            "mp4",
            type
        )
    }

    /**
     * Passes the id, type, button status and user type as extras. The user-type key is the literal
     * "user type", with a space.
     */
    private fun goToVideoPlayerActivity(
        videoId: Int,
        videoType: Int,
        status: String,
        userType: String?
    ) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", videoType)
        intent.putExtra("button_type", status)
        intent.putExtra("user type", userType)
        startActivity(intent)
    }

    private fun gotoVideoScanQRActivity() {
        val intent = Intent(this, VideoScanQRforPromoActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * Must run after onCreate has set the bindings. The view models are created before
     * showLoadingData and before any load, because every load method uses them. The intent extras
     * are read before the first loads, because those loads take videoId and videoType as
     * arguments.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        tabsVideo = listOf(getString(R.string.detail_about), getString(R.string.detail_similar))
        tabsSeries = listOf(
            getString(R.string.detail_episode),
            getString(R.string.detail_about),
            getString(R.string.detail_similar)
        )
        val spLanguage = this.getSharedPreferences(
            applicationContext.packageName + ".LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        )
        // The !! relies on getString returning the given default "English" when the key is absent.
        languagePref = spLanguage.getString("selectedLanguage", "English")!!
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        emptyHolder = binding.emptyHolder.emptyHolder
        swipeRefresh = binding.videoDetailSwipeRefresh

        videoViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(VideoViewModel(this))).get(VideoViewModel::class.java)
        favouriteViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(FavouriteViewModel(this))).get(FavouriteViewModel::class.java)
        userProfileViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(UserProfileViewModel(this))).get(
                UserProfileViewModel::class.java
            )
        paymentViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(SubscriptionsViewModel(this))).get(
                SubscriptionsViewModel::class.java
            )

        // The shimmer stays on until a detail load switches to the loaded, empty or no-connection
        // state.
        showLoadingData()

        videoId = intent.getIntExtra("video_id_extra", -1)
        videoType = intent.getIntExtra("video_type", 0)
        fromPayment = intent.getBooleanExtra("from payment", false)

        // These four loads run independently and may finish in any order. bindData is reached from
        // both the detail path and the user path, so the header fills in whichever order they
        // arrive.
        loadUser()
        loadData(videoId, videoType)
        loadFavourite(videoId, videoType)
        loadPaymentOption()

        // A pull repeats the same four loads as the first start.
        swipeRefresh.setOnRefreshListener(
            SwipeRefreshLayout.OnRefreshListener {
                loadUser()
                loadData(videoId, videoType)
                loadFavourite(videoId, videoType)
                loadPaymentOption()
                // loadVideoDetailData and loadSeriesDetailData set isRefreshing to true
                // synchronously. This line runs right after them and turns the spinner off again,
                // so progress is shown only by the screen state.
                swipeRefresh.isRefreshing = false
            })
        // Same reasoning as in the refresh listener: this clears the isRefreshing flag set by the
        // loadData call in init.
        swipeRefresh.isRefreshing = false

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The icon and addedFav change immediately, before the server replies. Removal deletes
        // every entry in favouriteList whose video id or series id equals videoId, so duplicates
        // are all deleted. If the list holds no match yet, nothing is deleted, but the icon still
        // switches back.
        binding.btnFavourite.setOnClickListener {
            when (videoType) {
                1 -> {
                    if (videoId != -1) {
                        if (!addedFav) {
                            addFavourite(videoId, 0)
                            binding.btnFavourite.setImageDrawable(
                                resources.getDrawable(
                                    R.drawable.ic_baseline_favorite
                                )
                            )
                            addedFav = true
                            Analytics.onClickAddFavourite(this, videoId.toString(), videoDetails.titleEn)
                        } else {
                            for (i in favouriteList.indices) {
                                if (favouriteList[i].videoId == videoId) {
                                    deleteFavourite(favouriteList[i].id)
                                }
                            }
                            // Only the video branch sends add and remove events to Analytics; the
                            // series branch sends none.
                            Analytics.onClickRemoveFavourite(this, videoId.toString(), videoDetails.titleEn)
                            binding.btnFavourite.setImageDrawable(resources.getDrawable(R.drawable.ic_add))
                            addedFav = false
                        }
                    }
                }
                2 -> {
                    if (videoId != -1) {
                        if (!addedFav) {
                            addFavourite(0, videoId)
                            binding.btnFavourite.setImageDrawable(
                                resources.getDrawable(
                                    R.drawable.ic_baseline_favorite
                                )
                            )
                            addedFav = true
                        } else {
                            for (i in favouriteList.indices) {
                                if (favouriteList[i].serieId == videoId) {
                                    deleteFavourite(favouriteList[i].id)
                                }
                            }
                            binding.btnFavourite.setImageDrawable(resources.getDrawable(R.drawable.ic_add))
                            addedFav = false
                        }
                    }
                }
            }
        }

        // Sharing is skipped while videoDetails.id is -1. The share call passes the English title
        // and description whatever languagePref is.
        binding.btnShare.setOnClickListenerSafe {
            if (videoDetails.id != -1) {
                shareContentWithId(videoId, videoType, videoDetails.titleEn, videoDetails.descriptionEn, videoDetails.thumbnailLandscape)
                Analytics.onClickShare(this, videoId.toString(), videoDetails.titleEn)
            }
        }
    }

    /**
     * Chooses the video or series detail request from videoType. When offline, the no-connection
     * holder replaces the shimmer. A videoId of -1 or an unknown type leaves the loading state
     * showing.
     */
    private fun loadData(videoId: Int, videoType: Int) {
        when (videoType) {
            1 -> {
                if (videoId != -1) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        loadVideoDetailData(videoId)
                    } else {
                        showNoConnection()
                    }
                }
            }
            2 -> {
                if (videoId != -1) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        loadSeriesDetailData(videoId)
                    } else {
                        showNoConnection()
                    }
                }
            }
        }
    }

    /**
     * On LOADED it stores the list and, for each entry matching this id under the current type,
     * shows the filled icon and sets addedFav. It never clears addedFav or resets the icon, so a
     * list with no match leaves whatever state was already shown. Offline, it only shows a toast.
     */
    private fun loadFavourite(videoId: Int, videoType: Int) {
        if (NetworkUtils.isNetworkConnected(this)) {
            videoViewModel.loadFavourite()
            videoViewModel.favouriteDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.LOADED -> {
                        favouriteList = videoViewModel.favourite
                        for (i in favouriteList.indices) {
                            when (videoType) {
                                1 -> if (favouriteList[i].videoId == videoId) {
                                    binding.btnFavourite.setImageDrawable(
                                        resources.getDrawable(
                                            R.drawable.ic_baseline_favorite
                                        )
                                    )
                                    addedFav = true
                                }
                                2 -> if (favouriteList[i].serieId == videoId) {
                                    binding.btnFavourite.setImageDrawable(
                                        resources.getDrawable(
                                            R.drawable.ic_baseline_favorite
                                        )
                                    )
                                    addedFav = true
                                }
                            }
                        }
                    }
                    else -> {}
                }
                if (videoViewModel.favouriteDataLoadStateObservable.hasActiveObservers())
                    videoViewModel.favouriteDataLoadStateObservable.removeObservers(this)
            }
        } else {
            Toast.makeText(this, "No Internet Connection!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unlike the other loaders, it checks no connection and never removes its observer, so every
     * later LOADED emission refreshes paymentOptions.
     */
    private fun loadPaymentOption() {
        paymentViewModel.loadSubscriptionsList()
        paymentViewModel.subscriptionsDataLoadStateObservable.observe(
            this
        ) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    paymentOptions = paymentViewModel.subscriptionsList
                }
                else -> {}
            }
        }
    }

    /**
     * videoDetails is replaced first because each setup step reads it. The content view is
     * revealed only after every section and the header are filled. setupTabLayout selects the
     * episode section before setupEpisodeLayout fills it.
     */
    private fun loadSeriesDetailData(seriesId: Int) {

        swipeRefresh.isRefreshing = true
        videoViewModel.loadSeriesDetailsById(seriesId)

        videoViewModel.seriesDetailsDataLoadStateObservable.observe(
            this
        ) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    videoDetails = videoViewModel.seriesDetails
                    setupCollapsingToolbar()
                    setupTabLayout(videoType)
                    setupEpisodeLayout()
                    setupAboutLayout()
                    setupMoreLikeThisLayout(seriesId)
                    bindData()
                    showLoadedData()
                }
                // EMPTY_LOADED switches to the empty holder; any other non-LOADED state leaves the
                // current screen state unchanged.
                DataLoadState.EMPTY_LOADED -> {
                    showEmptyData()
                }
                else -> {
                }
            }
            if (videoViewModel.seriesDetailsDataLoadStateObservable.hasActiveObservers())
                videoViewModel.seriesDetailsDataLoadStateObservable.removeObservers(this)
        }
    }


    /**
     * Does nothing while offline. On LOADED with a non-null profile, it stores the profile and
     * calls bindData again. Any Throwable thrown from bindData is caught and dropped.
     */
    private fun loadUser() {
        if (NetworkUtils.isNetworkConnected(this)) {
            userProfileViewModel.loadUserProfile()
            userProfileViewModel.userProfileDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.LOADED -> {
                        try {
                            // If the profile is null, return@observe leaves the whole lambda. That
                            // keeps the previous userProfile and also skips the observer removal
                            // below, so this observer stays attached.
                            userProfile = userProfileViewModel.userProfile ?: return@observe
                            bindData()
                        } catch (t: Throwable) {

                        }
                    }
                    else -> {
                    }
                }
                if (userProfileViewModel.userProfileDataLoadStateObservable.hasActiveObservers())
                    userProfileViewModel.userProfileDataLoadStateObservable.removeObservers(this)
            }
        }
    }

    /**
     * Same flow as the series loader, except that videos get no episode section, so
     * setupEpisodeLayout is not called.
     */
    private fun loadVideoDetailData(videoId: Int) {

        swipeRefresh.isRefreshing = true
        videoViewModel.loadVideoDetailsById(videoId)

        videoViewModel.videoDetailsDataLoadStateObservable.observe(
            this
        ) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    videoDetails = videoViewModel.videoDetails
                    setupCollapsingToolbar()
                    setupTabLayout(videoType)
                    setupAboutLayout()
                    setupMoreLikeThisLayout(videoId)
                    bindData()
                    showLoadedData()
                }
                DataLoadState.EMPTY_LOADED -> {
                    showEmptyData()
                }
                else -> {
                }
            }
            if (videoViewModel.videoDetailsDataLoadStateObservable.hasActiveObservers())
                videoViewModel.videoDetailsDataLoadStateObservable.removeObservers(this)
        }
    }

    /**
     * With a matching record, it observes that record by id. When the record later becomes null,
     * it falls back to the not-downloaded branch; otherwise the button opens the offline player on
     * "filename.extension". Without a match, the button is relabelled and starts a new download on
     * click.
     */
    private fun observerVideoDownload(verifiedDownload: LocalDownloadMedia?) {
        // observe download status
        if (verifiedDownload != null) {
            downloadViewModel!!.getDownloadObservableById(verifiedDownload.id)
                .observe(this) { download ->
                    if (download == null) {
                        observerVideoDownload(null)
                    } else {
                        binding.btnDownload.setOnClickListener {
                            goToOfflineVideoPlayerActivity("${download.filename}.${download.extension}", videoDetails.titleEn)
                        }
                    }
                }
        } else {
            binding.btnDownload.text = getString(R.string.download)
            binding.btnDownload.setOnClickListener {
                videoDownloadClick()
                Analytics.onClickDownload(this, videoId.toString(), videoDetails.titleEn)
            }
        }
    }

    /**
     * Uses the same extras as goToVideoPlayerActivity, but the id sent under "video_id_extra" is
     * the episode id.
     */
    private fun playEpisode(episodeId: Int, videoType: Int, status: String, userType: String?) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("video_id_extra", episodeId)
        intent.putExtra("video_type", videoType)
        intent.putExtra("button_type", status)
        intent.putExtra("user type", userType)
        startActivity(intent)
    }

    /**
     * Trailers are opened with their own extras, "trailer_url" and "isTrailer", instead of the
     * id-based ones.
     */
    private fun playTrailer(trailerUrl: String, isTrailer: Int) {
        val intent = Intent(this, VideoPlayerActivity::class.java)
        intent.putExtra("trailer_url", trailerUrl)
        intent.putExtra("isTrailer", isTrailer)
        startActivity(intent)
    }

    /**
     * A video plays by its own id. A series plays the first episode of its first season, and plays
     * nothing when the seasons list is empty.
     */
    private fun playVideo(userType: String?) {

        when (videoType) {
            1 -> {
                goToVideoPlayerActivity(videoId, videoType, "streaming", userType)
                Analytics.onClickPlayVideo(this, videoId.toString(), videoDetails.titleEn)
            }
            2 -> if (videoDetails.seasons.isNotEmpty()){
                goToVideoPlayerActivity(videoDetails.seasons[0].episodes[0].id, videoType, "streaming", userType)}
        }
    }

    /**
     * Requests the available qualities and shows a picker whose chosen label is handed to action.
     * Example: highQuality 1 with size "120MB" and mediumQuality 1 with "60MB" give the labels
     * "120MB HD" and "60MB SD". The callers pick the high URL when the label ends in "HD".
     */
    private fun selectDownloadQuality(type: Int, videoId: Int, episodeId: Int, action: (String) -> Unit) {
        downloadViewModel = downloadViewModel ?: run {
            ViewModelProvider(
                this,
                ViewModelExt.createFactory(DownloadViewModel(this.application))
            ).get(DownloadViewModel::class.java)
        }
        downloadViewModel!!.loadDownloadQuality(type, videoId, episodeId)
        downloadViewModel!!.downloadQualityDataLoadStateObservable.observe(
            this
        ) { dataLoadState ->
            binding.llLoading.visibility = View.GONE
            val str = getString(R.string.download)
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    val data = downloadViewModel!!.downloadQuality
                    val items = arrayListOf<String>()
                    if (data.highQuality == 1) {
                        items.add("${data.highVideoFileSize} HD")
                    }
                    if (data.mediumQuality == 1) {
                        items.add("${data.mediumVideoFileSize} SD")
                    }
                    showDownloadQuality(qualityList = items, positiveButtonText = str, positiveAction = action)
                }
                // EMPTY_LOADED and every other non-LOADED state only show a message; no picker
                // appears.
                DataLoadState.EMPTY_LOADED -> { showMessage("Please Try Again") }
                else -> { showMessage("Something Went Wrong. Please Try Again") }
            }
            // The observer is removed after the first result whatever its state, so each call
            // handles exactly one response.
            downloadViewModel!!.downloadQualityDataLoadStateObservable.removeObservers(this)
        }
    }

    /**
     * The tabs are rebuilt from tabsSeries. The first tab added becomes selected before the
     * listener is attached, so onTabSelected does not fire for it. The explicit
     * toggleSeriesTabs(0) call sets the matching section visibility.
     */
    private fun seriesTabSetup() {
        binding.tabLayout.removeAllTabs()
        tabsSeries.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    toggleSeriesTabs(tab.position)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        toggleSeriesTabs(0)
    }

    /**
     * Fills a chip group with one chip per entry. Director, Production and Cast entries get their
     * localized name; an entry of any other type gets an empty chip. Each chip's id is its index
     * in the list, so the three groups each reuse ids 0, 1, 2 and so on.
     */
    private fun <T> setChips(chipGroup: ViewGroup, chips: List<T>) {
        chipGroup.removeAllViews()
        chips.forEachIndexed { index, chipEntry ->
            val chip = layoutInflater.inflate(R.layout.item_chip_text_only, chipGroup, false) as Chip

            chip.id = index
            when (chipEntry) {
                is Director -> {
                    chip.text = if (languagePref == "English") {
                        MyApp.displayMyanmarFont(chipEntry.nameEn)
                    } else {
                        MyApp.displayMyanmarFont(chipEntry.nameMy)
                    }
                }
                is Production -> {
                    chip.text = if (languagePref == "English") {
                        MyApp.displayMyanmarFont(chipEntry.nameEn)
                    } else {
                        MyApp.displayMyanmarFont(chipEntry.nameMy)
                    }
                }
                is Cast -> {
                    chip.text = if (languagePref == "English") {
                        MyApp.displayMyanmarFont(chipEntry.nameEn)
                    } else {
                        MyApp.displayMyanmarFont(chipEntry.nameMy)
                    }
                }
                else -> {
                    chip.text = ""
                }
            }

            chip.isCheckable = false
            chip.isClickable = true
            chipGroup.addView(chip)
        }
    }

    /**
     * Rebuilds the trailer adapter on each detail load. The trailer row and its title are hidden
     * when trailers is null or empty. The cast, director and production chip groups are always
     * refilled.
     */
    private fun setupAboutLayout() {
        rvAboutTrailer = aboutBinding.rvTrailer
        aboutTrailerAdapter = TrailerAdapter(this, this)
        rvAboutTrailer.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvAboutTrailer.adapter = aboutTrailerAdapter
        if (videoDetails.trailers.isNullOrEmpty()) {
            aboutBinding.tvTitleTrailers.visibility = View.GONE
            rvAboutTrailer.visibility = View.GONE
        } else {
            aboutBinding.tvTitleTrailers.visibility = View.VISIBLE
            rvAboutTrailer.visibility = View.VISIBLE
            // trailers are shown with the thumbnails of the parent content
            val thumbnailPortrait = videoDetails.thumbnailPortrait
            val thumbnailLandscape = videoDetails.thumbnailLandscape
            // Each trailer is copied into a Video so that TrailerAdapter can display it.
            val video = videoDetails.trailers!!.map { trailer ->
                Video(
                    trailer.id,
                    trailer.titleEn,
                    trailer.titleMy,
                    trailer.descriptionEn,
                    trailer.descriptionMy,
                    thumbnailLandscape,
                    thumbnailPortrait,
                    trailer.type,
                    trailer.videoType,
                    trailer.youtubeVideoLink,
                    trailer.youtubeVideoId,
                    trailer.trailerUrl,
                    trailer.createdAt,
                    trailer.updatedAt
                )
            }
            aboutTrailerAdapter.setData(
                video
            )
        }
        setChips(aboutBinding.chipGroupCasts, videoDetails.casts)
        setChips(aboutBinding.chipGroupDirector, videoDetails.directors)
        setChips(aboutBinding.chipGroupProductionCompany, videoDetails.productions)
    }

    /**
     * The toolbar text shows the localized title whenever the content is scrolled away from the
     * top, and is cleared at the top. For example, scrollY 10 shows the title and scrollY 0 shows
     * "".
     */
    private fun setupCollapsingToolbar() {
        setSupportActionBar(binding.toolbar)

        binding.nsvContent.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > 0) {
                binding.textView.text = if (languagePref == "English") {MyApp.displayMyanmarFont(videoDetails.titleEn)} else {MyApp.displayMyanmarFont(videoDetails.titleMy)}
            } else if (scrollY == 0 || scrollY < 0) {
                binding.textView.text = ""
            }
        })
    }

    /**
     * Only runs when there is at least one season. The label uses selectedSeason as an index, and
     * the picker list is rebuilt on every click. Example: seasons numbered 1 and 3 give "Season 1"
     * and "Season 3"; picking index 1 sets selectedSeason to 1 and the label to "Season 3". With
     * no seasons, rvEpisode and episodeAdapter are left unset.
     */
    private fun setupEpisodeLayout() {
        if (videoDetails.seasons.isNotEmpty()) {
            episodesBinding.etSeason.setText("Season ${videoDetails.seasons[selectedSeason].seasonNumber}")
            val seasons = arrayListOf<String>()
            // Tapping the surrounding input layout forwards to the text field's click handler, so
            // both open the same picker.
            episodesBinding.tilSeason.setOnClickListener {
                episodesBinding.etSeason.performClick()
            }
            episodesBinding.etSeason.setOnClickListener {
                seasons.clear()
                for (i in videoDetails.seasons.indices) {
                    seasons.add(i, "Season ${videoDetails.seasons[i].seasonNumber}")
                }
                openStringPicker(seasons, selectedSeason) { index ->
                    selectedSeason = index
                    episodesBinding.etSeason.setText(seasons[index])
                    // The picker swaps the episodes into the current adapter directly; the
                    // downloads observer below also uses selectedSeason whenever it rebuilds the
                    // adapter.
                    episodeAdapter.setData(videoDetails.seasons[index].episodes)
                }
            }
            rvEpisode = episodesBinding.rvEpisode
            downloadViewModel =
                downloadViewModel ?: run {
                    ViewModelProvider(
                        this,
                        ViewModelExt.createFactory(DownloadViewModel(this.application))
                    )
                        .get(DownloadViewModel::class.java)
                }
            val downloadList = downloadViewModel!!.allDownloads

            // The adapter is rebuilt each time the downloads list emits, with the episodes of the
            // season on show.
            downloadList.observe(this) {
                episodeAdapter = VideoEpisodeAdapter(this, it, this, languagePref)
                episodeAdapter.setData(videoDetails.seasons[selectedSeason].episodes)
                rvEpisode.setHasFixedSize(true)
                rvEpisode.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                rvEpisode.adapter = episodeAdapter
            }
        }
    }

    /**
     * Shows similar items in a 3-column grid, chosen by videoType. The observers here are not
     * removed, so later LOADED emissions replace the adapter data again. When offline, this
     * switches the whole screen to the no-connection state.
     */
    private fun setupMoreLikeThisLayout(id: Int) {
        rvMoreLikeThisTrailer = moreLikeThisBinding.rvSimilar
        moreLikeThisAdapter = MoreLikeThisAdapter(this, this, languagePref)
        rvMoreLikeThisTrailer.layoutManager = GridLayoutManager(this, 3)
        rvMoreLikeThisTrailer.adapter = moreLikeThisAdapter
        when (videoType) {
            1 -> {
                if (id != -1) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        videoViewModel.loadSimilarVideosByVideoId(id)
                        videoViewModel.similarVideosByVideoIdDataLoadStateObservable.observe(
                            this
                        ) { dataLoadState ->
                            when (dataLoadState) {
                                DataLoadState.LOADED -> {
                                    moreLikeThisAdapter.setData(videoViewModel.similarVideosByVideoId)
                                }
                                else -> {}
                            }
                        }
                    } else {
                        showNoConnection()
                    }
                }
            }
            2 -> {
                if (id != -1) {
                    if (NetworkUtils.isNetworkConnected(this)) {
                        videoViewModel.loadSimilarSeriesBySeriesId(id)
                        videoViewModel.similarSeriesBySeriesIdDataLoadStateObservable.observe(
                            this
                        ) { dataLoadState ->
                            when (dataLoadState) {
                                DataLoadState.LOADED -> {
                                    moreLikeThisAdapter.setData(videoViewModel.similarSeriesBySeriesId)
                                }
                                else -> {}
                            }
                        }
                    } else {
                        showNoConnection()
                    }
                }
            }
        }
    }

    /**
     * Builds the tab set for the content kind; any type other than 1 or 2 leaves the tabs
     * untouched.
     */
    private fun setupTabLayout(videoType: Int) {
        when (videoType) {
            1 -> {
                videoTabSetup()
            }
            2 -> {
                seriesTabSetup()
            }
        }
    }

    /**
     * This and the next three methods each make exactly one of four screen states visible: empty
     * holder, content, shimmer or no-connection holder. The shimmer animation is stopped whenever
     * it is hidden.
     */
    private fun showEmptyData() {
        noConnectionHolder.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
        emptyHolder.visibility = View.VISIBLE
    }

    private fun showLoadedData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
        binding.nsvContent.visibility = View.VISIBLE
    }

    /**
     * The loading state; it is shown once in init before any data arrives.
     */
    private fun showLoadingData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE
        binding.shimmeringContent.visibility = View.VISIBLE
        binding.shimmeringContent.showShimmer(true)
    }

    /**
     * Reached from loadData and setupMoreLikeThisLayout when the device is offline.
     */
    private fun showNoConnection() {
        emptyHolder.visibility = View.GONE
        binding.nsvContent.visibility = View.GONE
        binding.shimmeringContent.visibility = View.GONE
        binding.shimmeringContent.stopShimmer()
        noConnectionHolder.visibility = View.VISIBLE
    }

    /**
     * Positions follow the order of tabsSeries: 0 shows episodes, 1 shows about, 2 shows similar.
     */
    private fun toggleSeriesTabs(position: Int) {
        when (position) {
            0 -> {
                aboutBinding.root.visibility = View.GONE
                moreLikeThisBinding.root.visibility = View.GONE
                episodesBinding.root.visibility = View.VISIBLE
            }
            1 -> {
                episodesBinding.root.visibility = View.GONE
                moreLikeThisBinding.root.visibility = View.GONE
                aboutBinding.root.visibility = View.VISIBLE
            }
            2 -> {
                episodesBinding.root.visibility = View.GONE
                aboutBinding.root.visibility = View.GONE
                moreLikeThisBinding.root.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Positions follow the order of tabsVideo: 0 shows about and 1 shows similar. The episode
     * section stays hidden for videos.
     */
    private fun toggleVideoTabs(position: Int) {
        when (position) {
            0 -> {
                episodesBinding.root.visibility = View.GONE
                moreLikeThisBinding.root.visibility = View.GONE
                aboutBinding.root.visibility = View.VISIBLE
            }
            1 -> {
                episodesBinding.root.visibility = View.GONE
                aboutBinding.root.visibility = View.GONE
                moreLikeThisBinding.root.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The download runs in steps: check stream rights with purpose "download", then, only on
     * LOADED, ask for quality, then download from the URL that matches the chosen label. The
     * loading overlay stays visible on LOADED until selectDownloadQuality hides it. Other states
     * hide it right away.
     */
    internal fun videoDownloadClick() {
        if (NetworkUtils.isNetworkConnected(this)) {
            binding.llLoading.visibility = View.VISIBLE
            val stream = CheckStream("video", 0, videoDetails.id, 0, 0, "download")
            videoViewModel.checkStream(stream)
            videoViewModel.checkStreamDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.LOADED -> {
                        selectDownloadQuality(1, videoDetails.id, 0) { quality ->
                            val data = downloadViewModel!!.downloadQuality
                            val url = if (quality.endsWith("HD")) data.highVideoUrl else data.mediumVideoUrl
                            downloadVideo(url, videoDetails.id, videoDetails.titleEn, videoDetails.titleMy, type = DownloadType.VIDEO)
                        }
                    }
                    DataLoadState.EMPTY_LOADED -> {
                        binding.llLoading.visibility = View.GONE
                        showMessage("Please Try Again")
                    }
                    else -> {
                        binding.llLoading.visibility = View.GONE
                        // Any state other than LOADED and EMPTY_LOADED shows the error text
                        // carried by checkStreamResult.
                        val message = videoViewModel.checkStreamResult.error
                        showMessage(message)
                    }
                }
                if (videoViewModel.checkStreamDataLoadStateObservable.hasActiveObservers())
                    videoViewModel.checkStreamDataLoadStateObservable.removeObservers(this)
            }
        } else {
            showNoConnectionMessage()
        }
    }

    private fun videoTabSetup() {
        binding.tabLayout.removeAllTabs()
        tabsVideo.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it))
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    toggleVideoTabs(tab.position)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        toggleVideoTabs(0)
    }

    /**
     * When the screen was opened with "from payment", back opens HomeActivity with that flag.
     * super is not called, so this activity is not finished here.
     */
    override fun onBackPressed() {
        if (!fromPayment) {
            super.onBackPressed()
        }
        else {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("from payment", fromPayment)
            startActivity(intent)
        }
    }

    /**
     * Left empty; this screen does not react to these listener events.
     */
    override fun onClickCategory(categoryId: Int, categoryType: Int) {}

    override fun onClickDelete(favouriteId: Int, name: String) {}

    /**
     * position is the episode's index within the currently selected season; it supplies the
     * titles. episodeId is what goes to the server and into the file name. This path follows the
     * same check-stream, quality and download order as videoDownloadClick, with type 2 for the
     * quality request.
     */
    override fun onClickDownload(position: Int, episodeId: Int, videoType: Int, status: String) {
        if (NetworkUtils.isNetworkConnected(this)) {
            Analytics.onClickDownload(this, episodeId.toString(), videoDetails.titleEn)
            binding.llLoading.visibility = View.VISIBLE
            val stream = CheckStream("series",episodeId, videoDetails.id, 0, 0, "download")
            videoViewModel.checkStream(stream)
            videoViewModel.checkStreamDataLoadStateObservable.observe(
                this
            ) { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.LOADED -> {
                        selectDownloadQuality(2, videoDetails.id, episodeId) { quality ->
                            val data = downloadViewModel!!.downloadQuality
                            val url = if (quality.endsWith("HD")) data.highVideoUrl else data.mediumVideoUrl
                            // season and episode are read when the quality is chosen, so a season
                            // switched in the meantime changes which titles are used.
                            val season = videoDetails.seasons[selectedSeason]
                            val episode = season.episodes[position]
                            downloadVideo(
                                url,
                                videoDetails.id,
                                videoDetails.titleEn,
                                videoDetails.titleMy,
                                season.id,
                                "${season.seasonNumber}",
                                episodeId,
                                episode.titleEn,
                                episode.titleMy,
                                DownloadType.SERIES
                            )
                        }
                    }
                    DataLoadState.EMPTY_LOADED -> {
                        binding.llLoading.visibility = View.GONE
                        showMessage("Please Try Again")
                    }
                    else -> {
                        binding.llLoading.visibility = View.GONE
                        val message = videoViewModel.checkStreamResult.error
                        showMessage(message)
                    }
                }
                if (videoViewModel.checkStreamDataLoadStateObservable.hasActiveObservers())
                    videoViewModel.checkStreamDataLoadStateObservable.removeObservers(this)
            }
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * The decision uses the userProfile held at tap time; loadUser only starts a refresh. "Free"
     * with type 1 plays and with type 2 opens the QR dialog. "Premium" always plays. Any other
     * userType, such as the empty default before a profile loads, does nothing, but the analytics
     * event below still fires.
     */
    override fun onClickEpisode(episodeId: Int, videoType: Int, status: String, type: Int) {
        loadUser()
       when(userProfile.userType) {
           "Free" -> {
                when(type) {
                    1 -> playEpisode(episodeId, videoType, status, userProfile.userType)
                    2 -> openQrScanDialog(paymentOptions, videoId, videoType)
                }
            }
            "Premium" -> {
                playEpisode(episodeId, videoType, status, userProfile.userType)
            }
        }
        Analytics.onClickPlayVideo(this, episodeId.toString(), videoDetails.titleEn)
    }

    override fun onClickPlayOffline(position: Int, filename: String, fileExt: String, title: String) {
        // The file name and extension are joined here, e.g. "ep1" and "mp4" give "ep1.mp4".
        goToOfflineVideoPlayerActivity(filename + "." + fileExt, title)
    }

    /**
     * Trailer taps from the about section go straight to the player, with no user-type check.
     */
    override fun onClickTrailer(trailerUrl: String, isTrailer: Int) {
        playTrailer(trailerUrl, isTrailer)
    }

    /**
     * A tap on a similar item opens another details screen for that item.
     */
    override fun onClickVideo(videoId: Int, type: Int, name: String) {
        goToVideoDetailsActivity(videoId, type)
        Analytics.onClickVideoDetails(this, videoId.toString(), name)
    }

    /**
     * Left empty, like the other unused listener callbacks.
     */
    override fun onClickViewMore(title: String, playListId: Int, viewType: Int) {}

    override fun onClickYoutubeVideo(youtubeVideoLink: String, id: Int, name: String) {}

    /**
     * The isInitialized checks let onDestroy run even if init never reached a view model.
     * downloadViewModel may still be null, hence the safe call.
     */
    override fun onDestroy() {
        if (::videoViewModel.isInitialized) videoViewModel.cancelJob()
        if (::userProfileViewModel.isInitialized) userProfileViewModel.cancelJob()
        if (::favouriteViewModel.isInitialized) favouriteViewModel.cancelJob()
        downloadViewModel?.cancelJob()
        super.onDestroy()
    }

    /**
     * Runs on every resume, including the first one right after onCreate, so the profile is
     * requested both in init and here at start.
     */
    override fun onResume() {
        loadUser()
        super.onResume()
    }
}
