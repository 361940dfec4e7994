/*
 * Runs the newsfeed's network requests: categories, post details, creating, editing and deleting
 * posts and their media, comments, replies, votes and reports. Most operations pair a trigger
 * method with a getter that returns the live-data holder the trigger posts its outcome to; callers
 * observe the holder, call the trigger, and once a success state arrives read any payload through
 * a plain getter (categories, post details, sent comment or reply id). Coroutine-based requests
 * run on Dispatchers.Default under one shared Job, while the comment, reply, vote, report and
 * delete calls use Retrofit's enqueue callbacks, and video posts are handed to UploadManager.
 * Outcomes go out through postValue, so they can be set from background threads.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.Category
import com.velbeno.mizzimaapp.data.model.CreatingEditingTextPost
import com.velbeno.mizzimaapp.data.model.LikeDislikePost
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.model.ReportingContent
import com.velbeno.mizzimaapp.data.model.SendingComment
import com.velbeno.mizzimaapp.data.model.SendingReply
import com.velbeno.mizzimaapp.data.model.UpdatingCommentReply
import com.velbeno.mizzimaapp.data.response.CommentReplyResponse
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.velbeno.mizzimaapp.util.upload.UploadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * A ViewModel built around a Context and acting as its own CoroutineScope, so every bare launch
 * below inherits coroutineContext and with it the shared mJob.
 */
class NewsfeedRepository(val context: Context) : ViewModel(), CoroutineScope {

    companion object {
        private const val TAG = "NewsfeedRepository"
    }

    /**
     * Parent of every coroutine started by launch in this class; cancelling it cancels them all,
     * and because a cancelled Job stays cancelled, anything launched afterwards in this scope is
     * cancelled before its body runs.
     */
    private val mJob = Job()

    /**
     * Each service gets its own ConnectivityInterceptorImpl; getApi also serves the delete calls
     * for posts, comments and replies, not only reads.
     */
    private val getApi = GetService(ConnectivityInterceptorImpl(context), context)
    private val postApi = PostService(ConnectivityInterceptorImpl(context), context)

    /**
     * Categories are read through getCategories only after this holder reports LOADED.
     */
    private val _categoriesDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Replaced only when a load returns non-empty data; an empty or failed load leaves the
     * previous list in place.
     */
    private var _categories = listOf<Category>()

    /**
     * Unlike the SingleLiveEvent holders, this one starts at LOADING and is put back to LOADING by
     * clearPostDetails, so a details screen begins in a loading state.
     */
    private val _postDetailsDataLoadState = MutableLiveData(DataLoadState.LOADING)
    /**
     * Empty placeholder until a successful load; clearPostDetails restores it.
     */
    private var _postDetails = Post()

    private val _creatingPostWithoutMediaDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _editingPostWithoutMediaDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _creatingPostWithImagesDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _editingPostWithImagesDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _creatingPostWithVideosDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _editingPostWithVideosDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _deletingPostMediaDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _deletingPostDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _sendingCommentDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Starts at -2 and is overwritten only by a successful postComment; it is never reset, so it
     * keeps the last successful id.
     */
    private var _sentCommentId = -2

    private val _sendingReplyDataLoadState = SingleLiveEvent<DataLoadState>()
    /**
     * Same rule as _sentCommentId, filled by postReply.
     */
    private var _sentReplyId = -2

    private val _editingCommentDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _editingReplyDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _deletingCommentDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _deletingReplyDataLoadState = SingleLiveEvent<DataLoadState>()

    private val _reportingCommentOrReplyDataLoadState = SingleLiveEvent<DataLoadState>()


    /**
     * Default dispatcher keeps request handling off the main thread, which is why results are
     * published with postValue rather than by assigning value.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * Reaches only coroutine work started with launch here; enqueued Retrofit calls and
     * UploadManager uploads are not children of mJob and keep running.
     */
    fun cancelJob() {
        mJob.cancel()
    }

    // ******** Categories ********

    fun getCategories(): List<Category> = _categories

    /**
     * Returns the mutable holder itself, so callers can observe it directly.
     */
    fun getCategoriesDataLoadState() = _categoriesDataLoadState

