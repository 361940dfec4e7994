/*
 * Shows a paged feed of posts in a RecyclerView and draws each one as a text, photo or video card,
 * picked by the post's type string. PagedListAdapter supplies the posts, but getItem first checks
 * an override map set through setChangeList, so binding and view-type lookup can be redirected per
 * position. Three inner holders share the adapter's private setup methods for caption, media pager
 * and reaction bar, and the like and dislike clicks change the bound Post object in place before
 * redrawing the counts. Views may be inflated ahead of time on a background thread into three
 * stacks, which onCreateViewHolder drains before it falls back to normal inflation.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.util.childList
import com.velbeno.mizzimaapp.util.restoreChildren
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.databinding.ItemPostPhotoContentBinding
import com.velbeno.mizzimaapp.databinding.ItemPostTextContentBinding
import com.velbeno.mizzimaapp.databinding.ItemPostVideoContentBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostCaptionBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostPhotoPagerBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostReactionBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostVideoPagerBinding
import com.velbeno.mizzimaapp.delegate.PostClickListener
import com.velbeno.mizzimaapp.delegate.PostMediaClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.imageSlider.LinearLayoutManagerWithSmoothScroller
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.Stack

/**
 * userId is compared with each post's author id to decide whether the "more" button is shown. With
 * isToCreateCachedViews set, construction queues background inflation of spare item views, and the
 * load state reports when that has been queued.
 */
