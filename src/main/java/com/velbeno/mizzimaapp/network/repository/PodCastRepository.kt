/*
 * Fetches podcast sliders, podcast and episode details, search results and favourites from a
 * remote API, and reports each request through its own LiveData load state. Each load method first
 * writes the fetched data into a private field and then posts a DataLoadState, so an observer that
 * sees LOADED, SUCCESS or ERROR reads the matching public getter for the data. Slider, detail,
 * episode and search loads run as coroutines in this class's own scope. The two favourite calls
 * use Retrofit enqueue callbacks instead. A status code that no when branch lists posts nothing
 * from that when.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.FavouritePodCast
import com.velbeno.mizzimaapp.data.model.PodCast
import com.velbeno.mizzimaapp.data.model.PodCastEpisode
import com.velbeno.mizzimaapp.data.model.PodCastSlider
import com.velbeno.mizzimaapp.data.model.SearchKeyword
import com.velbeno.mizzimaapp.data.response.CollectionResponse
import com.velbeno.mizzimaapp.data.response.PodCastFavouriteResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.google.gson.Gson

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own CoroutineScope, so every bare launch below runs on the context defined near the
 * end of the class.
 */
class PodCastRepository(val context: Context) :ViewModel(), CoroutineScope {

    /**
     * Parent job of every coroutine started by launch here. Once it is cancelled, later launch
     * calls start coroutines that are already cancelled, so those loads no longer run.
     */
    private val mJob = Job();
    private val getApi = GetService(ConnectivityInterceptorImpl(context),context)

    private val postApi = PostService(ConnectivityInterceptorImpl(context),context)

    /**
     * One load state per request type, so observers of one request are not triggered by another.
     */
    private val _podCastSliderDataLoadState = MutableLiveData<DataLoadState>()
    private val _podCastDetailsDataLoadState = MutableLiveData<DataLoadState>()
    private val _podCastEpisodeDetailsDataLoadState = MutableLiveData<DataLoadState>()
    private val _podCastSearchDataLoadState = MutableLiveData<DataLoadState>()
    private val _podCastFavResponseDataLoadState = MutableLiveData<DataLoadState>()
    private val _podCastFavouriteListDataLoadState = MutableLiveData<DataLoadState>()
    /**
     * Cached results of the last successful load. Each success replaces the whole value rather
     * than appending to it, and these defaults stay until the first success.
     */
    private var _podCastSlider = listOf<PodCastSlider>()
    private var _podCastFavourite = listOf<FavouritePodCast>()
    private var _podCastDetail = PodCast()
    private var _podCastEpisodeDetail  =  PodCastEpisode()
    private var _podCastSearch = listOf<PodCast>()

    private var _podCastFavResponse = PodCastFavouriteResponse()



