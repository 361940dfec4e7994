/*
 * Lets the user pick photos from the device's MediaStore images or from a new camera shot, and
 * hands the chosen paths back to the caller when the screen closes. onCreate calls init, which
 * reads the single or multi mode and sets up the grid at once or after the storage grant arrives
 * in onRequestPermissionsResult. Grid taps go through selectPhoto and unSelectPhoto, which keep
 * each GalleryMedia.isSelected flag, selectedPhoto or selectedPhotoList, and the done button in
 * step, then call setSelectedFolder to hand the grid its list again. onBackPressed builds the
 * result from whichever selection matches the mode.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.GalleryAdapter
import com.velbeno.mizzimaapp.adapter.SelectedGalleryAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.GalleryMedia
import com.velbeno.mizzimaapp.databinding.ActivityPhotoGalleryBinding
import com.velbeno.mizzimaapp.util.GalleryType
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Picks photos from the device or the camera, the image twin of VideoGalleryActivity. Started with
 * "gallery_type_extra"; returns "photo_list_extra" (ArrayList<String> of paths) with
 * "is_photo_list_added_extra", or "photo_extra" with "is_photo_added_extra" in single mode.
 */
class PhotoGalleryActivity : BaseActivity() {
    companion object {
        /**
         * Request codes checked in onRequestPermissionsResult and onActivityResult, so each result
         * is matched to the request that caused it.
         */
        const val STORAGE_PERMISSION = 100
        const val REQUEST_IMAGE_CAPTURE: Int = 1
    }

    private lateinit var binding: ActivityPhotoGalleryBinding

    /**
     * Distinct parent folders of the listed images, sorted by their last segment, with the "All
     * Photos" label at index 0; selectedFolderIndex and the folder picker use these indexes.
     */
    private val directoryList = ArrayList<String>()
    /**
     * Camera tiles fill indexes 0 until resImg.size and images follow; an image's name is its
     * absolute path, while a tile's name is "".
     */
    private val photoList = ArrayList<GalleryMedia>()
    /**
     * Paths picked in multi mode, in the order they were tapped, except that camera shots go to
     * the front; each change is followed by a notify call on selectedGalleryAdapter, which is
     * built over this list.
     */
    private val selectedPhotoList = ArrayList<String>()
    /**
     * Path picked in single mode; "" means nothing is picked.
     */
    private var selectedPhoto = ""

    private lateinit var galleryAdapter: GalleryAdapter
    private lateinit var selectedGalleryAdapter: SelectedGalleryAdapter

    /**
     * Stays true when the "gallery_type_extra" extra is absent.
     */
    private var isSingleUpload = true
    /**
     * Set by createImageFile before the camera starts, so onActivityResult knows which file the
     * shot was written to.
     */
    private var mCurrentPhotoPath: String? = null
    private var selectedFolderIndex = 0

    /**
     * resImg and title are parallel arrays with one entry each, so the grid has one camera tile,
     * and resImg.size is the offset where images begin.
     */
    private val resImg = intArrayOf(R.drawable.ic_camera)
    private val title = arrayOf("Camera")
    /**
     * Only the DATA column is read; it holds the image's file path, and the code uses that path as
     * both the item's name and the key for folder matching.
     */
    private val projection = arrayOf(MediaStore.Images.Media.DATA)

    /**
     * Inserts the shot after the tiles; with one tile it lands at index 1. In single mode it
     * replaces the current pick, which may briefly disable the done button before the last line
     * enables it again. The view then switches to folder 0, so the new photo shows whatever folder
     * was open.
     */
    private fun addPhoto(filePath: String) {
        // Camera tiles come first, so the new photo goes right after them.
        photoList.add(resImg.size, GalleryMedia(filePath, "", 0, true))
        if (isSingleUpload) {
            unSelectPhoto(selectedPhoto)
            setSelectedPhoto(filePath)
        } else {
            selectedPhotoList.add(0, filePath)
            selectedGalleryAdapter.notifyDataSetChanged()
        }
        setSelectedFolder(0)
        toggleActionButton(true)
    }

