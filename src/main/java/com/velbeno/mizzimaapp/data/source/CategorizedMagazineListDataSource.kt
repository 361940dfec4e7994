/*
 * Supplies magazine-list pages to the Paging library by fetching numbered pages through GetService
 * and passing each page's neighbouring page numbers back as keys. The library calls loadInitial
 * first, and later loadAfter and loadBefore calls receive the keys it reported. All three methods
 * share one client and run their requests asynchronously with enqueue. A response without a body,
 * or a failed request, delivers nothing to the paging callback.
 */
package com.velbeno.mizzimaapp.data.source

import android.content.Context
import androidx.paging.PageKeyedDataSource
import com.velbeno.mizzimaapp.data.model.CategorizedMagazineList
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategorizedMagazineListDataSource(context: Context) : PageKeyedDataSource<Int, CategorizedMagazineList>() {

    /**
     * One client, built from the context and a connectivity interceptor on the same context,
     * serves every load method of this source.
     */
    private val api = GetService(ConnectivityInterceptorImpl(context), context)

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CategorizedMagazineList>
    ) {
        api.getCategorizedMagazineList(params.key).enqueue(object : Callback<CollectionResponse<CategorizedMagazineList>> {
            override fun onResponse(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                response: Response<CollectionResponse<CategorizedMagazineList>>
            ) {
                val magazineListResponse = response.body()
                magazineListResponse?.let { data ->
                    val currentIndex = params.key
                    // lastPage from the response metadata caps forward paging: with key 3 and
                    // lastPage 5 the next key is 4, while at key 5 it is null and the library
                    // requests no further pages.
                    val listSize = data.metaResponse.lastPage
                    callback.onResult(data.dataListResponse, if (listSize > currentIndex) currentIndex + 1 else null)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                t: Throwable
            ) {
                t.printStackTrace()
            }

        })
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CategorizedMagazineList>
    ) {
        api.getCategorizedMagazineList(params.key).enqueue(object : Callback<CollectionResponse<CategorizedMagazineList>> {
            override fun onResponse(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                response: Response<CollectionResponse<CategorizedMagazineList>>
            ) {
                // The page at params.key is fetched and the page number below it is offered as the
                // previous key: key 2 gives 1, and at INIT_PAGE the key is null, so backward
                // paging ends at page 1.
                val key = if (params.key > INIT_PAGE) params.key - 1 else null
                val magazineListResponse = response.body()
                magazineListResponse?.let {
                    callback.onResult(it.dataListResponse, key)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                t: Throwable
            ) {
                t.printStackTrace()
            }

        })
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CategorizedMagazineList>
    ) {
        api.getCategorizedMagazineList(INIT_PAGE).enqueue(object : Callback<CollectionResponse<CategorizedMagazineList>> {
            override fun onResponse(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                response: Response<CollectionResponse<CategorizedMagazineList>>
            ) {
                val magazineListResponse = response.body()
                magazineListResponse?.let {
                    // The first page has no previous key, and the next key is always 2 without a
                    // check against lastPage; loadAfter's lastPage check decides how paging
                    // continues from there.
                    callback.onResult(it.dataListResponse, null, INIT_PAGE + 1)
                }
            }

            override fun onFailure(
                call: Call<CollectionResponse<CategorizedMagazineList>>,
                t: Throwable
            ) {
                t.printStackTrace()
            }

        })
    }

    companion object {
        const val INIT_PAGE = 1
        const val MAGAZINE_PER_PAGE = 10
        /**
         * With 10 items per page this gives an initial load size of 30 and a prefetch distance of
         * 20; this class does not read either value itself.
         */
        const val INITIAL_MAGAZINE_LOAD_SIZE = MAGAZINE_PER_PAGE * 3
        const val PREFETCH_MAGAZINE_DISTANCE = MAGAZINE_PER_PAGE * 2
    }
}
