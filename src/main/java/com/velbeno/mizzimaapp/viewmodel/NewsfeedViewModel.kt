/*
 * Forwards every newsfeed action to one NewsfeedRepository built from the context: creating,
 * editing and deleting posts, media, comments and replies, voting, reporting, and loading
 * categories and post details. Each action returns nothing, and its outcome is read through a
 * paired data load state observable and, where there is one, a getter such as postDetails,
 * categories, sentCommentId or sentReplyId. Getters query the repository on every call and keep
 * nothing here. Some observables are properties and some are functions, but Java callers see get
 * methods either way.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.network.repository.NewsfeedRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

import java.util.ArrayList

class NewsfeedViewModel(val context: Context) : ViewModel() {
    private var newsfeedRepository = NewsfeedRepository(context)

    /**
     * Only stops the repository's work; nothing in this class calls it.
     */
    fun cancelJob() {
        newsfeedRepository.cancelJob()
    }

    fun clearPostDetails() {
        newsfeedRepository.clearPostDetails()
    }

    /**
     * Each create and edit comes in three forms (images, videos with thumbnails, or no media), and
     * each form has its own state observable, so a screen must watch the one that matches the call
     * it made.
     */
    fun createPostWithImages(categoryId: Int, title: String, description: String, images: ArrayList<String>) {
        newsfeedRepository.createPostWithImages(categoryId, title, description, images)
    }

    /**
     * Video and thumbnail lists are passed to the repository unchanged, and no check here ties
     * their sizes together.
     */
    fun createPostWithVideos(categoryId: Int, title: String, description: String, videos: ArrayList<String>, thumbnailImages: ArrayList<String>) {
        newsfeedRepository.createPostWithVideos(categoryId, title, description, videos, thumbnailImages)
    }

    fun createPostWithoutMedia(categoryId: Int, title: String, description: String) {
        newsfeedRepository.createPostWithoutMedia(categoryId, title, description)
    }

    /**
     * Deletes and edits of comments and replies each report on their own observable, such as
     * getDeletingCommentDataLoadStateObservable.
     */
    fun deleteComment(commentId: Int) {
        newsfeedRepository.deleteComment(commentId)
    }

    fun deletePost(postId: Int) {
        newsfeedRepository.deletePost(postId)
    }

    fun deletePostMedia(mediaList: ArrayList<Int>, isVideoList: Boolean) {
        newsfeedRepository.deletePostMedia(mediaList, isVideoList)
    }

    fun deleteReply(replyId: Int) {
        newsfeedRepository.deleteReply(replyId)
    }

    /**
     * Maps to postDownvote with id and status as given; upvotePost below mirrors it through
     * postUpvote.
     */
    fun downvotePost(id: Int, status: Int) {
        newsfeedRepository.postDownvote(id, status)
    }

    fun editComment(commentId: Int, updatedComment: String) {
        newsfeedRepository.editComment(commentId, updatedComment)
    }

    fun editPostWithImages(postId: Int, categoryId: Int, title: String, description: String, images: ArrayList<String>) {
        newsfeedRepository.editPostWithImages(postId, categoryId, title, description, images)
    }

    fun editPostWithVideos(postId: Int, categoryId: Int, title: String, description: String, videos: ArrayList<String>, thumbnailImages: ArrayList<String>) {
        newsfeedRepository.editPostWithVideos(postId, categoryId, title, description, videos, thumbnailImages)
    }

    fun editPostWithoutMedia(postId: Int, categoryId: Int, title: String, description: String) {
        newsfeedRepository.editPostWithoutMedia(postId, categoryId, title, description)
    }

    fun editReply(replyId: Int, updatedReply: String) {
        newsfeedRepository.editReply(replyId, updatedReply)
    }

    val categories: List<Category> get() {
        return newsfeedRepository.getCategories()
    }

    fun getCategoriesDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getCategoriesDataLoadState()
    }

    val creatingPostWithImagesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getCreatingPostWithImagesDataLoadState()
    }

    fun getCreatingPostWithVideosDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getCreatingPostWithVideosDataLoadState()
    }

    val creatingPostWithoutMediaDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getCreatingPostWithoutMediaDataLoadState()
    }

    fun getDeletingCommentDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getDeletingCommentDataLoadState()
    }

    fun getDeletingPostDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getDeletingPostDataLoadState()
    }

    fun getDeletingPostMediaDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getDeletingPostMediaDataLoadState()
    }

    fun getDeletingReplyDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getDeletingReplyDataLoadState()
    }

    fun getEditingCommentDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getEditingCommentDataLoadState()
    }

    val editingPostWithImagesDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getEditingPostWithImagesDataLoadState()
    }

    fun getEditingPostWithVideosDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getEditingPostWithVideosDataLoadState()
    }

    val editingPostWithoutMediaDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getEditingPostWithoutMediaDataLoadState()
    }

    fun getEditingReplyDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getEditingReplyDataLoadState()
    }

    /**
     * Read fresh from the repository each time, so after clearPostDetails or a new
     * loadPostDetailsById it reflects whatever the repository then holds.
     */
    val postDetails: Post get() {
        return newsfeedRepository.getPostDetails()
    }
    /**
     * The property above already compiles to getPostDetails(), so this function needs another JVM
     * name; both return the same value.
     */
    @JvmName("getPostDetailsFun") fun getPostDetails() = postDetails

    /**
     * Unlike the other observables this one is typed MutableLiveData, so callers can also set it.
     */
    val postDetailsDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return newsfeedRepository.getPostDetailsDataLoadState()
    }

    fun getReportingCommentOrReplyDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return newsfeedRepository.getReportingCommentOrReplyDataLoadState()
    }

    val sendingCommentDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getSendingCommentDataLoadState()
    }

    val sendingReplyDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return newsfeedRepository.getSendingReplyDataLoadState()
    }

    /**
     * Fetched from the repository on each call, like sentReplyId below, so reading it before a
     * send completes gives whatever id the repository held before.
     */
    val sentCommentId: Int get() {
        return newsfeedRepository.getSentCommentId()
    }

    val sentReplyId: Int get() {
        return newsfeedRepository.getSentReplyId()
    }

    /**
     * Starts the category load; results come through categories and
     * getCategoriesDataLoadStateObservable.
     */
    fun loadCategories() {
        newsfeedRepository.loadCategories()
    }

    fun loadPostDetailsById(id: Int) {
        newsfeedRepository.loadPostDetailsById(id)
    }

    /**
     * The comment text goes to the repository as given, with no trimming or empty check here.
     */
    fun postComment(postId: Int, comment: String) {
        newsfeedRepository.postComment(postId, comment)
    }

    fun postReply(commentId: Int, comment: String) {
        newsfeedRepository.postReply(commentId, comment)
    }

    /**
     * Kotlin callers may omit replyId, which then passes null; with no JvmOverloads, Java callers
     * must give all three arguments.
     */
    fun reportCommentOrReply(postId: Int, commentId: Int, replyId: Int? = null) {
        newsfeedRepository.reportCommentOrReply(postId, commentId, replyId)
    }

    fun upvotePost(id: Int, status: Int) {
        newsfeedRepository.postUpvote(id, status)
    }

    companion object {
        private val TAG = NewsfeedViewModel::class.java.simpleName
    }
}
