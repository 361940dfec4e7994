/*
 * Pages the comments of one post into the Paging library, requesting each page from GetService by
 * post id and page number. loadInitial fetches page 1 and passes 2 as the next key, and loadAfter
 * keeps advancing while the response's lastPage is above the requested key. Calls are enqueued, so
 * results arrive asynchronously, and a failed call or a null body hands no data to the callback.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context

import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PostComment
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsfeedCommentDataSource(context: Context, private val postId: Int?) : PageKeyedDataSource<Int, PostComment>() {

    // API
    private val api = GetService(ConnectivityInterceptorImpl(context), context)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PostComment>
    ) {
        // A null postId makes the !! throw here, before any request is sent.
        api.getCommentByPostId(postId!!, params.key).enqueue(object : Callback<CollectionResponse<PostComment>> {
            override fun onFailure(call: Call<CollectionResponse<PostComment>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<CollectionResponse<PostComment>>,
                response: Response<CollectionResponse<PostComment>>
            ) {

                if (response.body() != null) {
                    val nextKey = when {
                        // With lastPage 4, key 2 yields 3, and key 4 yields null, which ends the
                        // list.
                        response.body()!!.metaResponse.lastPage > params.key -> params.key + 1
                        else -> null
                    }

                    callback.onResult(response.body()!!.dataListResponse, nextKey)
                }
            }
        })

    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, PostComment>
    ) {

        api.getCommentByPostId(postId!!, params.key).enqueue(object : Callback<CollectionResponse<PostComment>> {
            // A failure here is not logged, and the callback is never called.
            override fun onFailure(call: Call<CollectionResponse<PostComment>>, t: Throwable) {
            }

            override fun onResponse(
                call: Call<CollectionResponse<PostComment>>,
                response: Response<CollectionResponse<PostComment>>
            ) {
                val previousKey = when {
                    // Key 3 gives a previous key of 2; key 1 gives null, since INIT_PAGE is the
                    // first page.
                    params.key > INIT_PAGE -> params.key - 1
                    else -> null
                }

                if (response.body() != null) {
                        callback.onResult(response.body()!!.dataListResponse, previousKey)

                }
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PostComment>) {
        api.getCommentByPostId(postId!!, INIT_PAGE).enqueue(object : Callback<CollectionResponse<PostComment>> {
            override fun onFailure(call: Call<CollectionResponse<PostComment>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<CollectionResponse<PostComment>>, response: Response<CollectionResponse<PostComment>>) {

                if (response.body() != null) {
                    // No previous key is given, so only later pages follow this one.
                    callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
                }
            }
        })
    }

    companion object {
        const val INIT_PAGE = 1
        const val ITEM_PER_PAGE = 15
        /**
         * 45 items for the first load and 30 for the prefetch distance.
         */
        const val INITIAL_LOAD_SIZE = ITEM_PER_PAGE * 3
        const val PREFETCH_DISTANCE = ITEM_PER_PAGE * 2
    }

}
