/*
 * Shows Video items as news-style rows with a thumbnail, a title in the chosen language, a
 * formatted date and a free/paid marker, and turns a tap into one of two HomeClickListener
 * callbacks. setData swaps the whole list and redraws every row; each bind reads only its item and
 * the language string given at construction.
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
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemNewsBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp
import java.text.SimpleDateFormat
import java.util.Locale

class VideoAdapter(private val context: Context, private val listener: HomeClickListener, language: String?) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    private var videos = listOf<Video>()
    private var languagePref = language

    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder(parent)

    inner class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemNewsBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false))

        fun bind(item: Video) {
            // Needs an Activity as context, since the cast throws otherwise; no thumbnail request
            // is made once that Activity is finishing.
            if (!(context as Activity).isFinishing)
                GlideApp.with(context as Activity).load(item.thumbnailLandscape)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.color.colorSurface)
                    .into(binding.ivThumbnail)

            // Type 1 shows the marker and 2 hides it; any other value leaves the visibility the
            // row already had.
            when (item.type) {
                1 -> binding.tvFreePaid.visibility = View.VISIBLE
                2 -> binding.tvFreePaid.visibility = View.GONE
            }

            // Only the exact string English picks titleEn; null or any other value falls back to
            // titleMy.
            binding.tvTitle.text = MyApp.displayMyanmarFont(
                if (languagePref == "English") item.titleEn
                else item.titleMy
            )
            // Reformats createdAt from a day-first timestamp into a short English date, e.g.
            // 05-03-2021 14:30:00 becomes Mar 05, 2021; text that does not match the input pattern
            // makes parse throw a ParseException.
            binding.tvDate.text =
                SimpleDateFormat(
                    "MMM dd, yyyy",
                    Locale.ENGLISH
                ).format(
                    SimpleDateFormat(
                        "dd-MM-yyyy HH:mm:ss",
                        Locale.ENGLISH
                    ).parse(item.createdAt)
                )

            binding.root.setOnClickListener {
                // videoType 3 goes to the YouTube callback with the YouTube id; every other value
                // goes to onClickVideo with the type passed on. Both callbacks get titleEn
                // whatever the language setting.
                if (item.videoType == 3) {
                    listener.onClickYoutubeVideo(
                        item.youtubeVideoId, item.id, item.titleEn
                    )
                } else {
                    listener.onClickVideo(item.id, item.videoType, item.titleEn)
                }
            }
        }
    }

    fun setData(videos: List<Video>) {
        this.videos = videos
        notifyDataSetChanged()
    }
}