    /**
     * Typed as MutableLiveData rather than LiveData, so code outside this class can also post
     * values into these states.
     */
    val podCastSliderDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastSliderDataLoadState
        }

    val podCastDetailsDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastDetailsDataLoadState
        }

    val podCastEpisodeDetailsDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastEpisodeDetailsDataLoadState
        }

    val podCastFavResponseDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastFavResponseDataLoadState
        }

    val podCastFavouriteListDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastFavouriteListDataLoadState
        }


    val podCastSearchDataLoadState: MutableLiveData<DataLoadState>
        get() {
            return _podCastSearchDataLoadState
        }

    val podCastSlider: List<PodCastSlider>
        get() {
            return _podCastSlider
        }

    val podCastFavouriteList: List<FavouritePodCast>
        get() {
            return _podCastFavourite
        }

    val podCastSearch: List<PodCast>
        get() {
            return _podCastSearch
        }

    val podCastDetail: PodCast
        get() {
            return _podCastDetail
        }

    val podCastEpisodeDetail: PodCastEpisode
        get() {
            return _podCastEpisodeDetail
        }

    val podCastFavResponse: PodCastFavouriteResponse
        get() {
            return _podCastFavResponse
        }




    /**
     * A 200 whose data is null or empty posts EMPTY_LOADED and keeps the previous _podCastSlider.
     * A 422 posts ERROR, and any thrown exception posts FAILED.
     */
    fun loadPodCastSlider() {
        launch {
            try {
                // await suspends the coroutine on Dispatchers.Default until the response arrives,
                // which is why the states are set with postValue rather than value.
                val deferred = getApi.getPodCastSliderAsync()
                val response = deferred.await()
                // A missing body posts FAILED but does not return. For a 200, the body()!! below
                // then throws, and the Throwable catch posts FAILED again. For a 422, whose body
                // is normally null, observers see FAILED followed by ERROR.
                if(response.body() == null) {
                    _podCastSliderDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (response.code()) {
                    200 -> {
                        if (response.body()!!.data.isNullOrEmpty()) {
                            _podCastSliderDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                        else {
                            _podCastSlider = response.body()!!.data

                            _podCastSliderDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    422 -> {
                        _podCastSliderDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (e: NoConnectivityException) {
                // failures are reported as FAILED
                _podCastSliderDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _podCastSliderDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }




    /**
     * Same flow as the slider load, but keyed by podcast id. On a 422 the error JSON is parsed as
     * a PodCast and stored in _podCastDetail before ERROR is posted, so observers read the
     * server's error content through podCastDetail.
     */
    fun loadPodCastDetails(podcastId : Int) {
        launch {
            try {
                val deferred = getApi.getPodCastDetailsAsync(podcastId)
                val response = deferred.await()
                if(response.body() == null) {
                    _podCastDetailsDataLoadState.postValue(DataLoadState.FAILED)
                }

                when (response.code()) {
                    200 -> {
                        if (response.body()!!.data == null) {
                            _podCastDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                        else {
                            _podCastDetail = response.body()!!.data!!
                            _podCastDetailsDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    422 -> {
                        if(response.errorBody() != null) {
                            // string() consumes the error body stream, which OkHttp lets you read
                            // only once. If Gson fails to parse it, the Throwable catch posts
                            // FAILED instead of ERROR.
                            _podCastDetail = Gson().fromJson(response.errorBody()!!.string(), PodCast::class.java)
                            _podCastDetailsDataLoadState.postValue(DataLoadState.ERROR)
                        }else{
                            _podCastDetailsDataLoadState.postValue(DataLoadState.FAILED)
                        }
                    }
                }

            } catch (e: NoConnectivityException) {
                _podCastDetailsDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _podCastDetailsDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }


    /**
     * Mirrors loadPodCastDetails for one episode id, including parsing the 422 error body into a
     * PodCastEpisode stored as the current episode detail.
     */
    fun loadPodCastEpisodeDetails(podcastEpisodeId : Int) {
        launch {
            try {
                val deferred = getApi.getPodCastEpisodeDetailsAsync(podcastEpisodeId)
                val response = deferred.await()
                if(response.body() == null) {
                    _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.FAILED)
                }

                when (response.code()) {
                    200 -> {
                        if (response.body()!!.data == null) {
                            _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                        else {
                            _podCastEpisodeDetail = response.body()!!.data!!
                            _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    422 -> {
                        if(response.errorBody() != null) {
                            _podCastEpisodeDetail = Gson().fromJson(response.errorBody()!!.string(),PodCastEpisode::class.java)
                            _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.ERROR)
                        }else{
                            _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.FAILED)
                        }
                    }
                }

            } catch (e: NoConnectivityException) {
                _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _podCastEpisodeDetailsDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }








    /**
     * Posts the keyword as the search request. Unlike the slider load, a 500 also maps to ERROR.
     * An empty result keeps the previous _podCastSearch list.
     */
    fun loadSearchPodCastResponse(searchKeyword : SearchKeyword) {
        launch {
            try {
                val deferred = postApi.postSearchPodCastAsync(searchKeyword)
                val response = deferred.await()
                if(response.body() == null) {
                    _podCastSearchDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (response.code()) {
                    200 -> {
                        if (response.body()!!.data.isNullOrEmpty()) {
                            _podCastSearchDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                        else {
                            _podCastSearch = response.body()!!.data
                            // Concatenates the two sizes with no separator, so three results log
                            // as 33.
                            Log.e("PCSRepo",_podCastSearch.size.toString()+response.body()?.data!!.size.toString())
                            _podCastSearchDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    422 -> {
                        _podCastSearchDataLoadState.postValue(DataLoadState.ERROR)
                    }

                    500 ->{
                        _podCastSearchDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }

            } catch (e: NoConnectivityException) {
                _podCastSearchDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _podCastSearchDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Runs through an enqueue callback rather than a coroutine, so cancelJob does not affect it. A
     * 200 posts SUCCESS rather than LOADED. A transport failure posts FAILED, while 422 and 500
     * post ERROR.
     */
    fun getPodCastFavReponse(podCastId : Int) {
        // The try covers only creating and enqueuing the call. Errors during the request arrive
        // later in onFailure, after this method has returned.
        try {
            val deferred = getApi.getPodCastFavouriteResponse(podCastId)
            deferred.enqueue(object : Callback<PodCastFavouriteResponse> {

                override fun onFailure(call: Call<PodCastFavouriteResponse>, t: Throwable) {
                    _podCastFavResponseDataLoadState.postValue(DataLoadState.FAILED)
                }

                override fun onResponse(
                    call: Call<PodCastFavouriteResponse>,
                    response: Response<PodCastFavouriteResponse>
                ) {

                    when (response.code()) {
                        200 -> {
                            // The body is taken as non-null. A 200 without a body throws inside
                            // this callback, which the try above no longer surrounds.
                            _podCastFavResponse = response.body()!!
                            _podCastFavResponseDataLoadState.postValue(DataLoadState.SUCCESS)
                        }
                        422 -> {
                            _podCastFavResponseDataLoadState.postValue(DataLoadState.ERROR)
                        }
                        500 -> {
                            _podCastFavResponseDataLoadState.postValue(DataLoadState.ERROR)
                        }
                    }
                }
            })
        } catch (e: NoConnectivityException) {
            _podCastFavResponseDataLoadState.postValue(DataLoadState.ERROR)
        } catch (e: Throwable) {

            _podCastFavResponseDataLoadState.postValue(DataLoadState.ERROR)
        }
    }



    /**
     * Also callback-based, but here onFailure posts ERROR, not FAILED. A 200 whose body or list is
     * null counts as an empty list and posts EMPTY_LOADED.
     */
    fun loadFavouritePodCastList() {
        val deferred = getApi.getFavouritePodCastList()
        deferred.enqueue(object: Callback<CollectionResponse<FavouritePodCast>> {
            override fun onFailure(call: Call<CollectionResponse<FavouritePodCast>>, t: Throwable) {
                _podCastFavouriteListDataLoadState.postValue(DataLoadState.ERROR)
            }

            override fun onResponse(call: Call<CollectionResponse<FavouritePodCast>>, response: Response<CollectionResponse<FavouritePodCast>>) {

                when(response.code()){
                    200->{
                        // Unlike the coroutine loads, the field is overwritten even when the
                        // result is empty, so podCastFavouriteList returns an empty list after
                        // EMPTY_LOADED.
                        _podCastFavourite = response.body()?.dataListResponse ?: listOf()
                        if (_podCastFavourite.isEmpty()) {
                            _podCastFavouriteListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                        else {
                            _podCastFavouriteListDataLoadState.postValue(DataLoadState.LOADED)
                        }
                    }
                    422->{
                        _podCastFavouriteListDataLoadState.postValue(DataLoadState.ERROR)
                    }
                    500->{
                        _podCastFavouriteListDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }


            }
        })
    }

    /**
     * Combining Dispatchers.Default with mJob keeps network awaits off the main thread and ties
     * every launched load to the one job that cancelJob can cancel.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob


    /**
     * Cancels running coroutine loads and every later launch from this scope. Enqueued Retrofit
     * calls still complete and post their states.
     */
    fun cancelJob(){
        mJob.cancel()
    }


}
