/*
 * Lets the user choose videos from the device, either one video previewed in an ExoPlayer view
 * (single mode) or several paths collected in a horizontal strip (multi mode), and returns the
 * choice to the caller. Once storage permission is granted, getAllVideos fills videoList and
 * directoryList from MediaStore, setVideoList puts a camera tile in front, and setFolderList wires
 * the folder picker that filters the grid. Grid taps go through selectVideo and unSelectVideo,
 * which keep the isSelected flags, selectedVideo or selectedVideoList, and both adapters in step,
 * then reapply the folder filter. Recorded or picked videos come back through onActivityResult and
 * are inserted at the front of the grid. The player is created and released with the lifecycle,
 * keeping the saved position, and onBackPressed packs the selection into the result.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.GalleryAdapter
import com.velbeno.mizzimaapp.adapter.SelectedGalleryAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.GalleryMedia
import com.velbeno.mizzimaapp.databinding.ActivityVideoGalleryBinding
import com.velbeno.mizzimaapp.util.GalleryType
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Registers itself on its own player so onPlayerStateChanged can show and hide the progress
 * spinner.
 */
class VideoGalleryActivity : BaseActivity(), Player.EventListener {
    companion object {
        private val TAG = VideoGalleryActivity::class.java.simpleName
        /**
         * STORAGE_PERMISSION is matched in onRequestPermissionsResult; the two below are matched
         * against the request code in onActivityResult.
         */
        const val STORAGE_PERMISSION = 100
        const val REQUEST_VIDEO_CAPTURE: Int = 1
        const val PICK_VIDEO = 2
    }

    private lateinit var binding: ActivityVideoGalleryBinding

    private lateinit var rvGallery: RecyclerView
    private lateinit var rvSelectedVideo: RecyclerView
    private lateinit var mProgressBar: ProgressBar

    /**
     * Folder paths sorted by their last segment, with the label "All Videos" at index 0; positions
     * here are the folder picker positions.
     */
    private lateinit var directoryList: ArrayList<String>
    /**
     * Fixed tiles sit at indices 0 until resImg.size, and MediaStore entries follow in reversed
     * cursor order; this list is passed to GalleryAdapter in setVideoList.
     */
    private lateinit var videoList: ArrayList<GalleryMedia>
    /**
     * Paths chosen in multi mode, in the order they were chosen; this list is sent back as
     * "video_list_extra".
     */
    private lateinit var selectedVideoList: ArrayList<String>
    /**
     * Path of the single-mode choice; "" means nothing is chosen, and the code tests for "" rather
     * than null.
     */
    private lateinit var selectedVideo: String

    private lateinit var galleryAdapter: GalleryAdapter
    private lateinit var selectedGalleryAdapter: SelectedGalleryAdapter

    private var player: SimpleExoPlayer? = null
    private lateinit var playerView: PlayerView
    /**
     * Written by releasePlayer and read by initializePlayer, so a recreated player resumes where
     * the old one stopped.
     */
    private var playbackPosition: Long = 0
    private var currentWindow: Int = 0

    private var isSingleUpload = true

    /**
     * Set by createVideoFile before the camera is launched and read back in onActivityResult once
     * recording succeeds.
     */
    private var mCurrentVideoPath: String? = null
    /**
     * Index into directoryList; 0 shows every video unfiltered.
     */
    private var selectedFolderIndex = 0

    /**
     * Parallel arrays for the tiles put in front of the grid; with one entry the camera tile is at
     * index 0 and real videos start at index 1.
     */
    private val resImg = intArrayOf(R.drawable.ic_camera)
    private val title = arrayOf("Camera")
    /**
     * Only the file path column is read from each MediaStore row.
     */
    private val projection = arrayOf(MediaStore.Images.Media.DATA)

    /**
     * Inserts the new path just after the fixed tiles (index resImg.size, which is 1), so it shows
     * first among the videos. It then resets the folder filter to "All Videos", because the new
     * file may not be in the current folder.
     */
    private fun addVideo(filePath: String) {
        val video = GalleryMedia(filePath, "", 0, true)
        videoList.add(resImg.size, video)
        if (isSingleUpload) {
            // Clearing the old choice first releases the player through setSelectedVideo(""), and
            // the next call then plays the new file.
            unSelectVideo(selectedVideo)
            setSelectedVideo(filePath)
        } else {
            selectedVideoList.add(0, filePath)
            selectedGalleryAdapter.notifyDataSetChanged()
            galleryAdapter.notifyDataSetChanged()
        }
        setSelectedFolder(0)
        toggleActionButton(true)
    }

