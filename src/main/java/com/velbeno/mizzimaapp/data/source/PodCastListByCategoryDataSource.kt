/*
 * Pages one category's podcasts from the remote service into the Android Paging library, with page
 * numbers as keys. loadInitial fetches page 1 and hands page 2 on as the next key. loadAfter
 * fetches the keyed page and offers the following key until the response metadata's lastPage is
 * reached. loadBefore fetches the keyed page and offers the previous key down to page 1. Every
 * load enqueues an asynchronous Retrofit call; results reach the paging callback only when the
 * response has a body, and failures are only printed.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context

import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * categoryId is nullable, but every load asserts it with !!, so a null id throws on the first
 * load.
 */
class PodCastListByCategoryDataSource(context: Context, private val categoryId: Int?) : PageKeyedDataSource<Int, PodCast>() {

    private val api = GetService(ConnectivityInterceptorImpl(context), context)
    companion object {
        const val ITEM_PER_PAGE = 15
        // Sizes are multiples of ITEM_PER_PAGE: 15*3 = 45 items for the initial load and 15*2 = 30
        // for the prefetch distance; this class itself requests pages only by number.
        const val INITIAL_LOAD_SIZE = ITEM_PER_PAGE*3
        const val PREFETCH_DISTANCE = ITEM_PER_PAGE*2
        const val INIT_PAGE = 1
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PodCast>) {
        api.getPodCastListByCategory(categoryId!!, pageCount = params.key).enqueue(object : Callback<CollectionResponse<PodCast>> {
            override fun onFailure(call: Call<CollectionResponse<PodCast>>, t: Throwable) {
                t.printStackTrace()
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCast>>,
                response: Response<CollectionResponse<PodCast>>) {
                if(response.body()!=null){
                    var key: Int? = null
                    val podcastPage: CollectionResponse<PodCast> = response.body()!!
                    // A next key exists only while lastPage is beyond the current page. For
                    // example, key 3 with lastPage 3 leaves key null, which tells the library the
                    // list has ended.
                    if(podcastPage.metaResponse.lastPage > params.key) {
                        key = params.key + 1
                    }
                    // With a null body, such as an error status, onResult is never called, so the
                    // library gets no result for this page.
                    callback.onResult(podcastPage.dataListResponse, key)
                }

            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PodCast>) {
        api.getPodCastListByCategory(categoryId!!, pageCount = params.key).enqueue(object : Callback<CollectionResponse<PodCast>> {
            override fun onFailure(call: Call<CollectionResponse<PodCast>>, t: Throwable) {
                t.printStackTrace()
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCast>>,
                response: Response<CollectionResponse<PodCast>>) {
                var key: Int? = null
                // Previous keys stop at INIT_PAGE: key 2 gives 1, and key 1 gives null, so nothing
                // before the first page is requested.
                if(params.key > INIT_PAGE) {
                    key = params.key - 1
                }
                if(response.body()!=null){
                    val podcastPage: CollectionResponse<PodCast> = response.body()!!
                    callback.onResult(podcastPage.dataListResponse, key)
                }

            }
        })
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PodCast>
    ) {
        api.getPodCastListByCategory(categoryId!!, pageCount = INIT_PAGE).enqueue(object : Callback<CollectionResponse<PodCast>> {
            override fun onFailure(call: Call<CollectionResponse<PodCast>>, t: Throwable) {
                t.printStackTrace()
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCast>>,
                response: Response<CollectionResponse<PodCast>>) {
                if(response.body()!=null){
                    val podcastPage: CollectionResponse<PodCast> = response.body()!!
                    // The previous key is null because page 1 is the first page, and the next key
                    // 2 feeds the first loadAfter. The number of items comes from the server's
                    // page, not from params.
                    callback.onResult(podcastPage.dataListResponse, null, INIT_PAGE+1)
                }

            }
        })
    }

}
