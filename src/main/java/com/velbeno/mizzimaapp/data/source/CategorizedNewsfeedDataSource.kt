/*
 * Feeds post pages to the Paging library, either from the user's newsfeed or from one category's
 * feed. The choice depends on categoryId being null and is fixed when the source is built. Each
 * load method picks the matching request, enqueues it, and turns the page number it asked for into
 * the neighbouring keys it reports. loadInitial always starts at INIT_PAGE, and the keys it
 * returns drive the loadAfter and loadBefore calls that follow. No result is delivered when the
 * body is null or the request fails.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.velbeno.mizzimaapp.data.model.Post
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A null categoryId selects the user newsfeed in all three load methods, and any non-null value
 * selects that category's posts.
 */
class CategorizedNewsfeedDataSource(
    context: Context,
    private val categoryId: Int?
) : PageKeyedDataSource<Int, Post>() {

    private val api = GetService(ConnectivityInterceptorImpl(context), context)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Post>
    ) {
        val fetch = if (categoryId == null) {
            api.getUserNewsfeed(params.key)
        } else {
            api.getNewsfeedByCategoryId(categoryId, params.key)
        }
        fetch.enqueue(object : Callback<CollectionResponse<Post>> {
            override fun onResponse(
                call: Call<CollectionResponse<Post>>,
                response: Response<CollectionResponse<Post>>
            ) {
                val postListResponse = response.body()
                postListResponse?.let { data ->
                    val currentIndex = params.key
                    val listSize = data.metaResponse.lastPage
                    // For example, key 2 with lastPage 2 gives a null next key, which ends forward
                    // loading, while lastPage 4 would give key 3.
                    callback.onResult(data.dataListResponse, if (listSize > currentIndex) currentIndex + 1 else null)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<Post>>,
                t: Throwable
            ) {
                t.printStackTrace()
            }

        })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Post>
    ) {
        val fetch = if (categoryId == null) {
            api.getUserNewsfeed(params.key)
        } else {
            api.getNewsfeedByCategoryId(categoryId, params.key)
        }
        fetch.enqueue(object : Callback<CollectionResponse<Post>> {
            override fun onResponse(
                call: Call<CollectionResponse<Post>>,
                response: Response<CollectionResponse<Post>>
            ) {
                // This fetches page params.key but reports the page below it as the previous key,
                // so key 3 gives 2, and INIT_PAGE gives null, which stops backward loading.
                val key = if (params.key > INIT_PAGE) params.key - 1 else null
                val postListResponse = response.body()
                postListResponse?.let {
                    callback.onResult(it.dataListResponse, key)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<Post>>,
                t: Throwable
            ) {
            }

        })
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Post>
    ) {
        val fetch = if (categoryId == null) {
            api.getUserNewsfeed(INIT_PAGE)
        } else {
            api.getNewsfeedByCategoryId(categoryId, INIT_PAGE)
        }
        fetch.enqueue(object : Callback<CollectionResponse<Post>> {
            override fun onResponse(
                call: Call<CollectionResponse<Post>>,
                response: Response<CollectionResponse<Post>>
            ) {
                val postListResponse = response.body()
                postListResponse?.let {
                    // The first page reports no previous key and always offers page 2 next, even
                    // if lastPage is 1.
                    callback.onResult(it.dataListResponse, null, INIT_PAGE + 1)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<Post>>,
                t: Throwable
            ) {
                t.printStackTrace()
            }

        })
    }

    companion object {
        const val INIT_PAGE = 1
        const val ITEM_PER_PAGE = 15
        /**
         * 15 items per page gives an initial load size of 45 and a prefetch distance of 30; this
         * class does not use these values itself.
         */
        const val INITIAL_LOAD_SIZE = ITEM_PER_PAGE * 3
        const val PREFETCH_DISTANCE = ITEM_PER_PAGE * 2
    }
}