class PaginatedPostAdapter(
    private val context: Context,
    private val userId: Int,
    private val listener: PostClickListener,
    isToCreateCachedViews: Boolean = false
) : PagedListAdapter<Post, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val TAG = PaginatedPostAdapter::class.java.simpleName

        /**
         * The paging library diffs incoming lists with this callback. Two posts count as the same
         * item only when both id and updatedAt match, so a post whose updatedAt changes is handled
         * as a different item. Contents count as equal when id and type match, so changes limited
         * to counts or caption are not reported as content changes.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Post>() {

            // Example: id 7 with updatedAt "a" against id 7 with updatedAt "b" gives false, so no
            // content comparison happens for that pair.
            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            // Only reached for pairs that already passed areItemsTheSame, so in practice it
            // compares the type strings.
            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id && oldItem.type == newItem.type
            }
        }

        /**
         * Number of pre-inflation rounds; each round requests one text, one photo and one video
         * view, 15 in total.
         */
        const val NUM_CACHED_VIEWS = 5
    }

    // For caching views
    private val asyncLayoutInflater = AsyncLayoutInflater(context)
    /**
     * Spare views are pushed by AsyncLayoutInflater callbacks and popped in onCreateViewHolder;
     * one stack per layout, so a popped view always matches the requested view type.
     */
    private val cachedTextViews = Stack<View>()
    private val cachedPhotoViews = Stack<View>()
    private val cachedVideoViews = Stack<View>()
    /**
     * Set to LOADED only by the init block, so observers of a non-caching adapter never receive a
     * value from here.
     */
    private val _cachedViewsLoadState = MutableLiveData<DataLoadState>()

    /**
     * Keyed by adapter position, not post id; a position present here wins over the paged list in
     * getItem.
     */
    private var changesList: Map<Int, Post> = mutableMapOf()

    /**
     * Hands out the same MutableLiveData instance the adapter posts to, not a read-only copy.
     */
    val cachedViewsLoadStateObservable: MutableLiveData<DataLoadState> get() = _cachedViewsLoadState

    /**
     * Each inflate call returns right away and its callback later pushes the view onto the
     * matching stack.
     */
    init {
        if (isToCreateCachedViews) {
            for (i in 0 until NUM_CACHED_VIEWS) {
                asyncLayoutInflater.inflate(R.layout.item_post_text_content, null) {
                        view, _, _ ->
                    cachedTextViews.push(view)
                }
                asyncLayoutInflater.inflate(R.layout.item_post_photo_content, null) {
                        view, _, _ ->
                    cachedPhotoViews.push(view)
                }
                asyncLayoutInflater.inflate(R.layout.item_post_video_content, null) {
                        view, _, _ ->
                    cachedVideoViews.push(view)
                }
                // LOADED is posted once the last round of requests has been queued, before every
                // callback has run; onCreateViewHolder copes with empty stacks by inflating
                // synchronously.
                if (i == NUM_CACHED_VIEWS - 1) {
                    Log.e(TAG, i.toString())
                    _cachedViewsLoadState.postValue(DataLoadState.LOADED)
                }
            }
        }
    }

    /**
     * Replaces the whole override map and notifies nothing, so the caller must trigger a rebind
     * for the change to be drawn.
     */
    fun setChangeList(list: Map<Int, Post>) {
        changesList = list
    }

    /**
     * Card for posts whose type is PHOTO: an image pager, caption, reaction bar and an updating
     * layout that stands in for the first three.
     */
    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemPostPhotoContentBinding = ItemPostPhotoContentBinding.bind(itemView)
        /**
         * Taken once, when the holder is built and before removeItem can empty the root; bind
         * passes it to restoreChildren ahead of any other step.
         */
        private val rootChildren = binding.root.childList()
        private val photoPagerBinding = binding.layoutPhotoPager
        private val captionBinding = binding.layoutCaption
        private val reactionBinding = binding.layoutReaction
        private val updatingBinding = binding.layoutUpdating

        /**
         * Restoring the children and visibility first undoes a previous removeItem on a recycled
         * holder; without it the sub-layout bindings would point at views no longer attached.
         */
        fun bind(item: Post) {
            binding.root.restoreChildren(rootChildren)
            binding.root.visibility = View.VISIBLE
            // A post id of -200 shows only the updating layout and skips all setup, so the pager
            // and caption keep their old content while hidden.
            when (item.id) {
                -200 -> {
                    photoPagerBinding.layoutPhotoPager.visibility = View.GONE
                    captionBinding.layoutCaption.visibility = View.GONE
                    reactionBinding.layoutReaction.visibility = View.GONE
                    updatingBinding.layoutUpdating.visibility = View.VISIBLE
                }
                else -> {
                    // bindingAdapterPosition is read now and captured by click listeners, so
                    // clicks report the position at bind time, not any later one.
                    setupPhotoPagerLayout(photoPagerBinding, item, itemView, bindingAdapterPosition)

                    setupCaptionLayout(captionBinding, item, itemViewType, bindingAdapterPosition)

                    setupReactionLayout(reactionBinding, item, itemViewType, bindingAdapterPosition)

                    photoPagerBinding.layoutPhotoPager.visibility = View.VISIBLE
                    captionBinding.layoutCaption.visibility = View.VISIBLE
                    reactionBinding.layoutReaction.visibility = View.VISIBLE
                    updatingBinding.layoutUpdating.visibility = View.GONE
                }
            }
        }

        /**
         * Clears the card and removes every child; the next bind must go through restoreChildren
         * to draw anything again.
         */
        fun removeItem() {
            binding.root.visibility = View.GONE
            binding.root.removeAllViews()
            binding.root.requestLayout()
        }

        /**
         * Redraws only the reaction bar from the given post and leaves pager and caption
         * untouched, which is what the payload bind uses for partial updates.
         */
        fun updateReaction(post: Post) {
            setupReactionLayout(reactionBinding, post, itemViewType, bindingAdapterPosition)
        }
    }

    /**
     * Card for VIDEO posts; besides the pager, caption and reaction bar it has separate updating
     * and uploading layouts.
     */
    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemPostVideoContentBinding = ItemPostVideoContentBinding.bind(itemView)
        private val rootChildren = binding.root.childList()
        private val videoPagerBinding = binding.layoutVideoPager
        private val captionBinding = binding.layoutCaption
        private val reactionBinding = binding.layoutReaction
        private val updatingBinding = binding.layoutUpdating
        private val uploadingBinding = binding.layoutUploading

        /**
         * Same restore-then-show sequence as the photo card, so a holder emptied by removeItem can
         * be reused.
         */
        fun bind(item: Post) {
            binding.root.restoreChildren(rootChildren)
            binding.root.visibility = View.VISIBLE
            // Conditions are tested in order: active == 2 is checked before the -200 id, so a post
            // matching both shows the uploading state.
            when {
                (item.active == 2) -> {
                    setupCaptionLayout(captionBinding, item, itemViewType, bindingAdapterPosition)

                    setupReactionLayout(reactionBinding, item, itemViewType, bindingAdapterPosition)

                    videoPagerBinding.layoutVideoPager.visibility = View.GONE
                    captionBinding.layoutCaption.visibility = View.VISIBLE
                    reactionBinding.layoutReaction.visibility = View.VISIBLE
                    updatingBinding.layoutUpdating.visibility = View.GONE
                    uploadingBinding.layoutUploading.visibility = View.VISIBLE
                }
                (item.id == -200) -> {
                    videoPagerBinding.layoutVideoPager.visibility = View.GONE
                    captionBinding.layoutCaption.visibility = View.GONE
                    reactionBinding.layoutReaction.visibility = View.GONE
                    updatingBinding.layoutUpdating.visibility = View.VISIBLE
                    uploadingBinding.layoutUploading.visibility = View.GONE
                }
                else -> {
                    setupVideoPagerLayout(videoPagerBinding, item, itemView, bindingAdapterPosition)

                    setupCaptionLayout(captionBinding, item, itemViewType, bindingAdapterPosition)

                    setupReactionLayout(reactionBinding, item, itemViewType, bindingAdapterPosition)

                    videoPagerBinding.layoutVideoPager.visibility = View.VISIBLE
                    captionBinding.layoutCaption.visibility = View.VISIBLE
                    reactionBinding.layoutReaction.visibility = View.VISIBLE
                    updatingBinding.layoutUpdating.visibility = View.GONE
                    uploadingBinding.layoutUploading.visibility = View.GONE
                }
            }
        }

        /**
         * Same teardown as the other holders; bind's restoreChildren call reverses it.
         */
        fun removeItem() {
            binding.root.visibility = View.GONE
            binding.root.removeAllViews()
            binding.root.requestLayout()
        }

        fun updateReaction(post: Post) {
            setupReactionLayout(reactionBinding, post, itemViewType, bindingAdapterPosition)
        }
    }

    /**
     * Card for TEXT posts and for any unknown type; it has no updating or uploading layout, so
     * -200 ids and active == 2 get no special layout here.
     */
    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding: ItemPostTextContentBinding = ItemPostTextContentBinding.bind(itemView)
        private val rootChildren = binding.root.childList()
        private val captionBinding = binding.layoutCaption
        private val reactionBinding = binding.layoutReaction

        /**
         * Caption and reaction are always set up; only the payload path decides between this and
         * removeItem.
         */
        fun bind(item: Post) {
            binding.root.restoreChildren(rootChildren)
            binding.root.visibility = View.VISIBLE
            setupCaptionLayout(captionBinding, item, itemViewType, bindingAdapterPosition)
            setupReactionLayout(reactionBinding, item, itemViewType, bindingAdapterPosition)
        }

        fun removeItem() {
            binding.root.visibility = View.GONE
            binding.root.removeAllViews()
            binding.root.requestLayout()
        }

        fun updateReaction(post: Post) {
            setupReactionLayout(reactionBinding, post, itemViewType, bindingAdapterPosition)
        }
    }

    /**
     * Fills the caption text, shows the "more" button only to the post's author, and wires caption
     * and "more" clicks back to the shared listener.
     */
    private fun setupCaptionLayout(
        captionBinding: LayoutPostCaptionBinding,
        item: Post,
        itemViewType: Int,
        position: Int
    ) {
        // Null and empty titles both hide the caption block; the text is cleared too, so a
        // recycled holder cannot keep an earlier post's caption.
        when {
            (item.title == null || item.title == "") -> {
                captionBinding.layoutCaption.visibility = View.GONE
                captionBinding.tvCaption.text = ""
            }
            else -> {
                captionBinding.layoutCaption.visibility = View.VISIBLE
                captionBinding.tvCaption.text = MyApp.displayMyanmarFont(item.title)
            }
        }

        // Ownership check: the button is visible only when the post's author id equals the userId
        // given to the adapter.
        captionBinding.btnMore.visibility = if (item.user.id == userId) View.VISIBLE else View.GONE

        // Listeners are replaced on every bind, so each holder keeps only the handler for the post
        // it last showed.
        captionBinding.btnMore.setOnClickListener {
            listener.onClickMore(position, item)
        }

        // Posts with active == 2 ignore caption taps; every reaction-bar handler uses the same
        // guard.
        captionBinding.tvCaption.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCaptionLayout(position, item.id)
            }
        }
    }

    /**
     * CalculationUtils.getElapsedTime works from the post's created time and the server's current
     * time.
     */
    private fun setupElapsedTimeLayout(reactionBinding: LayoutPostReactionBinding, item: Post) {
        val elapsedTime = CalculationUtils.getElapsedTime(context, item.createdAt, item.currentDatetime)
        // When the elapsed time comes back null the old text stays, which on a recycled view is
        // the earlier post's time.
        elapsedTime?.let {
            reactionBinding.tvTime.text = it
        }
    }

    /**
     * Builds a fresh PostMediaAdapter for every bind, fed with the image URLs in the post's order,
     * and tracks which page the user has snapped to.
     */
    private fun setupPhotoPagerLayout(photoPagerBinding: LayoutPostPhotoPagerBinding, item: Post, itemView: View, adapterPosition: Int) {
        val urls = ArrayList<String>()
        for (pi in item.postImages) {
            urls.add(pi.image)
        }

        // The "n/m" indicator is hidden for zero or one image, since there is nothing to page
        // through.
        photoPagerBinding.tvIndicator.visibility = if (urls.size <= 1) View.GONE else View.VISIBLE

        // Local to this bind; both click handlers and the snap listener capture the same variable,
        // so a tap reports the page most recently snapped to.
        var selectedImagePosition = 0

        photoPagerBinding.layoutPhotoPager.setOnClickListener {
            listener.onClickPhotoPagerLayout(itemView, adapterPosition, item.id, selectedImagePosition)
        }

        // A tap on an image goes to the same listener method as a tap on the pager container,
        // passing the image view instead of the item view.
        val adapter = PostMediaAdapter(context, false, false, object: PostMediaClickListener {
            override fun onTapScreen(v: View, position: Int) {
                listener.onClickPhotoPagerLayout(v, adapterPosition, item.id, selectedImagePosition)
            }
        })
        photoPagerBinding.rvPhoto.adapter = adapter
        photoPagerBinding.rvPhoto.layoutManager =
            LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false)
        // The snap callback updates the selected page and the indicator; a new PagerSnapHelper is
        // attached on each bind.
        photoPagerBinding.rvPhoto.attachSnapHelperWithListener(PagerSnapHelper(), onSnapPositionChangeListener = object :
            OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                selectedImagePosition = position
                // Positions are zero-based: snapping to position 2 of a 5-item adapter shows
                // "3/5".
                photoPagerBinding.tvIndicator.text = "${(position + 1)}/${(photoPagerBinding.rvPhoto.adapter as PostMediaAdapter).itemCount}"
            }
        })
        adapter.setData(urls)
    }

    /**
     * Draws the approved badge, elapsed time, counts and like/dislike state, then sends taps on
     * the counts, badge and bar to the comment handler.
     */
    private fun setupReactionLayout(reactionBinding: LayoutPostReactionBinding, item: Post, itemViewType: Int, position: Int) {
        reactionBinding.tvApproved.visibility = if (item.isEditorApproved) View.VISIBLE else View.GONE

        setupElapsedTimeLayout(reactionBinding, item)

        setupReactionCount(reactionBinding, item)

        setupReactionActions(reactionBinding, item)

        reactionBinding.btnComment.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }

        reactionBinding.tvComment.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }

        reactionBinding.tvLike.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }

        reactionBinding.tvDislike.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }

        reactionBinding.tvApproved.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }

        reactionBinding.layoutReaction.setOnClickListener {
            if (item.active != 2) {
                listener.onClickCommentLayout(position, item.id)
            }
        }
    }

    /**
     * Same structure as the photo pager, but the adapter is created in video mode and the list
     * passed to it is built per video entry.
     */
    private fun setupVideoPagerLayout(
        videoPagerBinding: LayoutPostVideoPagerBinding,
        item: Post,
        itemView: View,
        adapterPosition: Int
    ) {
        // A video with a path contributes its thumbnail, or "" when the thumbnail is null; a video
        // without a path contributes its status string in that slot.
        val urls = ArrayList<String>()
        for (pi in item.postVideos) {
            urls.add(
                if (pi.videoPath != null)
                    pi.videoThumbnail ?: ""
                else
                    pi.status
            )
        }

        // Hidden for zero or one entry, as in the photo pager.
        videoPagerBinding.tvIndicator.visibility = if (urls.size <= 1) View.GONE else View.VISIBLE

        var selectedVideoPosition = 0

        videoPagerBinding.layoutVideoPager.setOnClickListener {
            listener.onClickVideoPagerLayout(itemView, adapterPosition, item.id, selectedVideoPosition)
        }

        // The second argument is true here and false in the photo pager; it is the only difference
        // between the two adapter setups.
        val adapter = PostMediaAdapter(context, true, false, object: PostMediaClickListener {
            override fun onTapScreen(v: View, position: Int) {
                listener.onClickVideoPagerLayout(v, adapterPosition, item.id, selectedVideoPosition)
            }
        })
        videoPagerBinding.rvVideo.adapter = adapter
        videoPagerBinding.rvVideo.layoutManager =
            LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false)
        videoPagerBinding.rvVideo.attachSnapHelperWithListener(PagerSnapHelper(), onSnapPositionChangeListener = object :
            OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                selectedVideoPosition = position
                videoPagerBinding.tvIndicator.text = "${(position + 1)}/${(videoPagerBinding.rvVideo.adapter as PostMediaAdapter).itemCount}"
            }
        })
        adapter.setData(urls)
    }

    /**
     * Counts under 1000 are shown as plain integers; from 1000 up they are divided by 1000,
     * rounded half-even to one decimal and suffixed with K.
     */
    private fun setupReactionCount(reactionBinding: LayoutPostReactionBinding, item: Post) {
        val likeCount = item.likeCount.toFloat()
        val unlikeCount = item.unlikeCount.toFloat()
        val commentCount = item.commentCount.toFloat()

        val likeCountString = item.likeCount.toString()
        val unlikeCountString = item.unlikeCount.toString()
        val commentCountString = item.commentCount.toString()

        // The float is passed through its string form into BigDecimal. Example: 1350 gives 1.35,
        // which rounds to 1.4 for "1.4K"; 1250 gives 1.25, which rounds to the even digit for
        // "1.2K"; 1000 gives "1.0K".
        val formattedLikeCount = if (likeCount >= 1000) {
            BigDecimal((likeCount / 1000).toString()).setScale(1, RoundingMode.HALF_EVEN).toFloat().toString() + "K"
        } else {
            likeCountString
        }
        val formattedUnlikeCount = if (unlikeCount >= 1000) {
            BigDecimal((unlikeCount / 1000).toString()).setScale(1, RoundingMode.HALF_EVEN).toFloat().toString() + "K"
        } else {
            unlikeCountString
        }
        val formattedCommentCount = if (commentCount >= 1000) {
            BigDecimal((commentCount / 1000).toString()).setScale(1, RoundingMode.HALF_EVEN).toFloat().toString() + "K"
        } else {
            commentCountString
        }

        reactionBinding.tvLike.text = formattedLikeCount
        reactionBinding.tvDislike.text = formattedUnlikeCount
        reactionBinding.tvComment.text = formattedCommentCount

        // A zero count hides its text, and a zero comment count also hides the comment button.
        reactionBinding.tvLike.visibility = if (item.likeCount > 0) View.VISIBLE else View.GONE
        reactionBinding.tvDislike.visibility = if (item.unlikeCount > 0) View.VISIBLE else View.GONE
        reactionBinding.btnComment.visibility = if (item.commentCount > 0) View.VISIBLE else View.GONE
        reactionBinding.tvComment.visibility = if (item.commentCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Sets the initial colours from isLike and isUnlike, then installs click handlers that change
     * the Post in place, tell the listener, and redraw the counts.
     */
    private fun setupReactionActions(reactionBinding: LayoutPostReactionBinding, item: Post) {
        // isLike is checked first, so if both flags were true the card would show the liked state.
        if (item.isLike) {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(context, R.color.colorAccent),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled_text),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        } else if (item.isUnlike) {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled_text),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(context, R.color.colorAccent),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
        } else {
            reactionBinding.btnLike.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled_text),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)
            reactionBinding.btnDislike.setColorFilter(
                ContextCompat.getColor(context, R.color.disabled_text),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        }

        // The second argument to onClickUpvote is 1 when a like is added and 0 when it is removed;
        // the UI is updated right away rather than waiting for the listener.
        reactionBinding.btnLike.setOnClickListener {
            // Click upvote
            if (item.isLike) {
                reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(context, R.color.disabled_text),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                listener.onClickUpvote(item.id, 0)

                // Removing a like never takes the count below zero.
                if (item.likeCount > 0) item.likeCount--
            } else {
                reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(context, R.color.colorAccent),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)
                reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(context, R.color.disabled_text),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

                listener.onClickUpvote(item.id, 1)

                // Liking clears an existing dislike. Example: likes 4, dislikes 2, isUnlike true;
                // a tap leaves dislikes 1, isUnlike false, likes 5 and, after the toggle, isLike
                // true.
                if (item.isUnlike) {
                    item.unlikeCount--
                    item.isUnlike = false
                }
                item.likeCount++
            }
            // The toggle runs after the branch, so each branch reads the state as it was before
            // the tap.
            item.isLike = !item.isLike

            setupReactionCount(reactionBinding, item)
        }

        // Mirror of the like handler: 1 adds a dislike, 0 removes it, and adding one clears an
        // existing like.
        reactionBinding.btnDislike.setOnClickListener {
            // Click downvote
            if (item.isUnlike) {
                reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(context, R.color.disabled_text),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

                listener.onClickDownvote(item.id, 0)

                if (item.unlikeCount > 0) item.unlikeCount--
            } else {
                reactionBinding.btnDislike.setColorFilter(
                    ContextCompat.getColor(context, R.color.colorAccent),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
                reactionBinding.btnLike.setColorFilter(
                    ContextCompat.getColor(context, R.color.disabled_text),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                listener.onClickDownvote(item.id, 1)

                // The like count is guarded at zero here, as in the like handler.
                if (item.isLike) {
                    item.isLike = false
                    if (item.likeCount > 0) item.likeCount--
                }
                item.unlikeCount++
            }
            item.isUnlike = !item.isUnlike

            setupReactionCount(reactionBinding, item)
        }
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder can inflate from it
     * directly. Lookup goes through the overridden getItem and fails with a null item.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)!!

        // Matching is case-insensitive through uppercase(Locale.ENGLISH); any other type string
        // falls back to the text layout.
        return when (item.type.uppercase(Locale.ENGLISH)) {
            "TEXT" -> {
                R.layout.item_post_text_content
            }
            "PHOTO" -> {
                R.layout.item_post_photo_content
            }
            "VIDEO" -> {
                R.layout.item_post_video_content
            }
            else -> {
                R.layout.item_post_text_content
            }
        }
    }

    /**
     * Positions in changesList take priority over the paged data, so overrides affect view types
     * as well as binding.
     */
    override fun getItem(position: Int): Post? {
        return if (changesList.containsKey(position)) {
            changesList[position]
        } else {
            super.getItem(position)
        }
    }

    /**
     * Full bind with no special handling of the -100 id; the payload overload does its own check.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            when (holder.itemViewType) {
                R.layout.item_post_text_content -> {
                    (holder as TextViewHolder).bind(item)
                }
                R.layout.item_post_photo_content -> {
                    (holder as PhotoViewHolder).bind(item)
                }
                R.layout.item_post_video_content -> {
                    (holder as VideoViewHolder).bind(item)
                }
            }
        }
    }

    /**
     * Only payloads[0] is read, and it must be a Post, or the cast throws. The card's view type
     * still comes from getItem(position), while the payload post's data is what gets drawn.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = getItem(position)
        if (item != null) {
            when (holder.itemViewType) {
                R.layout.item_post_text_content -> {
                    // With no payload, an id of -100 empties the card through removeItem and
                    // anything else gets a full bind.
                    if (payloads.isEmpty()) {
                        if (item.id == -100) (holder as TextViewHolder).removeItem()
                        else (holder as TextViewHolder).bind(item)
                    } else {
                        // A payload whose updatedAt is "-200" asks for a full rebind using the
                        // payload post instead of the stored item.
                        if ((payloads[0] as Post).updatedAt == "-200")
                            (holder as TextViewHolder).bind(payloads[0] as Post)
                        else {
                            // Otherwise a payload id of -100 removes the card, and any other id
                            // redraws only the reaction bar.
                            if ((payloads[0] as Post).id != -100) (holder as TextViewHolder).updateReaction(
                                payloads[0] as Post
                            )
                            else (holder as TextViewHolder).removeItem()
                        }
                    }
                }
                R.layout.item_post_photo_content -> {
                    if (payloads.isEmpty()) {
                        if (item.id == -100) (holder as PhotoViewHolder).removeItem()
                        else (holder as PhotoViewHolder).bind(item)
                    } else {
                        if ((payloads[0] as Post).updatedAt == "-200")
                            (holder as PhotoViewHolder).bind(payloads[0] as Post)
                        else {
                            if ((payloads[0] as Post).id != -100) (holder as PhotoViewHolder).updateReaction(
                                payloads[0] as Post
                            )
                            else (holder as PhotoViewHolder).removeItem()
                        }
                    }
                }
                R.layout.item_post_video_content -> {
                    if (payloads.isEmpty()) {
                        if (item.id == -100) (holder as VideoViewHolder).removeItem()
                        else (holder as VideoViewHolder).bind(item)
                    } else {
                        if ((payloads[0] as Post).updatedAt == "-200")
                            (holder as VideoViewHolder).bind(payloads[0] as Post)
                        else {
                            if ((payloads[0] as Post).id != -100)
                                (holder as VideoViewHolder).updateReaction(payloads[0] as Post)
                            else (holder as VideoViewHolder).removeItem()
                        }
                    }
                }
            }
        }
    }

    /**
     * Spare views from the pre-inflation stacks are used first; once a stack is empty, views are
     * inflated synchronously against the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            R.layout.item_post_photo_content -> {
                // Empty means the caching was off, its callbacks have not all arrived yet, or
                // earlier holders used up every spare view.
                if (cachedPhotoViews.isEmpty()) {
                    LayoutInflater.from(context).inflate(R.layout.item_post_photo_content, parent, false)
                } else {
                    // Views inflated with a null parent carry no layout params, so width
                    // MATCH_PARENT and height WRAP_CONTENT are set before the view is handed to a
                    // holder.
                    cachedPhotoViews.pop().apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }
            R.layout.item_post_video_content -> {
                if (cachedVideoViews.isEmpty()) {
                    LayoutInflater.from(context).inflate(R.layout.item_post_video_content, parent, false)
                } else {
                    cachedVideoViews.pop().apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }
            else -> {
                // This branch serves text and every unknown view type, matching the fallback in
                // getItemViewType.
                if (cachedTextViews.isEmpty()) {
                    LayoutInflater.from(context).inflate(R.layout.item_post_text_content, parent, false)
                } else {
                    cachedTextViews.pop().apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    }
                }
            }
        }

        // Create ViewHolders
        return when (viewType) {
            // Each case mirrors the inflation branch above, so a holder always receives the layout
            // its binding class expects.
            R.layout.item_post_text_content -> {
                TextViewHolder(view)
            }
            R.layout.item_post_photo_content -> {
                PhotoViewHolder(view)
            }
            R.layout.item_post_video_content -> {
                VideoViewHolder(view)
            }
            else -> {
                TextViewHolder(view)
            }
        }
    }
}
