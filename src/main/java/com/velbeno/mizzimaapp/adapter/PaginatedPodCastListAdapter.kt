/*
 * Feeds a paged list of podcast groups into vertical rows, each an item_playlist_holder layout
 * with a title, a more button and a horizontal PodCastAdapter list. There is only one view type,
 * so every row is created and bound as PaginatedPodCastListViewHolder. All inner lists share one
 * RecycledViewPool, and languagePref chooses English or Myanmar names for the titles.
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
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.databinding.ItemPlaylistHolderBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate

class PaginatedPodCastListAdapter(
    val context: Context,
    val listener: PodCastDelegate,
    var languagePref:String?
) : PagedListAdapter<PodCastList, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * This pool is shared by the inner lists of all rows, so podcast item views can be reused from
     * one row to another.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions whose item is still null are left unbound.
        getItem(position)?.let {
            (holder as PaginatedPodCastListViewHolder).bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PaginatedPodCastListViewHolder(parent)
    }
    inner class PaginatedPodCastListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding =
            ItemPlaylistHolderBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_playlist_holder, parent, false)
        )

        /**
         * Each bind replaces the inner layout manager and adapter, so a recycled row shows only
         * the current group's podcasts.
         */
        fun bind(item: PodCastList) {
            binding.tvTitle.text = MyApp.displayMyanmarFont(if (languagePref == "English") item.nameEn else item.nameMy)
            val layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager.initialPrefetchItemCount = 4
            val itemList = item.podCasts
            // The more button passes the group id and the same displayed name that the title uses.
            binding.btnMore.setOnClickListener {
                listener.onClickPodCastViewMore(item.id,
                    MyApp.displayMyanmarFont(if (languagePref == "English") item.nameEn else item.nameMy)
                )
            }
            binding.rvPlaylist.apply {
                this.layoutManager = layoutManager
                adapter =
                    PodCastAdapter(binding.rvPlaylist.context, listener, itemList ,languagePref)
                this.setRecycledViewPool(viewPool)
            }
            // Hide the whole row when it has no podcasts
            binding.root.visibility = if(item!=null && item.podCasts!=null && item.podCasts.isNotEmpty()){
                View.VISIBLE
            }else{
                View.GONE
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<PodCastList> =
            object : DiffUtil.ItemCallback<PodCastList>() {
                override fun areItemsTheSame(
                    oldPlaylist: PodCastList,
                    newPlaylist: PodCastList
                ): Boolean {
                    // A changed updatedAt counts as a different item, so an edited group is
                    // removed and reinserted rather than rebound.
                    return oldPlaylist.id == newPlaylist.id && oldPlaylist.updatedAt == newPlaylist.updatedAt
                }

                override fun areContentsTheSame(
                    oldPlaylist: PodCastList,
                    newPlaylist: PodCastList
                ): Boolean {
                    // Only id and type are compared, so a change to the names or the podcast list
                    // on its own does not rebind the row.
                    return oldPlaylist.id == newPlaylist.id && oldPlaylist.type == newPlaylist.type
                }
            }
    }
}
