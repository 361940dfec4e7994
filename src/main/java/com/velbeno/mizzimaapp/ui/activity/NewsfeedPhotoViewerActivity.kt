/*
 * Shows one post's images and video thumbnails as a horizontal, page-by-page photo viewer, with an
 * overlay for like, dislike and comment counts. onCreate reads the post id and starts a load
 * through NewsfeedViewModel. It then builds the views, the adapter and a one-shot observer of the
 * load state. On success the observer stores the post, fills photoList, and draws the reaction
 * overlay from it. Like and dislike taps update the post's counts and flags locally and send the
 * change through the view model. On back, the edited post and the current page can be returned to
 * the caller.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PostMediaAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.databinding.ActivityNewsfeedPhotoViewerBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostReactionOverlayBinding
import com.velbeno.mizzimaapp.delegate.PostMediaClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.imageSlider.LinearLayoutManagerWithSmoothScroller
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener
import com.velbeno.mizzimaapp.viewmodel.NewsfeedViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.gson.Gson
import java.math.RoundingMode

class NewsfeedPhotoViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityNewsfeedPhotoViewerBinding
    private lateinit var reactionBinding: LayoutPostReactionOverlayBinding

    private lateinit var newsfeedViewModel: NewsfeedViewModel

    private lateinit var noConnectionHolder: LinearLayout
    private lateinit var emptyHolder: LinearLayout
    private lateinit var notFoundHolder: RelativeLayout
    private lateinit var mediaAdapter: PostMediaAdapter
    private lateinit var rvPhoto: androidx.recyclerview.widget.RecyclerView
    /**
     * Assigned only in the SUCCESS branch of observeDetails. The reaction listeners that read it
     * are attached only after that, in setupReactionActions.
     */
    private lateinit var post: Post

    /**
     * Overwritten in initData by the intent extra, which defaults to 0 there. A value of 0 means
     * no post was passed.
     */
    private var postId: Int = -1
    /**
     * Starts as the page index passed in by the caller. It is updated on every snap and handed
     * back in onBackPressed.
     */
    private var selectedPosition = 0

    /**
     * Runs the delayed re-hide posted in setupDetailsViews. onDestroy clears it so that the
     * callback cannot run against a destroyed activity.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * False means the controls are showing. toggleFullscreen reads it to pick a branch, then flips
     * it.
     */
    private var isFullscreen = false

    /**
     * Holds image URLs first, then video thumbnails. Its size is the denominator of the page
     * indicator.
     */
    private val photoList = arrayListOf<String>()

    companion object {
        private val TAG: String = NewsfeedPhotoViewerActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsfeedPhotoViewerBinding.inflate(layoutInflater)
        reactionBinding = binding.layoutReaction
        setContentView(binding.root)

        initData()
        initView()
    }

    override fun onDestroy() {
        // The guard avoids touching the lateinit property if the activity is destroyed before
        // initData has assigned it.
        if (::newsfeedViewModel.isInitialized) newsfeedViewModel.cancelJob()
        // A null token removes every pending callback and message, including the 500 ms toggle.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Called last in initView, because rvPhoto is assigned only there.
     */
    private fun bindData() {
        binding.btnClose.setOnClickListener {
            onBackPressed()
        }

        binding.noConnectionHolder.tvTryAgain.setOnClickListener {
            refreshData()
        }

        binding.notFoundHolder.tvGoBack.setOnClickListener {
            onBackPressed()
        }

        // This catches taps on the list itself. Taps on a media item arrive through the adapter's
        // onTapScreen instead.
        rvPhoto.setOnClickListener {
            toggleFullscreen()
        }
    }

    private fun initData() {
        newsfeedViewModel = ViewModelProvider(
                this,
                ViewModelExt.createFactory(NewsfeedViewModel(this))
        ).get(NewsfeedViewModel::class.java)

        // A missing extra yields 0, which is treated as "no post" and closes the screen. Note that
        // onCreate still goes on to run initView afterwards.
        postId = intent.getIntExtra("post_id_extra", 0)

        if (postId != 0) {
            newsfeedViewModel.loadPostDetailsById(postId)
        } else {
            onBackPressed()
        }

        selectedPosition = intent.getIntExtra("selected_photo_position_extra", 0)
    }

    private fun initView() {
        // isFullscreen starts false, so this first call hides the controls and leaves the flag
        // true.
        toggleFullscreen()

        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder
        emptyHolder = binding.emptyHolder.emptyHolder
        notFoundHolder = binding.notFoundHolder.notFoundHolder
        rvPhoto = binding.rvPhoto

        // The progress state is shown before the observer is registered, so it stays up until the
        // first non-loading state arrives.
        showLoadingData()

        setupAdapter()
        observeDetails()
        bindData()
    }

    /**
     * Toggles the user's like, sends 1 to set it or 0 to clear it, and adjusts the local counts at
     * once without waiting for a reply. For example, isLike false, isUnlike true, likeCount 4 and
     * unlikeCount 2 become isUnlike false, unlikeCount 1, likeCount 5 and isLike true.
     */
    private fun likePost() {
        if (post.isLike) {
            reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

            postUpvote(post.id, 0)

            // Keeps the like count from going below zero.
            if (post.likeCount > 0) {
                post.likeCount = post.likeCount - 1
            }
        } else {
            reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)

            reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

            postUpvote(post.id, 1)

            // A like replaces an active dislike, so the dislike is cleared here as well.
            if (post.isUnlike) {
                post.unlikeCount = post.unlikeCount - 1
                post.isUnlike = false
            }

            post.likeCount = post.likeCount + 1
        }

        // The flag is flipped after the branch, because the branch has to read the old state.
        post.isLike = !post.isLike
        // Only the labels and their visibility are redrawn here; the colours set above are kept.
        setupReactionCount()
    }

    /**
     * Mirror of likePost. Adding a dislike clears an active like, and removing it sends 0 through
     * the downvote call.
     */
    private fun dislikePost() {
        if (post.isUnlike) {
            reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

            postDownvote(post.id, 0)

            if (post.unlikeCount > 0) {
                post.unlikeCount = post.unlikeCount - 1
            }
        } else {
            reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)

            reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

            postDownvote(post.id, 1)

            // The like count is decremented only if the post was liked, and never below zero.
            if (post.isLike) {
                post.isLike = false
                if (post.likeCount > 0) {
                    post.likeCount = post.likeCount - 1
                }
            }

            post.unlikeCount = post.unlikeCount + 1
        }

        post.isUnlike = !post.isUnlike
        setupReactionCount()
    }

    private fun goToPostDetailsFragment() {
        onBackPressed()
    }

    /**
     * Each load is observed once. Once a non-loading state arrives, the observer removes itself,
     * which is why refreshData registers it again.
     */
    private fun observeDetails() {
        newsfeedViewModel.postDetailsDataLoadStateObservable.observe(this, {
            when (it) {
                DataLoadState.LOADING -> showLoadingData()

                DataLoadState.SUCCESS -> {
                    // A post id of -1 from the view model means no usable post arrived. The
                    // network check then chooses between the empty state and the no-connection
                    // state.
                    post = newsfeedViewModel.postDetails

                    if (post.id != -1) {
                        setupDetailsViews()
                    } else {
                        if (NetworkUtils.isNetworkConnected(this)) {
                            showEmptyData()
                        } else {
                            showNoConnection()
                        }
                    }
                }

                DataLoadState.NOT_FOUND -> showNotFoundData()

                DataLoadState.FAILURE -> showNoConnection()

                else -> showEmptyData()
            }

            if (it != DataLoadState.LOADING) {
                // removeObservers(this) drops every observer this activity owns on that LiveData,
                // not only this lambda.
                newsfeedViewModel.postDetailsDataLoadStateObservable.removeObservers(this)
            }
        })
    }

    private fun postDownvote(postId: Int, isActive: Int) {
        newsfeedViewModel.downvotePost(postId, isActive)
    }

    private fun postUpvote(postId: Int, isActive: Int) {
        newsfeedViewModel.upvotePost(postId, isActive)
    }

    /**
     * Without a connection it just shows the retry screen again and starts no request.
     */
    private fun refreshData() {
        if (NetworkUtils.isNetworkConnected(this)) {
            showLoadingData()

            newsfeedViewModel.loadPostDetailsById(postId)
            observeDetails()
        } else {
            showNoConnection()
        }
    }

    /**
     * A tap on any media page toggles the controls. PagerSnapHelper settles on one page at a time,
     * and the listener shows a 1-based index, so position 2 of 5 items reads "3/5".
     */
    private fun setupAdapter() {
        mediaAdapter = PostMediaAdapter(
                this,
                false,
                true,
                object : PostMediaClickListener {
                    override fun onTapScreen(itemView: View, position: Int) {
                        toggleFullscreen()
                    }
                })

        rvPhoto.adapter = mediaAdapter
        rvPhoto.layoutManager = LinearLayoutManagerWithSmoothScroller(this, RecyclerView.HORIZONTAL, false)

        rvPhoto.attachSnapHelperWithListener(
                snapHelper = PagerSnapHelper(),
                onSnapPositionChangeListener = object : OnSnapPositionChangeListener {
                    @SuppressLint("SetTextI18n")
                    override fun onSnapPositionChange(position: Int) {
                        binding.tvIndicator.text = "${position + 1}/${photoList.size}"
                        selectedPosition = position
                    }
                })
    }

    /**
     * The reaction overlay is drawn from the post first, then the list is rebuilt. Three images
     * and two videos give five entries, with the thumbnails at indexes 3 and 4. A null thumbnail
     * becomes an empty string so that the entry count still matches the media count.
     */
    private fun setupDetailsViews() {
        setupReactionLayout()

        photoList.clear()

        photoList.addAll(post.postImages.map { it.image })
        photoList.addAll(post.postVideos.map { it.videoThumbnail ?: "" })

        mediaAdapter.setData(photoList)

        // Jumps straight, without animation, to the page the caller asked for.
        rvPhoto.scrollToPosition(selectedPosition)

        showLoadedData()

        // Briefly show the controls, then hide them again
        toggleFullscreen()

        // isFullscreen was left true by initView, so the call above shows the controls and this
        // one hides them again.
        handler.postDelayed({
            toggleFullscreen()
        }, 500)
    }

    /**
     * A null elapsed-time result leaves the label's current text unchanged.
     */
    private fun setupElapsedTimeLayout() {
        val elapsedTime = CalculationUtils.getElapsedTime(this, post.createdAt, post.currentDatetime)

        if (elapsedTime != null) {
            reactionBinding.tvTime.text = elapsedTime
        }
    }

    /**
     * Paints the initial state from the server flags in three cases: liked, disliked, or neither.
     * If both flags are set, the like wins because it is checked first.
     */
    private fun setupReactionActions() {
        if (post.isLike) {
            reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(this, R.color.colorAccent),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)

            reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(this, R.color.disabled_text),
                    PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        } else {
            if (post.isUnlike) {
                reactionBinding.btnLike.setColorFilter(
                        ContextCompat.getColor(this, R.color.disabled_text),
                        PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                reactionBinding.btnDislike.setColorFilter(
                        ContextCompat.getColor(this, R.color.colorAccent),
                        PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
                reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
            } else {
                reactionBinding.btnLike.setColorFilter(
                        ContextCompat.getColor(this, R.color.disabled_text),
                        PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                reactionBinding.btnDislike.setColorFilter(
                        ContextCompat.getColor(this, R.color.disabled_text),
                        PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(this, R.color.disabled_text))
                reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
            }
        }

        reactionBinding.btnLike.setOnClickListener {
            likePost()
        }

        reactionBinding.btnDislike.setOnClickListener {
            dislikePost()
        }
    }

    /**
     * Counts of 1000 or more are shown in thousands with one decimal, rounded half-even. For
     * example, 1250 gives 1.25, which rounds to 1.2 and shows as "1.2K"; 1000 gives "1.0K". The
     * float is turned into a string before the BigDecimal is built, so rounding works on the
     * printed digits.
     */
    private fun setupReactionCount() {
        val likeCount = post.likeCount.toFloat()
        val dislikeCount = post.unlikeCount.toFloat()
        val commentCount = post.commentCount.toFloat()

        var likeCountLabel = post.likeCount.toString()
        var dislikeCountLabel = post.unlikeCount.toString()
        var commentCountLabel = post.commentCount.toString()

        if (likeCount >= 1000) {
            likeCountLabel = "${(likeCount / 1000).toString().toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toFloat()}K"
        }

        if (dislikeCount >= 1000) {
            dislikeCountLabel = "${(dislikeCount / 1000).toString().toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toFloat()}K"
        }

        if (commentCount >= 1000) {
            commentCountLabel = "${(commentCount / 1000).toString().toBigDecimal().setScale(1, RoundingMode.HALF_EVEN).toFloat()}K"
        }

        reactionBinding.tvLike.text = likeCountLabel
        reactionBinding.tvDislike.text = dislikeCountLabel
        reactionBinding.tvComment.text = commentCountLabel

        // Zero counts hide their labels. The like and dislike buttons stay visible, but the
        // comment button is hidden along with its label.
        reactionBinding.tvLike.visibility = if (post.likeCount > 0) View.VISIBLE else View.GONE

        reactionBinding.tvDislike.visibility = if (post.unlikeCount > 0) View.VISIBLE else View.GONE

        reactionBinding.btnComment.visibility = if (post.commentCount > 0) View.VISIBLE else View.GONE
        reactionBinding.tvComment.visibility = if (post.commentCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Sets the approval badge, time, counts and button states. Every label tap and a tap on the
     * overlay itself leave the screen through goToPostDetailsFragment, which returns the result.
     */
    private fun setupReactionLayout() {
        reactionBinding.tvApproved.visibility = if (post.isEditorApproved) View.VISIBLE else View.GONE

        setupElapsedTimeLayout()
        setupReactionCount()
        setupReactionActions()

        reactionBinding.btnComment.setOnClickListener { goToPostDetailsFragment() }
        reactionBinding.tvComment.setOnClickListener { goToPostDetailsFragment() }
        reactionBinding.tvLike.setOnClickListener { goToPostDetailsFragment() }
        reactionBinding.tvDislike.setOnClickListener { goToPostDetailsFragment() }
        reactionBinding.tvApproved.setOnClickListener { goToPostDetailsFragment() }
        reactionBinding.layoutReaction.setOnClickListener { goToPostDetailsFragment() }
    }

    /**
     * Each show* method leaves exactly one of the four states visible: progress, empty, not found
     * or no connection, or the loaded list with its actions. rvPhoto is made INVISIBLE rather than
     * GONE, so its layout space is kept.
     */
    private fun showEmptyData() {
        noConnectionHolder.visibility = View.GONE
        notFoundHolder.visibility = View.GONE
        binding.progressCircular.visibility = View.GONE
        rvPhoto.visibility = View.INVISIBLE
        binding.llActions.visibility = View.GONE
        emptyHolder.visibility = View.VISIBLE
    }

    /**
     * Reached only through setupDetailsViews, after the list data and scroll position have been
     * set.
     */
    private fun showLoadedData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        notFoundHolder.visibility = View.GONE
        binding.progressCircular.visibility = View.GONE
        rvPhoto.visibility = View.VISIBLE
        binding.llActions.visibility = View.VISIBLE
    }

    private fun showLoadingData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        notFoundHolder.visibility = View.GONE
        rvPhoto.visibility = View.INVISIBLE
        binding.llActions.visibility = View.GONE

        binding.progressCircular.visibility = View.VISIBLE
    }

    private fun showNoConnection() {
        emptyHolder.visibility = View.GONE
        notFoundHolder.visibility = View.GONE
        binding.progressCircular.visibility = View.GONE
        rvPhoto.visibility = View.INVISIBLE
        binding.llActions.visibility = View.GONE

        noConnectionHolder.visibility = View.VISIBLE
    }

    private fun showNotFoundData() {
        noConnectionHolder.visibility = View.GONE
        emptyHolder.visibility = View.GONE
        binding.progressCircular.visibility = View.GONE
        rvPhoto.visibility = View.INVISIBLE
        binding.llActions.visibility = View.GONE

        notFoundHolder.visibility = View.VISIBLE
    }

    /**
     * When the controls are hidden, it clears the fullscreen flag and shows the close button,
     * indicator and overlay; otherwise it does the reverse. It then flips the flag. The status bar
     * colour is set on API 21 and above on every call.
     */
    private fun toggleFullscreen() {
        if (isFullscreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.btnClose.visibility = View.VISIBLE
            binding.tvIndicator.visibility = View.VISIBLE
            reactionBinding.layoutReaction.visibility = View.VISIBLE
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            binding.btnClose.visibility = View.GONE
            binding.tvIndicator.visibility = View.GONE
            reactionBinding.layoutReaction.visibility = View.GONE
        }

        window.decorView.systemUiVisibility = WindowManager.LayoutParams.FLAG_FULLSCREEN

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.opaqued_status_bar)
        }

        isFullscreen = !isFullscreen
    }

    /**
     * callingActivity is null unless the activity was started for a result. The null-safe equals
     * then returns false and no result is set. When the caller's package matches and a real post
     * was loaded, the post is serialized with Gson. It is put into this activity's own intent
     * along with the current page, and returned with result code 101.
     */
    override fun onBackPressed() {
        if (callingActivity?.packageName.equals("com.velbeno.mizzimaapp", ignoreCase = false)) {
            if (::post.isInitialized && post.id != -1) {
                val postObj = Gson().toJson(post)
                intent.putExtra("post_obj_extra", postObj)
                intent.putExtra("selected_photo_position_extra", selectedPosition)
                intent.setPackage("com.velbeno.mizzimaapp")
                setResult(101, intent)
            }
        }

        super.onBackPressed()
    }
}
