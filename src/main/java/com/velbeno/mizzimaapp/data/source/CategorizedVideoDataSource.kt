/*
 * Feeds a paged list of Video items for one category, fetching one page at a time from a remote
 * service. Each load method builds a call from the type field and enqueues it, so results arrive
 * later through Retrofit callbacks. A type of 2 picks the videos endpoint and any other value
 * picks the series endpoint. Page numbers serve as keys: the first load fetches page 1 and hands
 * on page 2. Later loads step forward until the response metadata reports the last page, or step
 * back until page 1.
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
 * categoryId is nullable in the signature, but every load method unwraps it with !!, so a null
 * value throws as soon as any page is requested.
 */
class CategorizedVideoDataSource(context: Context, private val categoryId: Int?, private val type: Int): PageKeyedDataSource<Int, Video>() {

    private val token: String
    private val api: GetService

    init {
        token = PreferencesUtils.getValueString(context, "access_token_key").toString()
        api = GetService(ConnectivityInterceptorImpl(context), context)
    }


    /**
     * Of these values, only INIT_PAGE is read inside this class.
     */
    companion object {
        const val INIT_PAGE: Int = 1
        const val INITIAL_LOAD_SIZE: Int = 45
        const val PREFETCH_DISTANCE: Int = 30
        const val ITEM_PER_PAGE: Int = 15
    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Video>) {

        val call = when (type) {
            2 -> api.getVideosByCategoryId(categoryId!!, params.key)
            else -> api.getSeriesByCategoryId(categoryId!!, params.key)
        }

        call.enqueue(object: Callback<CollectionResponse<Video>> {
            override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<CollectionResponse<Video>>, response: Response<CollectionResponse<Video>>) {
                if (response.body() != null) {
                    // The next key exists only while pages remain: with params.key 3 and lastPage
                    // 5 it is 4, but with lastPage 3 it is null and paging forward ends.
                    val key = if (response.body()!!.metaResponse.lastPage > params.key) (params.key + 1) else null
                    callback.onResult(response.body()!!.dataListResponse, key)
                }
            }
        })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Video>) {

        val call = when (type) {
            2 -> api.getVideosByCategoryId(categoryId!!, params.key)
            else -> api.getSeriesByCategoryId(categoryId!!, params.key)
        }

        call.enqueue(object: Callback<CollectionResponse<Video>> {
            override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) {}
            override fun onResponse(call: Call<CollectionResponse<Video>>, response: Response<CollectionResponse<Video>>) {
                // Going backward stops at INIT_PAGE, so key 2 yields previous key 1 and key 1
                // yields null.
                val key = if(params.key > INIT_PAGE) params.key - 1 else null
                if (response.body() != null) callback.onResult(response.body()!!.dataListResponse, key)
            }
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Video>) {

        val call = when (type) {
            2 -> api.getVideosByCategoryId(categoryId!!, INIT_PAGE)
            else -> api.getSeriesByCategoryId(categoryId!!, INIT_PAGE)
        }

        call.enqueue(object: Callback<CollectionResponse<Video>> {
            override fun onFailure(call: Call<CollectionResponse<Video>>, t: Throwable) { t.printStackTrace() }
            override fun onResponse(call: Call<CollectionResponse<Video>>, response: Response<CollectionResponse<Video>>) {
                // requestedLoadSize is not read, so only page 1 is fetched. The null previous key
                // marks that nothing lies before it, and page 2 becomes the key for the first
                // loadAfter.
                if(response.body() != null) callback.onResult(response.body()!!.dataListResponse, null, INIT_PAGE + 1)
            }
        })
    }

}
