package com.velbeno.mizzimaapp.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.FavouritePodCast
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastList
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.data.model.SearchKeyword
import com.velbeno.mizzimaapp.data.response.CheckStreamResponse
import com.velbeno.mizzimaapp.data.response.PodCastFavouriteResponse
import com.velbeno.mizzimaapp.network.repository.PodCastListByCategoryRepository
import com.velbeno.mizzimaapp.network.repository.PodCastListRepository
import com.velbeno.mizzimaapp.network.repository.PodCastRepository
import com.velbeno.mizzimaapp.network.repository.PostRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

/**
 * The list and post repositories are built eagerly, but the by-category repository only exists
 * after getCategoryId.
 */
class PodCastViewModel(val context: Context) : ViewModel() {

    private var podCastRepository: PodCastRepository
    // Created once a category is chosen via getCategoryId
    private lateinit var podCastListByCategoryRepository: PodCastListByCategoryRepository
    private var podCastListRepository: PodCastListRepository
    private var postRepository: PostRepository

    init {
        podCastListRepository = PodCastListRepository(context)
        podCastRepository = PodCastRepository(context)
        postRepository = PostRepository(context)
    }

    /**
     * Only the podcast repository is cancelled here; the list, category and post repositories are
     * left running.
     */
    fun cancelJob() {
        podCastRepository.cancelJob()
    }

    fun checkStream(checkStream: CheckStream) {
        postRepository.checkStream(checkStream)
    }

    /**
     * Replaces the category repository on each call, so a list fetched earlier still belongs to
     * the previous category.
     */
    fun getCategoryId(categoryId: Int) {
        podCastListByCategoryRepository = PodCastListByCategoryRepository(context, categoryId)
    }

    fun getCheckStreamDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return postRepository.getCheckStreamDataLoadState()
    }

    /**
     * Stream checks go through the post repository, not the podcast repository, so cancelJob here
     * does not reach them.
     */
    fun getCheckStreamResult(): CheckStreamResponse? {
        return postRepository.getCheckStreamResult()
    }

    fun getFavouritePodCastList(): List<FavouritePodCast>? {
        return podCastRepository.getPodCastFavouriteList()
    }

    fun getPodCastDetail(): PodCast? {
        return podCastRepository.getPodCastDetail()
    }

    fun getPodCastDetailsDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastDetailsDataLoadState()
    }

    fun getPodCastEpisodeDetail(): PodCastEpisode? {
        return podCastRepository.getPodCastEpisodeDetail()
    }

    fun getPodCastEpisodeDetailsDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastEpisodeDetailsDataLoadState()
    }

    fun getPodCastFavResponse(): PodCastFavouriteResponse? {
        return podCastRepository.getPodCastFavResponse()
    }

    /**
     * Overloaded by argument: this one starts the favourite request, and the no-argument form
     * reads the stored response.
     */
    fun getPodCastFavResponse(podcastId: Int) {
        podCastRepository.getPodCastFavReponse(podcastId)
    }

    fun getPodCastFavResponseDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastFavResponseDataLoadState()
    }

    fun getPodCastFavouriteListDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastFavouriteListDataLoadState()
    }

    fun getPodCastList(): LiveData<PagedList<PodCastList>> {
        return podCastListRepository.getPodCastList()
    }

    /**
     * getCategoryId must run first, or the lateinit repository throws
     * UninitializedPropertyAccessException.
     */
    fun getPodCastListByCategory(): LiveData<PagedList<PodCast>> {
        return podCastListByCategoryRepository.getPodCastListByCategory()
    }

    fun getPodCastSearchDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastSearchDataLoadState()
    }

    /**
     * Only returns what the repository holds; call loadPodCastSearchResponse first and watch the
     * search load state.
     */
    fun getPodCastSearchResponse(): List<PodCast?>? {
        return podCastRepository.getPodCastSearch()
    }

    fun getPodCastSlider(): List<PodCastSlider?>? {
        return podCastRepository.getPodCastSlider()
    }

    fun getPodCastSliderDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.getPodCastSliderDataLoadState()
    }

    fun loadFavouritePodCastList() {
        podCastRepository.loadFavouritePodCastList()
    }

    fun loadPodCastDetails(podcastId: Int) {
        podCastRepository.loadPodCastDetails(podcastId)
    }

    fun loadPodCastEpisodeDetails(podcastEpisodeId: Int) {
        podCastRepository.loadPodCastEpisodeDetails(podcastEpisodeId)
    }

    fun loadPodCastSearchResponse(searchKeyword: SearchKeyword) {
        podCastRepository.loadSearchPodCastResponse(searchKeyword)
    }

    fun loadPodCastSlider() {
        podCastRepository.loadPodCastSlider()
    }

    companion object {
        private val TAG = PodCastViewModel::class.java.simpleName
    }
}
