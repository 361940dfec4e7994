/*
 * Lets the user pick or record one video, preview it in an ExoPlayer view, and send its path back
 * to the caller. After storage permission is granted, it reads every video path from MediaStore,
 * derives a folder list, and fills a three-column grid whose first entry is a camera tile. Tapping
 * a tile goes through selectVideo or unSelectVideo, which update the item flags and selectedVideo,
 * then start or release playback through setSelectedVideo. Recorded or picked videos come back in
 * onActivityResult and are inserted right after the camera tile. onBackPressed returns the
 * selection with result code 303.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.GalleryAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.GalleryMedia
import com.velbeno.mizzimaapp.databinding.ActivityVideoGalleryBinding
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements Player.EventListener only to show or hide the progress spinner as playback state
 * changes.
 */
class VideoGallery : BaseActivity(), Player.EventListener {

    /**
     * REQUEST_VIDEO_CAPTURE and PICK_VIDEO tell results apart in onActivityResult;
     * STORAGE_PERMISSION is matched in onRequestPermissionsResult.
     */
    companion object {
        private val TAG: String = VideoGalleryActivity::class.java.simpleName
        const val REQUEST_VIDEO_CAPTURE = 1
        const val PICK_VIDEO = 2
        const val STORAGE_PERMISSION = 100
    }

    /**
     * Set by createVideoFile before the capture intent starts, because the capture result is added
     * from this path rather than from the returned Intent.
     */
    private var mCurrentVideoPath: String? = null
    private lateinit var mProgressBar: ProgressBar
    private lateinit var playerView: PlayerView
    private lateinit var rvGallery: RecyclerView
    /**
     * Index into directoryList, where 0 is the "All Videos" entry and means no filter.
     */
    private var selectedFolderIndex = 0
    /**
     * An empty string is the "nothing selected" marker that every branch in this class tests
     * against.
     */
    private lateinit var selectedVideo: String
    private lateinit var videoList: ArrayList<GalleryMedia>
    private lateinit var directoryList: ArrayList<String>
    private lateinit var binding: ActivityVideoGalleryBinding
    /**
     * title and resImg are parallel arrays describing the leading picker tiles; their size is
     * where real videos start in videoList (index 1 with one tile).
     */
    private val title = arrayOf("Camera")
    private val resImg = intArrayOf(R.drawable.ic_camera)
    /**
     * Only the DATA column, the file path of each video, is read.
     */
    private val projection = arrayOf(MediaStore.Video.Media.DATA)
    private lateinit var galleryAdapter: GalleryAdapter
    private var player: SimpleExoPlayer? = null
    /**
     * playbackPosition and currentWindow are saved by releasePlayer and restored by
     * initializePlayer's seek.
     */
    private var playbackPosition: Long = 0
    private var currentWindow = 0

    /**
     * Inserts at resImg.size so the new video lands just after the camera tile, e.g. index 1.
     * unSelectVideo ends by disabling Done, so toggleActionButton(true) has to come last.
     * Resetting the filter to folder 0 keeps the new item visible whatever its folder.
     */
    private fun addVideo(filePath: String) {
        videoList.add(resImg.size,
            GalleryMedia(filePath, "", 0, true)
        )
        unSelectVideo(selectedVideo)
        setSelectedVideo(filePath)
        galleryAdapter.notifyDataSetChanged()
        setSelectedFolder(0)
        toggleActionButton(true)
    }

    /**
     * The path from MediaStore has no scheme, so Uri.parse yields a scheme-less Uri, which
     * DefaultDataSourceFactory reads as a local file.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory: DataSource.Factory =
            DefaultDataSourceFactory(this, getString(R.string.user_agent_string))
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * Does nothing if the path is already selected. Otherwise it drops every entry with the same
     * path (case-insensitive), walking backwards so removeAt doesn't shift indices still to be
     * visited. It then re-adds the path as one selected item after the camera tile.
     */
    private fun checkVideo(filePath: String) {
        if (selectedVideo != filePath) {
            // Remove video from list, If it is from the same path
            for (i in videoList.indices.reversed()) {
                if (videoList[i].name != null) {
                    if (videoList[i].name.equals(filePath, true)) {
                        videoList.removeAt(i)
                    }
                }
            }
            addVideo(filePath)
        }
    }

