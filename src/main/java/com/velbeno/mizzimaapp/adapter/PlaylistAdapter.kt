/*
 * Lays out a fixed list of Video entries in one of three row styles, chosen once for the whole
 * adapter by the constructor's viewType. getItemViewType turns that number into a layout id.
 * onCreateViewHolder maps the layout id back to a holder class, and onBindViewHolder casts by the
 * same id. Each holder loads a thumbnail with GlideApp and sets its own labels. Taps go to
 * HomeClickListener, as a YouTube or a plain video call depending on isYoutubeVideo. The context
 * must be an Activity, since every holder casts it before loading images.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemBottomTitledLandscapeVideoBinding
import com.velbeno.mizzimaapp.databinding.ItemUntitiledPortraitVideoBinding
import com.velbeno.mizzimaapp.databinding.ItemVideoContentBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp

/**
 * videos has no setter, so new content needs a new adapter. viewType fixes the row style for all
 * positions, and isYoutubeVideo decides which listener call the two shorter row styles make.
 */
class PlaylistAdapter(
    private val context: Context,
    private val videos: List<Video?>,
    private val viewType: Int,
    private val isYoutubeVideo: Boolean,
    private val listener: HomeClickListener,
    private var languagePref: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * Every position gets the same type: 1 gives the bottom-titled landscape row, 3 the untitled
     * portrait row, and any other value, for example 2, the plain video row. Returning layout ids
     * keeps types distinct and lets onCreateViewHolder map them straight back.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            1 -> R.layout.item_bottom_titled_landscape_video
            3 -> R.layout.item_untitiled_portrait_video
            else -> R.layout.item_video_content
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Here viewType is the parameter, a layout id from getItemViewType that shadows the
        // constructor field. The else branch is the one taken for
        // item_bottom_titled_landscape_video.
        return when (viewType) {
            R.layout.item_video_content -> {
                VideoViewHolder(parent)
            }
            R.layout.item_untitiled_portrait_video -> {
                UntitledPortraitVideoViewHolder(parent)
            }
            else -> BottomTitledLandscapeVideoViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry returns before any binding happens.
        val video = videos[position] ?: return
        // holder.itemViewType is the id that created this holder, so each cast matches the class
        // built in onCreateViewHolder.
        when (holder.itemViewType) {
            R.layout.item_video_content -> {
                val h = holder as VideoViewHolder
                h.bind(video)
            }
            R.layout.item_untitiled_portrait_video -> {
                val h = holder as UntitledPortraitVideoViewHolder
                h.bind(video)
            }
            R.layout.item_bottom_titled_landscape_video -> {
                val h = holder as BottomTitledLandscapeVideoViewHolder
                h.bind(video)
            }
        }
    }

    inner class BottomTitledLandscapeVideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_titled_landscape_video, parent, false)
        )

        private val binding = ItemBottomTitledLandscapeVideoBinding.bind(itemView)
        fun bind(item: Video) {
            // Casting throws if context is not an Activity. The image load is skipped while the
            // Activity is finishing.
            if(!(context as Activity).isFinishing) {
                GlideApp.with(context as Activity)
                    .load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            // Both branches set the scale type, so a recycled view never keeps the other mode.
            // YouTube thumbnails are cropped to fill the view, while others are stretched to its
            // bounds.
            if (isYoutubeVideo) {
                binding.ivThumbnail.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                binding.ivThumbnail.scaleType = ImageView.ScaleType.FIT_XY
            }

            // Only the exact string "English" selects titleEn; null or any other value uses
            // titleMy. Either title passes through MyApp.displayMyanmarFont.
            binding.tvName.text = if (languagePref == "English") {
                MyApp.displayMyanmarFont(item.titleEn)
            } else {
                MyApp.displayMyanmarFont(item.titleMy)
            }

            // YouTube rows send youtubeVideoId, other rows send videoType, and both send id and
            // titleEn.
            binding.root.setOnClickListener {
                if (isYoutubeVideo) {
                    listener.onClickYoutubeVideo(item.youtubeVideoId, item.id, item.titleEn)
                } else {
                    listener.onClickVideo(item.id, item.videoType, item.titleEn)
                }
            }
        }
    }

    inner class UntitledPortraitVideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_untitiled_portrait_video, parent, false)
        )

        private val binding = ItemUntitiledPortraitVideoBinding.bind(itemView)
        fun bind(item: Video) {
            if (!(context as Activity).isFinishing) {
                GlideApp.with(context as Activity)
                    .load(item.thumbnailPortrait)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }
            // Type 1 shows the tvFreePaid label and type 2 hides it. Any other type leaves
            // whatever visibility the view had from an earlier bind.
            when (item.type) {
                1 -> {
                    binding.tvFreePaid.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvFreePaid.visibility = View.GONE
                }
            }

            binding.root.setOnClickListener {
                if (isYoutubeVideo) {
                    listener.onClickYoutubeVideo(item.youtubeVideoId, item.id, item.titleEn)
                } else {
                    listener.onClickVideo(item.id, item.videoType, item.titleEn)
                }
            }
        }
    }

    inner class VideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_video_content, parent, false)
        )

        private val binding = ItemVideoContentBinding.bind(itemView)
        fun bind(item: Video) {
            // An empty landscape thumbnail skips the load, so the view keeps its current image.
            if(item.thumbnailLandscape!="") {
                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context as Activity)
                        .load(item.thumbnailLandscape)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(binding.ivThumbnail)
                }
            }

            // Same label rule as the portrait row: 1 shows it, 2 hides it, and other values leave
            // it untouched.
            when (item.type) {
                1 -> {
                    binding.tvFreePaid.visibility = View.VISIBLE
                }
                2 -> {
                    binding.tvFreePaid.visibility = View.GONE
                }
            }

            // This row style always calls onClickVideo, whatever isYoutubeVideo holds.
            binding.root.setOnClickListener {
                listener.onClickVideo(item.id, item.videoType, item.titleEn)
            }
        }
    }
}
