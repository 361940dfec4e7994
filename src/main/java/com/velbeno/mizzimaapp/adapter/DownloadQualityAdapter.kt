/*
 * Shows a single-choice list of download qualities. Each item string holds a size in MB followed
 * by a name, and is formatted into a title with a tick on the selected row. selectedPosition is
 * the only selection state: bind compares each row with it. A click updates it and rebinds the old
 * and new rows before telling the OnItemClickListener.
 */
package com.velbeno.mizzimaapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemDownloadQualityBinding

class DownloadQualityAdapter(private val context: Context, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<DownloadQualityAdapter.DownloadQualityViewHolder>() {
    private var items: List<String> = listOf()
    /**
     * Starts at 0, so the first row is ticked before any click. setData does not reset it.
     */
    private var selectedPosition: Int = 0
    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: DownloadQualityViewHolder, position: Int) {
        holder.bind(items[position])
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String, v: View?)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadQualityViewHolder {
        return DownloadQualityViewHolder(parent)
    }
    inner class DownloadQualityViewHolder: RecyclerView.ViewHolder {
        val binding: ItemDownloadQualityBinding
        constructor(itemView: View) : super(itemView) {
            binding = ItemDownloadQualityBinding.bind(itemView)
        }
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_download_quality, parent, false))
        fun bind(item: String) {

            val name:String = item.substringAfterLast("MB").trim()
            val size:String = item.substringBeforeLast("MB").trim()
            val sizeInDouble = size.toDouble()
            // Sizes above 1024 MB switch to GB, so 2048 shows "2.00 GB", while exactly 1024 stays
            // "1024.00 MB".
            if(sizeInDouble > 1024){
                val sizeInGB = String.format("%.2f", sizeInDouble.div(1024.0))
                binding.tvTitle.text = MyApp.displayMyanmarFont("$name - $sizeInGB GB")
            } else {
                val sizeInMB = String.format("%.2f", sizeInDouble)
                binding.tvTitle.text = MyApp.displayMyanmarFont("$name - $sizeInMB MB")
            }
            // Cleared on every bind so that a recycled row does not keep an earlier tick.
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            var textColorID: Int = R.color.secondary_text
            if(bindingAdapterPosition == selectedPosition){
                textColorID = R.color.primary_text
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0)
            }
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, textColorID))
            binding.tvTitle.setOnClickListener {
                // Tapping the selected row does nothing. Moving from 0 to 2 rebinds rows 0 and 2
                // so only one tick shows, then passes 2 to the listener.
                if(selectedPosition != bindingAdapterPosition){
                    notifyItemChanged(selectedPosition)
                    selectedPosition = bindingAdapterPosition
                    notifyItemChanged(selectedPosition)
                    listener.onItemClick(bindingAdapterPosition, item, itemView)
                }
            }
        }
    }
}
