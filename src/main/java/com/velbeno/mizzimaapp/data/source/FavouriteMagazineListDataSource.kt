/*
 * Pages the favourite Magazine list from a remote service. Each load method enqueues a
 * getFavouriteMagazineList call for one page number and passes the rows to the paging callback
 * when Retrofit responds. The initial load fetches page 1 and hands on page 2. Forward loads
 * continue until the response metadata says the last page is reached, and backward loads stop at
 * page 1. A failed call only prints a stack trace, and a null body skips the callback, so that
 * page gets no result.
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

class FavouriteMagazineListDataSource(context: Context): PageKeyedDataSource<Int, Magazine>() {

    private val api: GetService

    init {
        api = GetService(ConnectivityInterceptorImpl(context), context)
    }


    /**
     * Only INIT_PAGE is read inside this class.
     */
    companion object {
        const val INIT_PAGE: Int = 1
        const val INITIAL_MAGAZINE_LOAD_SIZE: Int = 30
        const val PREFETCH_MAGAZINE_DISTANCE: Int = 20
        const val MAGAZINE_PER_PAGE: Int = 10
    }

    override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, Magazine>
    ) {
        val call = api.getFavouriteMagazineList(params.key)
        call.enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<CollectionResponse<Magazine>>, response: Response<CollectionResponse<Magazine>>) {
                if (response.body() != null) {
                    // With params.key 2 and lastPage 4 the next key is 3. Once params.key reaches
                    // lastPage the key becomes null and no further page is requested.
                    val key = if (response.body()!!.metaResponse.lastPage > params.key) (params.key + 1) else null
                    callback.onResult(response.body()!!.dataListResponse, key)
                }
            }
        })
    }

    override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, Magazine>
    )  {
        val call = api.getFavouriteMagazineList(params.key)
        call.enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<CollectionResponse<Magazine>>, response: Response<CollectionResponse<Magazine>>) {
                // Page 1 has nothing before it: key 3 gives previous key 2, and key 1 gives null.
                val key = if(params.key > INIT_PAGE) params.key - 1 else null
                if (response.body() != null) callback.onResult(response.body()!!.dataListResponse, key)
            }
        })
    }

    override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, Magazine>
    ) {
        val call = api.getFavouriteMagazineList(INIT_PAGE)
        call.enqueue(object : Callback<CollectionResponse<Magazine>> {
            override fun onFailure(call: Call<CollectionResponse<Magazine>>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<CollectionResponse<Magazine>>, response: Response<CollectionResponse<Magazine>>) {
                // The requested load size is not read here. Exactly one page, page 1, is returned,
                // with null as the previous key and 2 as the next.
                if (response.body() != null) callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
            }
        })
    }
}
