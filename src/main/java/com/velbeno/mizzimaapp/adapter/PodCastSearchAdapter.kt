/*
 * Shows PodCast search results in a RecyclerView, with one item_search_podcast row per entry.
 * setData replaces the whole list and redraws every row. onCreateViewHolder inflates a row, and
 * onBindViewHolder hands the entry at that position to the holder's bind. bind fills the
 * thumbnail, title and episode count and sends row taps to the PodCastDelegate. The title language
 * is read from languagePref at bind time, so the same rule builds both the shown title and the
 * title passed on click.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.databinding.ItemSearchPodcastBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.squareup.picasso.Picasso

class PodCastSearchAdapter constructor(
    private val context: Context,
    private val listner: PodCastDelegate,
    private var languagePref: String?
) :
    RecyclerView.Adapter<PodCastSearchAdapter.PodCastSearchViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and no rows appear until setData is called.
     */
    private var podcasts: List<PodCast> = listOf()

    override fun getItemCount() = podcasts.size

    override fun onBindViewHolder(holder: PodCastSearchViewHolder, position: Int) {
        holder.bind(podcasts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PodCastSearchViewHolder(parent)

    inner class PodCastSearchViewHolder : RecyclerView.ViewHolder {

        private val binding: ItemSearchPodcastBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemSearchPodcastBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) :
                this(LayoutInflater.from(parent.context).inflate(R.layout.item_search_podcast,
                    parent, false))

        fun bind(item: PodCast) {
            Picasso.get().load(item.image).placeholder(android.R.color.transparent)
                .into(binding.ivThumbnail)
            // Only the exact string "English" picks titleEn; any other value, including null,
            // falls back to titleMy.
            binding.tvTitle.text = MyApp.displayMyanmarFont(if (this@PodCastSearchAdapter.languagePref == "English") item.titleEn else item.titleMy)
            // Rows are recycled, so both branches set the visibility. A count of 0 hides the
            // label, while a count of 3 shows "3 Podcasts".
            if (item.episodeCount != 0) {
                binding.tvPodcastCount.text = "${item.episodeCount} Podcasts"
                binding.tvPodcastCount.visibility = View.VISIBLE
            } else
                binding.tvPodcastCount.visibility = View.GONE
            // The listener gets the podcast id plus a title built by the same language rule as the
            // row's text.
            binding.root.setOnClickListener {
                this@PodCastSearchAdapter.listner.onClickPodCast(item.id, MyApp.displayMyanmarFont(if (this@PodCastSearchAdapter.languagePref == "English") item.titleEn else item.titleMy))
            }
        }
    }

    fun setData(data: List<PodCast>) {
        podcasts = data
        notifyDataSetChanged()
    }
}
