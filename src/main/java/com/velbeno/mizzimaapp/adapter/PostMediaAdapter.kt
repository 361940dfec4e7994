/*
 * Shows a list of media URL strings as photo or video thumbnails in a RecyclerView. The two
 * constructor flags fix the mode for the whole adapter: isVideo picks the video thumbnail with a
 * play icon, and otherwise isExpandedView chooses between the expanded and the normal photo view.
 * setData replaces the URLs and redraws all rows. Each bind loads one URL with GlideApp, and a tap
 * reports the row's view and position to PostMediaClickListener.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemPostMediaViewBinding
import com.velbeno.mizzimaapp.delegate.PostMediaClickListener
import com.velbeno.mizzimaapp.util.GlideApp

class PostMediaAdapter(
    private val context: Context,
    private val isVideo: Boolean = false,
    private val isExpandedView: Boolean = false,
    val listener: PostMediaClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each string is an image URL or the literal "processing". When isVideo is set, bind treats
     * "processing" as an unavailable video.
     */
    private var items: List<String> = listOf()

    override fun getItemCount() = items.size

    /**
     * onCreateViewHolder only ever creates PhotoViewHolder, so this cast holds for every holder
     * the adapter makes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PhotoViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PhotoViewHolder(parent)

    inner class PhotoViewHolder : RecyclerView.ViewHolder {

        val binding: ItemPostMediaViewBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemPostMediaViewBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_post_media_view,
                        parent, false
                    )
                )

        fun bind(url: String) {
            // The target view follows the mode, and isVideo wins over isExpandedView. With
            // isVideo=true and isExpandedView=true, the URL still loads into ivVideoThumbnail. A
            // black placeholder shows until the image arrives.
            GlideApp.with(context).load(url)
                .placeholder(ContextCompat.getDrawable(context, R.color.black))
                .into(if (isVideo) binding.ivVideoThumbnail else if (isExpandedView) binding.ivPhotoThumbnailExpanded else binding.ivPhotoThumbnail)
            // Exactly one of the three image views is visible per mode, and it is the same view
            // the URL was loaded into above.
            binding.ivPhotoThumbnailExpanded.visibility =
                if (!isVideo && isExpandedView) View.VISIBLE else View.GONE
            binding.ivPhotoThumbnail.visibility =
                if (!isVideo && !isExpandedView) View.VISIBLE else View.GONE
            binding.ivVideoThumbnail.visibility = if (isVideo) View.VISIBLE else View.GONE
            binding.ivPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            // For a "processing" video, SRC_ATOP tints the play icon with disabled_text; any other
            // URL keeps it white. For photos the icon is hidden anyway.
            binding.ivPlay.setColorFilter(
                ContextCompat.getColor(
                    context,
                    if (url == "processing" && isVideo) R.color.disabled_text else R.color.white
                ), PorterDuff.Mode.SRC_ATOP
            )
            binding.tvUnavailableVideo.visibility =
                if (url == "processing" && isVideo) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                // layoutPosition is read when the tap happens rather than at bind time, so it
                // reflects the row's current place in the layout.
                listener.onTapScreen(itemView, layoutPosition)
            }
        }
    }

    fun setData(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }
}
