/*
 * Shows a paged list of videos as news-style rows with a landscape thumbnail, an optional badge, a
 * title and a date. PagedListAdapter receives pages from the caller's PagedList and uses
 * DIFF_CALLBACK to work out which rows changed. onBindViewHolder skips positions that have no
 * loaded item yet. Taps send the video id, its video type and its English title to the
 * HomeClickListener.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemNewsBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp

import java.text.SimpleDateFormat
import java.util.Locale

class PaginatedCategorizedVideoAdapter(
    private val context: Context,
    private val listener: HomeClickListener,
    private val languagePref: String?
) : PagedListAdapter<Video, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Every row uses the same layout, so its resource id serves as the single view type.
     * onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_news
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a placeholder slot that is not loaded yet. Such a row stays
        // unbound until its page arrives.
        val categorizedVideo = getItem(position)
        if (categorizedVideo != null) {
            (holder as VideoViewHolder).bind(categorizedVideo)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return VideoViewHolder(parent)
    }

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        )

        private val binding = ItemNewsBinding.bind(itemView)

        fun bind(item: Video) {
            // The cast requires an Activity context. Glide only loads while that activity is not
            // finishing. RGB_565 halves bitmap memory compared with ARGB_8888.
            if (!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            // A type of 1 shows tvFreePaid and 2 hides it. Any other value leaves its visibility
            // as it was.
            when (item.type) {
                1 -> binding.tvFreePaid.visibility = View.VISIBLE
                2 -> binding.tvFreePaid.visibility = View.GONE
            }

            // Only the exact preference "English" shows titleEn. Null or any other value shows
            // titleMy.
            binding.tvTitle.text =
                MyApp.displayMyanmarFont(
                    if (languagePref == "English") {
                        item.titleEn
                    } else {
                        item.titleMy
                    }
                )

            // createdAt must follow day-month-year with a 24-hour time, separated by dashes and
            // colons. It is reformatted to an abbreviated English month, a two-digit day and a
            // four-digit year. Locale.ENGLISH keeps both the parse and the month name from
            // depending on the device language.
            val date = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).parse(item.createdAt)
            binding.tvDate.text =
                SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(date)

            binding.root.setOnClickListener {
                // Always sends titleEn, whatever languagePref is.
                listener.onClickVideo(
                    item.id, item.videoType, item.titleEn
                )
            }
        }
    }

    companion object {

        private val TAG = PaginatedCategorizedVideoAdapter::class.java.simpleName
        /**
         * The rule for spotting the same item needs both the same id and the same updatedAt. A
         * video whose updatedAt changes is therefore handled as a removal plus an insertion. Among
         * matched items, the contents count as unchanged while titleEn stays equal, and a changed
         * titleEn makes that row bind again.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Video>() {

            override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.id == newItem.id
                        && oldItem.titleEn == newItem.titleEn
            }

            override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
                return oldItem.id == newItem.id
                        && oldItem.updatedAt == newItem.updatedAt
            }
        }
    }
}
