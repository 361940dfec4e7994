/*
 * Shows a paged list of video episodes, each row with a thumbnail, title, episode number and a
 * download button whose look and action follow the episode's entry in a list of local downloads.
 * The paging library supplies episodes, both onBindViewHolder overloads pass one to bind, and bind
 * fills the row, sets a streaming click and then calls checkDownloadStatus. Because that call runs
 * after the row click is set, a completed download can replace streaming with offline playback.
 * The downloads list is fixed when the adapter is built, so status shown here follows only that
 * list.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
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

/**
 * The context has to be an Activity, because bind casts it before loading each thumbnail.
 */
class PaginatedVideoEpisodeAdapter(
    private val context: Context,
    private val downloads: List<LocalDownloadMedia>,
    private val listener: EpisodeDelegate,
    language: String?
) :
    PagedListAdapter<Episode, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val languagePref: String? = language

    companion object {
        private val TAG: String = PaginatedVideoEpisodeAdapter::class.java.simpleName

        /**
         * Rows match only while both id and updatedAt are equal, so the same episode with a new
         * updatedAt is handled as a remove plus an insert; contents are compared by id and English
         * title only.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Episode>() {
            override fun areItemsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt

            override fun areContentsTheSame(oldItem: Episode, newItem: Episode) =
                oldItem.id == newItem.id && oldItem.titleEn == newItem.titleEn
        }
    }

    /**
     * Every position returns the same layout id, so all rows share one view type and one pool of
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_video_episode
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A position whose page has not loaded yet gives null and is left unbound.
        if (item != null) {
            (holder as VideoEpisodeViewHolder).bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list falls back to the paged item, while a non-empty one skips it: the
        // first payload is cast to Episode and bound instead.
        if (payloads.isEmpty()) {
            val item = getItem(position)
            if (item != null) {
                (holder as VideoEpisodeViewHolder).bind(item)
            }
        } else {
            (holder as VideoEpisodeViewHolder).bind(payloads[0] as Episode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoEpisodeViewHolder(parent)
    }

    inner class VideoEpisodeViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = ItemVideoEpisodeBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_video_episode,
                parent, false
            )
        )

        fun bind(item: Episode) {
            Log.e(TAG, bindingAdapterPosition.toString())

            // Glide is started only while the hosting Activity is not finishing; otherwise the
            // thumbnail keeps whatever it showed before.
            if (!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            // The English title is used only when the preference is exactly "English"; any other
            // value, null included, selects the Myanmar title.
            binding.tvTitle.text =
                MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy)
            binding.tvDuration.text =
                item.episodeNumber.toString()

            binding.btnDownload.visibility = View.VISIBLE

            // Streaming is requested with the episode id, the fixed value 2, "streaming" and the
            // episode type; a completed download later replaces this listener.
            itemView.setOnClickListener {
                listener.onClickEpisode(
                    item.id,
                    2,
                    "streaming",
                    item.type
                )
            }

            // The position is read once at bind time, so the download callbacks report that value
            // even if the row moves later.
            checkDownloadStatus(context, item, binding, bindingAdapterPosition)
        }


    }

    private fun checkDownloadStatus(
        context: Context, item: Episode,
        binding: ItemVideoEpisodeBinding,
        position: Int
    ) {

        // The blink animation is loaded on every call but only started in the RUNNING state; every
        // other matched state clears it.
        val blinkAnimation =
            AnimationUtils.loadAnimation(context.applicationContext, R.anim.blink)

        // The match is the first download whose filename DownloadHelper maps to this episode's id;
        // later duplicates are ignored, and no match falls through to the plain download button.
        val verifiedDownloadMedia: LocalDownloadMedia? =
            downloads.firstOrNull { DownloadHelper().getEpisodeId(it.filename) == item.id }

        if (verifiedDownloadMedia != null) {
            when (verifiedDownloadMedia.status) {
                // QUEUED, RUNNING and PAUSED each swap in an empty click listener, so tapping the
                // button does nothing while the download is pending or held.
                DownloadStatus.QUEUED -> {

                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.disabled_text
                        ), android.graphics.PorterDuff.Mode.SRC_ATOP
                    )

                    binding.btnDownload.setImageResource(R.drawable.ic_download)
                    binding.btnDownload.clearAnimation()

                    binding.btnDownload.setOnClickListener {
                    }

                }
                // Only RUNNING tints the icon emerald and makes it blink.
                DownloadStatus.RUNNING -> {

                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.flat_emerald
                        ), android.graphics.PorterDuff.Mode.SRC_ATOP
                    )

                    binding.btnDownload.setImageResource(R.drawable.ic_download)

                    binding.btnDownload.startAnimation(blinkAnimation)

                    binding.btnDownload.setOnClickListener {
                    }
                }
                // PAUSED shows the stop icon in the disabled tint.
                DownloadStatus.PAUSED -> {

                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.disabled_text
                        ), android.graphics.PorterDuff.Mode.SRC_ATOP
                    )

                    binding.btnDownload.setImageResource(R.drawable.ic_stop)
                    binding.btnDownload.clearAnimation()

                    binding.btnDownload.setOnClickListener {
                    }
                }
                // CANCELLED looks and acts like an episode with no download entry: tapping starts
                // a download again with the position, id, 2 and "download".
                DownloadStatus.CANCELLED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.colorPrimary
                        ), android.graphics.PorterDuff.Mode.SRC_ATOP
                    )

                    binding.btnDownload.setImageResource(R.drawable.ic_download)
                    binding.btnDownload.clearAnimation()

                    binding.btnDownload.setOnClickListener {
                        listener.onClickDownload(
                            position,
                            item.id,
                            2,
                            "download"
                        )
                    }
                }
                DownloadStatus.COMPLETED -> {
                    binding.btnDownload.setColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.flat_emerald
                        ), android.graphics.PorterDuff.Mode.SRC_ATOP
                    )

                    binding.btnDownload.setImageResource(R.drawable.ic_downloaded)
                    binding.btnDownload.clearAnimation()

                    // This replaces the streaming listener set in bind, so tapping the row plays
                    // the stored file, using its filename, extension and a name in the chosen
                    // language.
                    binding.root.setOnClickListener {
                        listener.onClickPlayOffline(
                            position,
                            verifiedDownloadMedia.filename,
                            verifiedDownloadMedia.extension,
                            MyApp.displayMyanmarFont(if (languagePref == "English") verifiedDownloadMedia.nameEn else verifiedDownloadMedia.nameMm)
                        )
                    }

                    // The download button forwards to the row, so both play the offline file.
                    binding.btnDownload.setOnClickListener {
                        binding.root.performClick()
                    }
                }
                else -> {
                }
            }
        } else {

            // No matching download: the button gets the primary tint, stops blinking and starts a
            // new download when tapped.
            binding.btnDownload.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                ), android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            binding.btnDownload.setImageResource(R.drawable.ic_download)
            binding.btnDownload.clearAnimation()

            binding.btnDownload.setOnClickListener {
                listener.onClickDownload(position, item.id, 2, "download")
            }
        }
    }
}
