/*
 * Lists SliderImage entries as images in a RecyclerView, with one item_image_slider row each.
 * setData replaces the list and redraws all rows. bind loads the picture with Picasso into the
 * header image. On a tap, it passes the entry's websiteLink, kindId and type to the
 * SliderDelegate.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.SliderImage
import com.velbeno.mizzimaapp.databinding.ItemImageSliderBinding
import com.velbeno.mizzimaapp.delegate.SliderDelegate
import com.squareup.picasso.Picasso

class PopUpPhotoAdapter constructor(
    private val context: Context,
    private val listner: SliderDelegate
) :
    RecyclerView.Adapter<PopUpPhotoAdapter.PopUpPhotoViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData supplies images.
     */
    private var image: List<SliderImage> = listOf()

    override fun getItemCount() = image.size

    override fun onBindViewHolder(holder: PopUpPhotoViewHolder, position: Int) {
        holder.bind(image[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PopUpPhotoViewHolder(parent)

    inner class PopUpPhotoViewHolder : RecyclerView.ViewHolder {

        private val binding: ItemImageSliderBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemImageSliderBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_image_slider,
                        parent, false
                    )
                )

        fun bind(image: SliderImage) {
            // The colorDefaultBackground placeholder fills the image while it downloads, so a
            // recycled row does not keep showing its previous picture.
            Picasso.get().load(image.image)
                .placeholder(R.color.colorDefaultBackground)
                .into(binding.ivHeader)
            // The listener is set on itemView, the row's root, so a tap anywhere in the row
            // counts. The three fields are passed on unchanged.
            itemView.setOnClickListener {
                this@PopUpPhotoAdapter.listner.onClickImage(
                    image.websiteLink,
                    image.kindId,
                    image.type
                )
            }
        }
    }

    /**
     * Replacing the list and then calling notifyDataSetChanged rebinds every row; an empty list
     * leaves the RecyclerView with no rows.
     */
    fun setData(image: List<SliderImage>) {
        this.image = image
        notifyDataSetChanged()
    }
}
