/*
 * Shows one podcast episode's details and lets the user stream it, download it, share it or play a
 * stored copy. On create, init binds views, view models and listeners. It then either starts
 * offline playback from intent extras or loads the details over the network, and finally watches
 * stored downloads to set up the download button. Streaming and downloading each post a
 * CheckStream request first and react to a load-state LiveData: streaming hands the updated
 * episode to MusicPlayerRemote, and downloading passes the returned URL to initDownload. Offline
 * playback copies the stored file, minus its first 32 bytes, to a temp file on a worker thread
 * while posting percent progress, then queues that temp file.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.helper.MusicPlayerRemote
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.ui.activity.base.AbsSlidingMusicPanelActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setMarginBottom
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType
import com.velbeno.mizzimaapp.viewmodel.DownloadViewModel
import com.velbeno.mizzimaapp.viewmodel.PodCastViewModel
import com.velbeno.mizzimaapp.viewmodel.VideoViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

/**
 * Activity whose details layout is inflated inside the sliding music panel layout, so the mini
 * player can sit below the content.
 */
class PodcastEpisodeDetailsActivity : AbsSlidingMusicPanelActivity() {
    /**
     * Read once in init; exactly "English" selects the En fields, and any other value selects the
     * My fields.
     */
    private lateinit var languagePref: String
    private lateinit var podCastEpiViewModel: PodCastViewModel
    private lateinit var checkStreamViewModel: VideoViewModel
    private lateinit var downloadViewModel: DownloadViewModel
    /**
     * podCastId and episodeId come from intent extras and stay 0 when an extra is missing.
     */
    private var podCastId = 0
    private var episodeId = 0
    private var episodeTitle = ""
    /**
     * Thumbnail from the intent; it is forwarded to the player and stream result, and empty means
     * the extra was absent.
     */
    private var image = ""
    private lateinit var btnBack: ImageView
    private lateinit var btnPlay: MaterialButton
    private lateinit var btnShare: MaterialButton
    /**
     * Both its tint and its click listener are replaced on every download status change.
     */
    internal lateinit var btnDownload: ImageButton
    private lateinit var tvTitle: TextView
    private lateinit var tvEpisode: TextView
    private lateinit var tvDuration: TextView
    private lateinit var tvDescription: TextView
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var swPodcastEpi: SwipeRefreshLayout
    private lateinit var svPcEpi: ScrollView
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var pbLoading: ProgressBar
    /**
     * Only assigned from the check-stream result in checkStreamPodCast.
     */
    private var downloadUrl = ""
    private lateinit var mProgressBar: ProgressBar
    private lateinit var progressBarMainView: ProgressBar
    /**
     * Written from the copy thread with postValue, so its observer runs on the main thread.
     */
    protected val fileReadPercentObservable = MutableLiveData<Int>()
    private lateinit var tvPercent: TextView
    private lateinit var llLoading: LinearLayout

    /**
     * JSON of the last episode loaded over the network, passed to AudioPlayerActivity; it stays an
     * empty string until bindData(data) runs.
     */
    private var episodeData = String()
    /**
     * Null until network details load or playOffline builds one; the share and play handlers both
     * check it.
     */
    private var episodeDetails: PodCastEpisode? = null

    private fun addActionListeners() {
        // Pull-to-refresh switches to the loading view and requests again, and it clears the swipe
        // spinner at once because loadingHolder shows progress instead.
        this.swPodcastEpi.setOnRefreshListener {
            showLoading()
            loadEpisodeDetails(episodeId)
            this.swPodcastEpi.isRefreshing = false
        }
        this.btnBack.setOnClickListener { onBackPressed() }
        // Sharing always uses the English title and detail, whatever languagePref is, and passes
        // the podcast id rather than the episode id.
        this.btnShare.setOnClickListener {
            if (this.episodeDetails == null) {
                showMessage("can't share because given podcast is invalid")
            } else this.episodeDetails?.let {
                shareContentWithId(
                    this.podCastId,
                    4,
                    it.titleEn ?: "",
                    it.detailEn ?: "",
                    it.podCastThumbnailImage ?: ""
                )
            }
        }
        // The offline flag in the intent takes priority; otherwise details must be loaded first.
        // progressBarMainView stays visible until onTrackLoaded hides it.
        this.btnPlay.setOnClickListener {
            if (isOfflinePlaying()) playOffline()
            else {
                if (episodeDetails != null) {
                    streamPodCast(episodeDetails!!)
                    progressBarMainView.visibility = View.VISIBLE
                } else {
                    showMessage("empty episode details data, please try again.")
                }

            }
        }
    }

