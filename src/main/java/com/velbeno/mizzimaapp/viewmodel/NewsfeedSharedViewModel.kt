/*
 * Holds selections that several screens share: category, post, video and comment positions, the
 * selected comment and a new-post flag, each kept in a MutableLiveData that observers watch, with
 * the edited post kept as a plain field. Values change only through the set functions or the
 * properties that call them, and these assign value, which LiveData only allows on the main
 * thread.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.PostComment

class NewsfeedSharedViewModel(val context: Context) : ViewModel() {
    private var _selectedCategoryId = MutableLiveData<Int>(0)
    private var _isNewPostUpdated = MutableLiveData(false)
    /**
     * Starts at -1, while the other positions start at 0.
     */
    private var _selectedPostPosition = MutableLiveData(-1)
    /**
     * A plain field rather than LiveData, so setting updatedPost notifies no observer and readers
     * must fetch it themselves.
     */
    private var _updatedPost = Post()
    private var _selectedPostId = MutableLiveData(0)
    private var _selectedVideoPosition = MutableLiveData(0)
    private var _selectedCommentPosition = MutableLiveData(0)
    private var _selectedComment = MutableLiveData(PostComment())

    fun getSelectedCategoryId() = _selectedCategoryId

    fun isNewPostUpdated() = _isNewPostUpdated

    var newPostUpdated: Boolean
        get() = _isNewPostUpdated.value == true
        /**
         * The setter is renamed for Java because its default name would clash with
         * setNewPostUpdated(Boolean); the getter reads a null value as false.
         */
        @JvmName("newPostUpdated") set(flag) = setNewPostUpdated(flag)

    fun getSelectedPostPosition() = _selectedPostPosition

    var updatedPost: Post
        get() = _updatedPost
        @JvmName("updatedPost") set(post) = setUpdatedPost(post)

    val selectedPostId get() = _selectedPostId

    fun getSelectedVideoPosition() = _selectedVideoPosition

    fun getSelectedCommentPosition() = _selectedCommentPosition

    var selectedCommentPosition: Int
        /**
         * Both accessors are renamed because the default getter would share the JVM signature of
         * getSelectedCommentPosition(), which returns the LiveData; a null value reads as 0.
         */
        @JvmName("selectedCommentPosition") get() = _selectedCommentPosition.value ?: 0
        @JvmName("selectedCommentPosition") set(position) = setSelectedCommentPosition(position)

    fun getSelectedComment() = _selectedComment

    var selectedComment: PostComment
        /**
         * A null value reads as a new empty PostComment rather than null.
         */
        @JvmName("selectedComment") get() = _selectedComment.value ?: PostComment()
        @JvmName("selectedComment") set(comment) = setSelectedComment(comment)

    fun setNewPostUpdated(flag: Boolean) {
        _isNewPostUpdated.value = flag
    }

    fun setSelectedCategoryId(id: Int) {
        _selectedCategoryId.value = id
    }

    fun setSelectedComment(comment: PostComment) {
        _selectedComment.value = comment
    }

    fun setSelectedCommentPosition(position: Int) {
        _selectedCommentPosition.value = position
    }

    fun setSelectedPostId(id: Int) {
        _selectedPostId.value = id
    }

    fun setSelectedPostPosition(position: Int) {
        _selectedPostPosition.value = position
    }

    fun setSelectedVideoPosition(position: Int) {
        _selectedVideoPosition.value = position
    }

    fun setUpdatedPost(post: Post) {
        _updatedPost = post
    }

    companion object {
        private val TAG = NewsfeedSharedViewModel::class.java.simpleName
    }
}
