/*
 * Callbacks from a post feed for votes, the more menu, media pagers, comments, captions and
 * sharing. Most are keyed by post id and adapter position.
 */
package com.velbeno.mizzimaapp.delegate

import android.view.View
import com.velbeno.mizzimaapp.data.model.Post

interface PostClickListener {
    fun onClickDownvote(postId : Int,status : Int)
    fun onClickUpvote(postId : Int, status : Int)
    fun onClickMore(position : Int, post: Post)
    /**
     * The selected video index is nullable here but not in PostDetailsClickListener.
     */
    fun onClickVideoPagerLayout(itemView : View,position: Int,postId: Int, selectedVideoPosition : Int?)
    fun onClickPhotoPagerLayout(itemView: View,position: Int,postId: Int, selectedImagePosition: Int?)
    fun onClickCommentLayout(position: Int,postId : Int)
    fun onClickCaptionLayout(position: Int,postId: Int)
    /**
     * The thumbnail defaults to null, so callers may leave it out.
     */
    fun onClickShare(postId : Int, title: String, description: String, thumbnail : String?=null)
}
