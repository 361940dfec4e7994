/*
 * Feeds a paged list of playlists into vertical rows, each an item_playlist_holder layout with a
 * title, a more button and its own horizontal list. getItemViewType turns a playlist's viewType
 * into a layout id, but every id gets the same holder and the same bind, so the id only keeps
 * kinds of rows in separate recycling buckets. Each bind builds a fresh layout manager and
 * PlaylistAdapter for the inner list, while all inner lists share one RecycledViewPool. The
 * language preference chooses English or Myanmar titles.
 */
package com.velbeno.mizzimaapp.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velbeno.mizzimaapp.util.childList
import com.velbeno.mizzimaapp.util.restoreChildren
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.databinding.ItemPlaylistHolderBinding
import com.velbeno.mizzimaapp.databinding.ItemVideoContentBinding
import com.velbeno.mizzimaapp.delegate.HomeClickListener
import com.velbeno.mizzimaapp.util.GlideApp
import com.velbeno.mizzimaapp.util.imageSlider.OnSnapPositionChangeListener
import com.velbeno.mizzimaapp.util.imageSlider.attachSnapHelperWithListener

class PaginatedPlaylistHolderAdapter(
    private val context: Context,private val listener: HomeClickListener,private var languagePref:String?
) : PagedListAdapter<Playlist, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * This pool is shared by every row's inner list, so item views scrolled out of one playlist
     * can be reused by another instead of each row inflating its own.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Maps viewType 1, 2 and 3 to three layout ids and anything else to the landscape id, so
     * viewType 7 gives item_bottom_titled_landscape_video just as 1 does. The item at position
     * must already be loaded, because it is read with !!.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)!!.viewType) {
            1 -> R.layout.item_bottom_titled_landscape_video
            2 -> R.layout.item_video_content
            3 -> R.layout.item_untitiled_portrait_video
            else -> R.layout.item_bottom_titled_landscape_video
        }
    }

    /**
     * Null items, which a paged list holds for unloaded positions, are skipped; every branch casts
     * to PlaylistHolderViewHolder, which is what onCreateViewHolder builds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            when(holder.itemViewType){
                R.layout.item_bottom_titled_landscape_video ->{
                    (holder as PlaylistHolderViewHolder).bind(it)
                }
                R.layout.item_untitiled_portrait_video ->{
                    (holder as PlaylistHolderViewHolder).bind(it)
                }
                R.layout.item_video_content ->{
                    (holder as PlaylistHolderViewHolder).bind(it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type is shown inside the same playlist holder layout
        return when (viewType) {
            R.layout.item_bottom_titled_landscape_video ->
                PlaylistHolderViewHolder(parent)

            R.layout.item_untitiled_portrait_video->PlaylistHolderViewHolder(parent)

            R.layout.item_video_content ->PlaylistHolderViewHolder(parent)

            else -> PlaylistHolderViewHolder(parent)
        }
    }

    /**
     * Shows one landscape thumbnail for a playlist and hides itself when that thumbnail is empty.
     * The adapter's context must be an Activity, because bind casts it.
     */
    inner class VideoViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemVideoContentBinding.bind(itemView)
        /**
         * The root's child views are captured once at construction, before removeItem can empty
         * the root, so bind can put them back later.
         */
        private val rootChildren = binding.root.childList()

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_video_content, parent, false))

        /**
         * Collapses the row by hiding the root and detaching its children, while rootChildren
         * keeps them.
         */
        private fun removeItem() {
            binding.root.visibility = View.GONE
            binding.root.removeAllViews()
            binding.root.requestLayout()
        }

        fun bind(playlist: Playlist){
            // A row cleared by removeItem gets its child views back before it is bound again.
            binding.root.restoreChildren(rootChildren)
            binding.root.visibility = View.VISIBLE
            // Type "1" reads the first video and type "2" the first series, so the chosen list
            // must hold at least one entry. Any other type leaves the restored, visible views as
            // they are and loads no new image.
            when(playlist.type){
                "1" ->{
                    if(!playlist.video[0].thumbnailLandscape.equals("")) {
                        // Glide is not started for an Activity that is finishing.
                        if (!(context as Activity).isFinishing) {
                            GlideApp.with(context)
                                .load(playlist.video[0].thumbnailLandscape)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.color.colorSurface)
                                .into(binding.ivThumbnail)
                        }
                    }else{
                        // An empty landscape thumbnail hides the row instead of leaving the
                        // placeholder colour showing.
                        removeItem()
                    }
                }
                "2" -> {
                    if (!playlist.series[0].thumbnailLandscape.equals("")) {
                        if (!(context as Activity).isFinishing) {
                            GlideApp.with(context).load(playlist.series[0].thumbnailLandscape)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .format(DecodeFormat.PREFER_RGB_565)
                                .placeholder(R.color.colorSurface)
                                .into(binding.ivThumbnail)

                        }
                    } else {
                        removeItem()
                    }
                }
            }
        }
    }


    inner class PlaylistHolderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val binding =
            ItemPlaylistHolderBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(R.layout.item_playlist_holder,parent,false))


        /**
         * Sets the title, then rebuilds the inner horizontal list from scratch. Rows with viewType
         * 2 also get page snapping, while other view types scroll freely.
         */
        fun bind(item: Playlist){
            binding.tvTitle.text = MyApp.displayMyanmarFont(if(languagePref== "English") item.titleEn else item.titleMy)
            binding.btnMore.setOnClickListener {
                // The more button always reports the English title, whatever the language
                // preference, together with the playlist id and view type.
                listener.onClickViewMore(item.titleEn, item.id,viewType = item.viewType)
            }
            binding.apply {
                if(item.viewType == 2){
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    layoutManager.initialPrefetchItemCount = 4
                    // Type "1" shows videos, "2" series and "3" YouTube entries, and any other
                    // type falls back to videos; the else branch below uses the same rule.
                    val itemList = when(item.type){
                        "1"-> item.video
                        "2"-> item.series
                        "3"->item.youtube
                        else ->{ item.video}
                    }
                    rvPlaylist.apply {
                        this.layoutManager = layoutManager
                        // A new PlaylistAdapter is made on every bind, so a recycled row never
                        // keeps the previous playlist's items. Type "3" marks the entries as
                        // YouTube videos.
                        adapter = PlaylistAdapter(rvPlaylist.context,itemList, item.viewType,isYoutubeVideo = item.type == "3",listener,languagePref)
                        this.setRecycledViewPool(viewPool)
                    }
                    // PagerSnapHelper makes a fling settle on one item at a time, and the position
                    // callback does nothing.
                    rvPlaylist.attachSnapHelperWithListener(PagerSnapHelper(),
                        onSnapPositionChangeListener = object : OnSnapPositionChangeListener{
                            override fun onSnapPositionChange(position: Int) {
                            }
                        })
                }else{
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    layoutManager.initialPrefetchItemCount = 4
                    val itemList = when(item.type){
                        "1"-> item.video
                        "2"-> item.series
                        "3"->item.youtube
                        else ->{ item.video}
                    }
                    rvPlaylist.apply {
                        this.layoutManager = layoutManager
                        adapter = PlaylistAdapter(rvPlaylist.context,itemList, item.viewType,isYoutubeVideo = item.type == "3",listener,languagePref)
                        this.setRecycledViewPool(viewPool)
                    }
                }
            }
        }

        fun removeItem() {
            binding.root.visibility = View.GONE
            binding.root.removeAllViews()
            binding.root.requestLayout()
        }
    }

    companion object {
        private val TAG = PaginatedPlaylistHolderAdapter::class.java.simpleName

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Playlist> =
            object : DiffUtil.ItemCallback<Playlist>() {
                override fun areItemsTheSame(
                    oldPlaylist: Playlist,
                    newPlaylist: Playlist
                ): Boolean {
                    // A changed updatedAt makes DiffUtil treat the playlist as a different item.
                    // For example, playlist id 5 with a new update time is removed and reinserted
                    // rather than rebound in place.
                    return oldPlaylist.id == newPlaylist.id && oldPlaylist.updatedAt == newPlaylist.updatedAt
                }

                override fun areContentsTheSame(
                    oldPlaylist: Playlist,
                    newPlaylist: Playlist
                ): Boolean {
                    // Contents compare only id and type, so for items already matched by id and
                    // updatedAt, a changed title or video list on its own does not cause a rebind.
                    return oldPlaylist.id == newPlaylist.id && oldPlaylist.type == newPlaylist.type
                }
            }
    }
}
