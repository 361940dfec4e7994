/*
 * Feeds a RecyclerView of slider images. Each SliderImage row loads its picture through the app's
 * GlideApp using the adapter's context. A tap on a row is forwarded to a SliderDelegate. setData
 * replaces the list and redraws everything, and each bind sets a fresh click listener, so a
 * recycled row reports the item it currently shows.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.SliderImage
import com.velbeno.mizzimaapp.databinding.ItemImageSliderBinding
import com.velbeno.mizzimaapp.delegate.SliderDelegate
import com.velbeno.mizzimaapp.util.GlideApp

class PhotoSliderAdapter(
    private val context: Context,
    private val listner: SliderDelegate
) :
    RecyclerView.Adapter<PhotoSliderAdapter.PhotoViewHolder>() {
    /**
     * Current slides, replaced as a whole by setData.
     */
    private var image = listOf<SliderImage>()

    override fun getItemCount(): Int {
        return image.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(image[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        return PhotoViewHolder(parent)
    }

    fun setData(image: List<SliderImage>) {
        this.image = image
        notifyDataSetChanged()
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image_slider, parent, false)
        )

        private val binding = ItemImageSliderBinding.bind(itemView)

        fun bind(image: SliderImage) {
            // AUTOMATIC leaves Glide to choose what it caches on disk. PREFER_RGB_565 decodes at
            // two bytes per pixel instead of four, giving up alpha and some colour depth to save
            // memory.
            GlideApp.with(context)
                .load(image.image)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.color.colorDefaultBackground)
                .into(binding.ivHeader)

            // The listener is replaced on every bind so the captured image matches this position.
            // The delegate receives websiteLink, kindId and type rather than the object.
            itemView.setOnClickListener {
                listner.onClickImage(image.websiteLink, image.kindId, image.type)
            }
        }
    }
}
