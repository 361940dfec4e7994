/*
 * Shows a paged list of post comments in a RecyclerView, each row holding the commenter's avatar,
 * an HTML line with the name in the accent colour, an elapsed time, and a preview of the newest
 * reply with a count of the other replies. When asked at construction, rows are first inflated off
 * the main thread into a stack, and onCreateViewHolder takes from that stack before inflating
 * normally. A position-keyed map set through setChangeList takes precedence over paged data in
 * getItem, so both bind paths see locally changed comments. Row taps and long presses are
 * forwarded to CommentClickListener with the item and its current adapter position.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.databinding.ItemPostCommentBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.GlideApp
import java.util.Stack

/**
 * userId decides which rows show the more button, and isToCreateCachedViews is read only in init
 * to start pre-inflation.
 */
class PaginatedCommentAdapter(
    private val context: Context,
    private val userId: Int,
    private val listener: CommentClickListener,
    isToCreateCachedViews: Boolean = false
) : PagedListAdapter<PostComment, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val TAG = PaginatedCommentAdapter::class.java.simpleName
        const val NUM_CACHED_VIEWS = 5
        /**
         * Items count as the same only when both id and updatedAt match, so an edited comment with
         * a new updatedAt is treated as a different item; contents compare id and comment text
         * only, so a change limited to replies or user does not count as a content change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PostComment>() {
            override fun areItemsTheSame(oldItem: PostComment, newItem: PostComment): Boolean {
                return oldItem.id == newItem.id && oldItem.updatedAt == newItem.updatedAt
            }

            override fun areContentsTheSame(oldItem: PostComment, newItem: PostComment): Boolean {
                return oldItem.id == newItem.id && oldItem.comment == newItem.comment
            }
        }
    }

    private val asyncLayoutInflater = AsyncLayoutInflater(context)
    /**
     * Filled by the async inflation callbacks in init and emptied by pop in onCreateViewHolder.
     */
    private val cachedCommentViews = Stack<View>()
    private val _cachedViewsLoadState = MutableLiveData<DataLoadState>()
    /**
     * Returns the MutableLiveData itself, so observers can also set its value.
     */
    val cachedViewsLoadStateObservable: MutableLiveData<DataLoadState> get() = _cachedViewsLoadState
    /**
     * Keys are adapter positions; the map is replaced as a whole by setChangeList and is not
     * copied, so later edits to the caller's map show up in getItem.
     */
    private var changesList: MutableMap<Int, PostComment> = mutableMapOf()

    /**
     * Queues NUM_CACHED_VIEWS (5) inflations with a null parent, so the views carry no layout
     * params until onCreateViewHolder assigns them; LOADED is posted in the loop iteration where i
     * is 4, right after the fifth request is queued.
     */
    init {
        if (isToCreateCachedViews) {
            for (i in 0 until NUM_CACHED_VIEWS) {
                asyncLayoutInflater.inflate(
                    R.layout.item_post_comment, null
                ) { view, _, _ ->
                    cachedCommentViews.push(view)
                }
                if (i == NUM_CACHED_VIEWS - 1) {
                    Log.e(TAG, i.toString())
                    _cachedViewsLoadState.postValue(DataLoadState.LOADED)
                }
            }
        }
    }

    /**
     * An override entry wins even when the paged list holds a different comment at that position.
     */
    override fun getItem(position: Int): PostComment? {
        return if (changesList.containsKey(position)) changesList[position]
        else super.getItem(position)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_post_comment
    }

    /**
     * Binds without the removal check done in the payload variant.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        item?.let {
            val itemType = getItemViewType(position)
            when (itemType) {
                R.layout.item_post_comment -> (holder as CommentViewHolder).bind(it)
            }
        }
    }

    /**
     * With no payloads, the item from getItem is bound or hidden; otherwise only payloads[0] is
     * read and it must be a PostComment, or the cast throws; a null item leaves the row showing
     * its previous content.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)

        item?.let {
            val itemType = getItemViewType(position)
            when (itemType) {
                R.layout.item_post_comment -> {
                    // An id of -300 marks a comment that has been removed
                    if (payloads.isEmpty()) {
                        if (item.id == -300) {
                            (holder as CommentViewHolder).removeItem()
                        } else
                            (holder as CommentViewHolder).bind(item)
                    } else {
                        if ((payloads[0] as PostComment).id != -300)
                            (holder as CommentViewHolder).bind(payloads[0] as PostComment)
                        else if ((payloads[0] as PostComment).id == -300) {
                            (holder as CommentViewHolder).removeItem()
                        }
                    }
                }
            }
        }
    }

    /**
     * Pre-inflated views had no parent when inflated, so full-width, wrap-height LinearLayout
     * params are set before reuse; once the stack is empty, rows are inflated synchronously
     * against the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var v: View
        v = if (cachedCommentViews.isEmpty()) {
            LayoutInflater.from(context).inflate(R.layout.item_post_comment, parent, false)
        } else {
            cachedCommentViews.pop().apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            }
        }
        return CommentViewHolder(v)
    }

    /**
     * Does not notify the adapter, so rows keep their content until the caller triggers a rebind.
     */
    fun setChangeList(list: MutableMap<Int, PostComment>) {
        changesList = list
    }

    /**
     * Escapes markup characters before the text is wrapped in HTML tags; a null argument becomes
     * the text "null".
     */
    private fun htmlEncode(text: Any?): String = TextUtils.htmlEncode(text.toString())

    inner class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemPostCommentBinding.bind(itemView)

        // Visibilities are reset first because a recycled holder may have been hidden by
        // removeItem.
        fun bind(item: PostComment) {
            binding.rlComment.visibility = VISIBLE
            binding.rlComment.requestLayout()
            binding.tvRepliesCount.visibility = VISIBLE
            binding.tvRepliesCount.requestLayout()
            binding.rlReply.visibility = VISIBLE
            binding.rlReply.requestLayout()
            GlideApp.with(context)
                .load(item.user.image)
                .placeholder(R.color.shimmering_background)
                .into(binding.ivComment)
            // A colour int such as 0xFFFF4081 formats as "FFFF4081", and substring(2) leaves
            // "FF4081".
            val hexColor = String.format("%X", ContextCompat.getColor(context, R.color.colorAccent))
            // Drop the alpha channel to get an RRGGBB code
            val colorCode = hexColor.substring(2)
            val htmlText = "<b>" + "<font color=\"#$colorCode\">" + htmlEncode(item.user.userName) + "</font>" + "</b>" + " " + htmlEncode(item.comment)
            binding.tvComment.text = MyApp.displayHtmlText(htmlText)
            // The time stays hidden unless a text is produced; a createdAt of "-200" shows the
            // just_now string in place of a computed elapsed time.
            binding.tvTime.visibility = GONE
            val calculatedElapsedTime = if (item.createdAt == "-200") {
                context.getString(R.string.just_now)
            } else {
                CalculationUtils.getElapsedTime(context, item.createdAt)
            }
            if (calculatedElapsedTime != null) {
                binding.tvTime.text = calculatedElapsedTime
                binding.tvTime.visibility = VISIBLE
            }
            // Reads bindingAdapterPosition only when clicked, so the position passed is current
            // and is NO_POSITION for a row no longer bound.
            binding.btnMore.visibility = if (item.user.id == userId) VISIBLE else GONE
            binding.btnMore.setOnClickListener {
                listener.onLongPressCommentLayout(item, bindingAdapterPosition)
            }
            binding.btnReply.setOnClickListener {
                listener.onClickReply(item, bindingAdapterPosition)
            }
            binding.tvRepliesCount.setOnClickListener {
                listener.onClickRepliesCount(item, bindingAdapterPosition)
            }
            binding.rlReply.setOnClickListener {
                listener.onClickReplyLayout(item, bindingAdapterPosition)
            }
            binding.rlComment.setOnLongClickListener {
                listener.onLongPressCommentLayout(item, bindingAdapterPosition)
                return@setOnLongClickListener true
            }
            // An empty or null replies list hides both the preview and the count; otherwise the
            // last element of replies is previewed.
            if (item.replies.isNullOrEmpty()) {
                binding.tvRepliesCount.visibility = GONE
                binding.rlReply.visibility = GONE
            } else {
                GlideApp.with(context)
                    .load(item.replies[item.replies.lastIndex].user.image)
                    .placeholder(R.color.shimmering_background)
                    .into(binding.ivReply)
                val htmlReplyText =
                    "<b><font color=\"#${colorCode}\">${htmlEncode(item.replies[item.replies.lastIndex].user.userName)}</font></b> ${htmlEncode(item.replies[item.replies.lastIndex].comment)}"
                binding.tvReply.text = MyApp.displayHtmlText(htmlReplyText)
                binding.rlReply.visibility = VISIBLE
                binding.tvReplyTime.visibility = GONE
                val calculatedReplyElapsedTime =
                    if (item.replies[item.replies.lastIndex].createdAt == "-200") {
                        context.getString(R.string.just_now)
                    } else {
                        CalculationUtils.getElapsedTime(context, item.replies[item.replies.lastIndex].createdAt)
                    }
                if (calculatedReplyElapsedTime != null) {
                    binding.tvReplyTime.text = calculatedReplyElapsedTime
                    binding.tvReplyTime.visibility = VISIBLE
                }
                // The count excludes the previewed reply: 4 replies give 3, followed by
                // more_replies when the stored language is "English", and placed between the head
                // and tail strings otherwise. The language is read from preferences on every bind,
                // defaulting to "English".
                if (item.replies.size > 1) {
                    val sharedPref =
                        context.getSharedPreferences(
                            context.applicationContext.packageName + ".LANGUAGE_PREFERENCE",
                            Context.MODE_PRIVATE
                        )
                    val languagePref =
                        sharedPref.getString(
                            "selectedLanguage",
                            "English"
                        )
                    val text = if (languagePref == "English") {
                        "${item.replies.size - 1}${context.getString(R.string.more_replies)}"
                    } else {
                        context.getString(R.string.more_replies_head_mm) + "${item.replies.size - 1}" + context.getString(
                            R.string.more_replies_tail_mm
                        )
                    }
                    binding.tvRepliesCount.text = text
                    binding.tvRepliesCount.visibility = VISIBLE
                } else {
                    binding.tvRepliesCount.visibility = GONE
                }
            }
        }

        // Hides the row's parts while the holder keeps its slot in the list.
        fun removeItem() {
            binding.rlComment.visibility = GONE
            binding.rlComment.requestLayout()
            binding.tvRepliesCount.visibility = GONE
            binding.tvRepliesCount.requestLayout()
            binding.rlReply.visibility = GONE
            binding.rlReply.requestLayout()
        }
    }
}