    /**
     * Reads the launch extras; missing ints default to 0 and missing strings to "".
     */
    private fun bindData() {
        setupStatusBar(R.color.colorSurface)
        this.episodeTitle = intent.getStringExtra("podcast_episode_name") ?: ""
        this.episodeId =
            intent.getIntExtra("podcast_episode_id", 0)
        this.podCastId = intent.getIntExtra("podcast_id", 0)
        image = intent.getStringExtra("podcast_image") ?: ""
    }

    /**
     * Fills the views in the chosen language, keeps the episode and its JSON for later use, then
     * swaps the loading view for the content view.
     */
    private fun bindData(data: PodCastEpisode) {
        this.episodeDetails = data
        this.tvTitle.text =
            MyApp.displayMyanmarFont(if (languagePref == "English") data.titleEn else data.titleMy)
        this.tvEpisode.text = "Episode ${data.episodeNumber}"
        this.tvDuration.text = data.duration
        this.tvDescription.text =
            MyApp.displayMyanmarFont(if (languagePref == "English") data.detailEn else data.detailMy)
        episodeData = Gson().toJson(data)
        Log.e("Data", episodeData)
        this.showLoadedData()
    }

    /**
     * Re-runs on every change to the downloads table. It picks the first record whose filename
     * parses back to this episodeId; when there is none, null leads to the normal button state.
     */
    private fun checkDownloadStatus() {
        this.downloadViewModel.allDownloads.observe(this) {
            val verifiedDownload =
                it?.firstOrNull { item ->
                    DownloadHelper().getPodCastEpisodeId(item.filename) == episodeId
                }
            observerPodCastDownload(verifiedDownload)
        }
    }

    /**
     * Asks the server for a download URL. The observer removes itself after the first state it
     * sees, so each tap handles exactly one result.
     */
    internal fun checkStreamPodCast() {
        if (NetworkUtils.isNetworkConnected(this)) {
            val checkStreamPostData = CheckStream(
                type = "podcast",
                episodeId = this.podCastId,
                videoId = 0,
                magazineId = 0,
                podcastEpisodeId = this.episodeId,
                movieStatus = "streaming"
            )
            this.checkStreamViewModel.checkStream(checkStreamPostData)
            checkStreamViewModel.checkStreamDataLoadStateObservable.observe(this) {
                when (it) {
                    DataLoadState.LOADED -> {
                        // Disabling blocks further taps while the download is being set up.
                        btnDownload.isEnabled = false
                        showMessage(getString(R.string.lbl_downloading_starting))
                        // The URL is kept in a field as well as passed on, so later code can read
                        // the last one returned.
                        downloadUrl = checkStreamViewModel.checkStreamResult.downloadUrl
                        pbLoading.visibility = View.GONE
                        downloadPodCastEpisode(
                            downloadUrl,
                            this.episodeDetails?.titleEn ?: "")
                    }
                    DataLoadState.ERROR -> {
                        Toast.makeText(
                            this,
                            checkStreamViewModel.checkStreamResult.error,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        Toast.makeText(this, "Unknown DataLoad State", Toast.LENGTH_SHORT).show()
                    }
                }
                checkStreamViewModel.checkStreamDataLoadStateObservable.removeObservers(this)
            }
        } else {
            showNoConnectionMessage()
        }
    }

    /**
     * The file name is built from episodeId and type, and the extension is always "mp3". The
     * server is told DownloadType.AUDIO's id whatever type is passed.
     */
    private fun downloadPodCastEpisode(
        url: String,
        title: String = "",
        type: DownloadType = DownloadType.AUDIO
    ) {
        val fileName =
            DownloadHelper().generatePodCastEpisodeDownloadFileName(
                this.episodeId,
                type
            )
        // Guards the lateinit property so that reading it can't throw
        // UninitializedPropertyAccessException.
        if (!::downloadViewModel.isInitialized) {
            downloadViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(application.let { DownloadViewModel(it) })
            ).get(DownloadViewModel::class.java)
        }
        downloadViewModel.sendDownloadToServer(DownloadType.AUDIO.id, episodeId = episodeId)
        initDownload(url, title, fileName, "mp3", type)
    }

