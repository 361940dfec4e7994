/*
 * Lists notifications as a title with its send date. Each tap goes to the OnItemClickListener
 * declared in this class, with the row's position, its Noti and the row view. setData replaces the
 * list and redraws it in full.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.databinding.ItemNotificationBinding

class NotificationAdapter(context: Context, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<NotificationAdapter.NotificationListViewHolder>() {

    /**
     * Empty until setData, so the list starts with no rows.
     */
    private var notiList = listOf<Noti>()

    override fun getItemCount(): Int {
        return notiList.count()
    }

    override fun onBindViewHolder(holder: NotificationListViewHolder, position: Int) {
        holder.bind(notiList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NotificationListViewHolder {
        return NotificationListViewHolder(parent)
    }

    inner class NotificationListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification, parent, false)
        )

        private val binding = ItemNotificationBinding.bind(itemView)

        /**
         * Sets the text fields straight from the Noti fields with no formatting of sendDate.
         */
        fun bind(item: Noti) {
            binding.tvNotificationTitle.text = item.title
            binding.tvNotificationDate.text = item.sendDate

            binding.root.setOnClickListener {
                // bindingAdapterPosition is read when the tap happens, not when the row is bound,
                // so it follows moves. It is RecyclerView.NO_POSITION (-1) if the row is no longer
                // in the adapter.
                listener.onItemClick(bindingAdapterPosition, item, itemView)
            }
        }
    }

    fun setData(noti: List<Noti>) {
        notiList = noti
        notifyDataSetChanged()
    }

    /**
     * Implemented by the screen that owns the list. v is the tapped row's itemView.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, item: Noti, v: View?)
    }
}
