/*
 * Shows a fixed list of Guide entries as schedule rows, each with a title, a start time and a
 * third line built from a string resource. The list is given at construction and never replaced,
 * so the row count stays the same for the adapter's lifetime.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Guide
import com.velbeno.mizzimaapp.databinding.ItemUpcomingScheduleBinding

class UpcomingScheduleAdapter(private val context: Context, private val schedules: List<Guide>) : RecyclerView.Adapter<UpcomingScheduleAdapter.UpcomingScheduleViewHolder>() {

    override fun getItemCount() = schedules.size

    override fun onBindViewHolder(holder: UpcomingScheduleViewHolder, position: Int) {
        holder.bind(schedules[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UpcomingScheduleViewHolder(parent)

    inner class UpcomingScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemUpcomingScheduleBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_upcoming_schedule, parent, false))

        fun bind(item: Guide) {
            binding.tvTitle.text = item.title
            binding.tvTime.text = item.from
            // subTitle is the format argument of the tv_guide_params resource, so that resource's
            // pattern decides the final text.
            binding.tvGmt.text = context.getString(R.string.tv_guide_params, item.subTitle)
        }
    }

}
