/*
 * Shows a paged list of single magazines, one thumbnail and title per row, all built by
 * PaginatedMagazinesViewMoreViewHolder from item_magazines. The thumbnail is loaded with Picasso,
 * and the title is English when languagePref is "English" and Myanmar otherwise. Tapping a row
 * sends the same title and the magazine id to the MagazinesDelegate.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.databinding.ItemMagazinesBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.squareup.picasso.Picasso

class PaginatedMagazinesViewMoreAdapter(
    private val context: Context,
    private val listner: MagazinesDelegate,
    private var languagePref : String?
) :
    PagedListAdapter<Magazine, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The !! requires a loaded, non-null item at every bound position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val magazine = getItem(position)
        (holder as PaginatedMagazinesViewMoreAdapter.PaginatedMagazinesViewMoreViewHolder).bind(magazine!!)
    }

    /**
     * viewType is ignored because there is only one row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaginatedMagazinesViewMoreViewHolder(parent)
    }

    inner class PaginatedMagazinesViewMoreViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_magazines, parent, false)
        )
        private val binding = ItemMagazinesBinding.bind(itemView)
        fun bind(magazine : Magazine) {
            // The transparent placeholder replaces the image left by a recycled row while the new
            // one loads.
            Picasso.get().load(magazine.image)
                .placeholder(android.R.color.transparent)
                .into(binding.ivMagazineThumbnail)

            binding.textHolder.text = MyApp.displayMyanmarFont(if(languagePref == "English") magazine.titleEn else magazine.titleMy)

            binding.root.setOnClickListener {
                // The title is worked out at tap time, so it follows the value languagePref holds
                // at that moment.
                val title = MyApp.displayMyanmarFont(if(languagePref == "English") magazine.titleEn else magazine.titleMy)
                listner.onClickMagazine(title, magazine.id)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Magazine>() {
            override fun areItemsTheSame(oldItem: Magazine, newItem: Magazine): Boolean {
                // Because updatedAt is part of identity, an edited magazine with a new updatedAt
                // counts as a removal plus an insertion.
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            override fun areContentsTheSame(oldItem: Magazine, newItem: Magazine): Boolean {
                // Only id and titleEn are compared, so a change to the image or titleMy alone does
                // not rebind the row.
                return oldItem.id == newItem.id && oldItem.titleEn == newItem.titleEn
            }
        }
    }
}
