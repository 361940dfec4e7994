/*
 * Shows GalleryMedia tiles in a grid, each inflated from item_media_gallery. getItemViewType and
 * bind share one test, an empty name, to tell a camera tile from a media tile. Camera tiles load
 * their resImg centred and hide the check box, while media tiles load the file at name cropped and
 * show isSelected. Clicks go to the one registered listener with the tile's current position and
 * name, and setData swaps the whole list and redraws.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.GalleryMedia
import com.velbeno.mizzimaapp.databinding.ItemMediaGalleryBinding

/**
 * Gallery grid. A tile with an empty name is a camera tile (view type 1) showing its resImg; every
 * other tile shows the media file at name with a check mark for isSelected.
 */
class GalleryAdapter(private val context: Context, private var itemList: List<GalleryMedia>): RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, name: String, v: View)
    }

    /**
     * Null until setOnItemClickListener is called, so a click before then does nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position].name == "") 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    /**
     * Both view types inflate the same layout; only bind tells them apart.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_media_gallery, viewGroup, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val binding = ItemMediaGalleryBinding.bind(itemView)

        fun bind(item: GalleryMedia) {
            val isCamera = item.name == ""
            binding.ivPhoto.scaleType = if (isCamera) ImageView.ScaleType.CENTER_INSIDE else ImageView.ScaleType.CENTER_CROP
            // Glide for both kinds, so a recycled tile never keeps a pending load of another item.
            Glide.with(context)
                .load(if (isCamera) item.resImg else item.name)
                .placeholder(R.color.disabled_text)
                .into(binding.ivPhoto)

            binding.btnCheck.visibility = if (isCamera) View.GONE else View.VISIBLE
            binding.btnCheck.isChecked = item.isSelected
            // The tile's click decides the selection; the box only mirrors it.
            binding.btnCheck.isClickable = false

            // adapterPosition is read when the click happens, not at bind time, so it follows
            // moved items; it is NO_POSITION (-1) once the holder is no longer bound, and a camera
            // tile reports an empty name.
            itemView.setOnClickListener { v ->
                onItemClickListener?.onItemClick(adapterPosition, item.name, v)
            }
        }
    }

    fun setData(itemList: List<GalleryMedia>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
