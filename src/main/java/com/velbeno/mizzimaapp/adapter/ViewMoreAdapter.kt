/*
 * Shows a paged list of videos in one of two row styles, chosen once for every row by the viewType
 * constructor argument. getItemViewType turns that argument into a layout id: 3 gives portrait
 * thumbnails, and any other value gives landscape news-style rows. onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the holder back to it using the same id.
 * DIFF_CALLBACK tells the paged list which items count as the same and which have changed.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemNewsBinding
import com.velbeno.mizzimaapp.databinding.ItemUntitiledPortraitVideoBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp
import java.text.SimpleDateFormat
import java.util.Locale

class ViewMoreAdapter(
    private val context: Context,
    private val listener: HomeClickListener,
    private val viewType: Int,
    language: String?
): PagedListAdapter<Video, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private var languagePref = language

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded yet, and such rows are left
        // unbound until data arrives.
        getItem(position)?.let { video ->
            when(holder.itemViewType) {
                R.layout.item_news -> {
                    return (holder as ViewMoreAdapter.ViewMoreViewHolder).bind(video)
                }
                R.layout.item_untitiled_portrait_video -> {
                    return (holder as ViewMoreAdapter.PortraitViewMoreVideoViewHolder).bind(video)
                }
            }
        }
    }

    /**
     * The result ignores position, so every row in one adapter shares the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(viewType) {
            1 -> R.layout.item_news
            3 -> R.layout.item_untitiled_portrait_video
            else -> R.layout.item_news
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == R.layout.item_untitiled_portrait_video)
            PortraitViewMoreVideoViewHolder(parent) else
            ViewMoreViewHolder(parent)
    }

    inner class PortraitViewMoreVideoViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding by lazy {
            ItemUntitiledPortraitVideoBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_untitiled_portrait_video, parent, false)
        )

        fun bind(video: Video) {
            // Requires an Activity context, since the cast throws otherwise. Loading is skipped
            // while the activity finishes.
            if(!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(video.thumbnailPortrait)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            // Type 1 shows the badge and type 2 hides it. Other values keep whatever visibility
            // the recycled view had before.
            when(video.type) {
                1 -> {
                    binding.tvFreePaid.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvFreePaid.visibility = View.GONE
                }
            }

            binding.root.setOnClickListener {
                // Portrait rows always open the video through onClickVideo and never take the
                // YouTube path, even when a YouTube id is present.
                listener.onClickVideo(video.id, video.videoType, video.titleEn)
            }
        }
    }

    inner class ViewMoreViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding by lazy {
            ItemNewsBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false))

        fun bind(video: Video) {
            // A non-empty YouTube id crops the thumbnail to fill the view. Otherwise the image is
            // stretched to the view's bounds.
            if(video.youtubeVideoId != "") {
                binding.ivThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                binding.ivThumbnail.scaleType = ImageView.ScaleType.FIT_XY
            }

            if(!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(video.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            binding.tvTitle.text = MyApp.displayMyanmarFont(if(languagePref == "English") video.titleEn else video.titleMy)
            // Both formatters are created on every bind. createdAt must match the day-month-year,
            // 24-hour source pattern, and it is shown as the abbreviated month, the day and the
            // year.
            val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
            val targetDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            // parse throws ParseException if createdAt does not match the source pattern, and the
            // failure happens during binding.
            val targetDate = targetDateFormat.format(simpleDateFormat.parse(video.createdAt))

            when(video.type) {
                1 -> {
                    binding.tvFreePaid.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvFreePaid.visibility = View.GONE
                }
            }

            binding.tvDate.text = targetDate

            binding.root.setOnClickListener {
                // The same empty-string test as above decides the route: a non-empty id opens the
                // YouTube player, and otherwise the regular video opens.
                if(video.youtubeVideoId != "") {
                    listener.onClickYoutubeVideo(video.youtubeVideoId, video.id, video.titleEn)
                }
                else {
                    listener.onClickVideo(video.id, video.videoType, video.titleEn)
                }
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {
            // An item counts as the same only if id and updatedAt both match, so an edited video
            // with a new updatedAt is treated as a removal plus an insertion, not a change in
            // place.
            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            // Only id and English title are compared, so changes to other fields such as the
            // thumbnail, type or Myanmar title do not trigger a rebind.
            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.id == newItem.id && oldItem.titleEn == newItem.titleEn
            }
        }
    }

}
