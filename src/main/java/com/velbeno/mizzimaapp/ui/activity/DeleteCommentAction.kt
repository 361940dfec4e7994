/*
 * Deletes the activity's long-pressed comment, using its stored id and list position.
 */
package com.velbeno.mizzimaapp.ui.activity

internal class DeleteCommentAction(private val activity: PostDetailsActivity) : () -> Unit {

    override fun invoke() {
        activity.deleteComment(activity.longPressedComment.id, activity.longPressedCommentPosition)
    }
}
