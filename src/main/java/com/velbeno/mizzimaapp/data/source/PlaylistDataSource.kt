/*
 * Pages playlists of one type from the network into the Android Paging library, keyed by integer
 * page numbers. loadInitial fetches page 1 and returns page 2 as its next key, so the library
 * continues with loadAfter. Each load calls getPlaylistsByType on the shared api and answers its
 * callback from the asynchronous enqueue response. Forward paging ends when the key reaches the
 * server-reported lastPage.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.velbeno.mizzimaapp.data.model.Playlist
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.PreferencesUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * type must be non-null before any load, since every load unwraps it with !!, which throws
 * NullPointerException on null.
 */
class PlaylistDataSource(
    context: Context,
    private val type: String?
) : PageKeyedDataSource<Int, Playlist>() {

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
        callback: LoadCallback<Int, Playlist>
    ) {
        // params.key is the page number returned as the next key by the preceding load.
        api.getPlaylistsByType(type!!, params.key)
            .enqueue(object : Callback<CollectionResponse<Playlist>> {
                override fun onFailure(call: Call<CollectionResponse<Playlist>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CollectionResponse<Playlist>>,
                    response: Response<CollectionResponse<Playlist>>
                ) {
                    // A null body, as Retrofit returns for a non-2xx status, skips the callback,
                    // so nothing is delivered for this page.
                    if (response.body() != null) {
                        // Example: with lastPage 4, key 3 yields next key 4, and key 4 yields
                        // null, which stops further loadAfter calls.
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
        callback: LoadCallback<Int, Playlist>
    ) {
        api.getPlaylistsByType(type!!, params.key)
            .enqueue(object : Callback<CollectionResponse<Playlist>> {
                // Unlike the other two loads, this one does nothing at all on a network failure,
                // so no stack trace is printed.
                override fun onFailure(call: Call<CollectionResponse<Playlist>>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<CollectionResponse<Playlist>>,
                    response: Response<CollectionResponse<Playlist>>
                ) {
                    // The previous key is one below the current page, and null at page 1: key 2
                    // gives 1, and key 1 gives null.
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
        callback: LoadInitialCallback<Int, Playlist>
    ) {
        // Requests page 1 regardless of the params' requestedLoadSize.
        api.getPlaylistsByType(type!!, INIT_PAGE)
            .enqueue(object : Callback<CollectionResponse<Playlist>> {
                override fun onFailure(call: Call<CollectionResponse<Playlist>>, t: Throwable) {
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<CollectionResponse<Playlist>>,
                    response: Response<CollectionResponse<Playlist>>
                ) {
                    if (response.body() != null) {
                        // A null previous key marks page 1 as the first page. The next key is
                        // fixed at 2 without consulting lastPage.
                        callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
                    }
                }
            })
    }

}
