/*
 * Shows podcast episodes in a RecyclerView and reflects each episode's download status on its
 * download button. setData replaces the whole list. updateData swaps in a changed episode by id
 * and refreshes only its row, so status changes can be pushed without rebinding everything. On
 * each bind the holder first stores the episode, then tints the download button and sets its click
 * action from the status. It then fills the text in the language chosen by languagePref and
 * attaches listeners that pass taps to the PodCastDelegate.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.databinding.ItemPodcastEpisodeBinding
import com.velbeno.mizzimaapp.delegate.PodCastDelegate
import com.velbeno.mizzimaapp.util.download.DownloadStatus

import java.text.SimpleDateFormat
import java.util.Locale

class PodCastEpisodeAdapter(private val context: Context, private val listner: PodCastDelegate, var languagePref: String?) :
    RecyclerView.Adapter<PodCastEpisodeAdapter.PodCastEpisodeViewHolder>() {

    private var episodes: MutableList<PodCastEpisode> = ArrayList()

    override fun getItemCount() = episodes.size

    override fun onBindViewHolder(holder: PodCastEpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  PodCastEpisodeViewHolder {
        return PodCastEpisodeViewHolder(parent)
    }


    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter, then
     * redraws every row.
     */
    fun setData(episodeData: List<PodCastEpisode>) {
        episodes = episodeData.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Walks the list once, replacing every episode whose id matches and notifying its row. An id
     * that is not in the list changes nothing.
     */
    fun updateData(episodeData: PodCastEpisode){

        // Holds the index of the element being mapped, because it is incremented after the check.
        // For a match at the third element it is 2 when notifyItemChanged runs.
        var posinCurrentList = 0
        episodes=episodes.map { oldPodCastEpisodeList ->
            if(oldPodCastEpisodeList.id==episodeData.id){
                val oldStatus=oldPodCastEpisodeList.downloadStatus
                val newStatus=episodeData.downloadStatus

                notifyItemChanged(posinCurrentList)
            }
            posinCurrentList+=1
            if(oldPodCastEpisodeList.id==episodeData.id) episodeData else oldPodCastEpisodeList
        }.toMutableList()
    }

    inner class PodCastEpisodeViewHolder : RecyclerView.ViewHolder {

        private var binding: ItemPodcastEpisodeBinding
        /**
         * Set at the start of bind, so the listeners attached later act on the current episode.
         * Reading it before any bind would throw.
         */
        private lateinit var item: PodCastEpisode

        constructor(itemView: View) : super(itemView) {
            binding = ItemPodcastEpisodeBinding.bind(itemView)
        }

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_podcast_episode,
                parent,
                false
            )
        )

        /**
         * Completed, queued, running and paused downloads get a gray button whose tap only shows a
         * status message. Cancelled and every other status get the primary color, and a tap goes
         * to onClickDownloadPodCastEpisode. The listener is replaced on each call because recycled
         * holders still carry their previous item's listener.
         */
        private fun checkPodCastDownload(status: DownloadStatus) {
            when (status) {
                DownloadStatus.COMPLETED -> {
                    setDownloadButtonDisableState()
                    binding.btnDownload.setOnClickListener {
                        listner.onClickShowMessage(itemView.context.getString(R.string.lbl_download_completed))
                    }
                }
                DownloadStatus.QUEUED -> {
                    setDownloadButtonDisableState()
                    binding.btnDownload.setOnClickListener {
                        listner.onClickShowMessage(itemView.context.getString(R.string.lbl_added_to_download_queue))
                    }
                }
                DownloadStatus.RUNNING -> {
                    setDownloadButtonDisableState()
                    binding.btnDownload.setOnClickListener {
                        listner.onClickShowMessage(itemView.context.getString(R.string.lbl_already_downloading))
                    }
                }
                DownloadStatus.PAUSED -> {
                    setDownloadButtonDisableState()
                    binding.btnDownload.setOnClickListener {
                        listner.onClickShowMessage(itemView.context.getString(R.string.lbl_download_paused))
                    }
                }
                DownloadStatus.CANCELLED -> {
                    setDownloadButtonNormalState()
                    initDownloadActionClickListeners()
                }
                else -> {
                    setDownloadButtonNormalState()
                    initDownloadActionClickListeners()
                }
            }
        }

        /**
         * Both lambdas read item and languagePref at tap time, not when they are set. A null title
         * in the chosen language throws at tap time.
         */
        private fun initActionListeners() {
            binding.tvDetails.setOnClickListener {
                listner.onClickPodCast(item.id, MyApp.displayMyanmarFont(if (languagePref == "English") {
                    item.titleEn
                } else {
                    item.titleMy
                }!!))
            }

            binding.root.setOnClickListener {
                listner.onClickPodCastEpisode(item.buy, item, item.id, MyApp.displayMyanmarFont(if (languagePref == "English") {
                    item.titleEn
                } else {
                    item.titleMy
                }!!))
            }
        }

        private fun initDownloadActionClickListeners() {
            binding.btnDownload.setOnClickListener {
                listner.onClickDownloadPodCastEpisode(item.id,MyApp.displayMyanmarFont(if (languagePref == "English") {
                    item.titleEn
                } else {
                    item.titleMy
                }!!), item)
            }
        }

        private fun setDownloadButtonDisableState() {
            binding.btnDownload.setColorFilter(
                ContextCompat.getColor(
                    itemView.context,
                    android.R.color.darker_gray
                )
            )
        }

        private fun setDownloadButtonNormalState() {
            binding.btnDownload.setColorFilter(ContextCompat.getColor(itemView.context,
                R.color.colorPrimary))
        }

        /**
         * Only "English" selects the English fields, and any other languagePref, null included,
         * uses the Myanmar ones.
         */
        fun bind(item: PodCastEpisode) {
            this.item = item
            binding.btnDownload.visibility = View.GONE
            checkPodCastDownload(item.downloadStatus)
            binding.tvTitle.text = MyApp.displayMyanmarFont(if (languagePref == "English") {
                item.titleEn
            } else {
                item.titleMy
            }!!)
            binding.tvSubtitle.text = MyApp.displayMyanmarFont(if (languagePref == "English") {
                item.detailEn
            } else {
                item.detailMy
            }!!)
            binding.tvDuration.text = item.duration
            // If createdAt does not match dd-MM-yyyy HH:mm:ss, parse throws ParseException. A
            // matching value is shown as an English short month name followed by the two-digit
            // day.
            val originalFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH)
            val targetFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
            binding.tvDate.text = targetFormat.format(originalFormat.parse(item.createdAt))
            initActionListeners()
        }
    }

}
