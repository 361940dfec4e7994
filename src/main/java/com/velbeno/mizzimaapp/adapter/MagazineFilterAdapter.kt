/*
 * Shows magazines as rows of a cover image and a title, and passes each tap to the
 * MagazinesDelegate with the shown title and the magazine id. setData replaces the whole list and
 * redraws every row, and onBindViewHolder hands each holder its magazine by position. The title is
 * in English when languagePref equals "English" and in the other language for any other value,
 * null included.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.databinding.ItemMagazinesBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.squareup.picasso.Picasso

class MagazineFilterAdapter(
    private val context: Context,
    private val listner: MagazinesDelegate,
    private var languagePref: String?
) : RecyclerView.Adapter<MagazineFilterAdapter.MagazineFilterViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private var magazine = ArrayList<Magazine>()

    override fun getItemCount(): Int {
        return magazine.count()
    }

    override fun onBindViewHolder(holder: MagazineFilterViewHolder, position: Int) {
        holder.bind(magazine[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MagazineFilterViewHolder {
        return MagazineFilterViewHolder(parent)
    }

    inner class MagazineFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_magazines, parent, false)
        )

        private val binding = ItemMagazinesBinding.bind(itemView)

        /**
         * Picasso loads the cover image with a transparent placeholder. Both the title and the
         * click listener are set again each time the holder is reused for another magazine.
         */
        fun bind(item: Magazine) {
            Picasso.get().load(item.image).placeholder(android.R.color.transparent)
                .into(binding.ivMagazineThumbnail)
            // Only the exact string "English" picks titleEn. A null or differently cased
            // preference falls back to titleMy.
            binding.textHolder.text =
                MyApp.displayMyanmarFont(
                    if (languagePref == "English") {
                        item.titleEn
                    } else {
                        item.titleMy
                    }
                )

            // Picks the title by the same rule as the text above, so the delegate gets the title
            // the row shows, along with the id.
            binding.root.setOnClickListener {
                listner.onClickMagazine(
                    MyApp.displayMyanmarFont(
                        if (languagePref == "English") {
                            item.titleEn
                        } else {
                            item.titleMy
                        }
                    ), item.id
                )
            }
        }
    }

    /**
     * Keeps the passed list itself rather than a copy. notifyDataSetChanged rebinds all rows with
     * no item diffing.
     */
    fun setData(magazine: ArrayList<Magazine>) {
        this.magazine = magazine
        notifyDataSetChanged()
    }
}
