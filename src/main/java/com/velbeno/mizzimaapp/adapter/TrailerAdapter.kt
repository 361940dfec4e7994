/*
 * Shows Video items as landscape thumbnails in a RecyclerView and reports a tap on a row to the
 * HomeClickListener with that row's trailerUrl. setData replaces the whole list and every row is
 * then rebound. Each bind loads the thumbnail through Glide and sets a new click listener for the
 * current item.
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
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemVideoWithThumbnailOnlyBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp

class TrailerAdapter(private val context: Context, private val listener: HomeClickListener) : RecyclerView.Adapter<TrailerAdapter.TrailerViewHolder>() {

    /**
     * Empty until setData is called, so getItemCount returns 0 and no rows are created before
     * then.
     */
    private var trailers = listOf<Video>()

    override fun getItemCount() = trailers.size

    override fun onBindViewHolder(holder: TrailerViewHolder, position: Int) {
        holder.bind(trailers[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TrailerViewHolder(parent)

    inner class TrailerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemVideoWithThumbnailOnlyBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_video_with_thumbnail_only, parent, false))

        fun bind(item: Video) {
            // The context must be an Activity or this cast throws; the image request is only
            // started while that Activity is not finishing.
            if (!(context as Activity).isFinishing)
                GlideApp.with(context as Activity).load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)

            // Set on every bind so a recycled row reports the item it shows now, not the one it
            // showed before.
            itemView.setOnClickListener {
                listener.onClickTrailer(item.trailerUrl, 2)
            }

        }
    }

    fun setData(trailers: List<Video>) {
        this.trailers = trailers
        notifyDataSetChanged()
    }
}
