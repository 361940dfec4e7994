/*
 * Shows a list of strings in which the row at selectedPosition, fixed at construction, is drawn
 * larger in the primary text color. Every other row is drawn smaller in the secondary color.
 * setData replaces the items and redraws them all. Tapping a row's title reports its position, its
 * string and the whole row view to the OnItemClickListener, which must be registered before the
 * first tap.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemSimpleTextBinding

class StringPickerAdapter(private val context: Context, private val selectedPosition: Int = 0) : RecyclerView.Adapter<StringPickerAdapter.StringPickerViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: String, v: View?)
    }

    private var onItemClickListener: OnItemClickListener? = null
    private var items: List<String> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StringPickerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringPickerViewHolder {
        return StringPickerViewHolder(parent)
    }

    inner class StringPickerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val binding = ItemSimpleTextBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_text, parent, false)
        )

        fun bind(item: String) {
            binding.tvTitle.text = MyApp.displayMyanmarFont(item)

            val colorId: Int
            val fontSize: Int
            // The position comparison decides the style; with the default selectedPosition of 0,
            // only the first row gets the heading size and primary color.
            if (bindingAdapterPosition == selectedPosition) {
                colorId = R.color.primary_text
                fontSize = R.dimen.text_heading_1_5x
            } else {
                colorId = R.color.secondary_text
                fontSize = R.dimen.text_regular_3x
            }
            // getDimension returns pixels, so the PX unit applies the resource size without
            // scaling it a second time.
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(fontSize))
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, colorId))

            // The whole row view is passed to the listener rather than the tapped title view, and
            // the position is read at tap time.
            binding.tvTitle.setOnClickListener { v ->
                onItemClickListener!!.onItemClick(bindingAdapterPosition, item, itemView)
            }
        }
    }

    fun setData(items: List<String>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
