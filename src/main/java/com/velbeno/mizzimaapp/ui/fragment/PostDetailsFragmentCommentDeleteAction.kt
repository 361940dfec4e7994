/*
 * Wraps a no-argument callback that deletes the fragment's long-pressed comment. It reads the
 * comment id and list position when invoked, not when it is created.
 */
package com.velbeno.mizzimaapp.ui.fragment

internal class PostDetailsFragmentCommentDeleteAction(private val fragment:PostDetailsFragment) : kotlin.jvm.functions.Function0<Unit> {
        override fun invoke() {
            fragment.deleteComment(
                fragment.longPressedComment.id,
                fragment.longPressedCommentPosition
            )
        }
    }