    /**
     * A progressive, extractor-based source over DefaultDataSourceFactory, which reads file paths
     * as well as content and http URIs; the user agent comes from resources.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(this, getString(R.string.user_agent_string))
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    /**
     * Already-chosen paths are ignored; otherwise any existing entry with the same path is dropped
     * and the path is re-added at the front, so it is never listed twice.
     */
    private fun checkVideo(filePath: String) {
        if (!selectedVideoList.contains(filePath)) {
            val count = videoList.size

            // Iterating backwards keeps removeAt from shifting entries that have not been checked
            // yet.
            for (i in count - 1 downTo 0) {
                val item = videoList[i]
                if (item.name != null) {
                    if (item.name.equals(filePath, true)) {
                        videoList.removeAt(i)
                    }
                }
            }
            addVideo(filePath)
        }
    }

    /**
     * createTempFile adds a random part after the prefix, so two recordings in the same second
     * still get different names, e.g. MP4_<yyyyMMdd_HHmmss>_<random>.mp4 in the app's own Movies
     * folder.
     */
    @Throws(IOException::class)
    private fun createVideoFile(): File {
        // Create a video file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        // getExternalFilesDir returns null when shared storage is not available, and the !! then
        // throws.
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        return File.createTempFile(
            "MP4_${timeStamp}_",  /* prefix */
            ".mp4",  /* suffix */
            storageDir /* directory */
        ).apply {
            mCurrentVideoPath = absolutePath
        }
    }

    /**
     * Rebuilds both lists from scratch; the camera tile is not added here, so setVideoList has to
     * run afterwards. For a path "/sdcard/DCIM/Camera/a.mp4" the folder is "/sdcard/DCIM/Camera",
     * and the picker later shows "Camera".
     */
    @SuppressLint("Recycle")
    private fun getAllVideos() {
        videoList.clear()
        directoryList.clear()

        val cursor: Cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null) as Cursor
        while (cursor.moveToNext()) {
            val picturePath: String = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val video = GalleryMedia(picturePath, "", 0, false)

            val folder = picturePath.substringBeforeLast("/", picturePath)
            if (!directoryList.contains(folder)) {
                directoryList.add(folder)
            }

            videoList.add(video)
        }
        cursor.close()

        // No sort order is passed to the query, so this flips whatever order the provider
        // returned.
        videoList.reverse()

