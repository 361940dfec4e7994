/*
 * Shows magazines as rows with a cover image and a title picked by language preference, and tells
 * the MagazinesDelegate which magazine was tapped, by title and id. getItemViewType returns the
 * layout id as the view type. onCreateViewHolder builds a MagazineViewHolder, and onBindViewHolder
 * binds only holders whose type matches that layout id. The list and preference are fixed at
 * construction, and no method replaces the data.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.databinding.ItemMagazineForLinearLayoutBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.util.GlideApp

class MagazineAdapter(private val context: Context, private val listner: MagazinesDelegate, private val magazine: List<Magazine>, private val viewType: Int, private var languagePref: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MagazineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: ItemMagazineForLinearLayoutBinding = ItemMagazineForLinearLayoutBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_magazine_for_linear_layout,
                parent,
                false
            )
        )

        fun bind(item: Magazine) {
            // Glide decodes the cover as a bitmap in RGB_565, which uses two bytes per pixel
            // instead of four for ARGB_8888. AUTOMATIC lets Glide choose disk caching by image
            // source, and the transparent placeholder hides a recycled row's old cover while
            // loading.
            item.image.let {
                GlideApp.with(context)
                    .asBitmap()
                    .load(it)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(android.R.color.transparent)
                    .into(binding.ivMagazineThumbnail)
            }
            // Only a preference of exactly "English" picks titleEn; any other value, null
            // included, picks titleMy.
            binding.textHolder.text =
                MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy)

            // The click sends the same converted title the row shows, together with item.id, so
            // the receiver does not repeat the language choice.
            binding.root.setOnClickListener {
                listner.onClickMagazine(
                    MyApp.displayMyanmarFont(if (languagePref == "English") item.titleEn else item.titleMy),
                    item.id
                )
            }
        }
    }

    /**
     * Both branches build the same holder, so any view type yields a MagazineViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_magazine_for_linear_layout ->
                MagazineViewHolder(parent)
            else ->
                MagazineViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = magazine.size

    /**
     * Every position reports the linear layout id, whatever viewType holds, which is the value
     * onCreateViewHolder and onBindViewHolder match on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {

            else -> R.layout.item_magazine_for_linear_layout
        }
    }

    /**
     * Only holders of the linear layout type are bound, and because getItemViewType always returns
     * that id, every row gets bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        magazine[position]?.let { data ->
            when (holder.itemViewType) {
                R.layout.item_magazine_for_linear_layout -> {
                    (holder as MagazineViewHolder).bind(data)
                }
            }
        }
    }

}
