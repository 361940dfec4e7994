/*
 * Supplies Episode rows to a paged list by asking an EpisodeListProvider for a page index and a
 * size. Each result is returned at once on the calling thread, with no network callback involved.
 * Keys are page numbers that move one step per load.
 */
package com.velbeno.mizzimaapp.data.source

import androidx.paging.PageKeyedDataSource

import com.velbeno.mizzimaapp.data.model.Episode
import com.velbeno.mizzimaapp.data.source.provider.EpisodeListProvider

class EpisodeDataSource(val provider: EpisodeListProvider): PageKeyedDataSource<Int, Episode>() {

    companion object {
        const val INIT_PAGE: Int = 1
        const val INITIAL_LOAD_SIZE: Int = 45
        const val PREFETCH_DISTANCE: Int = 30
        const val ITEM_PER_PAGE: Int = 15
    }


    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Episode>) {
        val rows = provider.getEpisodeList(params.key, params.requestedLoadSize)
        // The next key is always one more than the current key, so this method never ends forward
        // paging with a null key.
        val nextKey = params.key + 1
        callback.onResult(rows, nextKey)
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Episode>) {
        val rows = provider.getEpisodeList(params.key, params.requestedLoadSize)
        val previousKey = if(params.key > 1) params.key - 1 else null
        callback.onResult(rows, previousKey)
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Episode>
    ) {
        // The provider's pages are zero-based. The initial rows span requestedLoadSize / ITEM_PER_PAGE
        // pages from page 0, and the page after them is handed on.
        val rows = provider.getEpisodeList(0, params.requestedLoadSize)
        // With requestedLoadSize 45 the next key is 3, and because integer division floors, a size
        // of 40 would give 2.
        callback.onResult(rows, null, params.requestedLoadSize / ITEM_PER_PAGE)
    }
}
