/*
 * Shows saved podcasts as rows, using the news row binding over the item_podcast layout. setData
 * and clearData replace the list and redraw all rows. bind loads the image with Glide, hides the
 * paid label and fills the title and date. It sends taps on the row or its delete button to the
 * FavouritePodCastDelegate.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.FavouritePodCast
import com.velbeno.mizzimaapp.databinding.ItemNewsBinding
import com.velbeno.mizzimaapp.delegate.FavouritePodCastDelegate
import com.velbeno.mizzimaapp.util.GlideApp

class FavouritePodCastAdapter(
    private val context: Context,
    private val listener: FavouritePodCastDelegate,
    private var languagePref: String?
) : RecyclerView.Adapter<FavouritePodCastAdapter.FavouritePodCastViewHolder>() {

    private var favourite = emptyList<FavouritePodCast>()

    fun clearData() {
        if (favourite.isNotEmpty()) {
            favourite = emptyList()
        } else {
            favourite = favourite
        }
        notifyDataSetChanged()
    }

    inner class FavouritePodCastViewHolder : RecyclerView.ViewHolder {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_podcast, parent, false)
        )

        constructor(itemView: View) : super(itemView)

        /**
         * ItemNewsBinding is bound to the item_podcast view, so that layout must contain the same
         * view ids, since bind looks each one up and fails if any is missing.
         */
        private val binding = ItemNewsBinding.bind(itemView)
        fun bind(item: FavouritePodCast) {
            // The context must be an Activity for this cast, and the image load is skipped once it
            // is finishing.
            if (!(context as Activity).isFinishing) {
                GlideApp.with(context)
                    .load(item.image)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }
            // Podcasts never show the paid label, so it is hidden on every bind.
            binding.tvFreePaid.visibility = View.GONE
            // title holds the raw text for the chosen language, with null languagePref giving
            // Myanmar. Only the displayed copy passes through displayMyanmarFont; the click hands
            // on the raw title.
            val title = if (languagePref == "English") {
                item.titleEN
            } else {
                item.titleMY
            }
            binding.tvTitle.text = MyApp.displayMyanmarFont(title)
            binding.tvDate.text = item.createdAt
            binding.root.setOnClickListener {
                listener.onClickPodCast(
                    item.podCastId,title
                )
            }
            binding.btnDelete.visibility = View.VISIBLE
            binding.btnDelete.isClickable = true
            binding.btnDelete.isFocusable = true
            // Deleting reports only podCastId, the same id used to open the podcast.
            binding.btnDelete.setOnClickListener {
                listener.onClickDeletePodCast(
                    item.podCastId
                )
            }
        }

    }

    override fun getItemCount(): Int {
        return favourite.size
    }

    override fun onBindViewHolder(holder: FavouritePodCastViewHolder, position: Int) {
        holder.bind(favourite[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouritePodCastViewHolder {
        return FavouritePodCastViewHolder(parent)
    }

    fun setData(favourite: List<FavouritePodCast>) {
        this.favourite = favourite
        notifyDataSetChanged()
    }

}
