/*
 * Renders each Post as one full detail row in a RecyclerView: an optional photo or video pager, a
 * caption, description text, a creator line and a like/dislike bar. Each bind first puts back
 * every child of the content layout and then removes the parts the post lacks, so a recycled row
 * never keeps another post's layout. Rebinds that carry a payload take a shorter path: a Post
 * payload redraws only the reaction bar, and a PostMediaPositioning payload only scrolls the
 * matching pager. Like and dislike taps change the bound Post's flags and counts in place, report
 * the change to the PostDetailsClickListener and redraw the counts. Every nested media pager draws
 * its item views from one shared RecycledViewPool.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostMediaPositioning
import com.velbeno.mizzimaapp.databinding.ItemPostDetailsBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostCreatorBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostPhotoPagerBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostReactionMinimalistBinding
import com.velbeno.mizzimaapp.databinding.LayoutPostVideoPagerBinding
import com.velbeno.mizzimaapp.delegate.PostDetailsClickListener
import com.velbeno.mizzimaapp.delegate.PostMediaClickListener
import com.velbeno.mizzimaapp.util.childList
import com.velbeno.mizzimaapp.util.imageSlider.LinearLayoutManagerWithSmoothScroller
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener
import com.velbeno.mizzimaapp.util.restoreChildren
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every position uses a single view type. The context supplies colors and is passed to the nested
 * media adapters, and the listener receives media taps and votes.
 */
