/*
 * Lists live TV channels as rows with a thumbnail and the channel name, and reports a tapped
 * channel to the LiveTVListDelegate. Items come in through the constructor and can be replaced
 * with setData, which redraws every row. Every row uses the same view holder, so onBindViewHolder
 * casts without checking the view type.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.LiveTVChannel
import com.velbeno.mizzimaapp.databinding.ItemLiveTvListViewMoreBinding
import com.velbeno.mizzimaapp.delegate.LiveTVListDelegate
import com.squareup.picasso.Picasso

class LiveTVListViewMoreAdapter(
    private val context: Context,
    private val listener: LiveTVListDelegate,
    private var items: List<LiveTVChannel>,
    private var languagePref: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * viewType is not consulted, because every row uses one layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = PaginatedLiveTVListViewHolder(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as PaginatedLiveTVListViewHolder).bind(item)
    }

    inner class PaginatedLiveTVListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val binding: ItemLiveTvListViewMoreBinding = ItemLiveTvListViewMoreBinding.bind(itemView)

        constructor(parent: ViewGroup): this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_live_tv_list_view_more, parent, false)
        )

        fun bind(item: LiveTVChannel) {
            // Picasso loads the image asynchronously, and the transparent placeholder clears a
            // recycled row's old thumbnail while the new one loads.
            Picasso.get().load(item.image).placeholder(android.R.color.transparent).into(binding.ivThumbnail)
            // Whatever languagePref holds, both the hint and the title get channelName after
            // MyApp.displayMyanmarFont.
            binding.tvHint.text = MyApp.displayMyanmarFont(if (languagePref == "English") item.channelName else item.channelName)
            binding.tvTitle.text = MyApp.displayMyanmarFont(if (languagePref == "English") item.channelName else item.channelName)
            // The whole row is clickable, and each tap hands over the channel bound to this row.
            binding.root.setOnClickListener {
                listener.onClickLiveTVItem(item)
            }
        }
    }

    /**
     * Replaces the list by reference, so later changes to the passed list show up after the next
     * refresh.
     */
    fun setData(items: List<LiveTVChannel>) {
        this.items = items
        notifyDataSetChanged()
    }
}
