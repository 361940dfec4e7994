/*
 * Lists Preferences entries as rows, each with a title, an optional notification label and a click
 * action. setData replaces the list and redraws every row. bind fills one row and, when the row is
 * tapped, runs that entry's own action lambda. Each row's behaviour therefore comes from its data
 * rather than from a shared listener.
 */
package com.velbeno.mizzimaapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Preferences
import com.velbeno.mizzimaapp.databinding.ItemPreferencesBinding

class PreferencesAdapter : RecyclerView.Adapter<PreferencesAdapter.PreferencesViewHolder>() {

    private var preferences: List<Preferences> = listOf()

    override fun getItemCount() = preferences.size

    override fun onBindViewHolder(holder: PreferencesViewHolder, position: Int) {
        holder.bind(preferences[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreferencesViewHolder(parent)

    inner class PreferencesViewHolder : RecyclerView.ViewHolder {

        private val binding: ItemPreferencesBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemPreferencesBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) :
                this(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_preferences,
                        parent, false
                    )
                )

        fun bind(item: Preferences) {
            binding.tvTitle.text = item.title
            // Only the empty string hides the label, so any non-empty text, even a single space,
            // is shown. Both branches set the visibility because rows are recycled.
            if (item.notification != "") {
                binding.tvNotification.text = item.notification
                binding.tvNotification.visibility = View.VISIBLE
            } else
                binding.tvNotification.visibility = View.GONE

            binding.root.setOnClickListener {
                // The action runs inside the click handler on the main thread, so whatever it does
                // holds up the UI until it returns.
                item.action.invoke()
            }
        }

    }

    /**
     * An empty list clears all rows, since getItemCount becomes 0 before the redraw.
     */
    fun setData(preferences: List<Preferences>) {
        this.preferences = preferences
        notifyDataSetChanged()
    }
}