    private fun createImageFile(): File {
        // The timestamp only sets the name prefix; createTempFile adds its own unique part, so two
        // shots in the same second still get separate files.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir: File = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).apply {
            // Recorded before the camera starts, because the camera result carries no path back.
            mCurrentPhotoPath = absolutePath
        }
    }

    /**
     * Rebuilds photoList and directoryList from scratch. A path such as
     * "/sdcard/DCIM/Camera/a.jpg" yields the folder "/sdcard/DCIM/Camera", and a path with no
     * slash is its own folder. The list is reversed from the query's order, folders are sorted by
     * last segment, and "All Photos" is inserted after sorting so it stays first. If the query
     * returns null, only that label remains. setupGallery adds the camera tiles afterwards.
     */
    @SuppressLint("Recycle")
    private fun getAllPhotos() {
        photoList.clear()
        directoryList.clear()
        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val picturePath: String = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                val folder = picturePath.substringBeforeLast("/", picturePath)
                if (!directoryList.contains(folder)) directoryList.add(folder)
                photoList.add(GalleryMedia(picturePath, "", 0, false))
            }
        }
        photoList.reverse()
        directoryList.sortBy { it.substringAfterLast("/") }
        directoryList.add(0, "All Photos")
    }

    /**
     * Any extra value other than GalleryType.SINGLE's string selects multi mode. The close button
     * clears both selections before onBackPressed, so the result reports nothing added. When the
     * storage grant is still pending, setupGallery runs later from onRequestPermissionsResult. The
     * final toggleActionButton(false) starts the screen in its empty state.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        if (intent.hasExtra("gallery_type_extra")) {
            isSingleUpload = intent.getStringExtra("gallery_type_extra") == GalleryType.SINGLE.toString()
        }
        // Cropping is not offered.
        binding.btnCrop.visibility = View.GONE
        binding.frameImageCrop.visibility = View.GONE
        binding.llCropAction.visibility = View.GONE

        binding.btnClose.setOnClickListener {
            setSelectedPhoto("")
            selectedPhotoList.clear()
            onBackPressed()
        }
        binding.btnDone.setOnClickListener { onBackPressed() }

        if (isStoragePermissionGranted()) setupGallery()
        toggleActionButton(false)
    }

    /**
     * When the permission is missing, this also starts the request, so a false return means the
     * answer will come to onRequestPermissionsResult.
     */
    private fun isStoragePermissionGranted(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
        return false
    }

    /**
     * index refers to photoList, not to the grid position. In single mode the old pick is cleared
     * first. In multi mode a path that is already picked is ignored, so the list holds no
     * duplicates. Resending the folder's list refreshes the grid's selected marks.
     */
    private fun selectPhoto(index: Int) {
        val name = photoList[index].name
        if (isSingleUpload) {
            unSelectPhoto(selectedPhoto)
            photoList[index].isSelected = true
            setSelectedPhoto(name)
        } else if (!selectedPhotoList.contains(name)) {
            photoList[index].isSelected = true
            selectedPhotoList.add(name)
            selectedGalleryAdapter.notifyItemInserted(selectedPhotoList.size - 1)
            binding.rvSelectedImages.smoothScrollToPosition(selectedPhotoList.size - 1)
        }
        setSelectedFolder(selectedFolderIndex)
        toggleActionButton(true)
    }

    /**
     * The picker shows each entry's last segment; "All Photos" has no slash, so it shows whole.
     * The chosen index goes to setSelectedFolder.
     */
    private fun setFolderList() {
        binding.etFolder.setText(MyApp.displayMyanmarFont(directoryList[0]))
        binding.etFolder.setOnClickListener {
            openStringPicker(directoryList.map { it.substringAfterLast("/", it) }, selectedFolderIndex, ::setSelectedFolder)
        }
        binding.tilFolder.setEndIconOnClickListener { binding.etFolder.performClick() }
    }

    /**
     * Position 0 shows every photo and the camera tile; other positions the photos in that folder.
     */
    private fun setSelectedFolder(position: Int) {
        // Other folders match by path prefix; the camera tiles' empty names never start with a
        // folder path, so tiles appear only at position 0. The isInitialized check skips the grid
        // update until setupGallery has built the adapter.
        selectedFolderIndex = position
        val folder = directoryList[position]
        binding.etFolder.setText(MyApp.displayMyanmarFont(folder.substringAfterLast("/", folder)))
        if (this::galleryAdapter.isInitialized) {
            galleryAdapter.setData(if (position <= 0) photoList else photoList.filter { it.name.startsWith(folder) })
        }
    }

    /**
     * An empty path clears the preview instead of loading it.
     */
    private fun setSelectedPhoto(photo: String) {
        selectedPhoto = photo
        if (photo != "") {
            Glide.with(this).load(photo).into(binding.ivSelectedImage)
        } else {
            binding.ivSelectedImage.setImageDrawable(null)
        }
    }

    /**
     * Order matters here: getAllPhotos clears both lists, the tiles are inserted at the front
     * after that, and then the adapter is notified. Clicks look a photo up by name, because the
     * grid may be showing a filtered list whose positions differ from photoList.
     * selectedGalleryAdapter is created only in multi mode, and each use of it sits in a
     * multi-mode branch.
     */
    private fun setupGallery() {
        getAllPhotos()
        binding.rvGallery.layoutManager = GridLayoutManager(applicationContext, 3)
        galleryAdapter = GalleryAdapter(applicationContext, photoList)
        binding.rvGallery.adapter = galleryAdapter
        galleryAdapter.setOnItemClickListener(object : GalleryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, name: String, v: View) {
                // View type 1 is the camera tile
                if (galleryAdapter.getItemViewType(position) == 1) {
                    takePhoto()
                } else {
                    // A name that is not found leaves selection untouched.
                    val index = photoList.indexOfFirst { it.name == name }
                    if (index < 0) return
                    if (!photoList[index].isSelected) selectPhoto(index) else unSelectPhoto(name)
                }
            }
        })
        for (i in resImg.indices) {
            photoList.add(i, GalleryMedia("", title[i], resImg[i], false))
        }
        galleryAdapter.notifyDataSetChanged()
        setFolderList()

        if (!isSingleUpload) {
            binding.rvSelectedImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            selectedGalleryAdapter = SelectedGalleryAdapter(this, selectedPhotoList, false)
            binding.rvSelectedImages.adapter = selectedGalleryAdapter
            selectedGalleryAdapter.setOnItemClickListener(object : SelectedGalleryAdapter.OnItemClickListener {
                override fun onRemoveItemClick(position: Int, isVideoList: Boolean, v: View) {
                    // Positions outside the list are ignored.
                    if (position in selectedPhotoList.indices) unSelectPhoto(selectedPhotoList[position])
                }
            })
        }
    }

    /**
     * The Uri comes from the FileProvider whose authority is the content_provider string, and it
     * points at a new file from createImageFile.
     */
    private fun takePhoto() {
        // The camera app writes the photo through a content Uri that it is granted.
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getString(R.string.content_provider), createImageFile()))
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * true means something is picked. It enables the done button, hides the empty placeholder, and
     * shows either the single preview or the selected strip, depending on the mode.
     */
    private fun toggleActionButton(flag: Boolean) {
        binding.btnDone.isEnabled = flag
        binding.btnDone.setTextColor(ContextCompat.getColor(this, if (flag) R.color.colorAccent else R.color.disabled_text))
        binding.llEmptyPhotos.visibility = if (flag) View.GONE else View.VISIBLE
        binding.selectedImageFrame.visibility = if (flag && isSingleUpload) View.VISIBLE else View.GONE
        binding.rvSelectedImages.visibility = if (flag && !isSingleUpload) View.VISIBLE else View.GONE
    }

    /**
     * The name != "" test means an empty name never matches, so the calls made with an empty
     * selectedPhoto do nothing. In multi mode the done button is disabled only once the last pick
     * is removed.
     */
    private fun unSelectPhoto(name: String) {
        val index = photoList.indexOfFirst { it.name == name && name != "" }
        if (index < 0) return
        photoList[index].isSelected = false
        if (isSingleUpload) {
            setSelectedPhoto("")
            toggleActionButton(false)
        } else {
            val j = selectedPhotoList.indexOf(name)
            if (j >= 0) {
                selectedPhotoList.removeAt(j)
                selectedGalleryAdapter.notifyItemRemoved(j)
            }
            if (selectedPhotoList.isEmpty()) toggleActionButton(false)
        }
        setSelectedFolder(selectedFolderIndex)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture adds nothing, although the file created for it stays on disk.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            mCurrentPhotoPath?.let { addPhoto(it) }
        }
    }

    /**
     * The result is always RESULT_OK; the caller tells whether anything was chosen from the
     * boolean extra, and the path extra is present only when that boolean is true.
     */
    override fun onBackPressed() {
        val returnIntent = Intent()
        if (isSingleUpload) {
            returnIntent.putExtra("is_photo_added_extra", selectedPhoto != "")
            if (selectedPhoto != "") returnIntent.putExtra("photo_extra", selectedPhoto)
        } else {
            returnIntent.putExtra("is_photo_list_added_extra", selectedPhotoList.isNotEmpty())
            if (selectedPhotoList.isNotEmpty()) returnIntent.putExtra("photo_list_extra", selectedPhotoList)
        }
        setResult(RESULT_OK, returnIntent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, which Android gives when the request is interrupted, is ignored.
        // A denial closes the screen with nothing added.
        if (requestCode != STORAGE_PERMISSION || grantResults.isEmpty()) return
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupGallery()
        } else {
            selectedPhoto = ""
            selectedPhotoList.clear()
            onBackPressed()
        }
    }
}
