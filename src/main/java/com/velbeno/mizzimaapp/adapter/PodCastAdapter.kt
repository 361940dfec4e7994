/*
 * Shows a fixed list of podcasts in a RecyclerView, with one row per item that has a Picasso
 * thumbnail and text chosen by languagePref. The adapter only creates PodCastViewHolder rows and
 * hands them items. Each holder does all the binding and sends a row tap to the PodCastDelegate
 * with the podcast id and its display title. The list is never changed here, while languagePref is
 * a public var that is read on every bind.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.databinding.ItemPodcastBottomTitledBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.squareup.picasso.Picasso

class PodCastAdapter(
    private val context: Context,
    private val listner: PodCastDelegate,
    private val podcast: List<PodCast>,
    var languagePref: String?
) :
    RecyclerView.Adapter<PodCastAdapter.PodCastViewHolder>() {


    override fun getItemCount() = podcast.size

    override fun onBindViewHolder(holder: PodCastViewHolder, position: Int) {
        holder.bind(podcast[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodCastViewHolder {
        return PodCastViewHolder(parent)
    }

    /**
     * The ViewGroup constructor inflates the row without attaching it to the parent, because
     * RecyclerView attaches rows itself, and then passes the view to the View constructor, which
     * sets up the binding.
     */
    inner class PodCastViewHolder : RecyclerView.ViewHolder {
        private var binding: ItemPodcastBottomTitledBinding

        constructor(itemView: View) : super(itemView) {
            binding = ItemPodcastBottomTitledBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_podcast_bottom_titled,
                parent,
                false
            )
        ){
        }


        fun bind(item: PodCast) {
            Picasso.get().load(item.image)
                .placeholder(android.R.color.transparent)
                .into(binding.ivThumbnail)

            // Only the exact string "English" picks the English title, and any other value, null
            // included, picks the Myanmar one. A null chosen title makes the !! throw
            // NullPointerException.
            binding.tvHint.text = MyApp.displayMyanmarFont(if(languagePref == "English"){item.titleEn}else{item.titleMy}!!)
            binding.tvTitle.text = MyApp.displayMyanmarFont(if(languagePref == "English"){item.titleEn}else{item.titleMy}!!)
            binding.tvSubtitle.text = MyApp.displayMyanmarFont(if(languagePref == "English"){item.writer}else{item.writer}!!)
            binding.root.setOnClickListener {
                listner.onClickPodCast(item.id, MyApp.displayMyanmarFont(if(languagePref == "English"){item.titleEn}else{item.titleMy}!!))
            }
        }
    }

}
