/*
 * Callbacks from a single post's detail view for votes and taps on its video or photo pager. Each
 * pager tap always carries the selected media index and no adapter position.
 */
package com.velbeno.mizzimaapp.delegate

import android.view.View

interface PostDetailsClickListener {
    fun onClickDownvote(postId : Int,status : Int)
    fun onClickUpvote(postId : Int, status : Int)
    fun onClickVideoPagerLayout(itemView : View,postId: Int, selectedVideoPosition : Int)
    fun onClickPhotoPagerLayout(itemView: View,postId: Int, selectedImagePosition: Int)
}
