/*
 * Renders post comments in a RecyclerView. Each row shows the commenter's avatar, the name and
 * comment as HTML, an elapsed-time label and a preview of the latest reply. setData swaps the
 * whole list and rebinds every row. bind resets each view it shows or hides, because holders are
 * reused. User actions go to the CommentClickListener with the comment and its current adapter
 * position, and the adapter never edits the list itself.
 */
package com.velbeno.mizzimaapp.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.model.PostReply
import com.velbeno.mizzimaapp.databinding.ItemPostCommentBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.GlideApp

/**
 * userId is compared with each comment author's id to decide who sees the more button.
 */
class CommentAdapter(private val context: Context, private val userId: Int, private val listener: CommentClickListener):
    RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    private var comments:List<PostComment> = listOf()
    override fun getItemCount() = comments.size
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        holder.bind(comments[position])
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        return CommentViewHolder(parent)
    }
    /**
     * Keeps the caller's list reference and rebinds every row rather than computing a diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(comments: List<PostComment>){
        this.comments = comments
        notifyDataSetChanged()
    }

    /**
     * Escapes <, >, & and quotes so that names and comments cannot add markup to the HTML built in
     * bind. A null value becomes the text "null".
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

    inner class CommentViewHolder: RecyclerView.ViewHolder {
        val binding: ItemPostCommentBinding
        constructor(itemView: View) : super(itemView) {
            binding = ItemPostCommentBinding.bind(itemView)
        }
        constructor(parent: ViewGroup): this(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_post_comment, parent, false))

        fun bind(item: PostComment) {
            GlideApp.with(context)
                .load(item.user.image)
                .placeholder(R.color.shimmering_background)
                .into(binding.ivComment)

            val colorAccentCode: Int = ContextCompat.getColor(context, R.color.colorAccent)
            // "%X" of an opaque ARGB int gives eight hex digits, for example FF2196F3.
            // substring(2) drops the alpha byte, leaving 2196F3 for the font tag.
            val colorAccentHex: String = String.format("%X", colorAccentCode).substring(2)

            val display = "<b><font color=\"#${colorAccentHex}\">${htmlText(item.user.userName)}</font></b> ${htmlText(item.comment)}"
            binding.tvComment.text = MyApp.displayHtmlText(display)
            // Hidden first so that a recycled row does not keep the previous comment's time when
            // no label is produced.
            binding.tvTime.visibility = View.GONE
            // A createdAt of "-200" shows the just_now string. Any other value goes to
            // CalculationUtils.getElapsedTime, and a null result leaves the label hidden.
            val timeMark: String? =
                if(item.createdAt == "-200"){
                    context.getString(R.string.just_now)
                } else {
                    CalculationUtils.getElapsedTime(context, item.createdAt)
                }
            if (timeMark != null){
                binding.tvTime.text = timeMark
                binding.tvTime.visibility = View.VISIBLE
            }
            // The more button appears only on the current user's own comments.
            binding.btnMore.visibility = if(item.user.id ==
                userId) View.VISIBLE else View.GONE
            // bindingAdapterPosition is read at click time, so the listener gets the row's current
            // position even after items above it change.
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
            // Returning true consumes the long press so no click follows. The more button and the
            // long press both reach onLongPressCommentLayout.
            binding.rlComment.setOnLongClickListener {
                listener.onLongPressCommentLayout(item, bindingAdapterPosition)
                true
            }
            if(item.replies.isNullOrEmpty()){
                binding.tvRepliesCount.visibility = View.GONE
                binding.rlReply.visibility = View.GONE
            } else {
                // Only the last reply is previewed, with the same escaping and colour as the
                // comment.
                val lastReplies: PostReply = item.replies.last()
                GlideApp.with(context)
                    .load(lastReplies.user.image)
                    .placeholder(R.color.shimmering_background)
                    .into(binding.ivReply)
                val replyDisplay = "<b><font color=\"#${colorAccentHex}\">${htmlText(lastReplies.user.userName)}</font></b> ${htmlText(lastReplies.comment)}"
                binding.tvReply.text = MyApp.displayHtmlText(replyDisplay)
                binding.rlReply.visibility = View.VISIBLE
                binding.tvReplyTime.visibility = View.GONE
                val timeMarkReplies: String? =
                    if(lastReplies.createdAt == "-200"){
                        context.getString(R.string.just_now)
                    } else {
                        CalculationUtils.getElapsedTime(context, lastReplies.createdAt)
                    }
                if (timeMarkReplies != null){
                    binding.tvReplyTime.text = timeMarkReplies
                    binding.tvReplyTime.visibility = View.VISIBLE
                }
                // The count excludes the previewed reply: with 4 replies the row reads 3 followed
                // by more_replies.
                if(item.replies.size > 1){
                    // Reads the same preference file and key as MyApp.getSmartLanguage. A missing
                    // value counts as English.
                    val locale =
                        context.getSharedPreferences(
                            "${context.applicationContext.packageName}.LANGUAGE_PREFERENCE",
                            Context.MODE_PRIVATE
                        ).getString("selectedLanguage", "English")
                // The English text appends a suffix to the number. The Myanmar text wraps the
                // number between a head string and a tail string.
                if(locale == "English"){
                        binding.tvRepliesCount.text = "${item.replies.size - 1}${context.getString(R.string.more_replies)}"
                    } else {
                        binding.tvRepliesCount.text = "${context.getString(R.string.more_replies_head_mm)}${item.replies.size - 1}${context.getString(R.string.more_replies_tail_mm)}"
                    }
                    binding.tvRepliesCount.visibility = View.VISIBLE
                } else {
                    binding.tvRepliesCount.visibility = View.GONE
                }
            }
        }
    }
}
