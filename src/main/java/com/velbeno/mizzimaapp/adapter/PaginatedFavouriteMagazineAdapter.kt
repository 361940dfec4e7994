/*
 * Shows favourite magazines from a paged list as Picasso-loaded thumbnails, and a tap sends the
 * magazine's title and magazineId to MagazinesDelegate. The title is chosen by the language given
 * at construction, titleEn for "English" and titleMy for anything else, and is passed through
 * MyApp.displayMyanmarFont.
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

class PaginatedFavouriteMagazineAdapter(
    private val context: Context,
    private val listner: MagazinesDelegate,
    language: String
) : PagedListAdapter<Magazine, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Identity requires the same id and updatedAt; contents compare only id and the English
         * title.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Magazine>() {
            override fun areItemsTheSame(oldItem: Magazine, newItem: Magazine): Boolean {
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            override fun areContentsTheSame(oldItem: Magazine, newItem: Magazine): Boolean {
                return oldItem.id == newItem.id && oldItem.titleEn == newItem.titleEn
            }
        }
    }

    private var languagePref = language

    /**
     * The item is asserted non-null, so a placeholder (null) position throws when bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as PaginatedFavouriteMagazineViewHolder).bind(item!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaginatedFavouriteMagazineViewHolder(parent)
    }

    inner class PaginatedFavouriteMagazineViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = ItemMagazinesBinding.bind(itemView)

        /**
         * Inflates the row against the parent without attaching it, as RecyclerView requires.
         */
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_magazines, parent, false)
        )

        fun bind(item: Magazine) {
            Picasso.get()
                .load(item.image)
                .placeholder(R.color.colorDefaultBackground)
                .into(binding.ivMagazineThumbnail)
            // languagePref is read when tapped, not when bound.
            binding.root.setOnClickListener {
                listner.onClickMagazine(
                    MyApp.displayMyanmarFont(
                        if (languagePref == "English") item.titleEn else item.titleMy
                    ), item.magazineId
                )
            }
        }
    }
}
