/*
 * Supplies the magazines of one category to the Paging library one page at a time, fetching each
 * page through GetService with the page number as the key. loadInitial requests INIT_PAGE and
 * gives the library the next key; the library then calls loadAfter with that key, and each
 * response's lastPage decides whether another key follows. Requests run asynchronously through
 * enqueue, and a failed call or a null body delivers no result.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context

import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MagazinesByCategoryDataSource(context: Context, private val categoryId: Int?)

    : PageKeyedDataSource<Int, Magazine>() {

    // API
    private val api = GetService(ConnectivityInterceptorImpl(context), context)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Magazine>
    ) {
        // categoryId must be non-null here, or the !! throws before any request is made.
        api.getMagazineListByCategory(categoryId!!, params.key).enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) {
                // Only logged: the callback is not called, so this page is never delivered.
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<CollectionResponse<Magazine>>,
                response: Response<CollectionResponse<Magazine>>
            ) {

                if (response.body() != null) {
                    val nextKey = when {
                        // Offers the following page only while pages remain; with lastPage 3, key
                        // 2 gives 3, and key 3 gives null, which ends paging.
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
        callback: LoadCallback<Int, Magazine>
    ) {
        api.getMagazineListByCategory(categoryId!!, params.key).enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<CollectionResponse<Magazine>>,
                response: Response<CollectionResponse<Magazine>>
            ) {
                val previousKey = when {
                    // Page 1 is the first page, so keys above it step back by one and page 1 gets
                    // null as its previous key.
                    params.key > INIT_PAGE -> params.key - 1
                    else -> null
                }

                if (response.body() != null) {
                    when {
                        else -> callback.onResult(response.body()!!.dataListResponse, previousKey)
                    }
                }
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Magazine>) {
        api.getMagazineListByCategory(categoryId!!, INIT_PAGE).enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(call: Call<CollectionResponse<Magazine>>, response: Response<CollectionResponse<Magazine>>) {

                if (response.body() != null) {
                    // The previous key is null and the next key is 2 whatever lastPage says; with
                    // a single page, the loadAfter call for key 2 sees that lastPage 1 is not
                    // above 2 and returns null.
                    callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
                }
            }
        })
    }

    companion object {
        const val INIT_PAGE = 1

        const val ITEM_PER_PAGE = 15
        /**
         * 45 items, three pages of 15.
         */
        const val INITIAL_LOAD_SIZE = ITEM_PER_PAGE * 3
        /**
         * 30 items, two pages of 15.
         */
        const val PREFETCH_DISTANCE = ITEM_PER_PAGE * 2
    }

}