    /**
     * Forwards the JSON from bindData(data) so the player can rebuild the episode; the image extra
     * is added only when it is non-empty.
     */
    private fun goToAudioPlayerActivity(episodeId: Int, episodeName: String) {
        val intent = Intent(this, AudioPlayerActivity::class.java).apply {
            putExtra("podcast_episode_id", episodeId)
            putExtra("podcast_episode_name", episodeName)
            putExtra("podcast_episode_data", episodeData)
            if (image != "") putExtra("podcast_image", image)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * The order matters. setupView must come first because every later step touches views, and
     * languagePref must be set before any details are bound. checkDownloadStatus runs last because
     * it needs both downloadViewModel and btnDownload.
     */
    private fun init() {
        this.setupView()
        this.hideBottomNavigationView()
        this.makeAdjustmentForMainContentView()
        // The default "English" applies when no language has been saved yet.
        languagePref =
            getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", MODE_PRIVATE)
                .getString(
                    "selectedLanguage",
                    "English"
                )!!
        this.initViewModels()
        this.addActionListeners()
        if (isOfflinePlaying()) playOffline()
        else {
            this.bindData()
            this.showLoading()
            this.loadEpisodeDetails(this.episodeId)
        }
        checkDownloadStatus()
    }

    /**
     * Each view model is created only once. ViewModelProvider returns the instance already held by
     * this activity's store when there is one, so a factory built again after recreation does not
     * replace it.
     */
    private fun initViewModels() {
        if (!::podCastEpiViewModel.isInitialized) podCastEpiViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(PodCastViewModel(this))
        ).get(PodCastViewModel::class.java)

        if (!::downloadViewModel.isInitialized) {
            downloadViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(application.let { DownloadViewModel(it) })
            ).get(DownloadViewModel::class.java)
        }
        if (!::checkStreamViewModel.isInitialized) checkStreamViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(VideoViewModel(this))
        ).get(VideoViewModel::class.java)
    }

    /**
     * Besides answering, this writes the flag to "is_local_audio_playing" on every call, including
     * each Play tap, so the preference always matches the current intent.
     */
    private fun isOfflinePlaying(): Boolean {
        val result = if (intent.getBooleanExtra("is_offline_playing_extra", false)) {
            PreferencesUtils.save(this, "is_local_audio_playing", true)
            true
        } else {
            PreferencesUtils.save(this, "is_local_audio_playing", false)
            false
        }
        return result
    }

    /**
     * Without a network it shows the no-connection view and makes no request. With one, LOADED
     * binds the view model's podCastEpisodeDetail and other states show a toast.
     */
    private fun loadEpisodeDetails(episodeId: Int) {
        if (NetworkUtils.isNetworkConnected(this)) {
            podCastEpiViewModel.loadPodCastEpisodeDetails(episodeId)
            podCastEpiViewModel.podCastEpisodeDetailsDataLoadStateObservable.observe(this) {
                when (it) {
                    DataLoadState.LOADED -> bindData(podCastEpiViewModel.podCastEpisodeDetail)
                    DataLoadState.ERROR -> Toast.makeText(
                        this,
                        this.podCastEpiViewModel.podCastEpisodeDetail.error,
                        Toast.LENGTH_SHORT
                    ).show()
                    DataLoadState.FAILED -> Toast.makeText(
                        this,
                        "Something went wrong!Please try again later!",
                        Toast.LENGTH_SHORT
                    ).show()
                    else -> Toast.makeText(this, "Unknown DataLoad State", Toast.LENGTH_SHORT).show()
                }
            }
        } else noConnection()
    }

    /**
     * A non-empty queue means the mini player is showing, so the content gets a bottom margin
     * equal to its height; with an empty queue the margin goes back to 0.
     */
    private fun makeAdjustmentForMainContentView() {
        if (MusicPlayerRemote.getPlayingQueue().isNotEmpty()) {
            mainContentFrame.setMarginBottom(
                resources.getDimension(R.dimen.bottom_sheet_item_height).toInt()
            )
        } else {
            mainContentFrame.setMarginBottom(0)
        }
    }

    private fun noConnection() {
        this.loadingHolder.visibility = View.GONE
        this.svPcEpi.visibility = View.GONE
        this.noConnectionHolder.visibility = View.VISIBLE
    }

    /**
     * Maps the download's state to the button. QUEUED, RUNNING, PAUSED and COMPLETED give a grey
     * tint and a message on tap, while CANCELLED or no record gives the primary tint and a tap
     * that starts a new check-stream.
     */
    private fun observerPodCastDownload(verifiedDownload: LocalDownloadMedia?) {
        if (verifiedDownload != null) {
            // Observes just this record's LiveData, so progress updates change the button without
            // re-scanning all downloads.
            val downloadObservableById = downloadViewModel.getDownloadObservableById(verifiedDownload.id)
            downloadObservableById.observe(this) {
                when (it?.status) {
                    DownloadStatus.QUEUED -> {
                        setDownloadButtonDisableState()
                        btnDownload.setOnClickListener {
                            showMessage(getString(R.string.lbl_added_to_download_queue))
                        }
                    }
                    DownloadStatus.RUNNING -> {
                        setDownloadButtonDisableState()
                        btnDownload.setOnClickListener {
                            showMessage(getString(R.string.lbl_already_downloading))
                        }
                    }
                    DownloadStatus.PAUSED -> {
                        setDownloadButtonDisableState()
                        btnDownload.setOnClickListener {
                            showMessage(getString(R.string.lbl_download_paused))
                        }
                    }
                    DownloadStatus.CANCELLED -> {
                        setDownloadButtonNormalState()
                        btnDownload.setOnClickListener { checkStreamPodCast() }
                    }
                    DownloadStatus.COMPLETED -> {
                        setDownloadButtonDisableState()
                        btnDownload.setOnClickListener {
                            showMessage(getString(R.string.lbl_download_completed))
                        }
                    }
                    else -> {}
                }
            }
        } else {
            setDownloadButtonNormalState()
            btnDownload.setOnClickListener { checkStreamPodCast() }
        }
    }

    /**
     * Plays a stored copy named by the intent and leaves the activity when no filename is given.
     * In both branches onTrackLoaded is posted 1000 ms later, which hides progressBarMainView.
     */
    private fun playOffline() {
        val podCastTitle = intent.getStringExtra("pod_cast_title_extra") ?: ""
        this.tvTitle.text = MyApp.displayMyanmarFont(podCastTitle)
        val fileName = intent.getStringExtra("filename_extra")
        if (fileName == null) {
            onBackPressed()
        } else {
            // Downloads live in the app's private "downloads" directory; the playable copy goes to
            // "temps" with a "temp" prefix, e.g. "a.mp3" becomes "tempa.mp3".
            val downloadPath = getDir(
                "downloads",
                Context.MODE_PRIVATE
            ).absolutePath + "/" + fileName
            val file = File(downloadPath)
            val tempFile = File(applicationContext.getDir(
                "temps", Context.MODE_PRIVATE),"temp$fileName")

            // Built before the copy finishes; audioURL points at the temp file, which the queue
            // opens once the copy is complete.
            episodeDetails = PodCastEpisode(
                audioURL = tempFile.absolutePath,
                titleEn = podCastTitle,
                titleMy = podCastTitle
            )

            llLoading.visibility = View.VISIBLE
            fileReadPercentObservable.observe(this) {
                tvPercent.text = "$it%"
            }

            // The callback runs on the UI thread after the whole copy, so the player never opens a
            // partly written temp file.
            threadRead(tempFile, file.absolutePath) {
                llLoading.visibility = View.GONE
                MusicPlayerRemote.openQueue(listOf(this.episodeDetails!!), 0, true)
            }
        }

        Handler(Looper.getMainLooper())
            .postDelayed({ onTrackLoaded() }, 1000)

    }

    /**
     * Copies filePath to tempFile in 100 KB chunks, leaving out the first 32 bytes. Percent is
     * measured against the full source length. For example, with a 1,000,000-byte file the first
     * chunk of 102,400 bytes gives 100*102400/1000000 = 10.
     */
    private fun readFile(tempFile: File, filePath: String, action: () -> Unit) {
        val file = File(filePath)
        val fileSize = file.length()
        file.exists()
        var stream: FileInputStream? = null
        var tempStream: FileOutputStream? = null
        try {
            stream = FileInputStream(File(filePath))
            tempStream = FileOutputStream(tempFile)
            val buffer = ByteArray(1024 * 100)
            // The skipped bytes are never written to tempFile.
            stream.skip(32)
            var readByteSize = 0L
            var currentTime = 0L
            while (true) {
                val streamReadLen = stream.read(buffer, 0, buffer.size)
                if (streamReadLen == -1) break
                tempStream.write(buffer, 0, streamReadLen)
                readByteSize += streamReadLen
                // A length of 0 (an empty or missing file) still copies whatever can be read, but
                // posts no progress and avoids dividing by zero.
                if (fileSize <= 0L) continue
                val percent = (100 * readByteSize / fileSize).toInt()
                // currentTime starts at 0, so the first chunk always posts its percent.
                val newTime = Calendar.getInstance().timeInMillis
                // progress is posted at most every 800 ms, except at 100%
                if (percent != 100 && newTime - currentTime < 800L) continue
                fileReadPercentObservable.postValue(percent)
                currentTime = newTime
            }
            // The action is switched to the main thread and skipped if the activity is finishing.
            // An exception jumps past this, so the action does not run after a failed copy.
            runOnUiThread {
                if (!isFinishing) action.invoke()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed here whether the copy succeeds or throws.
            stream?.close()
            tempStream?.close()
        }
    }

    /**
     * Changes only the tint; the button stays enabled and its listener decides what a tap does.
     */
    internal fun setDownloadButtonDisableState() {
       this.btnDownload.setColorFilter(
                ContextCompat.getColor(this.applicationContext,android.R.color.darker_gray))
    }

    internal fun setDownloadButtonNormalState() {
        this.btnDownload.setColorFilter(
                ContextCompat.getColor(this.applicationContext, R.color.colorPrimary))
    }

    /**
     * Must run before any other view access; the !! makes a missing id fail right here instead of
     * later.
     */
    private fun setupView() {
        this.swPodcastEpi = findViewById(R.id.sw_podcast_epi)!!
        this.btnBack = findViewById(R.id.btn_back)!!
        this.btnPlay = findViewById(R.id.btn_play)!!
        this.btnShare = findViewById(R.id.btn_share)!!
        this.btnDownload = findViewById(R.id.btn_download)!!
        this.tvTitle = findViewById(R.id.tv_title)!!
        this.tvEpisode = findViewById(R.id.tv_episode)!!
        this.tvDuration = findViewById(R.id.tv_duration)!!
        this.tvDescription = findViewById(R.id.tv_description)!!
        this.loadingHolder = findViewById(R.id.loading_holder)!!
        this.noConnectionHolder = findViewById(R.id.no_connection_holder)!!
        this.pbLoading = findViewById(R.id.pb_loading)!!
        this.svPcEpi = findViewById(R.id.sv_pc_epi)!!
        this.mProgressBar = findViewById(R.id.progress_circular)!!
        this.tvPercent = findViewById(R.id.tv_percent)!!
        this.llLoading = findViewById(R.id.ll_loading)!!
        this.progressBarMainView =
            findViewById(R.id.progress_bar_pod_cast_episode_detail)!!
    }

    /**
     * showLoadedData, showLoading and noConnection each show exactly one of the three holders.
     */
    private fun showLoadedData() {
        this.loadingHolder.visibility = View.GONE
        this.svPcEpi.visibility = View.VISIBLE
        this.noConnectionHolder.visibility = View.GONE
    }

    private fun showLoading() {
        this.loadingHolder.visibility = View.VISIBLE
        this.svPcEpi.visibility = View.GONE
        this.noConnectionHolder.visibility = View.GONE
    }

    /**
     * Uses podCastEpiViewModel's check-stream, not the one used for downloads. On LOADED it writes
     * the streaming URL, the intent image and the download URL into the passed episode, which is
     * the same object as episodeDetails, and then queues it at index 0.
     */
    private fun streamPodCast(episodeData: PodCastEpisode) {
        val checkStreamPostData = CheckStream(
            type = "podcast",
            episodeId = this.podCastId,
            videoId = 0,
            magazineId = 0,
            podcastEpisodeId = episodeData.id,
            movieStatus = "streaming"
        )
        podCastEpiViewModel.checkStream(checkStreamPostData)
        podCastEpiViewModel.checkStreamDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.FAILED -> {
                    this.showConfirmDialog(
                        title = getString(R.string.error),
                        message = getString(R.string.error_unknown_data_load_state),
                        positiveButtonText = getString(R.string.ok),
                        positiveAction = {}
                    )
                }
                DataLoadState.LOADED -> {
                    episodeData.audioURL = podCastEpiViewModel.checkStreamResult.streamingUrl
                    // Replaces the server's thumbnail with the one passed in the intent.
                    episodeData.podCastThumbnailImage = image
                    episodeData.downloadURL = podCastEpiViewModel.checkStreamResult.downloadUrl
                    MusicPlayerRemote.openQueue(listOf(episodeData), 0, true)
                }
                else -> {
                    this.showConfirmDialog(
                        title = getString(R.string.error),
                        message = getString(R.string.error_unknown_data_load_state),
                        positiveButtonText = getString(R.string.ok),
                        negativeButtonText = "",
                        positiveAction = {}
                    )
                }
            }
        }
    }

    /**
     * Runs readFile on a new plain thread so the copy stays off the main thread; readFile already
     * catches IOException itself.
     */
    protected fun threadRead(tempFile: File, filePath: String, action: () -> Unit = {}) {
        Thread {
            try {
                readFile(tempFile, filePath, action)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * Puts the details layout inside mainContentFrame of the panel layout;
     * makeAdjustmentForMainContentView later sets that frame's margin.
     */
    override fun createContentView(): View? {
        val contentView = layoutInflater.inflate(R.layout.sliding_music_panel_layout, null)
        val wrapper = contentView.findViewById<View>(R.id.mainContentFrame) as ViewGroup
        layoutInflater.inflate(R.layout.activity_podcast_episode_details, wrapper)
        return contentView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init finds views, so it runs only after super.onCreate.
        init()
    }

    override fun onDestroy() {
        // The check keeps destruction from throwing if init failed before the view model was
        // created.
        if (::podCastEpiViewModel.isInitialized) podCastEpiViewModel.cancelJob()
        super.onDestroy()
    }

    override fun onQueueChanged() {
        super.onQueueChanged()
        // A queue change can show or hide the mini player, so the bottom margin is worked out
        // again.
        makeAdjustmentForMainContentView()
    }

    override fun onTrackLoaded() {
        super.onTrackLoaded()
        // Hides the spinner shown when Play is tapped or offline playback starts.
        progressBarMainView.visibility = View.GONE
    }

    companion object {
        private val TAG = PodcastEpisodeDetailsActivity::class.java.simpleName
    }
}
