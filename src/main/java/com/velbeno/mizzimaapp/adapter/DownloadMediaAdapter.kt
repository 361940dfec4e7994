/*
 * Shows downloaded media as a RecyclerView list, using one row layout per kind of file: podcast
 * rows for AUDIO, video rows for VIDEO and SERIES, and news rows for PDF. setData swaps in the
 * whole list. getItemViewType maps each row to a layout resource id, onCreateViewHolder inflates
 * the holder for that id, and onBindViewHolder casts the holder back by the same id. Each holder
 * fills its views from one LocalDownloadMedia and passes taps to the shared
 * DownloadMediaClickListener. A language value read from shared preferences when the adapter is
 * built decides whether nameEn or nameMm is shown.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemDownloadNewsBinding
import com.velbeno.mizzimaapp.databinding.ItemDownloadPodcastBinding
import com.velbeno.mizzimaapp.databinding.ItemDownloadVideoBinding
import com.velbeno.mizzimaapp.delegate.DownloadMediaClickListener
import com.velbeno.mizzimaapp.room.model.LocalDownloadMedia
import com.velbeno.mizzimaapp.util.GlideApp
import com.velbeno.mizzimaapp.util.download.DownloadStatus
import com.velbeno.mizzimaapp.util.download.DownloadType

/**
 * The context must be an Activity, because every holder casts it to Activity before loading
 * thumbnails. It is also used to resolve the expiry strings.
 */
