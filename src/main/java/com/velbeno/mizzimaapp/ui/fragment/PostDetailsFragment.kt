/*
 * Shows one newsfeed post in full, chosen by the id held in the activity-scoped shared view model,
 * together with its paged comments. onCreate builds the view models and starts the profile and
 * post loads. onCreateView and onViewCreated then bind the views, observe those loads and switch
 * between the shimmer, empty, not-found, no-connection and loaded screens. Once the post arrives,
 * the fragment fills the media pager, caption, creator and reaction views, and wires comment
 * posting, sharing and a bottom sheet that edits, deletes or reports a long-pressed comment.
 * Leaving the screen writes the post back to the shared view model.
 */
package com.velbeno.mizzimaapp.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaginatedCommentAdapter
import com.velbeno.mizzimaapp.adapter.PostMediaAdapter
import com.velbeno.mizzimaapp.base.BaseFragment
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.model.User
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.databinding.FragmentPostDetailsBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostCaptionBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostCreatorBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostPhotoPagerBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostReactionMinimalistBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostVideoPagerBinding
import com.velbeno.mizzimaapp.databinding.SheetOptionsBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.delegate.PostMediaClickListener
import com.velbeno.mizzimaapp.ui.activity.NewsfeedPhotoViewerActivity
import com.velbeno.mizzimaapp.ui.activity.NewsfeedVideoPlayerActivity
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.setOnClickListenerSafe
import com.velbeno.mizzimaapp.util.imageSlider.LinearLayoutManagerWithSmoothScroller
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener
import com.velbeno.mizzimaapp.viewmodel.NewsfeedCommentViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedSharedViewModel
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt.createFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The fragment instance outlives its view. Fields such as post, profile and the view models
 * persist when the view is rebuilt, while every binding-backed field is reassigned in onCreateView
 * and initView.
 */
class PostDetailsFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. It is read through binding, which throws
     * when this is null, so view code must run only while the view exists.
     */
    private var _binding: FragmentPostDetailsBinding? = null
    /**
     * Activity-scoped, like the two below, so other fragments in the same activity get the same
     * instances. All three are created in initData.
     */
    private lateinit var newsfeedViewModel: NewsfeedViewModel
    private lateinit var newsfeedSharedViewModel: NewsfeedSharedViewModel
    private lateinit var profileViewModel: UserProfileViewModel
    /**
     * The four state holders come from included layouts and are assigned in initView. Each show*
     * method makes at most one of them visible.
     */
    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var emptyHolder: LinearLayout
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var notFoundHolder: RelativeLayout
    /**
     * setupDetailsViews removes whichever pager binding does not match the post type from
     * layoutContent. onActivityResult scrolls the one that matches.
     */
    internal lateinit var photoPagerBinding: LayoutPostPhotoPagerBinding
    internal lateinit var videoPagerBinding: LayoutPostVideoPagerBinding
    private lateinit var captionBinding: LayoutPostCaptionBinding
    private lateinit var creatorBinding: LayoutPostCreatorBinding
    private lateinit var reactionBinding: LayoutPostReactionMinimalistBinding
    /**
     * One options sheet serves every comment action. onLongPressCommentLayout decides which
     * options it shows, and optionsSheetBehavior drives its expanded and hidden states.
     */
    private lateinit var optionsBinding: SheetOptionsBinding
    private lateinit var optionsSheet: LinearLayout
    private lateinit var optionsSheetBehavior: BottomSheetBehavior<*>
    /**
     * Assigned only when the details load succeeds or a viewer returns a matching post. Until then
     * it is uninitialized, which is why the back handler checks isInitialized.
     */
    private lateinit var post: Post
    private lateinit var rlTypeComment: RelativeLayout
    private lateinit var rvComment: RecyclerView
    /**
     * Paged comment adapter, built in setupAdapter with the profile id as it is at that moment and
     * with the commentChanges map.
     */
    private lateinit var commentAdapter: PaginatedCommentAdapter
    /**
     * Its LiveData of paged lists feeds commentAdapter in setupAdapter, and reloadComments
     * invalidates the current list's data source.
     */
    private lateinit var newsfeedCommentViewModel: NewsfeedCommentViewModel
    // Local edits and removals by adapter position, shown until the comment list reloads.
    private val commentChanges = mutableMapOf<Int, PostComment>()
    /**
     * An id of 0 means the profile has not been read yet. In that case loadProfile waits for the
     * profile load; otherwise it reuses this value.
     */
    private var profile = UserProfile()
    /**
     * True while the options sheet is hidden. When it is false, the back callback closes the sheet
     * instead of leaving. The sheet callback and every place that changes the sheet state keep it
     * in step.
     */
    private var isBottomSheetHidden = true
    /**
     * Target of the options sheet. It is set on each long press and read by edit, delete and
     * report when their option is tapped. A position of -1 means no comment has been long-pressed
     * yet.
     */
    var longPressedComment = PostComment()
    var longPressedCommentPosition = -1
    /**
     * When true, a tap on the photo or video pager goes back instead of opening the full-screen
     * viewer.
     */
    private var isFromPhotoViewer = false
    private var isFromMediaPlayer = false

    /**
     * Nothing is inserted into the list locally. reloadComments drops local edits and invalidates
     * the paged source, so the comments are fetched again from the start.
     */
    private fun addComment(newlyPostedComment: PostComment) {
        reloadComments()
    }

    /**
     * Registers a fresh observer for one posting request. Whatever state arrives first, the
     * observer removes every observer of this LiveData bound to viewLifecycleOwner, so repeated
     * posts do not pile up observers. It acts only on SUCCESS.
     */
    private fun addPostCommentObserver(comment: String) {
        newsfeedViewModel.sendingCommentDataLoadStateObservable.observe(viewLifecycleOwner) { state ->
            if (newsfeedViewModel.sendingCommentDataLoadStateObservable.hasObservers())
                newsfeedViewModel.sendingCommentDataLoadStateObservable.removeObservers(
                    viewLifecycleOwner
                )
            when (state) {
                DataLoadState.SUCCESS -> {
                    // A sentCommentId of -2 is taken to mean no comment was created, so nothing is
                    // reloaded.
                    if (newsfeedViewModel.sentCommentId != -2) {
                        val id = newsfeedViewModel.sentCommentId
                        // The local comment uses the cached profile as author, zero reaction
                        // counts and no replies. addComment uses it only as a signal to reload.
                        val user = User(profile.id, profile.userName, profile.image)
                        val newlyPostedComment =
                            PostComment(
                                id, comment, 0, 0, user,
                                emptyList(), "", "-200", ""
                            )
                        addComment(newlyPostedComment)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The back and go-back buttons call the activity's onBackPressed, which on an AndroidX
     * activity runs the back dispatcher. The callback from onCreateView therefore still writes the
     * post back before popping. Try-again reruns the full refresh.
     */
    private fun bindData() {
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.noConnectionHolder.tvTryAgain.setOnClickListener {
            refreshData()
        }
        binding.notFoundHolder.tvGoBack.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Closes the editor without sending anything. The typed text stays in etEdit until editComment
     * sets the next original text.
     */
    private fun cancelEditComment() {
        optionsSheetBehavior.state = STATE_HIDDEN
        isBottomSheetHidden = true
        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Trims the input before sending. It then clears the field and hides the keyboard at once,
     * without waiting for a result. Finally it registers the observer that reloads the list on
     * success.
     */
    private fun commentOnPost() {
        val comment = binding.etComment.text.toString().trim()
        postComment(post.id, comment)
        binding.etComment.apply {
            setText("")
            clearFocus()
            toggleSoftKeyboard(this, false)
        }
        addPostCommentObserver(comment)
    }

    /**
     * Called from the delete confirmation. The row is hidden locally right after the delete
     * request is sent, without waiting for the server. It stays hidden until the next reload
     * clears commentChanges.
     */
    fun deleteComment(commentId: Int, position: Int) {
        postDeleteComment(commentId)
        removeComment(position)
    }

    /**
     * Toggles the dislike: the UI is updated first, then the counts are adjusted locally. Status 1
     * sets a dislike and 0 clears it. For example, a liked post with 5 likes and 2 dislikes
     * becomes 4 likes and 3 dislikes, with isLike false and isUnlike true.
     */
    private fun dislikePost() {
        if (post.isUnlike) {
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
            postDownvote(post.id, 0)
            // Guarded so the count never drops below zero.
            if (post.unlikeCount > 0) post.unlikeCount -= 1
        } else {
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            postDownvote(post.id, 1)
            if (post.isLike) {
                post.isLike = false
                if (post.likeCount > 0) post.likeCount -= 1
            }
            post.unlikeCount += 1
        }
        // Flipped after both branches, so each branch tests the state from before the tap.
        post.isUnlike = !post.isUnlike
        setupReactionCount()
    }

    /**
     * Sends the trimmed text, then mutates longPressedComment in place. It stores the comment in
     * commentChanges at the long-pressed position so the row shows the new text before any reload.
     * Relies on a long press having set both fields.
     */
    private fun doneEditComment() {
        val newComment = optionsBinding.etEdit.text.toString().trim()
        newsfeedViewModel.editComment(longPressedComment.id, newComment)
        longPressedComment.comment = newComment
        updateComment(longPressedComment, longPressedCommentPosition)
        optionsSheetBehavior.state = STATE_HIDDEN
        isBottomSheetHidden = true
        optionsBinding.etEdit.clearFocus()
        toggleSoftKeyboard(optionsBinding.etEdit, false)
    }

    /**
     * Switches the sheet from its options to the inline editor, prefilled with the current text.
     * Done starts disabled and is enabled only while the text differs from oldComment.
     */
    private fun editComment(oldComment: String) {
        optionsBinding.apply {
            optEditComment.visibility = View.GONE
            optDeleteComment.visibility = View.GONE
            etEdit.setText(oldComment)
            rlEdit.visibility = View.VISIBLE
            btnDone.apply {
                isEnabled = false
                setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.disabled_text)
                )
            }
            etEdit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    // Compares the raw text. Adding only a trailing space therefore enables Done,
                    // even though doneEditComment trims it back to the original.
                    val isTextChanged = etEdit.text.toString() != oldComment
                    btnDone.apply {
                        isEnabled = isTextChanged
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                if (isTextChanged) R.color.colorAccent else R.color.disabled_text
                            )
                        )
                    }
                }
            })
            etEdit.requestFocus()
            toggleSoftKeyboard(etEdit, true)
        }
    }

    /**
     * Non-null view binding, valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Both viewers are started for result with POST_UPDATE_REQUEST_CODE. onActivityResult reads
     * the returned post from post_obj_extra and the position from the matching position key.
     */
    private fun goToNewsfeedPhotoViewerActivity(postId: Int, position: Int) {
        val intent =
            Intent(requireContext(), NewsfeedPhotoViewerActivity::class.java)
        intent.putExtra("post_id_extra", postId)
        intent.putExtra("selected_photo_position_extra", position)
        startActivityForResult(intent, POST_UPDATE_REQUEST_CODE)
    }

    private fun goToNewsfeedVideoPlayerActivity(postId: Int, position: Int) {
        val intent =
            Intent(requireContext(), NewsfeedVideoPlayerActivity::class.java)
        intent.putExtra("post_id_extra", postId)
        intent.putExtra("selected_video_position_extra", position)
        startActivityForResult(intent, POST_UPDATE_REQUEST_CODE)
    }

    /**
     * The comment and its position are put into the activity-scoped shared view model before
     * navigating.
     */
    private fun goToRepliesFragment(comment: PostComment, position: Int) {
        newsfeedSharedViewModel.selectedCommentPosition = position
        newsfeedSharedViewModel.selectedComment = comment
        findNavController().navigate(R.id.action_postDetailsFragment_to_repliesFragment)
    }

    /**
     * Only the reply taps and the long press on a comment act here. Comment and reply like/dislike
     * and the long press on a reply are left empty.
     */
    private fun initCommentClickListener(): CommentClickListener {
        return object : CommentClickListener {
            override fun onClickCommentLikeDislike(commentId: Int, status: Int) {
            }

            override fun onClickRepliesCount(
                comment: PostComment,
                position: Int
            ) {
                goToRepliesFragment(comment, position)
            }

            override fun onClickReply(comment: PostComment, position: Int) {
                goToRepliesFragment(comment, position)
            }

            override fun onClickReplyLayout(comment: PostComment, position: Int) {
                goToRepliesFragment(comment, position)
            }

            override fun onClickReplyLikeDislike(replyId: Int, status: Int) {
            }

            /**
             * Reconfigures the shared sheet for a comment: post and reply options are removed from
             * its layout and the editor is hidden. The comment's author gets edit and delete, and
             * anyone else gets report. Authorship is decided by comparing the user id with the
             * cached profile id.
             */
            override fun onLongPressCommentLayout(
                comment: PostComment,
                position: Int
            ) {
                optionsBinding.apply {
                    sheetOptions.removeView(optEditPost)
                    sheetOptions.removeView(optDeletePost)
                    sheetOptions.removeView(optEditReply)
                    sheetOptions.removeView(optDeleteReply)
                    rlEdit.visibility = View.GONE
                    if (comment.user.id == profile.id) {
                        optEditComment.visibility = View.VISIBLE
                        optDeleteComment.visibility = View.VISIBLE
                        optReport.visibility = View.GONE
                    } else {
                        optEditComment.visibility = View.GONE
                        optDeleteComment.visibility = View.GONE
                        optReport.visibility = View.VISIBLE
                    }
                }
                // The target is stored as the sheet opens, so the option handlers act on this
                // comment.
                optionsSheetBehavior.state = STATE_EXPANDED
                isBottomSheetHidden = false
                longPressedComment = comment
                longPressedCommentPosition = position
            }

            override fun onLongPressReplyLayout(position: Int) {
            }
        }
    }

    /**
     * Runs from onCreate, before any view exists. Both loads start here, and the observers added
     * in initView pick up their results, since LiveData hands its latest value to a new observer.
     * A missing selected post id falls back to 0.
     */
    private fun initData() {
        profileViewModel = ViewModelProvider(
            requireActivity(),
            UserProfileViewModel(requireContext()).createFactory()
        )[UserProfileViewModel::class.java]
        newsfeedViewModel = ViewModelProvider(
            requireActivity(),
            NewsfeedViewModel(requireContext()).createFactory()
        )[NewsfeedViewModel::class.java]
        newsfeedSharedViewModel = ViewModelProvider(
            requireActivity(),
            NewsfeedSharedViewModel(requireContext()).createFactory()
        )[NewsfeedSharedViewModel::class.java]
        profileViewModel.loadUserProfile()
        newsfeedViewModel.loadPostDetailsById(newsfeedSharedViewModel.selectedPostId.value ?: 0)
        // Comments page in for the opened post; this model lives with the fragment.
        newsfeedCommentViewModel = ViewModelProvider(
            this,
            NewsfeedCommentViewModel(requireContext(), newsfeedSharedViewModel.selectedPostId.value ?: 0).createFactory()
        )[NewsfeedCommentViewModel::class.java]
    }

    private fun initView() {
        // Surface-coloured status bar while no sheet is open.
        toggleStatusBar(true)

        binding.apply {
            // The root views of the included layouts are kept in fields so the show* methods can
            // reach them directly.
            this@PostDetailsFragment.noConnectionHolder = this.noConnectionHolder.noConnectionHolder
            this@PostDetailsFragment.emptyHolder = this.emptyHolder.emptyHolder
            this@PostDetailsFragment.loadingHolder = this.loadingHolder.loadingHolder
            this@PostDetailsFragment.notFoundHolder = this.notFoundHolder.notFoundHolder
            this@PostDetailsFragment.rlTypeComment = rlTypeComment
            optionsSheet = optionsBinding.sheetOptions
            // The sheet starts hidden, matching the initial true in isBottomSheetHidden.
            optionsSheetBehavior = BottomSheetBehavior.from(optionsSheet).apply {
                state = STATE_HIDDEN
            }
            this@PostDetailsFragment.rvComment = rvComment
            swipeRefresh.apply {
                // Pull to refresh reloads both the post and its comments.
                setOnRefreshListener {
                    refreshData()
                }
                setColorSchemeResources(R.color.colorPrimary)
                setProgressBackgroundColorSchemeResource(R.color.colorSurface)
            }
        }

        // Order matters here. The holders must be assigned before showLoadingData touches them.
        // setupAdapter must run before observeDetails, because it starts the comment list.
        showLoadingData()
        loadProfile()
        setupAdapter()
        observeDetails()
        bindData()
    }

    /**
     * Mirror of dislikePost for likes: status 1 sets a like and 0 clears it. For example, a
     * disliked post with 0 likes and 1 dislike becomes 1 like and 0 dislikes, with isUnlike false
     * and isLike true.
     */
    private fun likePost() {
        if (post.isLike) {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            postUpvote(post.id, 0)
            if (post.likeCount > 0) post.likeCount -= 1
        } else {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
            postUpvote(post.id, 1)
            if (post.isUnlike) {
                post.unlikeCount -= 1
                post.isUnlike = false
            }
            post.likeCount += 1
        }
        post.isLike = !post.isLike
        setupReactionCount()
    }

    /**
     * If the profile is still unread, waits for one profile state and then removes the observer,
     * whatever that state is. Only LOADED reads the stored profile from preferences and loads the
     * avatar. If profile was kept from an earlier view of this same fragment, the avatar is loaded
     * directly.
     */
    private fun loadProfile() {
        if (profile.id == 0) {
            profileViewModel.userProfileDataLoadStateObservable.observe(viewLifecycleOwner) { state ->
                when (state) {
                    DataLoadState.LOADED -> {
                        // A missing stored profile falls back to an empty one, so profile.id stays
                        // 0 and the next view creation waits again.
                        profile = PreferencesUtils.getValueProfile(
                            requireContext(),
                            "profile_key"
                        ) ?: UserProfile()
                        if (!requireActivity().isFinishing) {
                            Picasso.get()
                                .load(profile.image)
                                .placeholder(R.color.shimmering_background)
                                .into(binding.ivThumbnail)
                        }
                    }
                    else -> {
                    }
                }
                profileViewModel.userProfileDataLoadStateObservable.removeObservers(
                    viewLifecycleOwner
                )
            }
        } else {
            if (!requireActivity().isFinishing) {
                Picasso.get()
                    .load(profile.image)
                    .placeholder(R.color.shimmering_background)
                    .into(binding.ivThumbnail)
            }
        }
    }

    /**
     * Maps each post-details state to one screen, and shows the refresh spinner only during
     * LOADING. Every SUCCESS runs setupDetailsViews again, including after a pull to refresh.
     */
    private fun observeDetails() {
        newsfeedViewModel.postDetailsDataLoadStateObservable.observe(viewLifecycleOwner) { state ->
            binding.swipeRefresh.isRefreshing = state == DataLoadState.LOADING
            when (state) {
                DataLoadState.LOADING -> {
                    showLoadingData()
                }
                DataLoadState.SUCCESS -> {
                    post = newsfeedViewModel.getPostDetails()
                    // A post id of -1 after SUCCESS means no post came back. The network check
                    // then chooses between the empty and no-connection screens.
                    if (post.id != -1) setupDetailsViews()
                    else {
                        if (NetworkUtils.isNetworkConnected(requireContext()))
                            showEmptyData()
                        else
                            showNoConnection()
                    }
                }
                DataLoadState.NOT_FOUND -> {
                    showNotFoundData()
                }
                DataLoadState.FAILURE -> {
                    showNoConnection()
                }
                else -> {
                    showEmptyData()
                }
            }
        }
    }

    /**
     * onSlide fires on any sheet movement, opening or closing, so the dim overlay and disabled
     * comment box appear as soon as the sheet moves. Only reaching STATE_HIDDEN restores the
     * status bar, overlay and input.
     */
    private fun onBottomSheetCallback(behavior: BottomSheetBehavior<*>) {
        behavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                toggleStatusBar(false)
                binding.bgDim.visibility = View.VISIBLE
                binding.etComment.isEnabled = false
                isBottomSheetHidden = false
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_HIDDEN) {
                    toggleStatusBar(true)
                    binding.bgDim.visibility = View.GONE
                    binding.etComment.isEnabled = true
                    isBottomSheetHidden = true
                }
            }
        })
    }

    /**
     * Colours the submit button and sets whether it is clickable, based on the length of
     * etComment. It always reads binding.etComment, whatever EditText is passed.
     */
    private fun onTextChanged(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
                // The length is untrimmed, so a field of spaces also makes submit clickable.
                // commentOnPost trims the text before sending.
                val textLength = binding.etComment.text!!.length
                if (textLength > 0) {
                    binding.btnSubmitComment.apply {
                        setColorFilter(
                            ContextCompat.getColor(
                                binding.etComment.context,
                                R.color.colorAccent
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                        isClickable = true
                    }
                } else {
                    binding.btnSubmitComment.apply {
                        setColorFilter(
                            ContextCompat.getColor(
                                binding.etComment.context,
                                R.color.white_text_opacity_2_5
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                        isClickable = false
                    }
                }
            }
        })
    }

    /**
     * Thin wrappers around the newsfeed view model. Only comment posting has its result observed
     * here; the other requests are sent without watching for a result.
     */
    private fun postComment(postId: Int, comment: String) {
        newsfeedViewModel.postComment(postId, comment)
    }

    private fun postDeleteComment(commentId: Int) {
        newsfeedViewModel.deleteComment(commentId)
    }

    private fun postDownvote(id: Int, status: Int) {
        newsfeedViewModel.downvotePost(id, status)
    }

    private fun postReportComment(postId: Int, commentId: Int) {
        newsfeedViewModel.reportCommentOrReply(postId, commentId)
    }

    private fun postUpvote(id: Int, status: Int) {
        newsfeedViewModel.upvotePost(id, status)
    }

    /**
     * Shows the shimmer and clears the view model's cached details. It then requests the post
     * again and reloads the comments; the result reaches the screen through observeDetails.
     */
    private fun refreshData() {
        showLoadingData()
        newsfeedViewModel.clearPostDetails()
        newsfeedViewModel.loadPostDetailsById(newsfeedSharedViewModel.selectedPostId.value ?: 0)
        reloadComments()
    }

    /**
     * The map is cleared first because its keys are positions in the old list. If kept, they would
     * lay old edits over whatever comments land at those positions after the reload. Invalidating
     * the current PagedList's data source asks the paging library for a fresh list; if no list has
     * arrived yet, nothing happens.
     */
    private fun reloadComments() {
        commentChanges.clear()
        newsfeedCommentViewModel.getNewsfeedComment().value?.dataSource?.invalidate()
    }

    private fun removeComment(position: Int) {
        // The adapter hides a comment whose id is -300.
        updateComment(PostComment(id = -300), position)
    }

    /**
     * Sends the report and closes the sheet. The comment stays in the list.
     */
    private fun reportComment(postId: Int, commentId: Int, position: Int) {
        postReportComment(postId, commentId)
        optionsSheetBehavior.state = STATE_HIDDEN
        isBottomSheetHidden = true
    }

    /**
     * Runs once per view from initView. Each new PagedList from the view model is submitted to the
     * adapter. The commentChanges map is handed over so local edits and removals override rows at
     * their positions.
     */
    private fun setupAdapter() {
        commentAdapter =
            PaginatedCommentAdapter(requireContext(), profile.id, initCommentClickListener())
        commentAdapter.setChangeList(commentChanges)
        newsfeedCommentViewModel.getNewsfeedComment().observe(viewLifecycleOwner) {
            commentAdapter.submitList(it)
        }
        rvComment.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = commentAdapter
        }
    }

    /**
     * Parses createdAt with the server pattern and reformats it for display. Because HH is paired
     * with the marker a, an hour of 14:07 shows as 14:07 PM rather than 02:07 PM. A createdAt in
     * any other shape makes parse throw ParseException, which is not caught here.
     */
    private fun setupCreatorLayout() {
        @SuppressLint("SimpleDateFormat")
        val serverFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
        @SuppressLint("SimpleDateFormat")
        val displayFormat = SimpleDateFormat("dd MMM yyyy HH:mm a", Locale.ENGLISH)
        creatorBinding.apply {
            tvName.text = post.user.userName
            tvTime.text = displayFormat.format(serverFormat.parse(post.createdAt) ?: "")
            if (!requireActivity().isFinishing) {
                Picasso.get()
                    .load(post.user.image)
                    .placeholder(R.color.colorDimBackground)
                    .into(ivProfile)
            }
        }
    }

    /**
     * Builds the loaded screen from post. Views removed here are never added back, so after a
     * refresh they stay removed for the life of this view. The type is compared upper-cased in
     * English, so photo and Photo also match PHOTO.
     */
    private fun setupDetailsViews() {
        when (post.type.uppercase(Locale.ENGLISH)) {
            "PHOTO" -> {
                binding.layoutContent.removeView(videoPagerBinding.root)
                setupPhotoPagerLayout()
            }
            "VIDEO" -> {
                binding.layoutContent.removeView(photoPagerBinding.root)
                setupVideoPagerLayout()
            }
            else -> {
                binding.layoutContent.apply {
                    removeView(photoPagerBinding.root)
                    removeView(videoPagerBinding.root)
                }
            }
        }

        // A null or empty title drops the caption layout. A present title is shown in full, at
        // 24sp and with no line limit.
        if (post.title != null && post.title != "") {
            captionBinding.tvCaption.apply {
                text = MyApp.displayMyanmarFont(post.title)
                maxLines = Int.MAX_VALUE
                ellipsize = null
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            }
        } else binding.layoutContent.removeView(captionBinding.root)

        // The same rule applies to the description, without the size change.
        if (post.description != null && post.description != "") {
            binding.tvDetails.apply {
                text = MyApp.displayMyanmarFont(post.description)
                maxLines = Int.MAX_VALUE
                ellipsize = null
            }
        } else binding.layoutContent.removeView(binding.tvDetails)

        setupCreatorLayout()
        setupReactionLayout()

        onTextChanged(binding.etComment)
        binding.btnSubmitComment.setOnClickListener { commentOnPost() }
        binding.btnShare.apply {
            visibility = View.VISIBLE
            setOnClickListenerSafe { sharePost() }
        }

        // The sheet callback and the dim overlay keep the status bar, overlay and
        // isBottomSheetHidden in step with the sheet. Tapping the overlay hides the sheet.
        onBottomSheetCallback(optionsSheetBehavior)
        binding.bgDim.setOnClickListener {
            optionsSheetBehavior.state = STATE_HIDDEN
            isBottomSheetHidden = true
        }

        // The option handlers read longPressedComment when tapped, so they act on the most recent
        // long press.
        optionsBinding.apply {
            optEditComment.setOnClickListener {
                editComment(longPressedComment.comment)
            }
            optDeleteComment.setOnClickListener {
                // The sheet closes before the dialog opens. Deletion runs only from the dialog's
                // confirm action, and cancel does nothing.
                optionsSheetBehavior.state = STATE_HIDDEN
                isBottomSheetHidden = true
                showConfirmDialog(
                    getString(R.string.delete_comment_confirmation),
                    getString(R.string.delete_comment_confirm_warning),
                    getString(R.string.delete),
                    R.color.complementary_text,
                    R.color.flat_alizarin,
                    getString(R.string.cancel),
                    R.color.flat_alizarin,
                    android.R.color.transparent,
                    { deleteComment(longPressedComment.id, longPressedCommentPosition) },
                    {}
                )
            }
            optReport.setOnClickListener {
                reportComment(
                    post.id,
                    longPressedComment.id,
                    longPressedCommentPosition
                )
            }

            btnCancel.setOnClickListener {
                cancelEditComment()
            }

            btnDone.setOnClickListener {
                doneEditComment()
            }
        }

        // Called last, so the content appears only after every part has been filled.
        showLoadedData()
    }

    /**
     * Pages the post's image URLs horizontally, one image per snap. selectedImagePosition is
     * shared by both listeners: the snap listener updates it and the tap listener reads it, so the
     * viewer opens at the snapped page. The indicator shows only for two or more images; for
     * example, snapping to index 2 of 5 shows 3/5.
     */
    private fun setupPhotoPagerLayout() {
        val postImages = post.postImages
        var selectedImagePosition = 0
        val list = mutableListOf<String>().also {
            for (image in postImages) {
                it.add(image.image)
            }
        }
        photoPagerBinding.apply {
            tvIndicator.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            rvPhoto.apply {
                val photoAdapter = PostMediaAdapter(
                    requireContext(),
                    false,
                    false,
                    object : PostMediaClickListener {
                        override fun onTapScreen(itemView: View, position: Int) {
                            if (isFromPhotoViewer)
                                requireActivity().onBackPressed()
                            else goToNewsfeedPhotoViewerActivity(post.id, selectedImagePosition)
                        }
                    }
                )
                adapter = photoAdapter
                layoutManager = LinearLayoutManagerWithSmoothScroller(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                attachSnapHelperWithListener(
                    PagerSnapHelper(),
                    onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
                        override fun onSnapPositionChange(position: Int) {
                            selectedImagePosition = position
                            photoPagerBinding.tvIndicator.text = "${position + 1}/${list.size}"
                        }
                    }
                )
                photoAdapter.setData(list)
            }
        }
    }

    /**
     * Colours the like and dislike controls from the post flags. isLike wins if both flags are
     * set, and if neither is set both are greyed. Click listeners are attached here, so reactions
     * work only once the post has loaded.
     */
    private fun setupReactionActions() {
        if (post.isLike) {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        } else if (post.isUnlike) {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.colorAccent
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
        } else {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.disabled_text),
                PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.disabled_text
                )
            )
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        }
        reactionBinding.btnLike.setOnClickListener { likePost() }
        reactionBinding.btnDislike.setOnClickListener { dislikePost() }
    }

    /**
     * Counts of 1000 or more are shown as thousands with one decimal, rounded half-even. 1250
     * gives 1.25 and then 1.2K, 1350 gives 1.4K and 1000 gives 1.0K, while 999 stays 999. Passing
     * the Float through its string keeps BigDecimal from seeing binary fractions. A zero count
     * hides its label.
     */
    private fun setupReactionCount() {
        val likeCount = post.likeCount.toFloat()
        val unlikeCount = post.unlikeCount.toFloat()
        var likeCountStr = post.likeCount.toString()
        var unlikeCountStr = post.unlikeCount.toString()
        if (likeCount >= 1000) {
            likeCountStr = "${BigDecimal((likeCount / 1000).toString())
                .setScale(1, RoundingMode.HALF_EVEN)
                .toFloat()}K"
        }
        if (unlikeCount >= 1000) {
            unlikeCountStr = "${BigDecimal((unlikeCount / 1000).toString())
                .setScale(1, RoundingMode.HALF_EVEN)
                .toFloat()}K"
        }
        reactionBinding.apply {
            tvLike.text = likeCountStr
            tvDislike.text = unlikeCountStr
            tvLike.visibility = if (post.likeCount > 0) View.VISIBLE else View.GONE
            tvDislike.visibility = if (post.unlikeCount > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the approval badge, counts and reaction colours together. It is also rerun after a
     * viewer returns an updated post.
     */
    private fun setupReactionLayout() {
        binding.tvApproved.visibility = if (post.isEditorApproved) View.VISIBLE else View.GONE
        setupReactionCount()
        setupReactionActions()
    }

    /**
     * Uses the same pager scheme as photos. Each entry is the thumbnail URL for a video with a
     * path (empty when there is no thumbnail), or the status string for a video without a path. A
     * tap on a video whose status is processing does nothing. Otherwise the player opens at the
     * snapped position, while the status check uses the tapped position.
     */
    private fun setupVideoPagerLayout() {
        val videos = post.postVideos
        var selectedVideoPosition = 0
        val list = mutableListOf<String>().also {
            for (video in videos) {
                it.add(
                    if (video.videoPath != null)
                        video.videoThumbnail ?: ""
                    else video.status
                )
            }
        }
        videoPagerBinding.apply {
            tvIndicator.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            rvVideo.apply {
                val videoAdapter = PostMediaAdapter(
                    requireContext(),
                    true,
                    false,
                    object : PostMediaClickListener {
                        override fun onTapScreen(itemView: View, position: Int) {
                            if (isFromMediaPlayer)
                                requireActivity().onBackPressed()
                            else {
                                if (post.postVideos[position].status != "processing")
                                    goToNewsfeedVideoPlayerActivity(post.id, selectedVideoPosition)
                            }
                        }
                    }
                )
                adapter = videoAdapter
                layoutManager = LinearLayoutManagerWithSmoothScroller(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                attachSnapHelperWithListener(
                    PagerSnapHelper(),
                    onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
                        override fun onSnapPositionChange(position: Int) {
                            selectedVideoPosition = position
                            videoPagerBinding.tvIndicator.text = "${position + 1}/${list.size}"
                        }
                    }
                )
                videoAdapter.setData(list)
            }
        }
    }

    /**
     * Shares the post with its first image, or the path of its first video, as the picture; other
     * types pass null. An empty image or video list makes index 0 throw.
     */
    private fun sharePost() {
        val id = post.id
        val title = post.title
        val description = post.description ?: ""
        var imageUrl: String? = null
        when (post.type.uppercase(Locale.ENGLISH)) {
            "PHOTO" -> {
                imageUrl = post.postImages[0].image
            }
            "VIDEO" -> {
                imageUrl = post.postVideos[0].videoPath ?: ""
            }
        }
        shareContentWithId(
            id,
            5,
            title,
            description,
            imageUrl
        )
    }

    /**
     * Like the no-connection and not-found screens, this hides the other holders and the comment
     * box and re-enables pull to refresh so the user can retry.
     */
    private fun showEmptyData() {
        binding.apply {
            swipeRefresh.isEnabled = true
            this@PostDetailsFragment.noConnectionHolder.visibility = View.GONE
            this@PostDetailsFragment.loadingHolder.visibility = View.GONE
            this@PostDetailsFragment.notFoundHolder.visibility = View.GONE
            rlTypeComment.visibility = View.GONE
            nsvContent.visibility = View.GONE
            shimmeringContent.visibility = View.GONE
            shimmeringContent.stopShimmer()
            this@PostDetailsFragment.emptyHolder.visibility = View.VISIBLE
        }
    }

    /**
     * Only this state shows the content and the comment box.
     */
    private fun showLoadedData() {
        binding.apply {
            swipeRefresh.isEnabled = true
            this@PostDetailsFragment.noConnectionHolder.visibility = View.GONE
            this@PostDetailsFragment.emptyHolder.visibility = View.GONE
            this@PostDetailsFragment.loadingHolder.visibility = View.GONE
            this@PostDetailsFragment.notFoundHolder.visibility = View.GONE
            shimmeringContent.visibility = View.GONE
            shimmeringContent.stopShimmer()
            rlTypeComment.visibility = View.VISIBLE
            nsvContent.visibility = View.VISIBLE
        }
    }

    /**
     * Disables pull to refresh and shows the shimmer in place of loadingHolder, which stays hidden
     * too.
     */
    private fun showLoadingData() {
        binding.apply {
            swipeRefresh.isEnabled = false
            this@PostDetailsFragment.noConnectionHolder.visibility = View.GONE
            this@PostDetailsFragment.emptyHolder.visibility = View.GONE
            this@PostDetailsFragment.notFoundHolder.visibility = View.GONE
            rlTypeComment.visibility = View.GONE
            nsvContent.visibility = View.GONE
            this@PostDetailsFragment.loadingHolder.visibility = View.GONE
            shimmeringContent.apply {
                visibility = View.VISIBLE
                showShimmer(true)
            }
        }
    }

    /**
     * Used both for FAILURE and for an empty SUCCESS while offline.
     */
    private fun showNoConnection() {
        binding.apply {
            swipeRefresh.isEnabled = true
            this@PostDetailsFragment.emptyHolder.visibility = View.GONE
            this@PostDetailsFragment.notFoundHolder.visibility = View.GONE
            this@PostDetailsFragment.loadingHolder.visibility = View.GONE
            rlTypeComment.visibility = View.GONE
            nsvContent.visibility = View.GONE
            shimmeringContent.visibility = View.GONE
            shimmeringContent.stopShimmer()
            this@PostDetailsFragment.noConnectionHolder.visibility = View.VISIBLE
        }
    }

    /**
     * Shown for NOT_FOUND. Its go-back button leaves through the back dispatcher.
     */
    private fun showNotFoundData() {
        binding.apply {
            swipeRefresh.isEnabled = true
            this@PostDetailsFragment.noConnectionHolder.visibility = View.GONE
            this@PostDetailsFragment.emptyHolder.visibility = View.GONE
            this@PostDetailsFragment.loadingHolder.visibility = View.GONE
            rlTypeComment.visibility = View.GONE
            nsvContent.visibility = View.GONE
            shimmeringContent.visibility = View.GONE
            shimmeringContent.stopShimmer()
            this@PostDetailsFragment.notFoundHolder.visibility = View.VISIBLE
        }
    }

    /**
     * Surface colour while the page is shown normally, dim colour while the options sheet covers
     * it.
     */
    private fun toggleStatusBar(isVisible: Boolean) {
        if (isVisible)
            setupStatusBar(R.color.colorSurface)
        else
            setupStatusBar(R.color.colorDimBackground)
    }

    /**
     * Records the change by adapter position and notifies only that row, passing the comment as
     * payload.
     */
    private fun updateComment(updatedComment: PostComment, position: Int) {
        commentChanges[position] = updatedComment
        commentAdapter.notifyItemChanged(position, updatedComment)
    }

    /**
     * Handles results only from the two viewers. resultCode is not checked, so any returned data
     * is applied. A post with a different id is ignored. A match replaces post, refreshes the
     * reactions and scrolls the matching pager to the position the viewer returned, or to 0 when
     * none was returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == POST_UPDATE_REQUEST_CODE) {
            if (data == null) return
            val postStr = data.getStringExtra("post_obj_extra")
            val updatedPost = Gson().fromJson(postStr, Post::class.java)
            if (updatedPost.id == post.id) {
                post = updatedPost
                setupReactionLayout()
                when (post.type.uppercase(Locale.ENGLISH)) {
                    "PHOTO" -> {
                        val selectedPosition =
                            data.getIntExtra("selected_photo_position_extra", 0)
                        photoPagerBinding.rvPhoto.scrollToPosition(selectedPosition)
                    }
                    "VIDEO" -> {
                        val selectedPosition =
                            data.getIntExtra("selected_video_position_extra", 0)
                        videoPagerBinding.rvVideo.scrollToPosition(selectedPosition)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * initData sits here so the view models and loads are created once per fragment, not again
     * each time the view is rebuilt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * Inflates the layout and keeps the included bindings as fields for the setup code. The back
     * callback is tied to viewLifecycleOwner, so it is removed with this view and registered again
     * with the next one.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPostDetailsBinding.inflate(inflater, container, false)

        photoPagerBinding = binding.layoutPhotoPager
        videoPagerBinding = binding.layoutVideoPager
        captionBinding = binding.layoutCaption
        creatorBinding = binding.layoutCreator
        reactionBinding = binding.layoutReactionMinimalist
        optionsBinding = binding.sheetOptions

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // With the sheet hidden, back publishes the possibly updated post through the
                    // shared view model and pops. With the sheet open, back only closes it.
                    if (isBottomSheetHidden) {
                        if (::post.isInitialized) {
                            newsfeedSharedViewModel.newPostUpdated = true
                            newsfeedSharedViewModel.updatedPost = post
                        }
                        findNavController().popBackStack()
                    } else {
                        optionsSheetBehavior.state = STATE_HIDDEN
                        isBottomSheetHidden = true
                    }
                }
            })
        return binding.root
    }

    /**
     * Only _binding is cleared. The included bindings keep pointing at the old views until
     * onCreateView reassigns them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * View setup runs here, after the binding exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        private val TAG = PostDetailsFragment::class.java.simpleName
        /**
         * Request code for both media viewers. onActivityResult ignores any other code.
         */
        const val POST_UPDATE_REQUEST_CODE = 101
    }
}
