/*
 * Serves an in-memory list of Episode items to the paging library: each create wraps originalList
 * in a new EpisodeListProvider, builds an EpisodeDataSource on it, and posts that source to
 * LiveData.
 */
package com.velbeno.mizzimaapp.data.source.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Episode
import com.velbeno.mizzimaapp.data.source.EpisodeDataSource
import com.velbeno.mizzimaapp.data.source.provider.EpisodeListProvider

/**
 * No Context is needed; the only input is the list passed here, which is held for every later
 * create call.
 */
class EpisodeDataSourceFactory(private val originalList: List<Episode>) :
    DataSource.Factory<Int, Episode>() {

    private val mutableEpisodeLiveDataSource = MutableLiveData<PageKeyedDataSource<Int, Episode>>()
    val episodeLiveDataSource: LiveData<PageKeyedDataSource<Int, Episode>>
            get() = mutableEpisodeLiveDataSource

    override fun create(): DataSource<Int, Episode> {
        val episodeDataSource = EpisodeDataSource(EpisodeListProvider(originalList))
        mutableEpisodeLiveDataSource.postValue(episodeDataSource)
        return episodeDataSource
    }
}
