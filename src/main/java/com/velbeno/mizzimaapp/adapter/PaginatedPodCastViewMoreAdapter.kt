/*
 * Shows a paged list of podcasts as rows with a thumbnail, the title shown twice and the writer,
 * and passes taps back to a delegate. The paging library feeds items through the diff callback,
 * onCreateViewHolder inflates the same row layout for every position, and bind fills the row using
 * the adapter's language preference.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.databinding.ItemPodcastViewMoreBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.squareup.picasso.Picasso

class PaginatedPodCastViewMoreAdapter(
    private val context: Context,
    private val listner: PodCastDelegate,
    language: String?
) :
    PagedListAdapter<PodCast, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private var languagePref: String? = language

    companion object {
        /**
         * Two podcasts count as the same row only while both id and updatedAt match, so a changed
         * updatedAt on the same id is treated as a removed row plus an inserted one; content is
         * compared only by id and English title.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PodCast>() {
            override fun areItemsTheSame(
                oldItem: PodCast,
                newItem: PodCast
            ) = oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt

            override fun areContentsTheSame(
                oldItem: PodCast, newItem: PodCast
            ) = oldItem.id == newItem.id && oldItem.titleEn == newItem.titleEn
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        (holder as PaginatedPodCastListByCategoryViewHolder).bind(item!!)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaginatedPodCastListByCategoryViewHolder(parent)
    }

    inner class PaginatedPodCastListByCategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding = ItemPodcastViewMoreBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_podcast_view_more,
                parent, false
            )
        )

        /**
         * Any preference other than exactly "English", null included, picks the Myanmar title for
         * the hint, the title and the click callback; each text goes through
         * MyApp.displayMyanmarFont first.
         */
        fun bind(item: PodCast) {

            // The transparent placeholder shows until Picasso has loaded the image into the
            // thumbnail.
            Picasso.get().load(item.image)
                .placeholder(android.R.color.transparent)
                .into(binding.ivThumbnail)

            binding.tvHint.text =
                MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy)
            binding.tvTitle.text =
                MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy)
            binding.tvSubtitle.text =
                MyApp.displayMyanmarFont(item.writer)

            // The listener is replaced on every bind, so a recycled row reports the podcast it was
            // last bound to.
            binding.root.setOnClickListener {
                listner.onClickPodCast(
                    item.id,
                    MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy)
                )
            }
        }
    }
}
