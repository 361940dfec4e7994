/*
 * Shows saved favourites as news-style rows, where each Favourite holds either a video or a
 * series. setData replaces the list and redraws every row. onBindViewHolder passes the item at
 * that position to the holder's bind, which fills the thumbnail, paid label, title and date from
 * whichever of the two is set. Taps on a row or its delete button go to the HomeClickListener; the
 * list itself changes only through setData.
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
import com.velbeno.mizzimaapp.data.model.Favourite
import com.velbeno.mizzimaapp.databinding.ItemNewsBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp

/**
 * The context is cast to Activity while binding, so it must be an Activity or binding throws.
 * languagePref is only ever compared to the exact string English.
 */
class FavouriteAdapter(
    private val context: Context,
    private val listener: HomeClickListener,
    private var languagePref: String?
) : RecyclerView.Adapter<FavouriteAdapter.FavouriteViewHolder>() {


    private var favourite = emptyList<Favourite>()

    inner class FavouriteViewHolder: RecyclerView.ViewHolder{
        constructor(parent:ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_news, parent,false))
        constructor(itemView:View) : super(itemView)

        private val binding = ItemNewsBinding.bind(itemView)
        // A video takes priority: when vidoes is set, the series is not read. An item with neither
        // leaves the recycled row showing whatever it last displayed.
        fun bind(item:Favourite){

            if(item.vidoes != null) {
                // The thumbnail request is skipped once the Activity is finishing, so no image
                // load starts for a closing screen.
                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context)
                        .load(item.vidoes.thumbnailLandscape)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(binding.ivThumbnail)
                }
                // Type 1 shows tvFreePaid and type 2 hides it; any other value leaves the label as
                // the recycled view last had it.
                when (item.vidoes.type) {
                    1 -> {
                        binding.tvFreePaid.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.tvFreePaid.visibility = View.GONE
                    }
                }

                // Any languagePref other than English, null included, shows the Myanmar title;
                // both titles pass through MyApp.displayMyanmarFont.
                binding.tvTitle.text =
                    if (languagePref == "English") {
                        MyApp.displayMyanmarFont(item.vidoes.titleEn)
                    } else {
                        MyApp.displayMyanmarFont(item.vidoes.titleMy)
                    }


                binding.tvDate.text = item.vidoes.createdAt
                // The row click reports the video's own id and videoType with the English title,
                // whatever the display language.
                binding.root.setOnClickListener {
                    listener.onClickVideo(item.vidoes.id, item.vidoes.videoType, item.vidoes.titleEn)
                }
                binding.btnDelete.visibility = View.VISIBLE
                binding.btnDelete.isClickable = true
                binding.btnDelete.isFocusable = true
                binding.btnDelete.setOnClickListener {
                    // Delete sends the Favourite record's id rather than the video id used for
                    // playback.
                    listener.onClickDelete(item.id, item.vidoes.titleEn)
                }
            } else if(item.series != null) {
                if (!(context as Activity).isFinishing) {
                    GlideApp.with(context)
                        .load(item.series.thumbnailLandscape)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .placeholder(R.color.colorSurface)
                        .into(binding.ivThumbnail)
                }
                when (item.series.type) {
                    1 -> {
                        binding.tvFreePaid.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.tvFreePaid.visibility = View.GONE
                    }
                }

                binding.tvTitle.text =
                    if (languagePref == "English") {
                        MyApp.displayMyanmarFont(item.series.titleEn)
                    } else {
                        MyApp.displayMyanmarFont(item.series.titleMy)
                    }


                binding.tvDate.text = item.series.createdAt
                binding.root.setOnClickListener {
                    listener.onClickVideo(item.series.id, item.series.videoType, item.series.titleEn)
                }
                binding.btnDelete.visibility = View.VISIBLE
                binding.btnDelete.isClickable = true
                binding.btnDelete.isFocusable = true
                binding.btnDelete.setOnClickListener {
                    listener.onClickDelete(item.id, item.series.titleEn)
                }
            }
        }



    }

    override fun getItemCount(): Int {
        return favourite.size
    }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        holder.bind(favourite[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteViewHolder {
return FavouriteViewHolder(parent)
    }
    /**
     * Keeps the given list as is and redraws every row, since no per-item change is computed.
     */
    fun setData(favourite: List<Favourite>) {
        this.favourite = favourite
        notifyDataSetChanged()
    }
}
