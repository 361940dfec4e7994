/*
 * Shows thumbnails of selected media strings loaded through Glide, each with a remove button, plus
 * a play icon on every item when the list is flagged as video. Tapping remove forwards the
 * holder's current adapter position, the video flag and the tapped view to the
 * OnItemClickListener. That listener must be registered through setOnItemClickListener before any
 * tap. setData replaces both the list and the flag together and redraws everything.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemSelectedGalleryBinding

class SelectedGalleryAdapter(private val context: Context, private var itemList: ArrayList<String>, private var isVideoList: Boolean = false): RecyclerView.Adapter<SelectedGalleryAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onRemoveItemClick(position: Int, isVideoList: Boolean, v: View)
    }

    private var onItemClickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_selected_gallery, viewGroup, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val binding = ItemSelectedGalleryBinding.bind(itemView)

        fun bind(item: String) {
            Glide.with(context)
                .load(item)
                .placeholder(R.color.disabled_text)
                .centerCrop()
                .into(binding.ivPhoto)

            // The play icon follows the flag for the whole list, not a per-item check.
            binding.ivPlay.visibility = if (isVideoList) View.VISIBLE else View.GONE

            // adapterPosition is read at click time, so it matches the item's position even after
            // earlier items were removed.
            binding.ivRemove.setOnClickListener { v ->
                onItemClickListener!!.onRemoveItemClick(adapterPosition, isVideoList, v)
            }
        }
    }

    /**
     * Swapping list and flag together lets one adapter switch between photo and video selections.
     */
    fun setData(itemList: ArrayList<String>, isVideoList: Boolean) {
        this.itemList = itemList
        this.isVideoList = isVideoList
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
