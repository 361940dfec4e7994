/*
 * Shows episodes as rows with a thumbnail, a title, the episode number and a download button.
 * setData swaps in the whole episode list. Each bind loads the image, picks the title by language,
 * sets a row click for streaming, and then calls checkDownloadStatus. That method finds the
 * episode's entry in the downloads list given at construction, matching on the id that
 * DownloadHelper reads from each filename. The entry's status sets the button's colour, icon,
 * blink and click action; a completed download also makes the row click play the episode offline.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Episode
import com.velbeno.mizzimaapp.databinding.ItemVideoEpisodeBinding
import com.velbeno.mizzimaapp.delegate.EpisodeDelegate
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.GlideApp
import com.velbeno.mizzimaapp.util.download.DownloadHelper
import com.velbeno.mizzimaapp.util.download.DownloadStatus

class VideoEpisodeAdapter(
    private val context: Context,
    private val downloads: List<LocalDownloadMedia>,
    private val listener: EpisodeDelegate,
    language: String?
): RecyclerView.Adapter<VideoEpisodeAdapter.VideoEpisodeViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var episodes: List<Episode> = emptyList()
    /**
     * Only the exact value "English" selects English titles; null or any other value selects the
     * Myanmar title.
     */
    private var languagePref = language

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(holder: VideoEpisodeViewHolder, position: Int) {
        return holder.bind(episodes[position])
    }

    /**
     * When a payload is present, its first element is cast to Episode and bound in place of the
     * list item at that position, so a payload of any other type throws ClassCastException. Any
     * further payloads are ignored.
     */
    override fun onBindViewHolder(
        holder: VideoEpisodeAdapter.VideoEpisodeViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            return holder.bind(episodes[position])
        } else {
            return holder.bind(payloads[0] as Episode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoEpisodeViewHolder {
        return VideoEpisodeViewHolder(parent)
    }

    /**
     * Replaces the list reference and rebinds every row without diffing, so any change, even to a
     * single episode, redraws the whole list.
     */
    fun setData(episodes: List<Episode>) {
        this.episodes = episodes
        notifyDataSetChanged()
    }

    inner class VideoEpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The binding is created on first access and then kept for the holder's lifetime, so
         * recycled rows reuse it.
         */
        private val binding by lazy {
            ItemVideoEpisodeBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video_episode, parent, false)
        )

        fun bind(item: Episode) {

            // The context must be an Activity or this cast throws. Image loading is skipped once
            // the activity is finishing.
            if (!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            // Type 1 shows the badge and type 2 hides it. Any other value leaves the visibility
            // from the previous item this recycled view showed.
            when (item.type) {
                1 -> binding.tvFreePaid.visibility = View.VISIBLE
                2 -> binding.tvFreePaid.visibility = View.GONE
            }

            binding.tvTitle.text = MyApp.displayMyanmarFont(if(languagePref == "English") item.titleEn else item.titleMy)
            binding.tvDuration.text = item.episodeNumber.toString()
            binding.btnDownload.visibility = View.VISIBLE

            // This streaming click is the default. A COMPLETED download replaces it with offline
            // playback in checkDownloadStatus.
            itemView.setOnClickListener {
                listener.onClickEpisode(item.id, 2, "streaming", item.type)
            }

            // The adapter position is read now, and the click lambdas set in checkDownloadStatus
            // keep this value rather than reading the position when clicked.
            checkDownloadStatus(context, item, binding, bindingAdapterPosition)
        }
    }

    private fun checkDownloadStatus(context: Context, item: Episode, binding: ItemVideoEpisodeBinding, bindingAdapterPosition: Int) {
        // The blink animation is loaded on every call, though only the RUNNING branch uses it.
        val anim:Animation = AnimationUtils.loadAnimation( context.applicationContext, R.anim.blink )

        // A linear scan that keeps the first match. If several downloads map to the same episode
        // id, the earliest one in the list decides the button state.
        var verifiedDownload: LocalDownloadMedia? = null
        for (download in downloads) {
            if(DownloadHelper().getEpisodeId(download.filename) == item.id) {
                verifiedDownload = download
                break
            }
        }

        // Every branch sets the colour, icon, animation and click listener again, because a
        // recycled view still carries the previous item's settings. A status outside the five
        // handled leaves those settings unchanged.
        verifiedDownload?.run {
            when(this.status) {
                DownloadStatus.COMPLETED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(context, R.color.flat_emerald),
                        PorterDuff.Mode.SRC_ATOP)
                    binding.btnDownload.setImageResource(R.drawable.ic_downloaded)
                    binding.btnDownload.clearAnimation()
                    // The row click plays the local file. The download button only forwards to it,
                    // so both actions do the same thing.
                    binding.root.setOnClickListener {
                        listener.onClickPlayOffline(bindingAdapterPosition, this.filename, this.extension, MyApp.displayMyanmarFont(if(languagePref == "English") this.nameEn else this.nameMm))
                    }
                    binding.btnDownload.setOnClickListener {
                        binding.root.performClick()
                    }
                }
                DownloadStatus.QUEUED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(context, R.color.disabled_text),
                        PorterDuff.Mode.SRC_ATOP)
                    binding.btnDownload.setImageResource(R.drawable.ic_download)
                    binding.btnDownload.clearAnimation()
                    // An empty listener clears any earlier action, so tapping a queued download
                    // does nothing.
                    binding.btnDownload.setOnClickListener {}
                }
                DownloadStatus.PAUSED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(context, R.color.disabled_text),
                        PorterDuff.Mode.SRC_ATOP)
                    binding.btnDownload.setImageResource(R.drawable.ic_stop)
                    binding.btnDownload.clearAnimation()
                    binding.btnDownload.setOnClickListener {}
                }
                DownloadStatus.CANCELLED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(context, R.color.colorPrimary),
                        PorterDuff.Mode.SRC_ATOP)
                    binding.btnDownload.setImageResource(R.drawable.ic_download)
                    binding.btnDownload.clearAnimation()
                    binding.btnDownload.setOnClickListener {
                        listener.onClickDownload(bindingAdapterPosition, item.id, 2, "download")
                    }
                }
                DownloadStatus.RUNNING -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(context, R.color.flat_emerald),
                        PorterDuff.Mode.SRC_ATOP)
                    binding.btnDownload.setImageResource(R.drawable.ic_download)
                    binding.btnDownload.startAnimation(anim)
                    binding.btnDownload.setOnClickListener {}
                }
                else -> {}
            }
        } ?: kotlin.run {
            binding.btnDownload.setColorFilter(
                ContextCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP)
            binding.btnDownload.setImageResource(R.drawable.ic_download)
            binding.btnDownload.clearAnimation()
            binding.btnDownload.setOnClickListener {
                listener.onClickDownload(bindingAdapterPosition, item.id, 2, "download")
            }
        }
    }
}
