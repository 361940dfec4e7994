/*
 * Shows a list of post replies, each with the author's avatar, the author name in bold accent
 * color followed by the comment text, an elapsed-time label and a more button. setData swaps in a
 * whole new list and redraws every row. On each row the more button and a long press both report
 * the row's position to the CommentClickListener. The more button appears only on replies whose
 * author id equals the userId given at construction.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.PostReply
import com.velbeno.mizzimaapp.databinding.ItemPostReplyBinding
import com.velbeno.mizzimaapp.delegate.CommentClickListener
import com.velbeno.mizzimaapp.util.CalculationUtils
import com.velbeno.mizzimaapp.util.GlideApp

class ReplyAdapter(private val context: Context, private val userId: Int, private val listener: CommentClickListener):
    RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>() {

    private var replies = listOf<PostReply>()

    override fun getItemCount(): Int {
        return replies.size
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        holder.bind(replies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        return ReplyViewHolder(parent)
    }

    inner class ReplyViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val binding = ItemPostReplyBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(R.layout.item_post_reply, parent, false)
        )

        fun bind(item: PostReply) {

            // The avatar comes from the reply author's image, with a solid color placeholder until
            // it loads.
            GlideApp.with(context).load(item.user.image).placeholder(R.color.shimmering_background).into(binding.ivThumbnail)

            val color = context.let { ContextCompat.getColor(it, R.color.colorAccent) }
            // "%X" prints the ARGB color int as hex, and substring(2) drops the first two digits,
            // the alpha byte; for example 0xFF1E88E5 becomes "FF1E88E5" and then "1E88E5", the
            // form the font tag below expects.
            val colorString = String.format("%X", color).substring(2)

            // The name and the comment are HTML-escaped so that characters such as < or & in user
            // text show literally instead of becoming markup, and a null name or comment becomes
            // an empty string.
            val result = "<b><font color=\"#$colorString\">" + TextUtils.htmlEncode(item.user.userName ?: "") + "</font></b> " + TextUtils.htmlEncode(item.comment ?: "")
            binding.tvReply.text = MyApp.displayHtmlText(result)

            var replyTime: String?
            binding.tvReplyTime.visibility = View.GONE
            // The time label is hidden above, so a recycled row never keeps an old time; it is
            // shown again only when this yields non-null text. A createdAt of exactly "-200" shows
            // the just-now string, and any other value goes to CalculationUtils.getElapsedTime.
            replyTime = when (item.createdAt) {
                "-200" -> {
                    context.getString(R.string.just_now)
                }
                else -> {
                    CalculationUtils.getElapsedTime(context, item.createdAt)
                }
            }
            replyTime?.let {
                binding.tvReplyTime.text = it
                binding.tvReplyTime.visibility = View.VISIBLE
            }
            // Only replies written by the current user get the more button.
            binding.btnMore.visibility = if (item.user.id == userId) View.VISIBLE else View.GONE
            binding.btnMore.setOnClickListener {
                listener.onLongPressReplyLayout(layoutPosition)
            }
            // Returning true consumes the long press, and it reports the same position the more
            // button does.
            binding.rlReply.setOnLongClickListener{
                listener.onLongPressReplyLayout(layoutPosition)
                true
            }
        }
    }

    fun setData(replies: List<PostReply>) {
        this.replies = replies
        notifyDataSetChanged()
    }
}
