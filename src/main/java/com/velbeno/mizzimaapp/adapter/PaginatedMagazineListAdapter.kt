/*
 * Shows a paged list of magazine categories, where each row has a title, a horizontal list of that
 * category's magazines and a "more" button. The PagedListAdapter feeds CategorizedMagazineList
 * items to MagazineListHolderViewHolder.bind, which builds a new MagazineAdapter and horizontal
 * LinearLayoutManager for the row's nested RecyclerView. All nested lists share one
 * RecycledViewPool. Taps on magazines and on the more button go to the MagazinesDelegate. The
 * title text is English when languagePref is "English" and Myanmar otherwise.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.util.childList
import com.velbeno.mizzimaapp.util.restoreChildren
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.databinding.ItemPlaylistHolderBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate

class PaginatedMagazineListAdapter(
    private val context: Context,
    private val listner: MagazinesDelegate,
    private var languagePref : String?
) :
    PagedListAdapter<CategorizedMagazineList, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * One pool shared by the nested RecyclerView of every row, so magazine item views can be
     * reused across categories instead of being inflated again for each row.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * The when has only an else branch, so every row, whatever its type, reports
     * R.layout.item_magazines. The !! requires getItem to return a non-null item at this position.
     */
    override fun getItemViewType(position: Int): Int {
        val playlistOrMagazine = getItem(position)
        return when (playlistOrMagazine!!.type) {
            else -> R.layout.item_magazines
        }
    }

    /**
     * A null item skips binding, so the holder keeps whatever it last showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_magazines -> {
                val magazine = getItem(position)
                magazine?.let { (holder as MagazineListHolderViewHolder).bind(it) }
            }
        }
    }
    /**
     * Both branches build the same holder, which inflates item_playlist_holder rather than the
     * layout named by viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_magazines -> MagazineListHolderViewHolder(parent)
            else -> MagazineListHolderViewHolder(parent)
        }
    }

    inner class MagazineListHolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_holder, parent, false)
        )

        private val binding = ItemPlaylistHolderBinding.bind(itemView)
        /**
         * Captured once at construction, before bind can call removeAllViews, so restoreChildren
         * has the original child views to put back.
         */
        private val rootChildren = binding.root.childList()

        fun bind(magazineList: CategorizedMagazineList) {
            // A null or empty magazine list clears the row's child views and skips title, list and
            // button setup. A row bound again with magazines gets its child views back.
            if (magazineList.magazines?.isEmpty() == true || magazineList.magazines == null) {
                binding.root.removeAllViews()
            } else {
                binding.root.restoreChildren(rootChildren)
                binding.tvTitle.text = MyApp.displayMyanmarFont(if(languagePref == "English") magazineList.nameEn else magazineList.nameMy)


                // A new layout manager and adapter are made on every bind, so a recycled row never
                // keeps the previous category's magazines.
                val playlistLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                val magazineAdapter = MagazineAdapter(binding.rvPlaylist.context, listner, magazineList.magazines, 1, languagePref)

                playlistLayoutManager.initialPrefetchItemCount = 4
                binding.rvPlaylist.apply {
                    layoutManager = playlistLayoutManager
                    adapter = magazineAdapter
                    setRecycledViewPool(viewPool)
                }

                binding.btnMore.setOnClickListener {
                    // The lambda captures this bind's magazineList, so a recycled row reports the
                    // category it was last bound to.
                    listner.onClickMagazineViewMore(MyApp.displayMyanmarFont(if(languagePref == "English") magazineList.nameEn else magazineList.nameMy),magazineList.id)
                }
            }
        }
    }
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CategorizedMagazineList>() {
            override fun areItemsTheSame(oldItem: CategorizedMagazineList, newItem: CategorizedMagazineList): Boolean {
                // Because updatedAt is part of identity, a category whose updatedAt changes counts
                // as a removal plus an insertion, not as an in-place change.
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            override fun areContentsTheSame(oldItem: CategorizedMagazineList, newItem: CategorizedMagazineList): Boolean {
                // Only id and type are compared, so changes to names or magazines alone do not
                // rebind a row that DiffUtil already treats as the same item.
                return oldItem.id == newItem.id && oldItem.type == newItem.type
            }
        }
    }
}
