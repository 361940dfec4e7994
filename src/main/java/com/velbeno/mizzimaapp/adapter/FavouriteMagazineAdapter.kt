/*
 * Lists favourite magazines as tiles that open the tapped magazine. setData swaps in a new list
 * and clearData empties it, each followed by a full redraw. bind loads the cover through Picasso
 * and wires the row tap to the MagazinesDelegate.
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

class FavouriteMagazineAdapter(val context: Context, val listner: MagazinesDelegate,private var languagePref: String?): RecyclerView.Adapter<FavouriteMagazineAdapter.FavouriteMagazineViewHolder> (){

    private var favMagList = emptyList<Magazine>()

    /**
     * A non-empty list is replaced with an empty one; either way every row is redrawn.
     */
    fun clearData() {
        if (favMagList.isNotEmpty()) {
            favMagList = emptyList()
        } else {
            favMagList = favMagList
        }
        notifyDataSetChanged()
    }

    inner class FavouriteMagazineViewHolder: RecyclerView.ViewHolder {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_magazines, parent, false)
        )

        constructor(itemView: View) : super(itemView)

        private val binding = ItemMagazinesBinding.bind(itemView)

        fun bind(item: Magazine) {
            // Picasso shows the default background colour until the cover image arrives.
            Picasso.get().load(item.image)
                .placeholder(R.color.colorDefaultBackground)
                .into(binding.ivMagazineThumbnail)

            // The title is chosen when the row is tapped, not when it is bound. It is English only
            // on an exact match of languagePref and Myanmar otherwise, runs through
            // MyApp.displayMyanmarFont, and is sent with magazineId.
            binding.root.setOnClickListener {
                listner.onClickMagazine(
                    if (languagePref == "English") { MyApp.displayMyanmarFont(item.titleEn) }
                    else { MyApp.displayMyanmarFont(item.titleMy) }, item.magazineId
                )
            }
        }
    }

    override fun getItemCount(): Int {
       return favMagList.size
    }

    override fun onBindViewHolder(holder: FavouriteMagazineViewHolder, position: Int) {
        holder.bind(favMagList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteMagazineViewHolder {
       return FavouriteMagazineViewHolder(parent)
    }
    fun setData(items: List<Magazine>) {
        this.favMagList = items
        notifyDataSetChanged()
    }
}
