/*
 * Builds the screen for writing a new feed post or editing an existing one, with a title, a
 * description, a category and either photos or videos. Setup is split: initData runs in onCreate,
 * reading the arguments and starting the post-details load when editing, and initView runs once
 * the view exists to wire observers, listeners and the options sheet. Changes to the text fields,
 * category and media lists all pass through checkCreatable, which drives the create button through
 * isCreatable. The button calls createPost or editPost; each picks a view-model call by media kind
 * and attaches uploadObserver to the matching load-state LiveData. Video uploads instead wait for
 * background thumbnail jobs and close the screen at once, and the back-press callback reports the
 * outcome to the shared view model before popping the navigation stack.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.SelectedGalleryAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostImage
import com.velbeno.mizzimaapp.data.model.PostVideo
import com.velbeno.mizzimaapp.databinding.FragmentCreatePostBinding
import com.velbeno.mizzimaapp.databinding.SheetPostOptionsBinding
import com.velbeno.mizzimaapp.ui.activity.PhotoGalleryActivity
import com.velbeno.mizzimaapp.ui.activity.VideoGalleryActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.GalleryType
import com.velbeno.mizzimaapp.util.StorageUtil
import com.velbeno.mizzimaapp.viewmodel.NewsfeedSharedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Creates a new post or edits an existing post via the newsfeed's view model.
 */
