/*
 * Shows videos as portrait thumbnails that carry no title. A tap passes the video id, its video
 * type and its English title to the HomeClickListener. setData swaps the whole list and redraws
 * it. Thumbnails load through GlideApp with the adapter's context, which must be an Activity
 * because bind casts it to one.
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
import com.velbeno.mizzimaapp.databinding.ItemUntitiledPortraitVideoBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp

class MoreLikeThisAdapter(
    private val context: Context,
    private val listner: HomeClickListener,
    private var languagePref: String?
) : RecyclerView.Adapter<MoreLikeThisAdapter.MoreLikeThisVideoViewHolder>() {

    /**
     * Empty until setData, so getItemCount is 0 before the first call.
     */
    private var video = listOf<Video>()

    override fun getItemCount(): Int {
        return video.count()
    }

    override fun onBindViewHolder(holder: MoreLikeThisVideoViewHolder, position: Int) {
        holder.bind(video[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MoreLikeThisVideoViewHolder {
        return MoreLikeThisVideoViewHolder(parent)
    }

    inner class MoreLikeThisVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_untitiled_portrait_video, parent, false)
        )

        private val binding = ItemUntitiledPortraitVideoBinding.bind(itemView)

        fun bind(item: Video) {
            // The Activity cast throws if the adapter was built with a non-Activity context. Glide
            // is only asked to load while the activity is not finishing.
            if (!(context as Activity).isFinishing) {
                // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap
                // memory at the cost of alpha and colour depth. The placeholder shows until the
                // image arrives.
                GlideApp.with(context)
                    .load(item.thumbnailPortrait)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)
            }

            binding.root.setOnClickListener {
                // Always sends titleEn, whatever languagePref is.
                listner.onClickVideo(
                    item.id, item.videoType, item.titleEn
                )
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row with no diffing.
     */
    fun setData(videos: List<Video>) {
        this.video = videos
        notifyDataSetChanged()
    }

}