class PostDetailsAdapter(private val context: Context, private val listener: PostDetailsClickListener) :
    ListAdapter<Post, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    // for handling multiple recycler view in main recycler view
    private val viewPool = RecyclerView.RecycledViewPool()

    companion object {
        private val TAG = PostDetailsAdapter::class.java.simpleName

        // Rows are matched by post id. Contents count as equal whenever the post id and user id
        // match, so a new list whose post differs only in title, counts or reaction flags leaves
        // that row unrebound.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Post>() {
            override fun areItemsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Post, newItem: Post): Boolean {
                return oldItem.id == newItem.id &&
                        oldItem.user.id == newItem.user.id
            }
        }
    }

    /**
     * The layout resource id doubles as the view type, and both bind overloads check it before
     * casting the holder.
     */
    override fun getItemViewType(position: Int) = R.layout.item_post_details

    /**
     * viewType is ignored because only one type exists.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostDetailsViewHolder {
        return PostDetailsViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.item_post_details) {
            (holder as PostDetailsViewHolder).bind(getItem(position))
        }
    }

    /**
     * Only the first payload is inspected. An empty list falls back to a full bind, and a payload
     * of any type other than Post or PostMediaPositioning leaves the row as it is.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (getItemViewType(position) == R.layout.item_post_details) {
            if (payloads.isEmpty()) {
                (holder as PostDetailsViewHolder).bind(getItem(position))
            } else {
                if (payloads[0] is Post) {
                    (holder as PostDetailsViewHolder).updateReaction(payloads[0] as Post)
                } else if (payloads[0] is PostMediaPositioning) {
                    (holder as PostDetailsViewHolder).updateMediaPosition(payloads[0] as PostMediaPositioning)
                }
            }
        }
    }

    /**
     * Submits a fresh copy, so the differ gets a new list instance even when the caller passes the
     * same list object again.
     */
    fun setData(posts: List<Post>) {
        submitList(posts.toMutableList())
    }

    inner class PostDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPostDetailsBinding.bind(itemView)
        private val photoPagerBinding = binding.layoutPhotoPager
        private val videoPagerBinding = binding.layoutVideoPager
        private val captionBinding = binding.layoutCaption
        private val creatorBinding = binding.layoutCreator
        private val reactionBinding = binding.layoutReactionMinimalist
        /**
         * Taken at construction, while the inflated layout still holds every child. bind uses it
         * to put back views that an earlier post removed.
         */
        private val contentChildren = binding.layoutContent.childList()

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_post_details,
                parent,
                false
            )
        )

        fun bind(item: Post) {
            // A recycled row gets back the pager, caption and details that an earlier post removed.
            binding.layoutContent.restoreChildren(contentChildren)
            // The type is upper-cased with the ENGLISH locale, so "photo" or "Photo" matches too.
            // For example, "video" keeps only the video pager, and an unknown type such as "TEXT"
            // drops both pagers.
            when (item.type.uppercase(Locale.ENGLISH)) {
                "PHOTO" -> {
                    binding.layoutContent.removeView(videoPagerBinding.root)
                    setupPhotoPagerLayout(photoPagerBinding, item)
                }
                "VIDEO" -> {
                    binding.layoutContent.removeView(photoPagerBinding.root)
                    setupVideoPagerLayout(videoPagerBinding, item)
                }
                else -> {
                    binding.layoutContent.removeView(photoPagerBinding.root)
                    binding.layoutContent.removeView(videoPagerBinding.root)
                }
            }
            // A null or empty title drops the caption. Otherwise the caption shows in full at 24sp
            // with no ellipsis, and these properties are set again on every bind.
            if (item.title != null && item.title != "") {
                captionBinding.tvCaption.text = MyApp.displayMyanmarFont(item.title)
                captionBinding.tvCaption.maxLines = Integer.MAX_VALUE
                captionBinding.tvCaption.ellipsize = null
                captionBinding.tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F)
            } else {
                binding.layoutContent.removeView(captionBinding.root)
            }

            // The description follows the same rule as the title: it is shown unclipped when
            // present and removed when null or empty.
            if (item.description != null && item.description != "") {
                binding.tvDetails.text = MyApp.displayMyanmarFont(item.description)
                binding.tvDetails.maxLines = Integer.MAX_VALUE
                binding.tvDetails.ellipsize = null
            } else {
                binding.layoutContent.removeView(binding.tvDetails)
            }
            // The creator line and the reaction bar are set up for every post type, whatever media
            // it has.
            setupCreatorLayout(creatorBinding, item)
            setupReactionLayout(binding, reactionBinding, item)
        }

        /**
         * isVideo picks the video pager, otherwise the photo pager, and the scroll happens only if
         * that pager has more items than the requested position.
         */
        fun updateMediaPosition(positioning: PostMediaPositioning) {
            val recyclerView = if (positioning.isVideo) {
                videoPagerBinding.rvVideo
            } else {
                photoPagerBinding.rvPhoto
            }
            scrollToPosition(recyclerView, positioning.position)
        }

        /**
         * Redraws the approved badge, the counts and the vote colors from the payload Post,
         * leaving the pagers and their scroll positions untouched.
         */
        fun updateReaction(item: Post) {
            setupReactionLayout(binding, reactionBinding, item)
        }
    }

    //#############################
    // Others
    //#############################
    private fun scrollToPosition(rvItem: RecyclerView, position: Int) {
        // Positions beyond the pager's items are not scrolled to.
        if ((rvItem.adapter?.itemCount ?: 0) > position) {
            // A pager with no adapter counts as zero items, so it never scrolls.
            rvItem.smoothScrollToPosition(position)
        }
    }

    /**
     * Parses createdAt as day-month-year with 24-hour time and seconds, then writes it back out
     * with an abbreviated English month name. If createdAt cannot be parsed, parse throws
     * ParseException.
     */
    private fun setupCreatorLayout(creatorBinding: LayoutPostCreatorBinding, post: Post) {
        val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm a", Locale.ENGLISH)
        val dateFormatFromServer = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)

        creatorBinding.tvName.text = post.user.userName
        creatorBinding.tvTime.text = dateFormat.format(dateFormatFromServer.parse(post.createdAt) ?: "")

        // The dim background color fills the avatar until Picasso has loaded the user's image.
        Picasso.get()
            .load(post.user.image)
            .placeholder(R.color.colorDimBackground)
            .into(creatorBinding.ivProfile)
    }

    /**
     * Builds a new PostMediaAdapter from the post's image URLs on every bind.
     * selectedImagePosition is shared by the tap closure and the snap closure, so a tap reports
     * the last snapped page rather than the tapped adapter position.
     */
    private fun setupPhotoPagerLayout(photoPagerBinding: LayoutPostPhotoPagerBinding, post: Post) {
        // for indicator
        var selectedImagePosition = 0
        val listThumbnailPhoto = ArrayList<String>()
        post.postImages.forEach { postImage ->
            listThumbnailPhoto.add(postImage.image)
        }

        // The "n/total" indicator appears only for two or more images; a single image hides it.
        photoPagerBinding.tvIndicator.visibility =
            if (listThumbnailPhoto.size > 1) View.VISIBLE else View.GONE

        // A local val cannot be seen in its own initializer, so inside this object `listener`
        // resolves to the adapter's PostDetailsClickListener. The position argument is ignored.
        val listener = object : PostMediaClickListener {
            override fun onTapScreen(itemView: View, position: Int) {
                listener.onClickPhotoPagerLayout(itemView, post.id, selectedImagePosition)
            }
        }

        val adapter = PostMediaAdapter(context, false,
            false, listener)
        photoPagerBinding.rvPhoto.adapter = adapter
        photoPagerBinding.rvPhoto.run {
            layoutManager = LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false)
            setRecycledViewPool(viewPool)
            // On each snap, the stored index is updated and the indicator is rewritten; snapping
            // to position 2 of 5 images shows "3/5".
            attachSnapHelperWithListener(PagerSnapHelper(), onSnapPositionChangeListener = object: OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    selectedImagePosition = position
                    photoPagerBinding.tvIndicator.text = "${position.plus(1)}/${listThumbnailPhoto.size}"
                }
            })
        }

        adapter.setData(listThumbnailPhoto)
    }

    private fun setupReactionLayout(
        binding: ItemPostDetailsBinding,
        reactionBinding: LayoutPostReactionMinimalistBinding,
        post: Post
    ) {
        // The approved badge is tied to isEditorApproved on every full bind and on every reaction
        // payload.
        binding.tvApproved.visibility = if (post.isEditorApproved) View.VISIBLE else View.GONE

        // count
        setupReactionCount(reactionBinding, post)

        // action
        setupReactionActions(reactionBinding, post)
    }

    /**
     * A count of 1000 or more is divided by 1000 and rounded to one decimal with HALF_EVEN. For
     * example, 1250 gives 1.25, which rounds to "1.2K"; 1350 gives "1.4K"; 1000 gives "1.0K"; and
     * 999 stays "999". A count of zero hides its label.
     */
    private fun setupReactionCount(reactionBinding: LayoutPostReactionMinimalistBinding, post: Post) {
        val likeCount = post.likeCount.toFloat()
        val unlikeCount = post.unlikeCount.toFloat()
        var likeCountDisplay = post.likeCount.toString()
        var unlikeCountDisplay = post.unlikeCount.toString()

        if (likeCount >= 1000F) {
            likeCountDisplay = "${BigDecimal((likeCount/1000).toString()).setScale(1, RoundingMode.HALF_EVEN).toFloat()}K"
        }
        if (unlikeCount >= 1000F) {
            unlikeCountDisplay = "${BigDecimal((unlikeCount/1000).toString()).setScale(1, RoundingMode.HALF_EVEN).toFloat()}K"
        }

        reactionBinding.tvLike.text = likeCountDisplay
        reactionBinding.tvDislike.text = unlikeCountDisplay

        reactionBinding.tvLike.visibility = if (post.likeCount > 0) View.VISIBLE else View.GONE
        reactionBinding.tvDislike.visibility = if (post.unlikeCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Sets the starting colors from the flags, where isLike wins if both flags are true. It then
     * installs tap handlers that change this same Post object and report 1 for a vote placed or 0
     * for a vote withdrawn.
     */
    private fun setupReactionActions(reactionBinding: LayoutPostReactionMinimalistBinding, post: Post) {
        // initial reaction colors
        if (post.isLike) {
            reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)

            reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        } else if (post.isUnlike) {
            reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

            reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)
        } else {
            reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

            reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
            reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
            reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)
        }

        // A like tap on a liked post withdraws the like and lowers the count, but never below
        // zero. Otherwise it highlights like, greys out dislike, and clears any dislike. For
        // example, like 4 and dislike 2 with isUnlike true become like 5 and dislike 1.
        reactionBinding.btnLike.setOnClickListener {
            if (post.isLike) {
                reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                listener.onClickUpvote(post.id, 0)
                if (post.likeCount > 0) {
                    post.likeCount -= 1
                }
            } else {
                reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                reactionBinding.tvLike.setTypeface(null, Typeface.BOLD)

                reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

                listener.onClickUpvote(post.id, 1)
                if (post.isUnlike) {
                    post.unlikeCount -= 1
                    post.isUnlike = false
                }
                post.likeCount += 1
            }
            // The flag flips only after the branch above, which read its old value.
            post.isLike = !post.isLike

            // count
            setupReactionCount(reactionBinding, post)
        }

        // Mirrors the like handler: it withdraws a dislike, or places one, clearing any like and
        // lowering likeCount but not below zero.
        reactionBinding.btnDislike.setOnClickListener {
            if (post.isUnlike) {
                reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvDislike.setTypeface(null, Typeface.NORMAL)

                listener.onClickDownvote(post.id, 0)
                if (post.unlikeCount > 0) {
                    post.unlikeCount -= 1
                }
            } else {
                reactionBinding.btnDislike.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvDislike.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                reactionBinding.tvDislike.setTypeface(null, Typeface.BOLD)

                reactionBinding.btnLike.setColorFilter(ContextCompat.getColor(context, R.color.disabled_text), android.graphics.PorterDuff.Mode.SRC_ATOP)
                reactionBinding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.disabled_text))
                reactionBinding.tvLike.setTypeface(null, Typeface.NORMAL)

                listener.onClickDownvote(post.id, 1)
                if (post.isLike) {
                    post.isLike = false
                    if (post.likeCount > 0) {
                        post.likeCount -= 1
                    }
                }
                post.unlikeCount += 1
            }
            // The flag flips after the branch has used its old value, and then the counts are
            // redrawn from the changed post.
            post.isUnlike = !post.isUnlike

            // count
            setupReactionCount(reactionBinding, post)
        }
    }

    /**
     * Works like the photo pager. Each video contributes its thumbnail, or an empty string if it
     * has none, when videoPath is non-null, and its status string when videoPath is null. A tap
     * reports the last snapped index through onClickVideoPagerLayout.
     */
    private fun setupVideoPagerLayout(videoPagerBinding: LayoutPostVideoPagerBinding, post: Post) {
        // for indicator
        var selectedVideoPosition = 0
        val listThumbnailVideo = ArrayList<String>()
        post.postVideos.forEach { postVideo ->
            listThumbnailVideo.add(if (postVideo.videoPath != null) {
                postVideo.videoThumbnail ?: ""
            } else {
                postVideo.status
            })
        }

        // The indicator shows only for two or more videos.
        videoPagerBinding.tvIndicator.visibility =
            if (listThumbnailVideo.size > 1) View.VISIBLE else View.GONE

        val listener = object : PostMediaClickListener {
            override fun onTapScreen(itemView: View, position: Int) {
                listener.onClickVideoPagerLayout(itemView, post.id, selectedVideoPosition)
            }
        }

        val adapter = PostMediaAdapter(context, true,
            false, listener)
        videoPagerBinding.rvVideo.adapter = adapter
        videoPagerBinding.rvVideo.run {
            layoutManager = LinearLayoutManagerWithSmoothScroller(context, LinearLayoutManager.HORIZONTAL, false)
            setRecycledViewPool(viewPool)
            // Snapping to a page updates selectedVideoPosition and writes the 1-based "n/total"
            // text, for example "2/3".
            attachSnapHelperWithListener(PagerSnapHelper(), onSnapPositionChangeListener = object: OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    selectedVideoPosition = position
                    videoPagerBinding.tvIndicator.text = "${position.plus(1)}/${listThumbnailVideo.size}"
                }
            })
        }

        adapter.setData(listThumbnailVideo)
    }
}
