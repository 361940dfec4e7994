/*
 * Shows a row of Category labels with at most one position highlighted, and reports a tap on a
 * different label to the HomeClickListener. The adapter keeps the highlighted index itself:
 * onBindViewHolder compares each position with it, and a click moves it and rebinds the old and
 * new rows. setData replaces the list without touching the index, while resetPosition puts the
 * highlight back on the first row.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.databinding.ItemNewsCategoryBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener

class VideoCategoryAdapter(private val context: Context, private val listener: HomeClickListener, language: String?) : RecyclerView.Adapter<VideoCategoryAdapter.VideoCategoryViewHolder>() {

    private var categories = listOf<Category>()
    private var languagePref = language
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private var selectedPosition = 0

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: VideoCategoryViewHolder, position: Int) {
        val item = categories[position]
        if (selectedPosition == position) {
            holder.bind(item, true)
        } else {
            holder.bind(item, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoCategoryViewHolder(parent)

    inner class VideoCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemNewsCategoryBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_news_category, parent, false))

        fun bind(category: Category, checked: Boolean = false) {
            binding.tvTitle.text = MyApp.displayMyanmarFont(
                if (languagePref == "English") category.nameEn
                else category.nameMy
            )

            // Checked rows get the rounded primary background and primary text colour, others a
            // transparent background and secondary text; both are set on every bind, so a recycled
            // row never keeps its old look.
            val textColor = if (checked) R.color.primary_text else R.color.secondary_text
            if (checked) {
                binding.root.background = ContextCompat.getDrawable(context, R.drawable.bg_rounded_primary)
                binding.root.requestLayout()
            } else {
                binding.root.background = ContextCompat.getDrawable(context, android.R.color.transparent)
                binding.root.requestLayout()
            }
            binding.tvTitle.setTextColor(ContextCompat.getColor(context, textColor))

            itemView.setOnClickListener {
                // A tap on the row that is already highlighted does nothing. Example: with 0
                // highlighted, a tap on 2 rebinds 0 as unchecked, stores 2, rebinds 2 as checked
                // and only then calls onClickCategory.
                if (selectedPosition != absoluteAdapterPosition) {
                    notifyItemChanged(selectedPosition)
                    selectedPosition = absoluteAdapterPosition
                    notifyItemChanged(selectedPosition)
                    listener.onClickCategory(category.id, category.type)
                }
            }
        }
    }

    fun setData(categories: List<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    fun resetPosition() {
        selectedPosition = 0
        notifyDataSetChanged()
    }
}
