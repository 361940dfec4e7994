/*
 * Pages the general podcast list, which has no category filter, into the Android Paging library
 * using the same page-number scheme. loadInitial loads page 1 and passes 2 on as the next key.
 * loadAfter advances while the metadata's lastPage allows, and loadBefore steps back no further
 * than page 1. Each request is an asynchronous Retrofit call, and the paging callback is invoked
 * only for responses that carry a body.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context
import android.util.Log

import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Unlike the category source, no id is needed, so no load can fail on a null assertion.
 */
class PodCastListDataSource(context: Context) : PageKeyedDataSource<Int, PodCastList>() {

    private val api = GetService(ConnectivityInterceptorImpl(context), context)
    companion object {
        const val PODCAST_PER_PAGE = 10
        // Derived from PODCAST_PER_PAGE: 10*3 = 30 items for the initial load and 10*2 = 20 for
        // the prefetch distance; the requests below send only a page number.
        const val INITIAL_PODCAST_LOAD_SIZE = PODCAST_PER_PAGE*3
        const val PREFETCH_PODCAST_DISTANCE = PODCAST_PER_PAGE*2
        const val INIT_PAGE = 1
    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PodCastList>) {
        api.getPodCastList(pageCount = params.key).enqueue(object : Callback<CollectionResponse<PodCastList>> {
            override fun onFailure(call: Call<CollectionResponse<PodCastList>>, t: Throwable) {
                t.printStackTrace()
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCastList>>,
                response: Response<CollectionResponse<PodCastList>>) {
                if(response.body()!=null){
                    var key: Int? = null
                    val podcastPage: CollectionResponse<PodCastList> = response.body()!!
                    // The next page is offered only below lastPage: with lastPage 5, key 4 yields
                    // 5, and key 5 yields null to end forward paging.
                    if(podcastPage.metaResponse.lastPage > params.key) {
                        key = params.key + 1
                    }
                    // A missing body skips onResult, so the library gets no result for this page.
                    callback.onResult(podcastPage.dataListResponse, key)
                }

            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PodCastList>) {
        api.getPodCastList(pageCount = params.key).enqueue(object : Callback<CollectionResponse<PodCastList>> {
            override fun onFailure(call: Call<CollectionResponse<PodCastList>>, t: Throwable) {
                t.printStackTrace()
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCastList>>,
                response: Response<CollectionResponse<PodCastList>>) {
                var key: Int? = null
                // The previous key is computed before the body is checked, but it is only used
                // when a body arrived; key 1 maps to null.
                if(params.key > INIT_PAGE) {
                    key = params.key - 1
                }
                if(response.body()!=null){
                    val podcastPage: CollectionResponse<PodCastList> = response.body()!!
                    callback.onResult(podcastPage.dataListResponse, key)
                }

            }
        })
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, PodCastList>
    ) {
        api.getPodCastList(pageCount = INIT_PAGE).enqueue(object : Callback<CollectionResponse<PodCastList>> {
            override fun onFailure(call: Call<CollectionResponse<PodCastList>>, t: Throwable) {
                t.printStackTrace()
                // Only the initial load also logs the failure message, falling back to toString
                // when localizedMessage is null.
                Log.e("Fail",t.localizedMessage ?: t.toString())
            }
            override fun onResponse(
                call: Call<CollectionResponse<PodCastList>>,
                response: Response<CollectionResponse<PodCastList>>) {
                if(response.body()!=null){
                    val podcastPage: CollectionResponse<PodCastList> = response.body()!!
                    // Page 1 has no predecessor, hence null before and INIT_PAGE+1 = 2 as the key
                    // for the first loadAfter.
                    callback.onResult(podcastPage.dataListResponse, null, INIT_PAGE+1)
                }

            }
        })
    }

}