        directoryList.sortBy { it.substringAfterLast("/") }
        // Added after sorting so the unfiltered entry always stays at position 0.
        directoryList.add(0, "All Videos")
    }

    /**
     * Turns a picked content URI into a file path through the DATA column, then hands each path to
     * checkVideo to be deduplicated and inserted.
     */
    private fun getVideoFilePath(uri: Uri?) {
        val cursor = contentResolver.query(uri as Uri, projection, null, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val videoFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                checkVideo(videoFilePath)
            }
        }
    }

    /**
     * The mode is read first because the setup below branches on isSingleUpload, and the lists are
     * created before any listener can touch them. If permission is not yet granted,
     * onRequestPermissionsResult runs the same loading steps later.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)

        if (intent.hasExtra("gallery_type_extra")) {
            // An absent extra leaves the default single mode.
            isSingleUpload = intent.getStringExtra("gallery_type_extra") == GalleryType.SINGLE.toString()
        }

        mProgressBar = binding.progressCircular
        playerView = binding.videoView
        rvGallery = binding.rvGallery
        rvSelectedVideo = binding.rvSelectedVideo

        selectedVideo = ""
        selectedVideoList = ArrayList()
        videoList = ArrayList()
        directoryList = ArrayList()

        toggleActionButton(false)

        binding.btnClose.setOnClickListener {
            // Clearing both selections first makes onBackPressed report that nothing was added.
            setSelectedVideo("")
            selectedVideoList.clear()
            onBackPressed()
        }
        binding.btnDone.setOnClickListener {
            onBackPressed()
        }

        if (isStoragePermissionGranted()) {
            getAllVideos()
            setVideoList()
            setFolderList()

            if (isSingleUpload) {
                binding.flVideo.visibility = View.VISIBLE
                binding.rvSelectedVideo.visibility = View.GONE
                initializePlayer()
                setSelectedVideo("")
            } else {
                binding.flVideo.visibility = View.GONE
                binding.rvSelectedVideo.visibility = View.VISIBLE
                setSelectedVideoList()
            }
            // This hides the preview area and the strip that were just shown, and shows the empty
            // placeholder until something is selected.
            toggleActionButton(false)
        }
    }

    /**
     * Reuses an existing player, seeks to the saved window and position unless the window is
     * C.INDEX_UNSET, and attaches the player to the view.
     */
    private fun initializePlayer() {
        if (player == null) {
            player = ExoPlayerFactory.newSimpleInstance(this)
        }
        player!!.playWhenReady = true
        if (currentWindow != C.INDEX_UNSET) {
            player!!.seekTo(currentWindow, playbackPosition)
        }
        player!!.addListener(this)
        playerView.player = player
    }

    /**
     * Returns true only if permission is already held; otherwise it starts the asynchronous
     * request and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    private fun isStoragePermissionGranted(): Boolean {
        // First check if permission is already granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        // Request the permission
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
        return false
    }

    /**
     * The spinner stays up until the player reports STATE_READY.
     */
    private fun playVideo(url: String) {
        // Creates a Media Source from the uri
        val uri: Uri = Uri.parse(url)
        val videoSource: MediaSource = buildMediaSource(uri)

        playerView.visibility = View.VISIBLE
        mProgressBar.visibility = View.VISIBLE

        // Initialize the ExoPlayer if none is attached to the view
        if (playerView.getPlayer() == null) {
            initializePlayer()
        }
        // resetPosition is false, so the saved seek position is kept; setSelectedVideo rewinds
        // first when the video really changes.
        player!!.prepare(videoSource, false, false)
    }

    /**
     * Saves position and window for the next initializePlayer, then nulls the field so other
     * methods know to create a new player.
     */
    private fun releasePlayer() {
        if (player != null) {
            playbackPosition = player!!.currentPosition
            currentWindow = player!!.currentWindowIndex
            player!!.removeListener(this)
            player!!.release()
            player = null
        }
    }

    /**
     * Acts on the first entry whose path matches. In single mode it moves the selected flag from
     * the previous choice to this one and plays it; in multi mode it appends the path once,
     * notifies the strip and scrolls to the end. Done is enabled even if no entry matched.
     */
    private fun selectVideo(name: String) {
        for (i in videoList.indices) {
            if (videoList[i].name != name) {
                continue
            }

            if (isSingleUpload) {
                for (j in videoList.indices) {
                    if (videoList[j].name != selectedVideo) {
                        continue
                    }
                    videoList[j].isSelected = false
                    galleryAdapter.notifyItemChanged(j)
                    break
                }
                videoList[i].isSelected = true
                galleryAdapter.notifyItemChanged(i)
                setSelectedVideo(videoList[i].name)
            } else {
                if (!selectedVideoList.contains(videoList[i].name)) {
                    videoList[i].isSelected = true
                    selectedVideoList.add(videoList[i].name)
                    selectedGalleryAdapter.notifyItemInserted(selectedVideoList.size - 1)
                    galleryAdapter.notifyItemChanged(i)
                    rvSelectedVideo.smoothScrollToPosition(selectedVideoList.size - 1)
                }
            }
            // Re-sends the list for the current folder so the grid reflects the changed flags.
            setSelectedFolder(selectedFolderIndex)
            break
        }
        toggleActionButton(true)
    }

    /**
     * "All Videos" contains no "/", so substringAfterLast returns the whole string as the label.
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
            val list = ArrayList<String>()
            for (item in directoryList) {
                list.add(item.substringAfterLast("/", item))
            }

            // The picker gets only the last path segments; the position the user chooses goes back
            // through setSelectedFolder and lines up with directoryList.
            openStringPicker(list, selectedFolderIndex, ::setSelectedFolder)
        }
        binding.tilFolder.setEndIconOnClickListener {
            binding.etFolder.performClick()
        }
    }

    /**
     * Position 0 shows the whole videoList, including the camera tile. Other positions filter by
     * path prefix, so the camera tile, whose name is "", is left out. The isInitialized check lets
     * this run before setVideoList has built the adapter.
     */
    internal fun setSelectedFolder(position: Int) {
        selectedFolderIndex = position
        val folder = directoryList[position]
        binding.etFolder.setText(MyApp.displayMyanmarFont(folder.substringAfterLast("/", folder)))

        if (this::galleryAdapter.isInitialized) {
            if (position <= 0) {
                galleryAdapter.setData(videoList)
            } else {
                val list = if (folder != "") videoList.filter { it.name.startsWith(folder) } else videoList
                galleryAdapter.setData(list)
            }
        }
    }

    private fun setSelectedVideo(video: String) {
        // Rewinding only when the path changes lets a lifecycle reload of the same path keep its
        // saved position.
        if (video != selectedVideo) player?.seekTo(0, 0)
        selectedVideo = video

        if (video != "") {
            playVideo(selectedVideo)
        } else {
            // Zeroing the saved position makes the next video start from the beginning instead of
            // where the released one stopped.
            releasePlayer()
            currentWindow = 0
            playbackPosition = 0
            playerView.player = null
        }
    }

    /**
     * A remove tap maps the strip position to its path and clears it through unSelectVideo, so the
     * grid flag and both adapters change together.
     */
    private fun setSelectedVideoList() {
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvSelectedVideo.layoutManager = manager

        selectedGalleryAdapter = SelectedGalleryAdapter(this, selectedVideoList, true)
        rvSelectedVideo.adapter = selectedGalleryAdapter

        selectedGalleryAdapter.setOnItemClickListener(object : SelectedGalleryAdapter.OnItemClickListener {
            override fun onRemoveItemClick(position: Int, isVideoList: Boolean, v: View) {
                for (i in 0 until videoList.size) {
                    if (selectedVideoList[position] != videoList[i].name) {
                        continue
                    }
                    unSelectVideo(videoList[i].name)
                    break
                }
            }
        })
    }

    /**
     * Three-column grid. The fixed tiles are added after the adapter is built, which shifts every
     * video by resImg.size.
     */
    private fun setVideoList() {
        val lm = GridLayoutManager(applicationContext, 3)
        rvGallery.layoutManager = lm

        galleryAdapter = GalleryAdapter(applicationContext, videoList)
        rvGallery.adapter = galleryAdapter

        galleryAdapter.setOnItemClickListener(object : GalleryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, name: String, v: View) {
                // View type 1 is the camera tile
                if (galleryAdapter.getItemViewType(position) == 1) {
                    takeVideo()
                } else {
                    try {
                        // All entries are scanned and matched by path, not by position, because a
                        // filtered grid's positions do not line up with videoList.
                        for (i in 0 until videoList.size) {
                            if (videoList[i].name == name) {
                                if (!videoList[i].isSelected) {
                                    selectVideo(name)
                                } else {
                                    unSelectVideo(name)
                                }
                            }
                        }
                    } catch (ex: ArrayIndexOutOfBoundsException) {
                        ex.printStackTrace()
                    }
                }
            }
        })
        setVideoPickerList()
    }

    /**
     * Inserting at index i keeps the tiles at the front in array order.
     */
    private fun setVideoPickerList() {
        for (i in resImg.indices) {
            val video = GalleryMedia("", title[i], resImg[i], false)
            videoList.add(i, video)
        }
        galleryAdapter.notifyDataSetChanged()
    }

    /**
     * createVideoFile also records mCurrentVideoPath, which onActivityResult uses when the capture
     * returns with REQUEST_VIDEO_CAPTURE.
     */
    private fun takeVideo() {
        Intent(MediaStore.ACTION_VIDEO_CAPTURE).also { takeVideoIntent ->
            // Create the File where the video should go
            val videoFile: File? = createVideoFile()

            // Continue only if the File was successfully created
            videoFile?.also {
                // The Uri is FileProvider's for this app's external Movies directory, created by
                // createVideoFile, and the camera app is granted to write it.
                val videoURI: Uri = FileProvider.getUriForFile(this, getString(R.string.content_provider), videoFile)
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI)
                takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE)
            }
        }
    }

    /**
     * Done and the preview area always change together, because this method passes the same flag
     * on to toggleSelectedVideos.
     */
    private fun toggleActionButton(flag: Boolean) {
        if (flag) {
            binding.btnDone.isEnabled = true
            binding.btnDone.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        } else {
            binding.btnDone.isEnabled = false
            binding.btnDone.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
        }
        toggleSelectedVideos(flag)
    }

    /**
     * With a selection it shows the preview player in single mode or the strip in multi mode;
     * without one, only the empty placeholder is visible.
     */
    private fun toggleSelectedVideos(flag: Boolean) {
        if (flag) {
            binding.llEmptyVideo.visibility = View.GONE
            if (isSingleUpload) {
                binding.rvSelectedVideo.visibility = View.GONE
                binding.flVideo.visibility = View.VISIBLE
            } else {
                binding.flVideo.visibility = View.GONE
                binding.rvSelectedVideo.visibility = View.VISIBLE
            }
        } else {
            binding.llEmptyVideo.visibility = View.VISIBLE
            binding.flVideo.visibility = View.GONE
            binding.rvSelectedVideo.visibility = View.GONE
        }
    }

    /**
     * Results other than RESULT_OK are ignored. A capture adds the recorded file; a pick may
     * return several URIs in clipData or one in data, and each goes through getVideoFilePath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_VIDEO_CAPTURE -> {
                    mCurrentVideoPath?.let { addVideo(it) }
                }
                PICK_VIDEO -> {
                    if (data != null) {
                        if (data.clipData != null) {
                            // retrieve selected records
                            val mClipData = data.clipData
                            for (i in 0 until mClipData!!.itemCount) {
                                val uri = mClipData.getItemAt(i).uri
                                getVideoFilePath(uri)
                            }
                        } else if (data.data != null) {
                            // retrieve record
                            val uri: Uri? = data.data
                            getVideoFilePath(uri)
                        }
                    }
                }
            }
        }
    }

    /**
     * Single mode returns result code 101 with the chosen path, or "is_photo_added_extra" set to
     * false when there is none; multi mode returns 303 with the path list. The result is set
     * before super.onBackPressed finishes the activity.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        if (isSingleUpload) {
            if (selectedVideo != "") {
                returnIntent.putExtra("is_video_added_extra", true)
                returnIntent.putExtra("video_extra", selectedVideo)
            } else {
                returnIntent.putExtra("is_photo_added_extra", false)
            }
            setResult(101, returnIntent)
        } else {
            if (selectedVideoList.size > 0) {
                returnIntent.putExtra("is_video_list_added_extra", true)
                returnIntent.putExtra("video_list_extra", selectedVideoList)
            } else {
                returnIntent.putExtra("is_video_list_added_extra", false)
            }
            setResult(303, returnIntent)
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, which reads its views.
        binding = ActivityVideoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onPause() {
        super.onPause()

        // Below API 24 the player lives from onResume to onPause; from 24 on, from onStart to
        // onStop, because a split-screen activity can be paused while still visible.
        if (Util.SDK_INT < 24) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * The spinner is hidden only in READY and ENDED.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                mProgressBar.visibility = View.VISIBLE
            }
            Player.STATE_BUFFERING -> {
                mProgressBar.visibility = View.VISIBLE
            }
            Player.STATE_READY -> {
                mProgressBar.visibility = View.GONE
            }
            Player.STATE_ENDED -> {
                mProgressBar.visibility = View.GONE
                // playWhenReady stays true, so seeking back to 0 makes the clip play again in a
                // loop.
                player!!.seekTo(0)
            }
            else -> {
                mProgressBar.visibility = View.VISIBLE
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Repeats the loading steps from init once access is granted.
        if (requestCode == STORAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllVideos()
            setVideoList()
            setFolderList()

            if (isSingleUpload) {
                binding.flVideo.visibility = View.VISIBLE
                binding.rvSelectedVideo.visibility = View.GONE
                initializePlayer()
                setSelectedVideo("")
            } else {
                binding.flVideo.visibility = View.GONE
                binding.rvSelectedVideo.visibility = View.VISIBLE
                setSelectedVideoList()
            }

        } else if (requestCode == STORAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // On denial the selection is cleared so onBackPressed reports nothing added, and the
            // screen closes.
            selectedVideo = ""
            selectedVideoList.clear()
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also covers API 24 and above when no player exists. For example, with a chosen path and
        // saved position 5000 ms, initializePlayer seeks to 5000, and setSelectedVideo with the
        // same path does not rewind, so playback resumes at 5000.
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
        // Same restore as onResume, run earlier for API 24 and above.
        if (Util.SDK_INT >= 24) {
            if (selectedVideo != "") {
                initializePlayer()
                setSelectedVideo(selectedVideo)
            }
            playerView.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            playerView.onPause()
            releasePlayer()
        }
    }

    /**
     * Clears the entry with this path. In multi mode it removes the path from the strip, skipping
     * the camera tile's "", and disables Done once nothing is left; in single mode it also stops
     * the preview. The folder filter is then reapplied.
     */
    fun unSelectVideo(name: String) {
        for (index in videoList.indices) {
            if (videoList[index].name != name) {
                continue
            }

            if (!isSingleUpload) {
                for (j in selectedVideoList.indices) {
                    if (videoList[index].name == "") continue
                    if (selectedVideoList[j] == videoList[index].name) {
                        videoList[index].isSelected = false
                        selectedVideoList.removeAt(j)
                        selectedGalleryAdapter.notifyItemRemoved(j)
                        galleryAdapter.notifyItemChanged(index)
                        break
                    }
                }

                if (selectedVideoList.isEmpty()) {
                    toggleActionButton(false)
                }
            } else {
                videoList[index].isSelected = false
                galleryAdapter.notifyItemChanged(index)
                setSelectedVideo("")
                toggleActionButton(false)
            }
            setSelectedFolder(selectedFolderIndex)
            break
        }
    }
}
