/*
 * Callbacks that a comment list raises for taps and long presses on comments and their replies.
 * Each passes the item and its adapter position, or an id with a like or dislike status.
 */
package com.velbeno.mizzimaapp.delegate

import com.velbeno.mizzimaapp.data.model.PostComment

interface CommentClickListener {
    fun onLongPressCommentLayout(comment: PostComment, position: Int)
    fun onClickCommentLikeDislike(commentId: Int, status: Int)
    fun onClickRepliesCount(comment: PostComment, position: Int)
    fun onClickReply(comment: PostComment, position: Int)

    /**
     * Unlike the other reply callbacks, this one receives only a position and no comment.
     */
    fun onLongPressReplyLayout(position: Int)
    fun onClickReplyLayout(comment: PostComment, position: Int)
    fun onClickReplyLikeDislike(replyId: Int, status: Int)
}