    /**
     * createTempFile puts random digits between prefix and suffix, giving names like
     * MP4_<timestamp>_<digits>.mp4, so two captures in the same second still differ.
     * getExternalFilesDir returns null when shared storage is unavailable, and the !! turns that
     * into an exception.
     */
    @Throws(IOException::class)
    private fun createVideoFile(): File {
        // Create a video file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        val video = File.createTempFile(
            "MP4_${timeStamp}_", ".mp4", storageDir
        )
        mCurrentVideoPath = video.absolutePath
        return video
    }

    /**
     * Rebuilds both lists from scratch. Each folder is the path up to its last "/", or the whole
     * path when there is no slash. Folders are stored once each, then sorted by their last
     * segment, so "/storage/emulated/0/DCIM/Camera" sorts as "Camera". "All Videos" is inserted at
     * 0 after sorting so it stays first.
     */
    private fun getAllVideos() {
        videoList.clear()
        directoryList.clear()
        val cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null)!!
        while (cursor.moveToNext()) {
            val videoPath: String = cursor.getString(cursor.getColumnIndex(projection[0]))

            val galleryMedia = GalleryMedia(videoPath, "", 0, false)
            val folderName = videoPath.substringBeforeLast("/", videoPath)
            if (!directoryList.contains(folderName)) {
                directoryList.add(folderName)
            }
            videoList.add(galleryMedia)
        }
        cursor.close()
        videoList.reverse()
        directoryList.sortBy {
            it.substringAfterLast("/")
        }
        directoryList.add(0, "All Videos")

    }

    /**
     * Turns a picked content Uri into a file path through the DATA column and passes each row to
     * checkVideo; a null cursor is skipped.
     */
    private fun getVideoFilePath(uri: Uri) {
        val cursor = contentResolver.query(uri, projection, null, null, null)
        if (cursor != null)
            while (cursor.moveToNext()) {
                val selectedVideoPath: String = cursor.getString(cursor.getColumnIndex(projection[0]))
                checkVideo(selectedVideoPath)
            }
    }

    /**
     * setSelectedVideo("") needs playerView bound first, because its empty branch detaches the
     * player from that view. It also initialises the lateinit selectedVideo before any listener or
     * lifecycle callback reads it.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        initializePlayer()
        rvGallery = binding.rvGallery
        setSelectedVideo("")
        videoList = ArrayList()
        directoryList = ArrayList()
        toggleActionButton(false)
        binding.btnClose.setOnClickListener {
            setSelectedVideo("")
            onBackPressed()
        }
        binding.btnDone.setOnClickListener {
            onBackPressed()
        }
        // When permission is missing, the request is sent and loading is deferred to
        // onRequestPermissionsResult, which runs the same four calls.
        if (isStoragePermissionGranted()) {
            getAllVideos()
            setVideoList()
            setFolderList()
            setSelectedVideo("")
        }
    }

    /**
     * Reuses an existing player. It seeks to the saved window and position unless the window is
     * C.INDEX_UNSET.
     */
    private fun initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(this)
        }
        player!!.playWhenReady = true
        if (currentWindow != C.INDEX_UNSET) player!!.seekTo(
            currentWindow,
            playbackPosition
        )
        player!!.addListener(this@VideoGallery)
        playerView.player = player
    }

    /**
     * Asks for the permission as a side effect when it is not granted, and returns false; the
     * answer arrives in onRequestPermissionsResult.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                STORAGE_PERMISSION)
            false
        } else {
            true
        }
    }

    /**
     * The spinner stays visible until onPlayerStateChanged reports STATE_READY. prepare is called
     * with resetPosition false, so the seek done in initializePlayer is kept.
     */
    private fun playVideo(url: String) {
        val uri = Uri.parse(url)
        val mediaSource = buildMediaSource(uri)
        playerView.visibility = View.VISIBLE
        mProgressBar.isVisible = true
        if (playerView.player == null) {
            initializePlayer()
        }
        player!!.prepare(mediaSource, false, false)
    }

    /**
     * Saves position and window before release so the next initializePlayer can resume; a null
     * player makes this a no-op.
     */
    private fun releasePlayer() {
        player?.run {
            playbackPosition = this.currentPosition
            currentWindow = this.currentWindowIndex
            this.removeListener(this@VideoGallery)
            this.release()
            player = null
        }

    }

    /**
     * Acts only on the first item whose path matches. If it is not already selected, the previous
     * selection is cleared before the new item is flagged, played and redrawn.
     * toggleActionButton(true) follows unSelectVideo's disabling call. Re-applying the current
     * folder pushes the changed list to the adapter.
     */
    private fun selectVideo(name: String) {
        for (i in videoList.indices) {
            if (videoList[i].name == name) {
                if (selectedVideo != videoList[i].name) {
                    // video is not selected
                    for (u in videoList.indices) {
                        if (selectedVideo == videoList[u].name) {
                            unSelectVideo(videoList[u].name)
                        }
                    }
                    videoList[i].isSelected = true
                    setSelectedVideo(name)
                    galleryAdapter.notifyItemChanged(i)
                    toggleActionButton(true)
                }
                setSelectedFolder(selectedFolderIndex)
                break
            }
        }
    }

    /**
     * Shows only the last path segment; entries without a slash, such as "All Videos", are shown
     * whole. The picker gets names in directoryList order, so the chosen index maps straight back
     * to setSelectedFolder.
     */
    private fun setFolderList() {
        binding.etFolder.setText(
            MyApp.displayMyanmarFont(
                directoryList[0].substringAfterLast(
                    "/", directoryList[0]
                )
            )
        )
        binding.etFolder.setOnClickListener {
            val folderToPick = ArrayList<String>()
            for (f in directoryList) {
                folderToPick.add(
                    f.substringAfterLast(
                        "/", f
                    )
                )
            }
            openStringPicker(folderToPick, selectedFolderIndex, this::setSelectedFolder)
        }
        // The end icon reuses the text field's click handler.
        binding.tilFolder.setEndIconOnClickListener {
            binding.etFolder.performClick()
        }
    }

    /**
     * Position 0 or below shows the full list, camera tile included. Any other position keeps
     * videos whose path starts with the folder, which also matches subfolders, e.g. ".../DCIM"
     * matches ".../DCIM/Camera/a.mp4". The camera tile's empty name never matches a non-empty
     * folder. The isInitialized guard allows calls before setVideoList creates the adapter.
     */
    private fun setSelectedFolder(position: Int) {
        selectedFolderIndex = position
        val folder = directoryList[position]
        binding.etFolder.setText(MyApp.displayMyanmarFont(folder.substringAfterLast("/", folder)))
        if (::galleryAdapter.isInitialized) {
            if (position <= 0) {
                galleryAdapter.setData(videoList)
            } else {
                var galleryList = videoList
                if (folder != "") galleryList = ArrayList(videoList.filter {
                    it.name.startsWith(folder)
                })
                galleryAdapter.setData(galleryList)
            }
        }
    }

    /**
     * A non-empty path starts playback. An empty one releases the player and zeroes the saved
     * position, so the next video starts from the beginning.
     */
    private fun setSelectedVideo(video: String) {
        selectedVideo = video
        if (video != "") {
            playVideo(selectedVideo)
        } else {
            releasePlayer()
            currentWindow = 0
            playbackPosition = 0
            playerView.player = null
        }
    }

    /**
     * The camera tiles go into the same list after the adapter is created, so the adapter shows
     * them at the top. Non-camera clicks toggle selection by matching the clicked path.
     */
    private fun setVideoList() {
        rvGallery.layoutManager = GridLayoutManager(applicationContext, 3)
        galleryAdapter = GalleryAdapter(applicationContext, videoList)
        rvGallery.adapter = galleryAdapter

        galleryAdapter.setOnItemClickListener(object : GalleryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, name: String, v: View) {
                // view type 1 is the camera item
                if (galleryAdapter.getItemViewType(position) == 1) {
                    takeVideo()
                } else {
                    try {
                        for (i in videoList.indices) {
                            if (videoList[i].name == name) {
                                if (!videoList[i].isSelected) {
                                    // select video
                                    selectVideo(name)
                                } else {
                                    // unselect video
                                    unSelectVideo(name)
                                }
                            }
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        setVideoPickerList()
    }

    /**
     * Inserting at index i keeps the tiles at the front, in title/resImg order.
     */
    private fun setVideoPickerList() {
        for (i in resImg.indices) {
            videoList.add(i, GalleryMedia("", title[i], resImg[i], false))
        }
        galleryAdapter.notifyDataSetChanged()
    }

    /**
     * The file is created first so its path is stored in mCurrentVideoPath before the camera app
     * writes to it.
     */
    private fun takeVideo() {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val videoFile = createVideoFile()
        if (videoFile != null) {
            // The camera app writes the video through a content Uri that it is granted.
            val videoURI = FileProvider.getUriForFile(this, getString(R.string.content_provider), videoFile)
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI)
            takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE)
        }
    }

    /**
     * The Done button's state and the preview frame's visibility are switched together with the
     * selection state.
     */
    private fun toggleActionButton(flag: Boolean) {
        if (flag) {
            binding.btnDone.isEnabled = true
            binding.btnDone.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            binding.btnDone.isEnabled = false
            binding.btnDone.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
        }
        toggleSelectedVideo(flag)
    }

    private fun toggleSelectedVideo(flag: Boolean) {
        if (flag) {
            binding.llEmptyVideo.visibility = View.GONE
            binding.flVideo.visibility = View.VISIBLE
        } else {
            binding.llEmptyVideo.visibility = View.VISIBLE
            binding.flVideo.visibility = View.GONE
        }
    }

    /**
     * A capture result is added from mCurrentVideoPath, since the file location was fixed
     * beforehand. A pick result arrives as clipData for multiple items or as data for one. Each
     * Uri runs through checkVideo, which selects whatever it adds, so the last Uri resolved ends
     * up selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_VIDEO_CAPTURE -> {
                    mCurrentVideoPath?.let {
                        addVideo(it)
                    }
                }
                PICK_VIDEO -> {
                    if (data != null) {
                        if (data.clipData != null) {
                            val clipData = data.clipData
                            for (i in 0 until clipData!!.itemCount) {
                                val item = clipData.getItemAt(i)
                                val videoUri = item.uri
                                getVideoFilePath(videoUri)
                            }
                        } else if (data.data != null) {
                            val videoUri = data.data
                            getVideoFilePath(videoUri!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * The result code is always 303. The Close button clears the selection first, so it returns
     * is_video_added_extra false.
     */
    override fun onBackPressed() {
        val resultIntent = Intent()
        if (selectedVideo != "") {
            resultIntent.putExtra("is_video_added_extra", true)
            resultIntent.putExtra("video_extra", selectedVideo)
        } else {
            resultIntent.putExtra("is_video_added_extra", false)
        }
        setResult(303, resultIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    /**
     * Below API 24 the player lives between onResume and onPause; from 24 up, between onStart and
     * onStop.
     */
    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * The spinner is hidden only in READY and ENDED. On ENDED, seeking to 0 while playWhenReady is
     * true restarts playback, so the preview loops.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> mProgressBar.isVisible = true
            Player.STATE_BUFFERING -> mProgressBar.isVisible = true
            Player.STATE_READY -> mProgressBar.isVisible = false
            Player.STATE_ENDED -> {
                mProgressBar.isVisible = false
                player!!.seekTo(0)
            }
            else -> mProgressBar.isVisible = true
        }
    }

    /**
     * A grant runs the same loading as init. A denial clears the selection and closes with a
     * not-added result. An empty grantResults array, such as from a cancelled request, does
     * nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == STORAGE_PERMISSION && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            getAllVideos()
            setVideoList()
            setFolderList()
            setSelectedVideo("")
        } else if (requestCode == STORAGE_PERMISSION && (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            selectedVideo = ""
            onBackPressed()
        }
    }

    /**
     * Also rebuilds the player on API 24+ when it is null at resume, but only if a video is
     * selected.
     */
    override fun onResume() {
        super.onResume()
        if (Util.SDK_INT < 24 || player == null) {
            if (selectedVideo != "") {
                initializePlayer()
                setSelectedVideo(selectedVideo)
            }
            playerView.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT >= 24) {
            if (selectedVideo != "") {
                initializePlayer()
                setSelectedVideo(selectedVideo)
            }
            playerView.onResume()
        }
    }

    /**
     * Mirrors onStart: playback state is saved by releasePlayer so onStart can resume it.
     */
    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * Only the first matching entry is considered. The camera tile's empty name matches but is
     * left untouched. If the entry is the current selection, playback stops. Done is disabled at
     * the end even when no entry matched.
     */
    fun unSelectVideo(name: String) {
        for (i in videoList.indices) {
            if (videoList[i].name == name) {
                if (videoList[i].name != "") {
                    if (videoList[i].name == selectedVideo) {
                        setSelectedVideo("")
                    }
                    videoList[i].isSelected = false
                    galleryAdapter.notifyItemChanged(i)
                }
                setSelectedFolder(selectedFolderIndex)
                break
            }
        }
        toggleActionButton(false)
    }
}
