/*
 * Fronts four podcast repositories for the UI: PodCastRepository serves details, episodes,
 * favourites, search and slider, PodCastListRepository the paged podcast list, PostRepository the
 * stream check, and a per-category repository the paged list by category. Load calls pass straight
 * to a repository and return nothing. Results are read through properties that fetch the
 * repository's current value on every access, and each is paired with an observable that reports
 * load state. getCategoryId must run before podCastListByCategory is read, because that repository
 * is a lateinit field. cancelJob reaches only PodCastRepository.
 */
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

class PodCastViewModel(val context: Context) : ViewModel() {

    private var podCastRepository: PodCastRepository
    // Created once a category is chosen via getCategoryId
    private lateinit var podCastListByCategoryRepository: PodCastListByCategoryRepository
    private var podCastListRepository: PodCastListRepository
    private var postRepository: PostRepository

    /**
     * All three repositories are created eagerly with the same context, while the category
     * repository waits for getCategoryId.
     */
    init {
        podCastListRepository = PodCastListRepository(context)
        podCastRepository = PodCastRepository(context)
        postRepository = PostRepository(context)
    }

    fun cancelJob() {
        podCastRepository.cancelJob()
    }

    fun checkStream(checkStream: CheckStream) {
        postRepository.checkStream(checkStream)
    }

    /**
     * Each call swaps in a new repository for that id, so LiveData already taken from
     * podCastListByCategory stays bound to the previous repository.
     */
    fun getCategoryId(categoryId: Int) {
        podCastListByCategoryRepository = PodCastListByCategoryRepository(context, categoryId)
    }

    val checkStreamDataLoadStateObservable: SingleLiveEvent<DataLoadState> get() {
        return postRepository.checkStreamDataLoadState
    }

    val checkStreamResult: CheckStreamResponse get() {
        return postRepository.checkStreamResult
    }

    fun getFavouritePodCastList(): List<FavouritePodCast> {
        return podCastRepository.podCastFavouriteList
    }

    val podCastDetail: PodCast get() {
        return podCastRepository.podCastDetail
    }

    val podCastDetailsDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return podCastRepository.podCastDetailsDataLoadState
    }

    val podCastEpisodeDetail: PodCastEpisode get() {
        return podCastRepository.podCastEpisodeDetail
    }

    val podCastEpisodeDetailsDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return podCastRepository.podCastEpisodeDetailsDataLoadState
    }

    /**
     * Returns the last favourite result held by the repository, which may be null; the Int
     * overload below starts the request and returns nothing.
     */
    fun getPodCastFavResponse(): PodCastFavouriteResponse? {
        return podCastRepository.podCastFavResponse
    }

    fun getPodCastFavResponse(podcastId: Int) {
        podCastRepository.getPodCastFavReponse(podcastId)
    }

    val podCastFavResponseDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return podCastRepository.podCastFavResponseDataLoadState
    }
    /**
     * The property above already compiles to a JVM getter named
     * getPodCastFavResponseDataLoadStateObservable, so this function needs another JVM name to
     * avoid a signature clash; Java callers see it as
     * getPodCastFavResponseDataLoadStateObservableFun.
     */
    @JvmName("getPodCastFavResponseDataLoadStateObservableFun") fun getPodCastFavResponseDataLoadStateObservable() = podCastFavResponseDataLoadStateObservable

    fun getPodCastFavouriteListDataLoadStateObservable(): MutableLiveData<DataLoadState> {
        return podCastRepository.podCastFavouriteListDataLoadState
    }

    val podCastList: LiveData<PagedList<PodCastList>> get() {
        return podCastListRepository.podCastList
    }

    /**
     * Throws UninitializedPropertyAccessException if getCategoryId has not been called, and asks
     * the current repository for its list on each read.
     */
    val podCastListByCategory: LiveData<PagedList<PodCast>> get() {
        return podCastListByCategoryRepository.getPodCastListByCategory()
    }

    val podCastSearchDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return podCastRepository.podCastSearchDataLoadState
    }

    /**
     * Read on each access, so it shows what the repository holds at that moment rather than a copy
     * kept here.
     */
    val podCastSearchResponse: List<PodCast> get() {
        return podCastRepository.podCastSearch
    }

    val podCastSlider: List<PodCastSlider> get() {
        return podCastRepository.podCastSlider
    }

    val podCastSliderDataLoadStateObservable: MutableLiveData<DataLoadState> get() {
        return podCastRepository.podCastSliderDataLoadState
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