class CreatePostFragment: BaseFragment() {
    /**
     * onActivityResult compares against these request codes to tell a photo-gallery result from a
     * video-gallery result.
     */
    companion object {
        private val TAG = CreatePostFragment::class.java.simpleName
        const val PHOTO_LIST_REQUEST_CODE = 202
        const val VIDEO_LIST_REQUEST_CODE = 303
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentCreatePostBinding? = null
    private val binding get() = _binding!!
    private lateinit var postOptionsBinding: SheetPostOptionsBinding

    private lateinit var optionsSheet: LinearLayout
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var rvSelectedGallery: RecyclerView
    private lateinit var newsfeedViewModel: NewsfeedViewModel
    private lateinit var newsfeedSharedViewModel: NewsfeedSharedViewModel
    private lateinit var selectedGalleryAdapter: SelectedGalleryAdapter

    private lateinit var uploadObserver: Observer<DataLoadState>

    /**
     * While this is false, a back press closes the options sheet instead of leaving the screen.
     */
    private var isBottomSheetHidden = true
    /**
     * Set while an upload result is awaited; the back callback ignores presses as long as it stays
     * true.
     */
    private var isCreatingPost = false
    private var isEditing = false
    /**
     * Passed to the shared view model when the screen closes, so the feed knows a post was created
     * or changed.
     */
    private var isNewPostUpdated = false
    /**
     * Counts as a change in checkCreatable even when the title, description and category match the
     * loaded post.
     */
    private var isMediaContentChanged = false
    /**
     * Set once removals empty the media strip; while editing it forces the create button off until
     * new media is picked.
     */
    private var isInvalidToEdit = false

    /**
     * Both ids start from the same argument, so an edit counts as changing the category only after
     * newCategoryId moves away from oldCategoryId.
     */
    private var oldCategoryId = 0
    private var newCategoryId = 0
    private var categories = listOf<Category>()
    /**
     * Index into categories, starting at 0; observeData turns each new value into the category
     * text and newCategoryId.
     */
    val selectedCategoryPosition = MutableLiveData(0)
    private val isCreatable = MutableLiveData(false)

    /**
     * When editing, the loaded post's entries come first and newly picked files are appended after
     * them; editPost relies on that order to split old items from new ones.
     */
    private val photoList = arrayListOf<String>()
    private val videoList = arrayListOf<String>()
    /**
     * Runs parallel to videoList. Each entry is "" until its thumbnail has been saved, and entries
     * for the loaded post's videos stay "".
     */
    private val tempVideoThumbnailList = arrayListOf<String>()
    /**
     * Background thumbnail saves that withSavedThumbnails waits for before handing thumbnails to
     * an upload.
     */
    private val thumbnailJobs = arrayListOf<Job>()

    /**
     * oldPost stays as loaded; newPost is a separate copy that editPost changes into the preview
     * handed to the shared view model.
     */
    private lateinit var newPost: Post
    private lateinit var oldPost: Post

    private var postId = -1
    /**
     * Ids of the loaded post's media that the user removed, kept without duplicates and sent to
     * deletePostMedia when editing.
     */
    private val removedPhotoIdList = arrayListOf<Int>()
    private val removedVideoIdList = arrayListOf<Int>()

    /**
     * Attaches uploadObserver to the load-state LiveData that matches the request just sent.
     * Earlier subscriptions from this fragment on that LiveData are cleared first, so a retry does
     * not stack observers. Video requests get no observer because the screen has already closed.
     */
    private fun addCreatingEditingPostObserver() {
        if (isEditing) {
            when(oldPost.type.uppercase(Locale.ENGLISH)) {
                "PHOTO" -> {
                    newsfeedViewModel.editingPostWithImagesDataLoadStateObservable.removeObservers(this)
                    newsfeedViewModel.editingPostWithImagesDataLoadStateObservable.observe(this, uploadObserver)
                }
                "VIDEO" -> {

                }
                else -> {
                    newsfeedViewModel.editingPostWithoutMediaDataLoadStateObservable.removeObservers(this)
                    newsfeedViewModel.editingPostWithoutMediaDataLoadStateObservable.observe(this, uploadObserver)
                }
            }
        } else {
            // Uses the same order as createPost, photos before videos, so the observed LiveData
            // matches the call that was made.
            when {
                photoList.size > 0 -> {
                    newsfeedViewModel.creatingPostWithImagesDataLoadStateObservable.removeObservers(this)
                    newsfeedViewModel.creatingPostWithImagesDataLoadStateObservable.observe(this, uploadObserver)
                }
                videoList.size > 0 -> {
                }
                else -> {
                    newsfeedViewModel.creatingPostWithoutMediaDataLoadStateObservable.removeObservers(this)
                    newsfeedViewModel.creatingPostWithoutMediaDataLoadStateObservable.observe(this, uploadObserver)
                }
            }
        }
    }

    /**
     * Wires the screen's click handlers, the gallery strip, the text watchers and the sheet
     * callback. Post details are observed only when editing.
     */
    private fun bindData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.btnCreate.setOnClickListener {
            if (isEditing) editPost() else createPost()
        }

        binding.etCategory.setOnClickListener {
            // Category names follow the language preference, and the picker's positions map
            // one-to-one onto categories.
            val categoryList = categories.map { if (languagePref() == "English") it.nameEn else it.nameMy }

            openStringPicker(
                categoryList,
                selectedCategoryPosition.value ?: 0,
                ) { position ->
                selectedCategoryPosition.value = position
            }
        }

        setSelectedGallery()

        if (isEditing) {
            observeDetails()
        }

        setEditTextListener()
        onBottomSheetCallback(optionsSheetBehavior)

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
     * Sets isCreatable. For a new post, non-empty trimmed title and description are enough. For an
     * edit, something must also differ from oldPost. For example, unchanged text and category with
     * one photo added gives isMediaContentChanged true and the button turns on. It stays off while
     * oldPost is not loaded yet or while isInvalidToEdit is set.
     */
    private fun checkCreatable() {
        if (isEditing) {
            if (::oldPost.isInitialized) {
                var isChanged = binding.etTitle.text.toString().trim() != oldPost.title ||
                        binding.etDescription.text.toString().trim() != oldPost.description ||
                        oldCategoryId != newCategoryId
                if (isMediaContentChanged) {
                    isChanged = true
                }
                // Applied after the media check, so an emptied media strip wins over every other
                // change.
                if (isInvalidToEdit) {
                    isChanged = false
                }
                isCreatable.value = isChanged &&
                        binding.etTitle.text.toString().trim() != "" && binding.etDescription.text.toString().trim() != ""
            } else {
                isCreatable.value = false
            }
        } else {
            isCreatable.value = binding.etTitle.text.toString().trim() != "" && binding.etDescription.text.toString().trim() != ""
        }
    }

    /**
     * Locks the form, shows the creating overlay and sends a create request that matches the
     * picked media. Photos are checked before videos; onActivityResult clears the other list
     * whenever one kind is picked.
     */
    private fun createPost() {
        // Both flags are turned back on by uploadObserver once a result arrives, which allows a
        // retry after a failure.
        binding.btnCreate.isEnabled = false
        binding.btnCreate.isClickable = false

        toggleStatusBar(false)

        binding.etTitle.clearFocus()
        binding.etDescription.clearFocus()

        binding.llMainContent.isClickable = false

        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        binding.tvCreating.text = getString(R.string.creating_post)
        binding.llCreating.visibility = View.VISIBLE

        // api calling
        isCreatingPost = true

        // The selected position indexes the category list read in initData.
        val categoryId = categories[selectedCategoryPosition.value ?: 0].id
        val title = binding.etTitle.text.toString().trim()
        val description = binding.etDescription.text.toString().trim()

        if (photoList.size > 0) {
            // create post with photo
            newsfeedViewModel.createPostWithImages(
                categoryId = categoryId,
                title = title,
                description = description,
                images = photoList,
            )
        } else if (videoList.size > 0) {
            // create post with video once pending thumbnail saves have finished
            withSavedThumbnails { thumbnails ->
                newsfeedViewModel.createPostWithVideos(
                    categoryId = categoryId,
                    title = title,
                    description = description,
                    videos = videoList,
                    thumbnailImages = thumbnails
                )
            }
            // Runs right after the coroutine is launched, so the screen closes while thumbnails
            // and the video upload are still pending in the activity-scoped view model.
            goBackAndWaitBackgroundUploads()
        } else {
            // create post without media
            newsfeedViewModel.createPostWithoutMedia(
                categoryId = categoryId,
                title = title,
                description = description,
            )
        }

        // add observer based on creating post observables
        addCreatingEditingPostObserver()
    }

    /**
     * Sends an edit request for oldPost and builds newPost as a preview of the result. Media the
     * user removed is deleted through deletePostMedia, and only files that are not already part of
     * the post are uploaded.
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

        // api calling
        isCreatingPost = true

        val title = binding.etTitle.text.toString().trim()
        val description = binding.etDescription.text.toString().trim()

        // newPost takes the new text so the shared view model can show the edit before the feed
        // reloads.
        newPost.title = title
        newPost.description = description

        // The loaded post's type, not the current lists, picks the request, because setupEditing
        // hides the options for the other media kinds.
        when (oldPost.type.uppercase(Locale.ENGLISH)) {
            "PHOTO" -> {
                // Copies of photoList and of the loaded images are trimmed below, so that a failed
                // edit leaves both as they were for a retry.
                val images = ArrayList(photoList)
                val newPhotoList = arrayListOf<PostImage>()
                // Starts from the loaded images; removed ones are dropped below and new ones are
                // appended.
                newPhotoList.addAll(oldPost.postImages)

                // Example: the post had 3 images and the user removed 1 and added 2, so photoList
                // is [old1, old3, new1, new2]. Dropping the first 3 - 1 = 2 entries leaves [new1,
                // new2] to upload, because old entries always sit at the front.
                if (removedPhotoIdList.size > 0) {
                    newsfeedViewModel.deletePostMedia(
                        mediaList = removedPhotoIdList,
                        isVideoList = false,
                    )

                    // remove the remaining old file path items from photo list
                    repeat(oldPost.postImages.size - removedPhotoIdList.size) {
                        images.removeAt(0)
                    }

                    // remove deleted photo items from new post
                    val removedPhotoIndexList = arrayListOf<Int>()
                    newPhotoList.forEachIndexed { index, photo ->
                        if (removedPhotoIdList.contains(photo.id)) {
                            removedPhotoIndexList.add(index)
                        }
                    }

                    // Removing from the highest index down keeps the lower indexes valid; for
                    // example [0, 2] is removed as 2 and then 0.
                    removedPhotoIndexList.reverse()
                    removedPhotoIndexList.forEach { index ->
                        newPhotoList.removeAt(index)
                    }
                } else {
                    // With no removals, every loaded image is still at the front of the list, so
                    // all of them are dropped from the upload.
                    if (oldPost.postImages.isNotEmpty()) {
                        repeat(oldPost.postImages.size) {
                            images.removeAt(0)
                        }
                    }
                }

                // add new photo item for previewing into old post
                images.forEach {
                    // New files enter the preview with only their local path set.
                    newPhotoList.add(PostImage(image = it))
                }

                newPost.postImages = newPhotoList

                // edit post with photo
                newsfeedViewModel.editPostWithImages(
                    postId = oldPost.id,
                    categoryId = newCategoryId,
                    title = title,
                    description = description,
                    images = images,
                )
            }
            "VIDEO" -> {
                // Starts from newPost's videos, which were copied from the loaded post.
                val newVideoList = arrayListOf<PostVideo>()
                newVideoList.addAll(newPost.postVideos)

                if (removedVideoIdList.size > 0) {
                    newsfeedViewModel.deletePostMedia(
                        mediaList = removedVideoIdList,
                        isVideoList = true,
                    )

                    // remove the remaining old file path items from video list
                    repeat(oldPost.postVideos.size - removedVideoIdList.size) {
                        // As with photos, the loaded post's remaining entries lead the list and
                        // are dropped, so only newly picked paths stay in videoList.
                        videoList.removeAt(0)
                    }

                    // remove deleted video items from new post
                    val removedVideoIndexList = arrayListOf<Int>()
                    newVideoList.forEachIndexed { index, video ->
                        if (removedVideoIdList.contains(video.id)) {
                            removedVideoIndexList.add(index)
                        }
                    }

                    removedVideoIndexList.reverse()
                    removedVideoIndexList.forEach { index ->
                        newVideoList.removeAt(index)
                    }
                } else {
                    if (oldPost.postVideos.isNotEmpty()) {
                        repeat(oldPost.postVideos.size) {
                            videoList.removeAt(0)
                        }
                    }
                }

                // add new video item for previewing into old post
                videoList.forEach {
                    // New videos enter the preview with the "processing" thumbnail text and their
                    // local path.
                    newVideoList.add(PostVideo(videoThumbnail = "processing", videoPath = it))
                }

                newPost.postVideos = newVideoList

                // edit post with video once pending thumbnail saves have finished
                withSavedThumbnails { thumbnails ->
                    newsfeedViewModel.editPostWithVideos(
                        postId = oldPost.id,
                        categoryId = newCategoryId,
                        title = title,
                        description = description,
                        videos = videoList,
                        thumbnailImages = thumbnails
                    )
                }
                newPost.id = -200
                // As with a new video post, the upload runs in the background and the screen closes.
                goBackAndWaitBackgroundUploads()
            }
            else -> {
                newsfeedViewModel.editPostWithoutMedia(
                    postId = oldPost.id,
                    categoryId = newCategoryId,
                    title = title,
                    description = description,
                )
            }
        }

        // add observer based on creating post observables
        addCreatingEditingPostObserver()
    }

    /** Hands the saved thumbnails, in video order, to [upload] once pending thumbnail saves have finished. */
    private fun withSavedThumbnails(upload: (ArrayList<String>) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        thumbnailJobs.joinAll()
        // Empty placeholders are dropped, which removes the loaded post's videos and any failed
        // saves; for example ["", "/t1", ""] passes ["/t1"].
        upload(ArrayList(tempVideoThumbnailList.filter { it.isNotEmpty() }))
    }

    /**
     * Closes the screen for uploads that run on in the background.
     */
    private fun goBackAndWaitBackgroundUploads() {
        // Cleared first, because the back callback below does nothing while isCreatingPost is
        // true.
        isCreatingPost = false

        binding.btnCreate.isEnabled = true
        binding.btnCreate.isClickable = true

        binding.btnCreate.isEnabled = false
        // Makes the back callback report a new or updated post to the shared view model.
        isNewPostUpdated = true

        requireActivity().onBackPressed()
    }

    /**
     * Opens the photo gallery in multi-select mode; the picked paths come back to onActivityResult
     * under PHOTO_LIST_REQUEST_CODE.
     */
    private fun goToPhotoGalleryActivity() {
        val intent = Intent(requireContext(), PhotoGalleryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra(
            "gallery_type_extra",
            GalleryType.MULTIPLE.toString()
        )

        startActivityForResult(intent, PHOTO_LIST_REQUEST_CODE)
        // Together with FLAG_ACTIVITY_NO_ANIMATION this opens the gallery without a transition.
        requireActivity().overridePendingTransition(0, 0)
    }

    /**
     * Opens the video gallery in multi-select mode; the picked paths come back under
     * VIDEO_LIST_REQUEST_CODE.
     */
    private fun goToVideoGalleryActivity() {
        val intent = Intent(requireContext(), VideoGalleryActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.putExtra(
            "gallery_type_extra",
            GalleryType.MULTIPLE.toString()
        )

        startActivityForResult(intent, VIDEO_LIST_REQUEST_CODE)
        requireActivity().overridePendingTransition(0, 0)
    }

    /**
     * Runs in onCreate, before any view exists. It resolves the view models, reads the arguments
     * and, when editing, starts the post-details load that observeDetails later waits for.
     */
    private fun initData() {
        // Scoped to the activity, so these instances are shared with other fragments of the same
        // activity and outlive this screen.
        newsfeedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelExt.createFactory(NewsfeedViewModel(requireContext()))
        )[NewsfeedViewModel::class.java]

        newsfeedSharedViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelExt.createFactory(NewsfeedSharedViewModel(requireContext()))
        )[NewsfeedSharedViewModel::class.java]

        // Only the string "true", in any case, turns editing on; a missing argument or any other
        // value gives false.
        isEditing = arguments?.getString("isEditingArg", "false").toBoolean()
        oldCategoryId = arguments?.getInt("categoryIdArg", 0) ?: 0
        newCategoryId = arguments?.getInt("categoryIdArg", 0) ?: 0
        // The post id travels as a string; -1 when it is missing or empty.
        postId = arguments?.getString("postObjectStringArg")?.toIntOrNull() ?: -1

        if (isEditing) {
            // Starts loading early; observeDetails reacts once the state turns SUCCESS.
            newsfeedViewModel.loadPostDetailsById(postId)
        }

        // Taken once here; later changes to the view model's list are not picked up by this
        // screen.
        categories = newsfeedViewModel.categories
    }

    /**
     * The order matters: the sheet behavior and uploadObserver must exist before bindData
     * registers callbacks that use them.
     */
    private fun initView() {
        // When editing, the form stays hidden behind the loading overlay until setupEditing fills
        // it.
        toggleLoading(isEditing)

        // selected gallery recycler view
        rvSelectedGallery = binding.rvSelectedGallery

        // post options bottom sheet
        optionsSheet = postOptionsBinding.sheetPostOptions
        optionsSheetBehavior = BottomSheetBehavior.from(optionsSheet)
        // The options sheet starts hidden, which matches the starting value of
        // isBottomSheetHidden.
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        setupUploadObserver()

        observeData()
        bindData()
    }

    /**
     * Observed with the view's lifecycle, so both observers stop when the view is destroyed.
     */
    private fun observeData() {
        // Fires at once with the starting value 0, so newCategoryId briefly becomes the first
        // category's id until setupEditing selects the post's own category.
        selectedCategoryPosition.observe(viewLifecycleOwner) {
            binding.etCategory.setText(
                if (languagePref() == "English") categories[it].nameEn else categories[it].nameMy
            )

            newCategoryId = categories[it].id
            checkCreatable()
        }

        // The button's text colour follows the same flag, so an unavailable action also looks
        // disabled.
        isCreatable.observe(viewLifecycleOwner) { isCreatable ->
            binding.btnCreate.isEnabled = isCreatable
            binding.btnCreate.setTextColor(ContextCompat.getColor(requireContext(), if (isCreatable) R.color.colorAccent else R.color.disabled_text))
        }
    }

    /**
     * Waits for the post being edited. On success it copies the post and fills the form. Any state
     * other than SUCCESS or LOADING closes the screen.
     */
    private fun observeDetails() {
        newsfeedViewModel.postDetailsDataLoadStateObservable.observe(viewLifecycleOwner) { state ->
            if (state == DataLoadState.SUCCESS) {
                oldPost = newsfeedViewModel.postDetails
                // A copy, so that the edits made to newPost leave oldPost as it was loaded.
                newPost = Gson().fromJson(Gson().toJson(newsfeedViewModel.postDetails), Post::class.java)

                setupEditing()
                // Removed after the first success, so a later reload does not run setupEditing
                // again and add the media a second time.
                newsfeedViewModel.postDetailsDataLoadStateObservable.removeObservers(viewLifecycleOwner)
            } else if (state != DataLoadState.LOADING) {
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Keeps the scroll content clear of the options sheet and keeps isBottomSheetHidden in step
     * with the sheet as it moves.
     */
    private fun onBottomSheetCallback(bottomSheetBehavior: BottomSheetBehavior<LinearLayout>) {
        bottomSheetBehavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
            // While the sheet moves, the content gets a bottom margin of 168dp so the sheet does
            // not cover it, and the expand icon gives way to the collapse icon.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // bottom margin of 168dp, converted to pixels
                val bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    168F,
                    resources.displayMetrics
                ).toInt()

                // New params replace the old ones completely, which is why the hidden case below
                // adds its ABOVE rule again.
                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
                )
                layoutParams.setMargins(0, 0, 0, bottomMargin)
                binding.svContent.layoutParams = layoutParams

                binding.ivExpand.visibility = View.INVISIBLE
                postOptionsBinding.ivCollapse.visibility = View.VISIBLE

                isBottomSheetHidden = false
            }

            // Only the hidden state is handled; the content then sits directly above the expand
            // button again.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.setMargins(0, 0, 0, 0)
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv_expand)
                    binding.svContent.layoutParams = layoutParams

                    binding.ivExpand.visibility = View.VISIBLE
                    postOptionsBinding.ivCollapse.visibility = View.INVISIBLE

                    isBottomSheetHidden = true
                }
            }
        })
    }

    /**
     * Re-runs checkCreatable on every text change, so the button follows the fields as the user
     * types.
     */
    private fun onTextChanged(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkCreatable()
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    private fun setEditTextListener() {
        onTextChanged(binding.etTitle)
        onTextChanged(binding.etDescription)
    }

    /**
     * Sets up the horizontal strip of picked media. The adapter starts empty and is given
     * photoList or videoList through setData later.
     */
    private fun setSelectedGallery() {
        rvSelectedGallery.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        val selectedGalleryList = arrayListOf<String>()
        selectedGalleryAdapter = SelectedGalleryAdapter(requireContext(), selectedGalleryList, false)
        rvSelectedGallery.adapter = selectedGalleryAdapter

        selectedGalleryAdapter.setOnItemClickListener(object: SelectedGalleryAdapter.OnItemClickListener {
            // Removes one picked item. When editing, it first records the id of any loaded media
            // item that matches the entry, then updates the change flags.
            override fun onRemoveItemClick(position: Int, isVideoList: Boolean, v: View) {
                if (isEditing) {
                    // Loaded videos sit in videoList under their thumbnail, so they are matched by
                    // videoThumbnail rather than by file path.
                    if (isVideoList) {
                        oldPost.postVideos.forEach {
                            if (it.videoThumbnail == videoList[position]) {
                                if (!removedVideoIdList.contains(it.id)) {
                                    removedVideoIdList.add(it.id)
                                }
                            }
                        }
                    } else {
                        oldPost.postImages.forEach {
                            if (it.image == photoList[position]) {
                                if (!removedPhotoIdList.contains(it.id)) {
                                    removedPhotoIdList.add(it.id)
                                }
                            }
                        }
                    }
                }

                // Both video lists drop the same position so they stay parallel.
                if (isVideoList) {
                    videoList.removeAt(position)
                    tempVideoThumbnailList.removeAt(position)
                } else {
                    photoList.removeAt(position)
                }

                selectedGalleryAdapter.notifyItemRemoved(position)

                if (isEditing) {
                    if (isVideoList) {
                        // Example: the post had 2 videos and the user removed none, so the count
                        // is still 2 and nothing counts as changed; any recorded removal counts as
                        // a change.
                        if (videoList.size == oldPost.postVideos.size && removedVideoIdList.isEmpty()) {
                            isMediaContentChanged = false
                            checkCreatable()
                        } else {
                            isMediaContentChanged = true
                            checkCreatable()
                        }
                    } else {
                        if (photoList.size == oldPost.postImages.size && removedPhotoIdList.isEmpty()) {
                            isMediaContentChanged = false
                            checkCreatable()
                        } else {
                            isMediaContentChanged = true
                            checkCreatable()
                        }
                    }
                }

                // The strip is hidden once the list it shows is empty.
                rvSelectedGallery.visibility = if ((if (isVideoList) videoList else photoList).size > 0) View.VISIBLE else View.GONE

                // An empty list marks the edit as invalid; only picking new media in
                // onActivityResult clears this flag.
                if ((if (isVideoList) videoList else photoList).size <= 0) {
                    isInvalidToEdit = true
                    checkCreatable()
                }
            }
        })
    }

    /**
     * Fills the form from oldPost and removes the sheet options that do not match its type, which
     * keeps an edited post to a single kind of media.
     */
    private fun setupEditing() {
        binding.tvTitle.text = getString(R.string.edit)
        binding.btnCreate.text = getString(R.string.done)

        // The category is selected only if the post's id is found in the list; otherwise the
        // position stays where it was.
        categories.indexOfFirst { it.id == oldCategoryId }.let {
            if (it != -1) {
                selectedCategoryPosition.value = it
            }
        }

        binding.etTitle.setText(MyApp.displayMyanmarFont(oldPost.title))
        binding.etDescription.setText(MyApp.displayMyanmarFont(oldPost.description))

        when (oldPost.type.uppercase(Locale.ENGLISH)) {
            "PHOTO" -> {
                // A photo post can only get more photos, so the video option is taken off the
                // sheet.
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddVideo)
                oldPost.postImages.forEach {
                    photoList.add(it.image)
                }

                if (::selectedGalleryAdapter.isInitialized) {
                    selectedGalleryAdapter.setData(photoList, false)
                    rvSelectedGallery.visibility = View.VISIBLE
                }
            }
            "VIDEO" -> {
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddPhotos)
                oldPost.postVideos.forEach {
                    videoList.add(it.videoThumbnail ?: "")
                    // Empty placeholders keep the thumbnail list parallel to videoList;
                    // withSavedThumbnails drops them later.
                    tempVideoThumbnailList.add("")
                }

                if (::selectedGalleryAdapter.isInitialized) {
                    selectedGalleryAdapter.setData(videoList, true)
                    rvSelectedGallery.visibility = View.VISIBLE
                }
            }
            "TEXT" -> {
                // A text post gets no media options, and hiding the expand button below leaves the
                // sheet with no way to open.
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddPhotos)
                postOptionsBinding.sheetPostOptions.removeView(postOptionsBinding.rlAddVideo)

                binding.ivExpand.visibility = View.GONE
            }
        }

        binding.etTitle.requestFocus()
        // Shows the filled form and drops the loading overlay.
        toggleLoading(false)
    }

    /**
     * Built once and reused for every create or edit request. It unlocks the button for each
     * result, leaves the screen on success and shows a message on failure.
     */
    private fun setupUploadObserver() {
        uploadObserver = Observer { state ->
            isCreatingPost = false

            binding.btnCreate.isEnabled = true
            binding.btnCreate.isClickable = true

            when (state) {
                // On success the button is locked again before leaving, so the post cannot be sent
                // a second time.
                DataLoadState.SUCCESS -> {
                    binding.btnCreate.isEnabled = false
                    isNewPostUpdated = true

                    requireActivity().onBackPressed()
                }
                // FAILED and FAILURE are separate load states and get different messages; any
                // other state gets a generic one.
                DataLoadState.FAILED -> {
                    showFailedMessage("No Internet Connection")
                }
                DataLoadState.FAILURE -> {
                    showFailedMessage("Upload Failed. Please Try Again")
                }
                else -> {
                    showFailedMessage("Please Try Again")
                }
            }
        }
    }

    /**
     * Undoes the lock from createPost and editPost so the user can edit the form and try again.
     */
    private fun showFailedMessage(message: String) {
        // change status bar color
        toggleStatusBar(true)

        binding.llMainContent.isClickable = true
        binding.llCreating.visibility = View.GONE
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    private fun storeTempVideoThumbnail() {

    }

    /**
     * true shows the loading overlay with a dimmed status bar and hides the form; false does the
     * reverse.
     */
    private fun toggleLoading(flag: Boolean) {
        toggleStatusBar(!flag)

        binding.tvCreating.text = getString(R.string.loading_post)

        binding.llMainContent.isClickable = !flag
        binding.llMainContent.visibility = if (flag) View.GONE else View.VISIBLE
        binding.llCreating.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * The status bar is dimmed while the overlay covers the screen and uses the surface colour
     * otherwise.
     */
    private fun toggleStatusBar(flag: Boolean) {
        if (flag) setupStatusBar(R.color.colorSurface) else setupStatusBar(R.color.colorDimBackground)
    }

    /**
     * Handles picked photos or videos. Any result hides the options sheet. Paths already in the
     * list are skipped, and picking one kind clears the other, so a post holds only one kind of
     * media.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        isBottomSheetHidden = true

        if (requestCode == PHOTO_LIST_REQUEST_CODE) {
            if (data!!.getBooleanExtra("is_photo_list_added_extra", false)) {
                data.getStringArrayListExtra("photo_list_extra")?.let {
                    it.forEach { filePath ->
                        if (!photoList.contains(filePath)) {
                            // New paths are appended, so the loaded post's items stay at the front
                            // of the list.
                            photoList.add(filePath)
                        }
                    }

                    // The adapter exists only after setSelectedGallery has run inside bindData.
                    if (::selectedGalleryAdapter.isInitialized) {
                        selectedGalleryAdapter.setData(photoList, false)
                        rvSelectedGallery.visibility = View.VISIBLE
                    }

                    videoList.clear()
                    tempVideoThumbnailList.clear()

                    // When editing, picking media counts as a change and lifts the block that an
                    // emptied strip set.
                    if (isEditing) {
                        isMediaContentChanged = true
                        isInvalidToEdit = false
                        checkCreatable()
                    }
                }
            }
        }

        if (requestCode == VIDEO_LIST_REQUEST_CODE) {
            if (data!!.getBooleanExtra("is_video_list_added_extra", false)) {
                data.getStringArrayListExtra("video_list_extra")?.let {
                    it.forEach { filePath ->
                        if (!videoList.contains(filePath)) {
                            // Each new video gets an empty thumbnail placeholder at the same
                            // index.
                            videoList.add(filePath)
                            tempVideoThumbnailList.add("")

                            // Thumbnails are built off the main thread. Each video's empty placeholder
                            // is replaced when its save finishes, and a failed save (null path) leaves it empty.
                            thumbnailJobs.add(CoroutineScope(Dispatchers.IO).launch {
                                // Glide's submit().get() blocks until the frame is loaded, which
                                // is why this runs on the IO dispatcher.
                                val bitmap = Glide.with(requireContext()).asBitmap().load(filePath).placeholder(
                                    R.color.disabled_text
                                ).submit().get()
                                // A null result leaves the placeholder empty, so
                                // withSavedThumbnails skips that video.
                                val tempVideoThumbnailFilePath = StorageUtil.saveImage(
                                    image = bitmap,
                                    folderName = "temp_folder_mz",
                                    fileName = System.currentTimeMillis().toString()
                                )

                                Log.d(TAG, "Temp Video Thumbnail file Path: $tempVideoThumbnailFilePath")

                                withContext(Dispatchers.Main) {
                                    // The index is looked up again on the main thread because
                                    // removals may have shifted the list or dropped this video.
                                    val index = videoList.indexOf(filePath)
                                    if (tempVideoThumbnailFilePath != null && index != -1) {
                                        tempVideoThumbnailList[index] = tempVideoThumbnailFilePath
                                    }
                                }
                            })
                        }
                    }

                    if (::selectedGalleryAdapter.isInitialized) {
                        selectedGalleryAdapter.setData(videoList, true)
                        rvSelectedGallery.visibility = View.VISIBLE
                    }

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
     * initData runs here, before the view exists, so the post-details request starts as early as
     * possible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The options sheet binding is nested inside the main layout binding.
        _binding = FragmentCreatePostBinding.inflate(inflater, container, false)

        postOptionsBinding = binding.sheetPostOptions

        // Tied to the view's lifecycle, so the callback goes away together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses are ignored while an upload result is awaited.
                if (!isCreatingPost) {
                    if (isBottomSheetHidden) {
                        // Only an edit that went through passes its preview post, with updatedAt
                        // set to "-200", to the shared view model.
                        if (isEditing && isNewPostUpdated) {

                            newPost.updatedAt = "-200"
                            newsfeedSharedViewModel.setUpdatedPost(newPost)
                        }

                        // Reported on every exit, including false when nothing was posted.
                        newsfeedSharedViewModel.setNewPostUpdated(isNewPostUpdated)
                        findNavController().popBackStack()
                    } else {
                        optionsSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                        isBottomSheetHidden = true
                    }
                }
            }
        })

        return binding.root
    }

    /**
     * Clears the binding so the destroyed view is not held after onDestroyView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * initView needs the view in place, so it runs here rather than in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