    /**
     * Outcome mapping: a null body posts FAILED; a successful response whose data is null or empty
     * posts EMPTY_LOADED and keeps the old list; non-empty data replaces _categories and then
     * posts LOADED.
     */
    fun loadCategories() {
        launch {
            try {
                // await suspends this coroutine, not a thread, until the request completes or
                // throws.
                val categoriesResponse = getApi.getNewsfeedCategoriesAsync().await()
                if (categoriesResponse.body() == null) {
                    _categoriesDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (categoriesResponse.isSuccessful) {
                    val data = categoriesResponse.body()!!.data
                    if (data.isNullOrEmpty()) {
                        _categoriesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        return@launch
                    }

                    // Stored before LOADED is posted so an observer reacting to LOADED reads the
                    // new list through getCategories.
                    _categories = data
                    _categoriesDataLoadState.postValue(DataLoadState.LOADED)
                }
            } catch (e: NoConnectivityException) {
                // Catch order matters: NoConnectivityException must be matched before the
                // Throwable branch, which would otherwise map a lost connection to ERROR instead
                // of FAILURE.
                Log.e(TAG, "No Internet Connection")
                _categoriesDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _categoriesDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getPostDetailsDataLoadState() = _postDetailsDataLoadState

    fun getPostDetails(): Post = _postDetails

    /**
     * Checks run in a fixed order. Retrofit gives error responses a null body, so a 404 must be
     * tested before the null-body check; otherwise a missing post would be reported as FAILED
     * rather than NOT_FOUND.
     */
    fun loadPostDetailsById(id: Int) {
        launch {
            try {
                val postDetailsResponse = getApi.getPostDetailsByIdAsync(id).await()

                if (postDetailsResponse.code() == 404) {
                    _postDetailsDataLoadState.postValue(DataLoadState.NOT_FOUND)
                    return@launch
                }

                if (postDetailsResponse.body() == null) {
                    _postDetailsDataLoadState.postValue(DataLoadState.FAILED)
                    return@launch
                }

                if (postDetailsResponse.isSuccessful) {
                    // Assigned before SUCCESS is posted so an observer reacting to SUCCESS gets
                    // this post from getPostDetails.
                    _postDetails = postDetailsResponse.body()!!.data
                    _postDetailsDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                _postDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _postDetailsDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _postDetailsDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    /**
     * Sets value directly instead of posting, so LiveData requires this call to come from the main
     * thread; it discards the previous post so the next screen does not show stale details.
     */
    fun clearPostDetails() {
        _postDetailsDataLoadState.value = DataLoadState.LOADING
        _postDetails = Post()
    }


    fun getCreatingPostWithoutMediaDataLoadState() = _creatingPostWithoutMediaDataLoadState

    /**
     * The request body is built on the calling thread; the request itself runs in this scope and
     * reports SUCCESS, EMPTY_LOADED on an unsuccessful response, FAILURE with no connection, or
     * ERROR on any other exception.
     */
    fun createPostWithoutMedia(categoryId: Int, title: String, description: String) {
        val post = CreatingEditingTextPost(
            categoryId = categoryId, title = title, description = description
        )

        launch {
            try {
                val creatingPostResponse = postApi.createPostWithoutMediaAsync(post).await()
                if (creatingPostResponse.body() == null) {
                    _creatingPostWithoutMediaDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (creatingPostResponse.isSuccessful) {
                    _creatingPostWithoutMediaDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                // The response body is logged before EMPTY_LOADED is posted for a rejected
                // request.
                Log.e(TAG, "Creating Post Failed \n>> ${creatingPostResponse.body()} <<")
                _creatingPostWithoutMediaDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _creatingPostWithoutMediaDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _creatingPostWithoutMediaDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getEditingPostWithoutMediaDataLoadState() = _editingPostWithoutMediaDataLoadState

    /**
     * Same flow and state mapping as createPostWithoutMedia, with postId selecting the post to
     * change.
     */
    fun editPostWithoutMedia(postId: Int, categoryId: Int, title: String, description: String) {
        val post = CreatingEditingTextPost(
            categoryId = categoryId, title = title, description = description
        )

        launch {
            try {
                val response = postApi.editPostWithoutMediaAsync(postId, post).await()
                if (response.body() == null) {
                    _editingPostWithoutMediaDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (response.isSuccessful) {
                    _editingPostWithoutMediaDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                Log.e(TAG, "Editing Post Failed \n>> ${response.body()} <<")
                _editingPostWithoutMediaDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _editingPostWithoutMediaDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _editingPostWithoutMediaDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getCreatingPostWithImagesDataLoadState() = _creatingPostWithImagesDataLoadState

    /**
     * Sends the post as a multipart form: three text fields plus one file part per image path. For
     * paths a.jpg and b.png under some folder, two parts named "image[]" are added, carrying file
     * names a.jpg and b.png. An empty list sends only the text fields.
     */
    fun createPostWithImages(
        categoryId: Int,
        title: String,
        description: String,
        images: ArrayList<String>
    ) {
        val category = MultipartBody.Part
            .createFormData("category_id", categoryId.toString())
        val postTitle = MultipartBody.Part
            .createFormData("title", title)
        val postDescription = MultipartBody.Part
            .createFormData("description", description)

        // Parts are built here, but OkHttp reads each file only when the request body is written,
        // so a missing or unreadable file fails inside the coroutine and lands in one of the catch
        // branches.
        var imageParts = ArrayList<MultipartBody.Part>()

        for (uri in images) {
            val imageFile = File(uri)
            val imageFileRequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
            imageParts.add(
                MultipartBody.Part.createFormData(
                    "image[]", imageFile.name, imageFileRequestBody
                )
            )
        }

        launch {
            try {
                val creatingPostResponse = postApi.createPostWithImagesAsync(
                    category, postTitle, postDescription, imageParts
                ).await()
                if (creatingPostResponse.body() == null) {
                    _creatingPostWithImagesDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (creatingPostResponse.isSuccessful) {
                    _creatingPostWithImagesDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                Log.e(TAG, "Creating Post with Images Failed \n>> ${creatingPostResponse.body()} <<")
                _creatingPostWithImagesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _creatingPostWithImagesDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _creatingPostWithImagesDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getEditingPostWithImagesDataLoadState() = _editingPostWithImagesDataLoadState

    /**
     * Same multipart layout as createPostWithImages plus postId. Here an unsuccessful response
     * posts FAILURE and a lost connection posts FAILED, the reverse of the create methods, so
     * observers of this holder must read the two states accordingly.
     */
    fun editPostWithImages(
        postId: Int,
        categoryId: Int,
        title: String,
        description: String,
        images: ArrayList<String>
    ) {
        val category = MultipartBody.Part
            .createFormData("category_id", categoryId.toString())
        val postTitle = MultipartBody.Part
            .createFormData("title", title)
        val postDescription = MultipartBody.Part
            .createFormData("description", description)

        var imageParts = ArrayList<MultipartBody.Part>()

        for (uri in images) {
            val imageFile = File(uri)
            val imageFileRequestBody = RequestBody.create("image/*".toMediaTypeOrNull(), imageFile)
            imageParts.add(
                MultipartBody.Part.createFormData(
                    "image[]", imageFile.name, imageFileRequestBody
                )
            )
        }

        launch {
            try {
                val response = postApi.editPostWithImagesAsync(
                    postId, category, postTitle, postDescription, imageParts
                ).await()
                if (response.body() == null) {
                    _editingPostWithImagesDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (response.isSuccessful) {
                    _editingPostWithImagesDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                Log.e(TAG, "Editing Post with Images Failed \n>> ${response.body()} <<")
                _editingPostWithImagesDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _editingPostWithImagesDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _editingPostWithImagesDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getCreatingPostWithVideosDataLoadState() = _creatingPostWithVideosDataLoadState

    /**
     * Hands the whole upload to a new UploadManager built per call with this repository's context;
     * the work runs outside this class's coroutine scope, so cancelJob does not reach it.
     */
    fun createPostWithVideos(
        categoryId: Int,
        title: String,
        description: String,
        videos: ArrayList<String>,
        thumbnailImages: ArrayList<String>
    ) {
        val uploadManager = UploadManager(context)
        uploadManager.uploadVideosToPost(categoryId, title, description, videos, thumbnailImages)
    }

    fun getEditingPostWithVideosDataLoadState() = _editingPostWithVideosDataLoadState

    /**
     * Same hand-off as createPostWithVideos, with postId identifying the post being edited.
     */
    fun editPostWithVideos(
        postId: Int,
        categoryId: Int,
        title: String,
        description: String,
        videos: ArrayList<String>,
        thumbnailImages: ArrayList<String>
    ) {
        val uploadManager = UploadManager(context)
        uploadManager.uploadVideosToEdit(
            postId, categoryId, title, description, videos, thumbnailImages
        )
    }

    fun getDeletingPostMediaDataLoadState() = _deletingPostMediaDataLoadState

    /**
     * Builds one form field per media id, named "video_id[]" or "image_id[]" by isVideoList; for
     * ids 5 and 9 with isVideoList false it sends image_id[]=5 and image_id[]=9 to the image
     * endpoint. The list is named videos but holds image parts too. State mapping matches
     * editPostWithImages: FAILURE for a rejected response, FAILED with no connection.
     */
    fun deletePostMedia(mediaIds: ArrayList<Int>, isVideoList: Boolean) {
        var videos = ArrayList<MultipartBody.Part>()
        for (id in mediaIds) {
            videos.add(
                MultipartBody.Part
                    .createFormData(if (isVideoList) "video_id[]" else "image_id[]", id.toString())
            )
        }

        launch {
            try {
                // isVideoList chooses both the field name above and the endpoint here, so the two
                // must stay in step.
                val deletingMediaResponse = when {
                    isVideoList -> postApi.deletePostVideos(videos).await()
                    else -> postApi.deletePostImages(videos).await()
                }
                if (deletingMediaResponse.body() == null) {
                    _deletingPostMediaDataLoadState.postValue(DataLoadState.FAILED)
                }
                if (deletingMediaResponse.isSuccessful) {
                    _deletingPostMediaDataLoadState.postValue(DataLoadState.SUCCESS)
                    return@launch
                }
                Log.e(TAG, "Deleting Post Media Failed \n>> ${deletingMediaResponse.body()} <<")
                _deletingPostMediaDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _deletingPostMediaDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _deletingPostMediaDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }

    fun getDeletingPostDataLoadState() = _deletingPostDataLoadState

    /**
     * Runs as an enqueued Retrofit call, outside mJob, so cancelJob does not stop it. Both
     * transport failure and a non-2xx response post FAILED; there is no separate ERROR or FAILURE
     * state for this operation.
     */
    fun deletePost(postId: Int) {
        getApi.deletePost(postId).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to delete post
                _deletingPostDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                if (response.isSuccessful) {
                    _deletingPostDataLoadState.postValue(DataLoadState.SUCCESS)
                    return
                }

                // TODO: Failed to delete post
                _deletingPostDataLoadState.postValue(DataLoadState.FAILED)
            }
        })
    }


    fun getSendingCommentDataLoadState() = _sendingCommentDataLoadState

    /**
     * Posts SUCCESS and records the new comment's id from the response body; failures post no
     * state. postValue only schedules delivery, so the id assigned right after it is in place by
     * the time an observer of SUCCESS calls getSentCommentId, as long as this callback runs on the
     * main thread.
     */
    fun postComment(postId: Int, comment: String) {
        val sendingComment = SendingComment(postId = postId, comment = comment)

        postApi.commentOnPost(sendingComment).enqueue(object : Callback<CommentReplyResponse> {
            override fun onFailure(call: Call<CommentReplyResponse>, t: Throwable) {
                // TODO: Failed to send comment
            }

            override fun onResponse(
                call: Call<CommentReplyResponse>, response: Response<CommentReplyResponse>
            ) {
                if (response.isSuccessful) {
                    _sendingCommentDataLoadState.postValue(DataLoadState.SUCCESS)

                    _sentCommentId = response.body()!!.id
                    return
                }

                // TODO: Failed to send comment
            }
        })
    }

    /**
     * Meaningful only after _sendingCommentDataLoadState has reported SUCCESS; before any success
     * it returns -2.
     */
    fun getSentCommentId() = _sentCommentId

    fun getSendingReplyDataLoadState() = _sendingReplyDataLoadState

    /**
     * Mirrors postComment: commentId names the comment replied to, and a success stores the new
     * reply's id for getSentReplyId.
     */
    fun postReply(commentId: Int, comment: String) {
        val sendingReply = SendingReply(commentId = commentId, comment = comment)

        postApi.replyOnComment(sendingReply).enqueue(object : Callback<CommentReplyResponse> {
            override fun onFailure(call: Call<CommentReplyResponse>, t: Throwable) {
                // TODO: Failed to send reply
            }

            override fun onResponse(
                call: Call<CommentReplyResponse>, response: Response<CommentReplyResponse>
            ) {
                if (response.isSuccessful) {
                    _sendingReplyDataLoadState.postValue(DataLoadState.SUCCESS)

                    _sentReplyId = response.body()!!.id
                    return
                }

                // TODO: Failed to send reply
            }
        })
    }

    /**
     * Meaningful only after a reply send has reported SUCCESS; before that it returns -2.
     */
    fun getSentReplyId() = _sentReplyId

    /**
     * Sends the post id and status as given and exposes no state, so callers get no signal back
     * about success or failure.
     */
    fun postUpvote(id: Int, status: Int) {
        val postStatus = LikeDislikePost(postId = id, status = status)

        postApi.postUpvote(postStatus).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to upvote
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully upvoted
            }
        })
    }

    /**
     * Same shape as postUpvote but goes to the downvote endpoint; status is passed through
     * unchanged.
     */
    fun postDownvote(id: Int, status: Int) {
        val postStatus = LikeDislikePost(postId = id, status = status)

        postApi.postDownvote(postStatus).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to downvote
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully downvoted
            }
        })
    }

    fun getEditingCommentDataLoadState() = _editingCommentDataLoadState

    /**
     * Wraps the new text in UpdatingCommentReply and sends it for commentId; only a 2xx response
     * posts SUCCESS, so observers hear nothing on failure.
     */
    fun editComment(commentId: Int, updatedComment: String) {
        val comment = UpdatingCommentReply(updatedComment)

        postApi.editComment(commentId, comment).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to update comment
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully updated a comment
                if (response.isSuccessful) _editingCommentDataLoadState.postValue(DataLoadState.SUCCESS)
            }
        })
    }

    fun getEditingReplyDataLoadState() = _editingReplyDataLoadState

    /**
     * Same as editComment but aimed at a reply id and its own state holder.
     */
    fun editReply(replyId: Int, updatedReply: String) {
        val reply = UpdatingCommentReply(updatedReply)

        postApi.editReply(replyId, reply).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to update reply
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully updated a reply
                if (response.isSuccessful) _editingReplyDataLoadState.postValue(DataLoadState.SUCCESS)
            }
        })
    }

    fun getDeletingCommentDataLoadState() = _deletingCommentDataLoadState

    /**
     * Uses getApi; only a 2xx response posts SUCCESS, and any other outcome leaves the holder
     * untouched.
     */
    fun deleteComment(commentId: Int) {
        getApi.deleteComment(commentId).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to delete comment
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully deleted a comment
                if (response.isSuccessful) _deletingCommentDataLoadState.postValue(DataLoadState.SUCCESS)
            }
        })
    }

    fun getDeletingReplyDataLoadState() = _deletingReplyDataLoadState

    /**
     * Same as deleteComment but for a reply id and its own state holder.
     */
    fun deleteReply(replyId: Int) {
        getApi.deleteReply(replyId).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to delete reply
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully deleted a reply
                if (response.isSuccessful) _deletingReplyDataLoadState.postValue(DataLoadState.SUCCESS)
            }
        })
    }

    fun getReportingCommentOrReplyDataLoadState() = _reportingCommentOrReplyDataLoadState

    /**
     * replyId is nullable and passed into ReportingContent unchanged alongside postId and
     * commentId; only a 2xx response posts SUCCESS.
     */
    fun reportCommentOrReply(postId: Int, commentId: Int, replyId: Int?) {
        val content = ReportingContent(postId = postId, commentId = commentId, replyId = replyId)

        postApi.reportCommentOrReply(content).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                // TODO: Failed to report comment or reply
            }

            override fun onResponse(
                call: Call<MessageResponse>, response: Response<MessageResponse>
            ) {
                // TODO: Successfully reported comment or reply
                if (response.isSuccessful) _reportingCommentOrReplyDataLoadState.postValue(DataLoadState.SUCCESS)
            }
        })
    }
}