class DownloadMediaAdapter(
    private val context: Context, private val listener: DownloadMediaClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays empty until setData is called. Every holder reads it by adapter position, so it must
     * stay in step with what RecyclerView was last notified of.
     */
    private var downloads = emptyList<LocalDownloadMedia>()
    /**
     * Read only once, when the adapter is constructed, so a later change to the preference shows
     * up only in a new adapter. The default is "English" when the key is absent. Any value other
     * than exactly "English" makes the holders show nameMm.
     */
    val languagePref = context.getSharedPreferences(
        context.applicationContext.packageName + ".LANGUAGE_PREFERENCE",
        Context.MODE_PRIVATE
    ).getString("selectedLanguage", "English")

    override fun getItemCount(): Int = downloads.size

    /**
     * Layout ids double as view types, so onCreateViewHolder and onBindViewHolder can switch on
     * them. SERIES deliberately shares the video layout, so only three distinct ids are ever
     * returned.
     */
    override fun getItemViewType(position: Int): Int {
        return when (downloads[position].fileType) {
            DownloadType.AUDIO -> R.layout.item_download_podcast
            DownloadType.VIDEO -> R.layout.item_download_video
            DownloadType.SERIES -> R.layout.item_download_video
            DownloadType.PDF -> R.layout.item_download_news
        }
    }

    /**
     * itemViewType was fixed when the holder was created from the same id, so each cast matches
     * the holder class built for that layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_download_news -> (holder as DownloadedNewsViewHolder).bind(downloads[position])
            R.layout.item_download_podcast -> (holder as DownloadedPodCastViewHolder).bind(downloads[position])
            R.layout.item_download_video -> (holder as DownloadedVideoViewHolder).bind(downloads[position])
        }
    }

    /**
     * The else branch catches any id other than the three listed. Since getItemViewType returns
     * only these three, it hands back a video holder only if that mapping changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_download_news -> DownloadedNewsViewHolder(parent)
            R.layout.item_download_podcast -> DownloadedPodCastViewHolder(parent)
            R.layout.item_download_video -> DownloadedVideoViewHolder(parent)
            else -> DownloadedVideoViewHolder(parent)
        }
    }

    /**
     * Keeps the caller's list by reference, with no diffing. Every visible row is rebound, and
     * animations for single items are lost.
     */
    fun setData(downloads: List<LocalDownloadMedia>) {
        this.downloads = downloads
        notifyDataSetChanged()
    }

    /**
     * Binds VIDEO and SERIES rows, shown with a landscape thumbnail and an expiry check before
     * playback.
     */
    inner class DownloadedVideoViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemDownloadVideoBinding.bind(itemView)

        /**
         * Inflates with attachToRoot false, so RecyclerView itself attaches the row when it lays
         * it out.
         */
        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_download_video, parent, false)
                )

        fun bind(item: LocalDownloadMedia) {
            binding.apply {
                tvTitle.text = if (languagePref == "English") {
                    item.nameEn
                } else item.nameMm

                // Worked values: 0 gives the expired text, 1 gives the expires-tomorrow text, and
                // 5 formats expires_in_days with "5". Negative values also fall to the else
                // branch, so -1 is formatted as "-1".
                tvSubtitle.text = when (item.remainingDays) {
                    0 -> {
                        context.getString(R.string.expired)
                    }

                    1 -> {
                        context.getString(R.string.expires_tomorrow)
                    }

                    else -> {
                        context.getString(R.string.expires_in_days, item.remainingDays.toString())
                    }
                }

                // Throws ClassCastException if the adapter was built with a non-Activity context.
                // Loading is skipped while the activity is finishing, and the request is bound to
                // the application context rather than the activity.
                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context.applicationContext)
                        .load(item.thumbnailLandscape)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(this.ivThumbnail)
                }

                // A running download still at 0 has no measurable progress yet, so the
                // indeterminate spinner stands in. Otherwise the bar is out of 100; for example,
                // progress 45 fills 45 percent, even for paused or completed items.
                if (item.progress == 0 && item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.GONE
                    indeterminateProgress.visibility = View.VISIBLE
                } else {
                    progressBar.max = 100
                    progressBar.progress = item.progress
                    indeterminateProgress.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }

                // Runs after the progress step and overrides the bar's visibility per status.
                // Buttons change only for VIDEO and SERIES, the only types routed to this holder.
                // A status outside these three branches leaves the buttons as the recycled view
                // last had them.
                if (item.status == DownloadStatus.COMPLETED) {
                    progressBar.visibility = View.GONE
                    // media completed
                    if (item.fileType == DownloadType.VIDEO || item.fileType == DownloadType.SERIES) {
                        // vod & vod series
                        btnPause.visibility = View.GONE
                        btnResume.visibility = View.GONE
                        btnNext.visibility = View.GONE
                        btnDelete.visibility = View.VISIBLE
                        tvCancel.visibility = View.GONE
                    }
                } else if (item.status == DownloadStatus.PAUSED || item.status == DownloadStatus.QUEUED) {
                    progressBar.visibility = View.VISIBLE
                    // media status is paused or queued
                    if (item.fileType == DownloadType.VIDEO || item.fileType == DownloadType.SERIES) {
                        // vod & vod series
                        btnPause.visibility = View.GONE
                        btnDelete.visibility = View.GONE
                        btnNext.visibility = View.GONE
                        btnResume.visibility = View.VISIBLE
                        tvCancel.visibility = View.VISIBLE
                    }
                } else if (item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.VISIBLE
                    // media status is running
                    if (item.fileType == DownloadType.VIDEO || item.fileType == DownloadType.SERIES) {
                        // vod & vod series
                        btnResume.visibility = View.GONE
                        btnDelete.visibility = View.GONE
                        btnNext.visibility = View.GONE
                        btnPause.visibility = View.VISIBLE
                        tvCancel.visibility = View.VISIBLE
                    }
                }

                // Listeners are reset on every bind so they capture the item now shown.
                // bindingAdapterPosition is read at tap time and is RecyclerView.NO_POSITION (-1)
                // if the row has since been removed.
                btnPause.setOnClickListener {
                    listener.onClickPause(bindingAdapterPosition, item)
                }

                btnResume.setOnClickListener {
                    listener.onClickResume(bindingAdapterPosition, item.id)
                }

                btnDelete.setOnClickListener {
                    listener.onClickDelete(bindingAdapterPosition, item.id, item.filename, item.extension, item.serverId)
                }

                tvCancel.setOnClickListener {
                    listener.onClickCancel(bindingAdapterPosition, item)
                }

                // Only completed items respond to a row tap. A remainingDays of 0 or below, such
                // as 0 or -3, reports expiry instead of playing. A value of 2 opens the video with
                // its file name, extension and the title in the chosen language.
                root.setOnClickListener {
                    if (item.status == DownloadStatus.COMPLETED) {
                        if (item.remainingDays <= 0) {
                            listener.onClickExpired()
                        } else {
                            listener.onClickVideo(
                                item.filename,
                                item.extension,
                                if (languagePref == "English") {
                                    item.nameEn
                                } else item.nameMm
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds AUDIO rows with a portrait thumbnail. Unlike the video holder, it sets its buttons
     * without checking fileType.
     */
    inner class DownloadedPodCastViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemDownloadPodcastBinding.bind(itemView)

        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_download_podcast, parent, false)
                )

        fun bind(item: LocalDownloadMedia) {
            binding.apply {
                tvTitle.text = if (languagePref == "English") {
                    item.nameEn
                } else item.nameMm

                // Tests the decimal text rather than the number. -1 hides the subtitle, and so
                // does -12, because "-12" contains "-1". 0, 3 and -2 keep it visible.
                tvSubtitle.isVisible = !item.remainingDays.toString().contains("-1")
                tvSubtitle.text = when (item.remainingDays) {
                    0 -> {
                        context.getString(R.string.expired)
                    }

                    1 -> {
                        context.getString(R.string.expires_tomorrow)
                    }

                    else -> {
                        context.getString(R.string.expires_in_days, item.remainingDays.toString())
                    }
                }

                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context.applicationContext)
                        .load(item.thumbnailPortrait)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(this.ivThumbnail)
                }

                if (item.progress == 0 && item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.GONE
                    indeterminateProgress.visibility = View.VISIBLE
                } else {
                    progressBar.max = 100
                    progressBar.progress = item.progress
                    indeterminateProgress.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }

                // The same status-to-controls mapping as the video holder, applied to every row
                // this holder binds.
                if (item.status == DownloadStatus.COMPLETED) {
                    progressBar.visibility = View.GONE
                    // media completed
                    btnPause.visibility = View.GONE
                    btnResume.visibility = View.GONE
                    btnDelete.visibility = View.VISIBLE
                    tvCancel.visibility = View.GONE
                } else if (item.status == DownloadStatus.PAUSED || item.status == DownloadStatus.QUEUED) {
                    progressBar.visibility = View.VISIBLE
                    // media status is paused or queued
                    btnPause.visibility = View.GONE
                    btnDelete.visibility = View.GONE
                    btnResume.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                } else if (item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.VISIBLE
                    // media status is running
                    btnResume.visibility = View.GONE
                    btnDelete.visibility = View.GONE
                    btnPause.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                }

                btnPause.setOnClickListener {
                    listener.onClickPause(bindingAdapterPosition, item)
                }

                btnResume.setOnClickListener {
                    listener.onClickResume(bindingAdapterPosition, item.id)
                }

                btnDelete.setOnClickListener {
                    listener.onClickDelete(bindingAdapterPosition, item.id, item.filename, item.extension, item.serverId)
                }

                tvCancel.setOnClickListener {
                    listener.onClickCancel(bindingAdapterPosition, item)
                }

                // No remainingDays check here, so any completed podcast opens on tap whatever its
                // expiry count.
                root.setOnClickListener {
                    if (item.status == DownloadStatus.COMPLETED) {
                        listener.onClickPodCast(
                            item.filename,
                            item.extension,
                            if (languagePref == "English") {
                                item.nameEn
                            } else item.nameMm
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds PDF rows with a portrait thumbnail. No title or expiry subtitle is set, so those views
     * keep whatever the layout or a previous bind left.
     */
    inner class DownloadedNewsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemDownloadNewsBinding.bind(itemView)

        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_download_news, parent, false)
                )

        fun bind(item: LocalDownloadMedia) {
            binding.apply {
                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context.applicationContext)
                        .load(item.thumbnailPortrait)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(this.ivThumbnail)
                }

                if (item.progress == 0 && item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.GONE
                    indeterminateProgress.visibility = View.VISIBLE
                } else {
                    progressBar.max = 100
                    progressBar.progress = item.progress
                    indeterminateProgress.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }

                if (item.status == DownloadStatus.COMPLETED) {
                    progressBar.visibility = View.GONE
                    // media completed
                    btnPause.visibility = View.GONE
                    btnResume.visibility = View.GONE
                    btnDelete.visibility = View.VISIBLE
                    tvCancel.visibility = View.GONE
                } else if (item.status == DownloadStatus.PAUSED || item.status == DownloadStatus.QUEUED) {
                    progressBar.visibility = View.VISIBLE
                    // media status is paused or queued
                    btnPause.visibility = View.GONE
                    btnDelete.visibility = View.GONE
                    btnResume.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                } else if (item.status == DownloadStatus.RUNNING) {
                    progressBar.visibility = View.VISIBLE
                    // media status is running
                    btnResume.visibility = View.GONE
                    btnDelete.visibility = View.GONE
                    btnPause.visibility = View.VISIBLE
                    tvCancel.visibility = View.VISIBLE
                }

                btnPause.setOnClickListener {
                    listener.onClickPause(bindingAdapterPosition, item)
                }

                btnResume.setOnClickListener {
                    listener.onClickResume(bindingAdapterPosition, item.id)
                }

                btnDelete.setOnClickListener {
                    listener.onClickDelete(bindingAdapterPosition, item.id, item.filename, item.extension, item.serverId)
                }

                tvCancel.setOnClickListener {
                    listener.onClickCancel(bindingAdapterPosition, item)
                }

                root.setOnClickListener {
                    if (item.status == DownloadStatus.COMPLETED) {
                        // The threshold differs from the video holder's <= 0. A remainingDays of 0
                        // or -1 still opens the PDF, while -2 or lower reports expiry.
                        if (item.remainingDays < -1) {
                            listener.onClickExpired()
                        } else {
                            listener.onClickPDF(
                                item.filename,
                                item.extension,
                                if (languagePref == "English") {
                                    item.nameEn
                                } else item.nameMm
                            )
                        }
                    }
                }
            }
        }
    }
}
