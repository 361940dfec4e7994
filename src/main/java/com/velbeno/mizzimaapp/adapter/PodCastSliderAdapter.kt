/*
 * Feeds a RecyclerView with PodCastSlider entries, each drawn in an item_podcast_category row that
 * holds an image and a hint label. setData swaps in a new list and redraws all rows. bind loads
 * the image with Picasso and forwards the whole tapped entry to
 * PodCastDelegate.onClickPodcastSlider.
 */
package com.velbeno.mizzimaapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.databinding.ItemPodcastCategoryBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.squareup.picasso.Picasso

class PodCastSliderAdapter constructor(
    private val context: Context,
    private val listener: PodCastDelegate, var languagePref: String
) : RecyclerView.Adapter<PodCastSliderAdapter.PodCastSliderViewHolder>() {

    /**
     * This is a public var, so assigning it directly skips the notifyDataSetChanged in setData.
     * The view then does not refresh until another change is notified.
     */
    var podCastSlider: List<PodCastSlider> = listOf()

    override fun getItemCount() = podCastSlider.size

    override fun onBindViewHolder(holder: PodCastSliderViewHolder, position: Int) {
        holder.bind(podCastSlider[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PodCastSliderViewHolder(parent)

    inner class PodCastSliderViewHolder : RecyclerView.ViewHolder {

        private val binding: ItemPodcastCategoryBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemPodcastCategoryBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) :
                this(LayoutInflater.from(parent.context).inflate(R.layout.item_podcast_category,
                    parent, false))

        fun bind(item: PodCastSlider) {
            // The transparent placeholder leaves the thumbnail blank while the new image loads,
            // instead of showing a recycled row's old picture.
            Picasso.get().load(item.image).placeholder(android.R.color.transparent)
                .into(binding.ivThumbnail)
            // The hint shows the entry's id as text; for example, id 7 becomes "7".
            binding.tvHint.text = item.id.toString()
            binding.root.setOnClickListener {
                this@PodCastSliderAdapter.listener.onClickPodcastSlider(item)
            }
        }

    }

    /**
     * The NotifyDataSetChanged lint check is suppressed here. Replacing the whole list and calling
     * notifyDataSetChanged rebinds every visible row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(podCastSlider: List<PodCastSlider>) {
        this.podCastSlider = podCastSlider
        notifyDataSetChanged()
    }
}
