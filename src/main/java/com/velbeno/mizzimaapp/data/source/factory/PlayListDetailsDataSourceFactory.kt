/*
 * Supplies PlayListDetailsDataSource instances for a fixed playListId, one per paging request, and
 * publishes each new source through LiveData as well as returning it to the pager.
 */
package com.velbeno.mizzimaapp.data.source.factory

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Video
import com.velbeno.mizzimaapp.data.source.PlayListDetailsDataSource

class PlayListDetailsDataSourceFactory(
    val context: Context,
    val playListId: Int?
) : DataSource.Factory<Int, Video>() {

    private val mutablePlayListDetailsLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Video>>()
    val playListDetailsLiveDataSource: LiveData<PageKeyedDataSource<Int, Video>>
            get() = mutablePlayListDetailsLiveDataSource

    /**
     * Returns a fresh source on every call because an invalidated one cannot be reused; observers
     * of playListDetailsLiveDataSource receive it asynchronously through postValue.
     */
    override fun create(): DataSource<Int, Video> {
        val playListDetailsDataSource = PlayListDetailsDataSource(context, playListId)
        mutablePlayListDetailsLiveDataSource.postValue(playListDetailsDataSource)
        return playListDetailsDataSource
    }
}
