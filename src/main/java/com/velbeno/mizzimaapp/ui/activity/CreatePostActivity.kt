/*
 * Lets the user write a new post or edit a loaded one, with a title, a description, a category and
 * either photos or videos. onCreate first reads the intent extras and, when editing, asks
 * NewsfeedViewModel for the post. It then wires LiveData observers and listeners, so title,
 * description, category and media changes all rerun checkCreatable to enable or disable the create
 * button. The button runs createPost or editPost, which lock the screen, call the matching view
 * model upload and listen for its load state through one shared uploadObserver; video uploads
 * instead wait for thumbnail jobs and leave the screen at once. photoList, videoList and
 * tempVideoThumbnailList are read and written on the main thread, and videoList and
 * tempVideoThumbnailList are kept index-aligned; onBackPressed hands the outcome and, when
 * editing, the changed post back to the caller.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.SelectedGalleryAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostImage
import com.velbeno.mizzimaapp.data.model.PostVideo
import com.velbeno.mizzimaapp.databinding.ActivityCreatePostBinding
import com.velbeno.mizzimaapp.databinding.SheetPostOptionsBinding
import com.velbeno.mizzimaapp.ui.fragment.CreatePostFragment
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.GalleryType
import com.velbeno.mizzimaapp.util.StorageUtil
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreatePostActivity : BaseActivity() {

    private lateinit var binding: ActivityCreatePostBinding
    private lateinit var postOptionsBinding: SheetPostOptionsBinding

    private lateinit var newsfeedViewModel: NewsfeedViewModel

    private lateinit var selectedGalleryAdapter: SelectedGalleryAdapter
    private lateinit var uploadObserver: Observer<DataLoadState>

    private lateinit var rvSelectedGallery: RecyclerView

    private lateinit var optionsSheet: LinearLayout
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<*>

    /**
     * Tracks the options sheet; onBackPressed closes the sheet instead of leaving while this is
     * false, so every path that shows or hides the sheet updates it.
     */
    private var isBottomSheetHidden = true

    /**
     * Parsed from the intent in initData; selectedCategoryPosition and the category picker index
     * into this list.
     */
    private var categories = listOf<Category>()
    /**
     * Starts at 0, so the first category is the default; its observer in observeData turns each
     * position into the category text and newCategoryId.
     */
    val selectedCategoryPosition = MutableLiveData(0)
    /**
     * Drives the enabled state and colour of the create button; only checkCreatable writes it.
     */
    private val isCreatable = MutableLiveData(false)

    /**
     * Local photo paths picked in the gallery and, when editing, the post's existing image values,
     * which setupEditing puts first in the list.
     */
    private val photoList = ArrayList<String>()
    /**
     * Picked video paths and, when editing, the thumbnail paths of the post's existing videos,
     * which setupEditing puts first.
     */
    private val videoList = ArrayList<String>()
    /**
     * Same length and order as videoList: each slot holds a saved thumbnail path or "" until its
     * save finishes, and stays "" if the save returns no path.
     */
    private val tempVideoThumbnailList = ArrayList<String>()
    /**
     * Background thumbnail saves started in onActivityResult; withSavedThumbnails joins all of
     * them before an upload.
     */
    private val thumbnailJobs = ArrayList<Job>()

    /**
     * -1 means no post; initData leaves the screen when editing without a post id.
     */
    private var postId = -1

    /**
     * Ids of the post's existing images the user removed; editPost sends them to deletePostMedia
     * and uses the count to trim photoList.
     */
    private val removedPhotoIdList = ArrayList<Int>()
    private val removedVideoIdList = ArrayList<Int>()

    // Edit Post
    private var oldPost: Post? = null
    /**
     * A Gson round-trip copy of oldPost, so edits to it leave oldPost as the unchanged baseline
     * that checkCreatable compares against; onBackPressed returns it as JSON.
     */
    private var newPost: Post? = null

    private var isEditing = false
    /**
     * Set once the media strip is emptied and cleared when new media is picked; in edit mode it
     * keeps the button disabled regardless of other changes.
     */
    private var isInvalidToEdit = false
    /**
     * True once the media differs from the loaded post; checkCreatable treats it as a change on
     * its own.
     */
    private var isMediaContentChanged = false

    /**
     * Both start from the same extra; the category observer and setupEditing move newCategoryId,
     * and checkCreatable treats any difference as a change.
     */
    private var oldCategoryId = 0
    private var newCategoryId = 0

    /**
     * While true, onBackPressed ignores presses so an upload in progress cannot be abandoned by
     * the back key.
     */
    private var isCreatingPost = false
    /**
     * Reported to the caller in onBackPressed; set only after a successful upload or when a video
     * upload is handed off to the background.
     */
    private var isNewPostUpdated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreatePostBinding.inflate(layoutInflater)
        postOptionsBinding = binding.sheetPostOptions

        // The binding's views exist from here on; initData and initView both read them.
        setContentView(binding.root)

        // initData must run first: it fills categories, which the category observer indexes as
        // soon as the activity starts.
        initData()
        initView()
    }

    private fun initData() {
        newsfeedViewModel = ViewModelProvider(this, ViewModelExt.createFactory(NewsfeedViewModel(this))).get(NewsfeedViewModel::class.java)

        // A missing extra becomes "", which is handled as having no categories.
        val categoriesJson = intent.getStringExtra("category_list_extra") ?: ""
        if (categoriesJson == "") {
            onBackPressed()
        } else {
            // The TypeToken carries the generic List type that Gson cannot get from a class
            // literal.
            categories = Gson().fromJson(categoriesJson, object : TypeToken<List<Category?>?>() {}.type)
        }

        isEditing = intent.getBooleanExtra("is_post_editing_extra", false)
        oldCategoryId = intent.getIntExtra("post_category_id_extra", 0)
        newCategoryId = intent.getIntExtra("post_category_id_extra", 0)

        postId = intent.getIntExtra("post_id_extra", -1)
        // Editing needs a post id to load details; without one the screen is left.
        if (isEditing && postId==-1) onBackPressed()

        if (isEditing) {
            // Details arrive asynchronously through postDetailsDataLoadStateObservable, which
            // observeDetails watches.
            newsfeedViewModel.loadPostDetailsById(postId)
        }
    }

    private fun initView() {
        // In edit mode the content stays hidden behind the loading overlay until setupEditing
        // calls toggleLoading(false).
        toggleLoading(isEditing)

        rvSelectedGallery = binding.rvSelectedGallery

        optionsSheet = postOptionsBinding.sheetPostOptions
        optionsSheetBehavior = BottomSheetBehavior.from(optionsSheet)
        // The sheet starts hidden to match isBottomSheetHidden's initial true.
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        // uploadObserver is lateinit and must exist before addCreatingEditingPostObserver attaches
        // it on a button press.
        setupUploadObserver()

        observeData()
        bindData()

    }

    private fun observeData() {
        // Fires with the initial 0 once the activity starts, so newCategoryId first becomes the
        // first category's id; setupEditing later moves the position to the loaded post's category
        // when it finds one.
        selectedCategoryPosition.observe(this) { position ->
            val categoryName = if (languagePref() == "English") categories[position].nameEn else categories[position].nameMy
            // languagePref() == "English" picks nameEn, any other value nameMy, both here and in
            // the picker.
            binding.etCategory.setText(categoryName)
            newCategoryId = categories[position].id
            // A category change can enable the button in edit mode, so creatability is rechecked.
            checkCreatable()
        }

        isCreatable.observe(this) {
            binding.btnCreate.isEnabled = it
            binding.btnCreate.setTextColor(ContextCompat.getColor(this,if (it) R.color.colorAccent else R.color.disabled_text))
        }
    }

    private fun observeDetails() {
        // Only SUCCESS sets oldPost; LOADING waits, and any other state leaves the screen.
        newsfeedViewModel.postDetailsDataLoadStateObservable.observe(this) {
            when (it) {
                DataLoadState.SUCCESS -> {
                    oldPost = newsfeedViewModel.postDetails
                    // Serialising and parsing back gives newPost its own object graph, so changing
                    // its fields or media lists leaves oldPost untouched.
                    newPost = newsfeedViewModel.postDetails?.let { Gson().fromJson(Gson().toJson(it), Post::class.java) }
                    setupEditing()
                    // Removing the observer stops a later emission from rerunning setupEditing,
                    // which would append the post's media to the lists a second time.
                    newsfeedViewModel.postDetailsDataLoadStateObservable.removeObservers(this)
                }
                DataLoadState.LOADING -> {

                }
                else -> {
                    onBackPressed()
                }
            }
        }
    }

    private fun bindData() {
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnCreate.setOnClickListener {
            // The same button creates or saves depending on isEditing, which initData set from the
            // intent.
            if (isEditing) editPost() else createPost()
        }

        binding.etCategory.setOnClickListener {
            val categoryList = categories.map {
                if (languagePref() == "English") { it.nameEn } else it.nameMy
            }

            // The picker opens on the current position, or 0 if the LiveData holds null.
            openStringPicker(categoryList, selectedCategoryPosition.value ?: 0) { selectedPosition ->
                selectedCategoryPosition.value = selectedPosition
            }
        }

        // The adapter is built before the details observer is attached, so setupEditing normally
        // finds it initialized when it fills the media strip.
        setSelectedGallery()

        if (isEditing) {
            observeDetails()
        }
        // Every keystroke in title or description reruns checkCreatable.
        setEditTextListener()

        onBottomSheetCallback(optionsSheetBehavior)

        // Expanding sets the flag directly; onSlide also sets it while the sheet moves.
        binding.ivExpand.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            isBottomSheetHidden = false
        }

        postOptionsBinding.ivCollapse.setOnClickListener {
            optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            isBottomSheetHidden = true
        }

        postOptionsBinding.rlAddPhotos.setOnClickListener {
            goToPhotoGalleryActivity()
        }
        postOptionsBinding.rlAddVideo.setOnClickListener {
            goToVideoGalleryActivity()
        }
    }

    /**
     * Edit mode: enabled when title, description, category or media differ from oldPost, then
     * forced off by isInvalidToEdit, then required to have both fields non-blank. Example: same
     * title and description, category changed gives true; clearing the title then gives false.
     * Create mode only checks the two fields.
     */
    private fun checkCreatable() {

        if (isEditing) {
            if (oldPost != null) {
                var creatable = (binding.etTitle.text.toString().trim() != oldPost!!.title)
                if (!creatable) creatable = (binding.etDescription.text.toString().trim() != oldPost!!.description)
                if (!creatable) creatable = (oldCategoryId != newCategoryId)

                if (isMediaContentChanged) creatable = true
                // isInvalidToEdit is checked after isMediaContentChanged, so an emptied media
                // strip wins over any change.
                if (isInvalidToEdit) creatable = false

                if (creatable) {
                    creatable = (binding.etTitle.text.toString().trim() != ""
                            && binding.etDescription.text.toString().trim() != "")
                }

                isCreatable.value = creatable
            } else {
                // Before the details load there is no baseline, so the button stays disabled.
                isCreatable.value = false
            }
        } else {
            isCreatable.value = (binding.etTitle.text.toString().trim() != ""
                    && binding.etDescription.text.toString().trim() != "")
        }


    }

    /**
     * Locks the form and shows the upload overlay, then sends one of three requests; photoList and
     * videoList are never both filled because picking one kind clears the other in
     * onActivityResult.
     */
    private fun createPost() {
        binding.btnCreate.isEnabled = false
        // Disabling and making the button unclickable stops a second tap from sending the post
        // twice.
        binding.btnCreate.isClickable = false

        toggleStatusBar(false)

        binding.etTitle.clearFocus()
        binding.etDescription.clearFocus()

        // The main content stops taking clicks while the overlay is shown.
        binding.llMainContent.isClickable = false

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        binding.tvCreating.text = getString(R.string.creating_post)
        binding.llCreating.visibility = View.VISIBLE

        // Set before the request so back presses are ignored until uploadObserver or
        // goBackAndWaitBackgroundUploads clears it.
        isCreatingPost = true

        // The category comes from the selected position, defaulting to 0.
        val categoryId = categories[selectedCategoryPosition.value ?: 0].id
        val title = binding.etTitle.text.toString().trim()
        val description = binding.etDescription.text.toString().trim()

        if (photoList.isNotEmpty()) {
            // Photos are checked first; the result arrives through
            // creatingPostWithImagesDataLoadStateObservable.
            newsfeedViewModel.createPostWithImages(categoryId, title, description, photoList)
        } else if (videoList.isNotEmpty()) {
            // The post is sent once pending thumbnail saves have finished, without the empty
            // placeholders of thumbnails that were not saved.
            withSavedThumbnails { finalThumbnailList ->
                newsfeedViewModel.createPostWithVideos(categoryId, title, description, videoList, finalThumbnailList)
            }

            // The screen closes straight away; the coroutine started by withSavedThumbnails runs
            // on its own CoroutineScope, not tied to this activity, so the upload still starts
            // after the screen is gone.
            goBackAndWaitBackgroundUploads()
        } else {
            newsfeedViewModel.createPostWithoutMedia(categoryId, title, description)
        }

        // Attaches uploadObserver to the observable for the branch taken above; the video branch
        // attaches none.
        addCreatingEditingPostObserver()
    }

    /** Hands the saved thumbnails, in video order, to [upload] once pending thumbnail saves have finished. */
    private fun withSavedThumbnails(upload: (ArrayList<String>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        // Runs on the main thread, where the thumbnail jobs also write their paths, so after the
        // join every slot is final.
        thumbnailJobs.joinAll()
        // Example: tempVideoThumbnailList ["/a.png", "", "/c.png"] gives ["/a.png", "/c.png"], so
        // the list handed on can be shorter than videoList.
        upload(ArrayList(tempVideoThumbnailList.filter { it != "" }))
    }

    /**
     * Used by the video branches: clears isCreatingPost first, since onBackPressed does nothing
     * while it is true, and reports the post as updated before the background upload has a result.
     */
    private fun goBackAndWaitBackgroundUploads() {
        isCreatingPost = false
        binding.btnCreate.isEnabled = true
        binding.btnCreate.isClickable = true

        binding.btnCreate.isEnabled = false

        isNewPostUpdated = true
        onBackPressed()
    }

    /**
     * Same locking as createPost, then branches on the loaded post's type; each branch also
     * updates newPost so the caller gets the edited post back.
     */
    private fun editPost() {
        binding.btnCreate.isEnabled = false
        binding.btnCreate.isClickable = false

        toggleStatusBar(false)

        binding.etTitle.clearFocus()
        binding.etDescription.clearFocus()

        binding.llMainContent.isClickable = false

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        binding.tvCreating.text = getString(R.string.updating_post)
        binding.llCreating.visibility = View.VISIBLE

        isCreatingPost = true

        val categoryId = newCategoryId
        val title = binding.etTitle.text.toString().trim()
        val description = binding.etDescription.text.toString().trim()

        // newPost carries the new text whatever the type, so the returned JSON reflects the edit.
        newPost!!.title = title
        newPost!!.description = description


        // Locale.ENGLISH keeps the upper-casing independent of the device locale, so "photo"
        // always matches "PHOTO".
        when (oldPost!!.type.toUpperCase(Locale.ENGLISH)) {
            "PHOTO" -> {
                // Copies of photoList and of the loaded images are trimmed below, so that a failed
                // edit leaves both as they were for a retry.
                val images = ArrayList(photoList)
                // Starts from the post's existing images; removed ones are dropped and new photos
                // appended, building newPost's image list.
                val postImages = ArrayList<PostImage>()
                postImages.addAll(oldPost!!.postImages)

                if (removedPhotoIdList.isNotEmpty()) {
                    // Removed images are deleted in their own request; false marks them as photos,
                    // while the video branch passes true.
                    newsfeedViewModel.deletePostMedia(removedPhotoIdList,false)

                    // Base is photoIdList
                    if (removedPhotoIdList.size < oldPost!!.postImages.size) {
                        // Drops the surviving existing entries from the front of images. Example:
                        // 3 existing, 1 removed, photoList [old2, old3, new1] drops 2 entries and
                        // leaves [new1]. When every existing image was removed, the loop does not
                        // run.
                        for (c in removedPhotoIdList.size until oldPost!!.postImages.size step 1) {
                            images.removeAt(0)
                        }
                    }

                    // Collects the positions of removed images in postImages.
                    val removedPhotoPositionList = ArrayList<Int>()
                    var position = 0
                    for (image in postImages) {
                        if (removedPhotoIdList.contains(image.id)) {
                            removedPhotoPositionList.add(position)
                        }
                        position++
                    }
                    // Removing from the highest position down keeps the lower positions valid;
                    // example positions [0, 2] are removed as 2, then 0.
                    removedPhotoPositionList.reverse()
                    for (rPosition in removedPhotoPositionList) {
                        postImages.removeAt(rPosition)
                    }

                } else {
                    // With nothing removed, all existing entries lead photoList and are dropped;
                    // example 2 existing with [o1, o2, n1] leaves [n1].
                    if (oldPost!!.postImages.isNotEmpty()) {
                        val loopSize = oldPost!!.postImages.size
                        for (c in 0 until loopSize step 1) {
                            images.removeAt(0)
                        }
                    }
                }

                for (photo in images) {
                    // New photos enter newPost with only their image path set.
                    postImages.add(PostImage(image = photo))
                }

                newPost!!.postImages = postImages

                // Only newly added photos are uploaded here; removals went through deletePostMedia
                // above.
                newsfeedViewModel.editPostWithImages(postId, categoryId, title, description, images)
            }

            "VIDEO" -> {
                newPost!!.id = -200

                val postVideos = ArrayList<PostVideo>()
                // Built from newPost's copy of the videos, then trimmed and extended like the
                // photo branch.
                postVideos.addAll(newPost!!.postVideos)

                if (removedVideoIdList.isNotEmpty()) {
                    // true marks the removed media as videos.
                    newsfeedViewModel.deletePostMedia(removedVideoIdList,true)

                    // Base is videoIdList
                    if (removedVideoIdList.size < oldPost!!.postVideos.size) {
                        // Unlike the photo branch, videoList itself is trimmed, leaving only newly
                        // picked videos for the upload below. Example: 2 existing, 1 removed, [t2,
                        // v1] drops 1 entry and leaves [v1].
                        for (c in removedVideoIdList.size until oldPost!!.postVideos.size step 1) {
                            videoList.removeAt(0)
                        }
                    }

                    val removedVideoPositionList = ArrayList<Int>()
                    var position = 0
                    for (video in postVideos) {
                        if (removedVideoIdList.contains(video.id)) {
                            removedVideoPositionList.add(position)
                        }
                        position++
                    }
                    // Reverse order so each removal leaves the remaining positions valid.
                    removedVideoPositionList.reverse()
                    for (rPosition in removedVideoPositionList) {
                        postVideos.removeAt(rPosition)
                    }

                } else {
                    if (oldPost!!.postVideos.isNotEmpty()) {
                        val loopSize = oldPost!!.postVideos.size
                        for (c in 0 until loopSize step 1) {
                            // With nothing removed, every existing entry is dropped, since
                            // existing videos are not re-uploaded.
                            videoList.removeAt(0)
                        }
                    }
                }

                for (video in videoList) {
                    // New videos enter newPost with id 0, the "processing" value and their local
                    // path.
                    postVideos.add(PostVideo(0,"processing",video))
                }

                newPost!!.postVideos = postVideos
                // Empty strings are the placeholders added for the post's existing videos in
                // setupEditing, and withSavedThumbnails leaves them out. Only thumbnails generated for
                // newly picked videos are sent.
                withSavedThumbnails { thumbnails ->
                    newsfeedViewModel.editPostWithVideos(postId, categoryId, title, description, videoList, thumbnails)
                }
                // Video edits leave right away; the upload continues from the coroutine started by
                // withSavedThumbnails.
                goBackAndWaitBackgroundUploads()
            }
            else -> {
                // Types other than PHOTO and VIDEO only update the text and category.
                newsfeedViewModel.editPostWithoutMedia(postId, categoryId, title, description)
            }
        }

        addCreatingEditingPostObserver()
    }

    /**
     * Chooses which load-state LiveData feeds uploadObserver, mirroring the branches of createPost
     * and editPost; each branch clears that LiveData's observers for this owner before attaching,
     * so a retry after a failure leaves a single observer.
     */
    private fun addCreatingEditingPostObserver() {
        when {
            isEditing -> {
                // oldPost is non-null here because editPost, the only edit-mode caller, already
                // dereferences it.
                when(oldPost!!.type.toUpperCase(Locale.ENGLISH)) {
                    "PHOTO" -> {
                        newsfeedViewModel.editingPostWithImagesDataLoadStateObservable.removeObservers(this)
                        newsfeedViewModel.editingPostWithImagesDataLoadStateObservable.observe(this, uploadObserver)
                    }

                    "VIDEO" -> {
                        // Video edits leave the screen right away via goBackAndWaitBackgroundUploads
                    }

                    // Check Text
                    else -> {
                        newsfeedViewModel.editingPostWithoutMediaDataLoadStateObservable.removeObservers(this)
                        newsfeedViewModel.editingPostWithoutMediaDataLoadStateObservable.observe(this, uploadObserver)
                    }
                }
            }
            // isEditing is tested first, so these branches apply only to new posts.
            photoList.isNotEmpty() -> {
                newsfeedViewModel.creatingPostWithImagesDataLoadStateObservable.removeObservers(this)
                newsfeedViewModel.creatingPostWithImagesDataLoadStateObservable.observe(this, uploadObserver)
            }
            videoList.isNotEmpty() -> {
                // Video posts leave the screen right away via goBackAndWaitBackgroundUploads
            }
            else -> {
                newsfeedViewModel.creatingPostWithoutMediaDataLoadStateObservable.removeObservers(this)
                newsfeedViewModel.creatingPostWithoutMediaDataLoadStateObservable.observe(this, uploadObserver)
            }
        }
    }

    private fun goToPhotoGalleryActivity() {
        val intent = Intent(this, PhotoGalleryActivity::class.java)
        // The flag and overridePendingTransition(0, 0) both suppress the transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("gallery_type_extra",GalleryType.MULTIPLE.toString())
        // The picked paths come back in onActivityResult under PHOTO_LIST_REQUEST_CODE.
        startActivityForResult(intent, PHOTO_LIST_REQUEST_CODE)
        overridePendingTransition(0, 0)
    }

    private fun goToVideoGalleryActivity() {
        val intent = Intent(this, VideoGalleryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra("gallery_type_extra",GalleryType.MULTIPLE.toString())
        // Results come back under VIDEO_LIST_REQUEST_CODE.
        startActivityForResult(intent, VIDEO_LIST_REQUEST_CODE)
        overridePendingTransition(0, 0)
    }

    private fun setEditTextListener() {
        binding.etTitle.onTextChanged()
        binding.etDescription.onTextChanged()
    }

    /**
     * onSlide runs on any movement and gives the content a 168dp bottom margin so it stays above
     * the sheet; only the HIDDEN state removes the margin and puts the content back above the
     * expand icon.
     */
    private fun onBottomSheetCallback(sheet: BottomSheetBehavior<*>) {
        sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // 168dp is turned into pixels with the screen density, so the margin is the same
                // visual size on every device.
                val bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 168f, resources.displayMetrics).toInt()
                val contentLp = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                    setMargins(0, 0, 0, bottomMargin)
                }
                binding.svContent.layoutParams = contentLp
                binding.ivExpand.visibility = View.INVISIBLE
                postOptionsBinding.ivCollapse.visibility = View.VISIBLE
                // Any slide counts as open, so a back press closes the sheet first.
                isBottomSheetHidden = false
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    val contentLp = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                        setMargins(0, 0, 0, 0)
                        addRule(RelativeLayout.ABOVE, R.id.iv_expand)
                    }
                    binding.svContent.layoutParams = contentLp
                    binding.ivExpand.visibility = View.VISIBLE
                    postOptionsBinding.ivCollapse.visibility = View.INVISIBLE
                    isBottomSheetHidden = true
                }
            }
        })
    }

    /**
     * Only onTextChanged reacts; the other two callbacks are required by TextWatcher and left
     * empty.
     */
    private fun EditText.onTextChanged() {
        this.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                checkCreatable()
            }

        })
    }

    private fun setSelectedGallery() {
        // Horizontal strip of the selected photos or videos.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvSelectedGallery.layoutManager = layoutManager
        // Starts with an empty list; setData fills it after a gallery result or setupEditing.
        selectedGalleryAdapter = SelectedGalleryAdapter(this, ArrayList(), false)

        rvSelectedGallery.adapter = selectedGalleryAdapter

        selectedGalleryAdapter.setOnItemClickListener(object : SelectedGalleryAdapter.OnItemClickListener{
            // In edit mode a removed item is matched back to the post's media by value: photos by
            // image value, videos by thumbnail path, which setupEditing stored in videoList for
            // existing videos. Newly picked items match nothing, and duplicates are not added.
            override fun onRemoveItemClick(position: Int, isVideoList: Boolean, v: View) {
                if (isEditing) {
                    if (isVideoList) {
                        for (video in oldPost!!.postVideos) {
                            val videoThumbnailPath = video.videoThumbnail ?: ""
                            if (videoThumbnailPath == videoList[position]) {
                                if (!removedVideoIdList.contains(video.id)) {
                                    removedVideoIdList.add(video.id)
                                }
                            }
                        }
                    } else {
                        for (image in oldPost!!.postImages) {
                            if (image.image == photoList[position]) {
                                if (!removedPhotoIdList.contains(image.id)) {
                                    removedPhotoIdList.add(image.id)
                                }
                            }
                        }
                    }
                }

                // videoList and tempVideoThumbnailList lose the same index so they stay aligned.
                if (isVideoList) {
                    videoList.removeAt(position)
                    tempVideoThumbnailList.removeAt(position)
                } else {
                    photoList.removeAt(position)
                }

                selectedGalleryAdapter.notifyItemRemoved(position)

                if (isEditing) {
                    if (isVideoList) {
                        // Media count as unchanged only when the count equals the original and
                        // nothing existing was removed; example: 2 original photos plus 1 new,
                        // then removing the new one gives 2 and no ids, so unchanged.
                        if (videoList.size == oldPost!!.postVideos.size && removedVideoIdList.isEmpty()) {
                            isMediaContentChanged = false
                            checkCreatable()
                        } else {
                            isMediaContentChanged = true
                            checkCreatable()
                        }
                    } else {
                        if (photoList.size == oldPost!!.postImages.size && removedPhotoIdList.isEmpty()) {
                            isMediaContentChanged = false
                            checkCreatable()
                        } else {
                            isMediaContentChanged = true
                            checkCreatable()
                        }
                    }
                }

                // The strip is hidden once the active list is empty.
                val size = if (isVideoList) videoList.size else photoList.size
                if (size > 0) {
                    rvSelectedGallery.visibility = View.VISIBLE
                } else {
                    rvSelectedGallery.visibility = View.GONE
                }

                // An empty strip blocks saving in edit mode until new media is picked; in create
                // mode checkCreatable ignores the flag.
                if (size <= 0) {
                    isInvalidToEdit = true
                    checkCreatable()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity.RESULT_OK (id: -1)
        // RESULT_CANCELED (id: 0),

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Every return from a gallery closes the options sheet.
        isBottomSheetHidden = true

        // The two request codes are checked independently, and each branch acts only when the
        // gallery reports an addition.
        if (requestCode == PHOTO_LIST_REQUEST_CODE) {
            if (data!!.getBooleanExtra("is_photo_list_added_extra", false)) {
                data.getStringArrayListExtra("photo_list_extra")?.let { photoListResult ->
                    for (photo in photoListResult) {
                        // Paths already in the list are skipped, so picking the same photo again
                        // does not duplicate it.
                        if (!photoList.contains(photo))
                            photoList.add(photo)
                    }
                    if (::selectedGalleryAdapter.isInitialized) {
                        selectedGalleryAdapter.setData(photoList,false)
                        rvSelectedGallery.visibility = View.VISIBLE
                    }
                    // Picking photos discards any videos and their thumbnails, so a post holds one
                    // media kind.
                    videoList.clear()
                    tempVideoThumbnailList.clear()

                    if (isEditing) {
                        // New media count as a change and lift the empty-strip block.
                        isMediaContentChanged = true
                        isInvalidToEdit = false
                        checkCreatable()
                    }
                }
            }
        }

        if (requestCode == VIDEO_LIST_REQUEST_CODE) {
            if (data!!.getBooleanExtra("is_video_list_added_extra", false)) {
                data.getStringArrayListExtra("video_list_extra")?.let { videoListResult ->
                    for (video in videoListResult) {

                        // Only new paths are added, each with a "" placeholder at the same index
                        // in tempVideoThumbnailList.
                        if (!videoList.contains(video)) {
                            videoList.add(video)
                            tempVideoThumbnailList.add("")

                            // The thumbnail is built off the main thread because Glide's
                            // submit().get() blocks until the bitmap is ready. Its path fills the
                            // placeholder only if saving succeeds.
                            thumbnailJobs += CoroutineScope(Dispatchers.IO).launch {
                                // Glide builds a bitmap from the video path; get() waits for it on
                                // this IO thread.
                                val bitmap = Glide.with(this@CreatePostActivity)
                                    .asBitmap()
                                    .load(video)
                                    .placeholder(R.color.disabled_text)
                                    .submit()
                                    .get()

                                // The current time in milliseconds names the temp file.
                                val tempFileName = System.currentTimeMillis().toString()
                                // A null path leaves the placeholder "" in place, and
                                // withSavedThumbnails then leaves this video's thumbnail out.
                                val storedFilePath = StorageUtil.saveImage(bitmap, "temp_folder_mz", tempFileName)

                                Log.d(TAG, "Temp Video Thumbnail file Path: $storedFilePath")

                                storedFilePath?.let {
                                    withContext(Dispatchers.Main) {
                                        // The index is looked up again on completion because
                                        // removals may have shifted the list meanwhile; a video
                                        // removed in the meantime gives -1 and is skipped.
                                        val index = videoList.indexOf(video)
                                        if (index >= 0) tempVideoThumbnailList[index] = it
                                    }
                                }
                            }
                        }
                    }
                    if (::selectedGalleryAdapter.isInitialized) {
                        selectedGalleryAdapter.setData(videoList,true)
                        rvSelectedGallery.visibility = View.VISIBLE
                    }
                    // Picking videos discards any photos.
                    photoList.clear()

                    if (isEditing) {
                        isMediaContentChanged = true
                        isInvalidToEdit = false
                        checkCreatable()
                    }
                }
            }
        }
    }

    /**
     * Runs once after the details load: fills the form from oldPost, removes the sheet options for
     * the other media kinds so the post keeps its type, and loads the existing media into the
     * lists before showing the content.
     */
    private fun setupEditing() {
        binding.tvTitle.text = getString(R.string.edit)
        binding.btnCreate.text = getString(R.string.done)

        // indexOf(null) gives -1 when no category has oldCategoryId; the position then stays as it
        // is.
        val categoryPosition = categories.indexOf(categories.firstOrNull { it.id == oldCategoryId })
        if (categoryPosition != -1) {
            // The position observer sets newCategoryId back to this category's id.
            selectedCategoryPosition.value = categoryPosition
        }

        // setText fires the text watchers; oldPost is already set, so checkCreatable compares
        // against it.
        binding.etTitle.setText(MyApp.displayMyanmarFont(oldPost!!.title))
        binding.etDescription.setText(MyApp.displayMyanmarFont(oldPost!!.description))

        when (oldPost!!.type.toUpperCase(Locale.ENGLISH)) {
            "PHOTO" -> {
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddVideo)
                for (image in oldPost!!.postImages) {
                    // Existing images go first in photoList, an order editPost relies on when
                    // trimming.
                    photoList.add(image.image)
                }
                if (::selectedGalleryAdapter.isInitialized) {
                    selectedGalleryAdapter.setData(photoList, false)
                    rvSelectedGallery.visibility = View.VISIBLE
                }
            }
            "VIDEO" -> {
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddPhotos)
                for (video in oldPost!!.postVideos) {
                    val videoThumbnailPath = video.videoThumbnail ?: ""
                    // Existing videos are listed by their thumbnail path, or "" when there is
                    // none; the "" thumbnail slots mark them as not newly generated.
                    videoList.add(videoThumbnailPath)
                    tempVideoThumbnailList.add("")
                }
                if (::selectedGalleryAdapter.isInitialized) {
                    selectedGalleryAdapter.setData(videoList, true)
                    rvSelectedGallery.visibility = View.VISIBLE
                }
            }
            "TEXT" -> {
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddPhotos)
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddVideo)
                // Text posts cannot add media, so the expand icon is removed from view.
                binding.ivExpand.visibility = View.GONE
            }
        }

        binding.etTitle.requestFocus()

        // Swaps the loading overlay for the filled form.
        toggleLoading(false)

    }

    private fun setupUploadObserver() {
        // Shared by the photo and no-media observables; every emitted state first unlocks the
        // screen and re-enables the button before acting on the state.
        uploadObserver = Observer {
            isCreatingPost = false
            binding.btnCreate.isEnabled = true
            binding.btnCreate.isClickable = true

            when (it) {
                DataLoadState.SUCCESS -> {
                    // On success the button stays disabled while the screen closes.
                    binding.btnCreate.isEnabled = false

                    isNewPostUpdated = true
                    // isCreatingPost is already false, so this back press is acted on.
                    onBackPressed()
                }
                DataLoadState.FAILURE -> {
                    showFailedMessage("Upload Failed. Please Try Again")
                }
                DataLoadState.FAILED -> {
                    showFailedMessage("No Internet Connection")
                }
                else -> {
                    showFailedMessage("Please Try Again")
                }
            }
        }
    }

    /**
     * Restores the status bar and the form after a failed upload; the entered text and media stay
     * for a retry.
     */
    private fun showFailedMessage(message: String) {
        toggleStatusBar(true)
        binding.llMainContent.isClickable = true
        binding.llCreating.visibility = View.GONE

        val snackbar = Snackbar.make(binding.root, message,
            Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    /**
     * true hides the form behind the overlay with the loading text; false shows the form and hides
     * the overlay.
     */
    private fun toggleLoading(flag: Boolean) {
        toggleStatusBar(!flag)
        binding.tvCreating.text = getString(R.string.loading_post)
        binding.llMainContent.isClickable = !flag
        binding.llMainContent.visibility = if (flag) View.GONE else View.VISIBLE
        binding.llCreating.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * true gives the normal surface colour, false the dimmed one used while the overlay is shown.
     */
    private fun toggleStatusBar(flag: Boolean) {
        if (flag)
            setupStatusBar(R.color.colorSurface)
        else
            setupStatusBar(R.color.colorDimBackground)
    }

    /**
     * Ignored while an upload holds isCreatingPost; with the sheet open it only closes the sheet;
     * otherwise it sets the result and leaves.
     */
    override fun onBackPressed() {
        if (!isCreatingPost) {
            if (isBottomSheetHidden) {

                if (isEditing) {
                    val data = Intent().apply {
                        putExtra("post_updated_extra", isNewPostUpdated)
                        if (newPost != null) {
                            // The returned copy gets "-200" as its updatedAt before being
                            // serialised.
                            newPost!!.updatedAt = "-200"
                            val gson = Gson()
                            val newPostObject = gson.toJson(newPost)
                            putExtra("post_obj_extra", newPostObject)
                        }
                    }
                    // Edit mode replies with code 202, create mode with 203, so the caller can
                    // tell the two apart.
                    setResult(202, data)
                } else {
                    val data = Intent().apply {
                        putExtra("new_post_updated_extra", isNewPostUpdated)
                    }
                    setResult(203, data)
                }

                // Only reached with no upload in progress and the sheet hidden.
                super.onBackPressed()

            } else {
                optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                isBottomSheetHidden = true
            }
        }
    }

    companion object {
        private val TAG = CreatePostFragment::class.java.simpleName
        /**
         * These codes tell the photo and video gallery results apart in onActivityResult.
         */
        const val PHOTO_LIST_REQUEST_CODE = 202
        const val VIDEO_LIST_REQUEST_CODE = 303
    }
}
