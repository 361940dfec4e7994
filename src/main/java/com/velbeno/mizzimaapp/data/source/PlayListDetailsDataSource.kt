/*
 * Pages a playlist's videos from the network into the Android Paging library, one numbered page
 * per request. The library first calls loadInitial, which asks for page 1 and returns page 2 as
 * the next key. Later loads are requested with the keys each load returns. Every load goes through
 * the one Retrofit api built at construction and reports to its callback asynchronously, from the
 * enqueue response. The server's lastPage decides when forward paging stops.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.PreferencesUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * playListId must be non-null by the time any load runs, because each load unwraps it with !!,
 * which throws NullPointerException on null.
 */
class PlayListDetailsDataSource(
    context: Context,
    private val playListId: Int?
) : PageKeyedDataSource<Int, Video>() {

    private val token = PreferencesUtils.getValueString(context, "access_token_key").toString()
    private val api = GetService.invoke(ConnectivityInterceptorImpl(context), context)

    companion object {
        const val INIT_PAGE = 1
        const val ITEM_PER_PAGE = 15
        // Derived from the page size: 15 * 3 = 45 items.
        const val INITIAL_LOAD_SIZE = ITEM_PER_PAGE * 3
        const val PREFETCH_DISTANCE = 30
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Video>
    ) {
        // params.key is the page number that the previous load returned as its next key.
        api.getPlayListDetails(playListId!!, params.key)
            .enqueue(object : Callback<CollectionResponse<Video>> {
                override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CollectionResponse<Video>>,
                    response: Response<CollectionResponse<Video>>
                ) {
                    // Retrofit gives a null body for a non-2xx status. In that case the callback
                    // is never called, so this page delivers nothing.
                    if (response.body() != null) {
                        // The next page is offered only while pages remain. With lastPage 3, key 2
                        // yields 3, and key 3 yields null, which ends forward paging.
                        val key = if (response.body()!!.metaResponse.lastPage > params.key) params.key + 1 else null
                        callback.onResult(
                            response.body()!!.dataListResponse,
                            key
                        )
                    }
                }
            })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Video>
    ) {
        api.getPlayListDetails(playListId!!, params.key)
            .enqueue(object : Callback<CollectionResponse<Video>> {
                override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CollectionResponse<Video>>,
                    response: Response<CollectionResponse<Video>>
                ) {
                    // The previous key steps down by one and stops at the first page: key 3 gives
                    // 2, and key 1 gives null, so no earlier page is requested.
                    val key = if (params.key > INIT_PAGE) params.key - 1 else null
                    if (response.body() != null) {
                        callback.onResult(
                            response.body()!!.dataListResponse,
                            key
                        )
                    }

                }
            })
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Video>
    ) {
        // Always fetches page 1, whatever requestedLoadSize or placeholder settings the params
        // carry.
        api.getPlayListDetails(playListId!!, INIT_PAGE)
            .enqueue(object : Callback<CollectionResponse<Video>> {
                override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CollectionResponse<Video>>,
                    response: Response<CollectionResponse<Video>>
                ) {
                    if (response.body() != null) {
                        // A null previous key marks page 1 as the start. The next key is set to 2
                        // without checking lastPage, so loadAfter may still be asked for page 2
                        // when the playlist has one page.
                        callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
                    }
                }
            })
    }

}
