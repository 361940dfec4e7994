/*
 * Shows BillingHistory entries in a RecyclerView, each row inflated from item_simple_text with the
 * title and the date on two lines. setData replaces the whole list and redraws every row. The
 * holder's secondary constructor does the inflating, so onCreateViewHolder needs only the parent.
 */
package com.velbeno.mizzimaapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.BillingHistory
import com.velbeno.mizzimaapp.databinding.ItemSimpleTextBinding

/**
 * Lists the user's payments, one row each: what was paid for and the date.
 */
class BillingHistoryAdapter : RecyclerView.Adapter<BillingHistoryAdapter.BillingHistoryViewHolder>() {

    private var items: List<BillingHistory> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BillingHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BillingHistoryViewHolder(parent)

    fun setData(items: List<BillingHistory>) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class BillingHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemSimpleTextBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_simple_text, parent, false)
        )

        fun bind(item: BillingHistory) {
            // Title and date are joined with a newline before going through
            // MyApp.displayMyanmarFont, so one text view shows both; an empty date still leaves a
            // trailing line break.
            binding.tvTitle.text = MyApp.displayMyanmarFont("${item.title}\n${item.date}")
        }
    }
}
