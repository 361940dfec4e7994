/*
 * Wraps the magazine endpoints behind coroutine calls and keeps each latest result in memory for
 * observers. Each public load or post method sends one request through the shared GET or POST
 * service. It stores the parsed result in a private field, then posts a DataLoadState on that
 * call's own SingleLiveEvent. Observers watch the state and read the matching getter once a
 * success state arrives. All coroutines hang on one Job, so cancelJob stops every pending
 * coroutine call at once; the favourite-response call uses a Retrofit callback instead and is not
 * tied to that Job.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.AvailableYearForMagazine
import com.velbeno.mizzimaapp.data.model.FilterMagazine
import com.velbeno.mizzimaapp.data.model.KBZPayMagazinePayment
import com.velbeno.mizzimaapp.data.model.Magazine
import com.velbeno.mizzimaapp.data.model.MagazineInAppPurchase
import com.velbeno.mizzimaapp.data.model.MagazineOneTimePurchaseList
import com.velbeno.mizzimaapp.data.response.FavouriteMagazineResponse
import com.velbeno.mizzimaapp.data.response.InAppPurchaseResponse
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.google.gson.Gson
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as both a ViewModel and its own CoroutineScope, so every launch below runs as a child of
 * mJob on the Default dispatcher.
 */
class MagazineRepository(val context: Context): ViewModel(), CoroutineScope {

    companion object {
        private const val TAG = "MagazineRepository"
    }

    private val mJob: Job = Job()
    /**
     * Cancelling the parent Job cancels every running coroutine launched here, and coroutines
     * launched afterwards are cancelled at once, so no later load in this instance posts a state.
     */
    fun cancelJob() = mJob.cancel()

    /**
     * Read once from preferences when the repository is built, so a token saved later is not seen
     * by this instance.
     */
    private val token = PreferencesUtils.getValueString(context, "access_token_key").toString()
    /**
     * Computed on each access, but always from the same mJob, so all launches share one
     * cancellation parent and leave the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob


    /**
     * Both services get their own connectivity interceptor built from the same context; an offline
     * check there surfaces as NoConnectivityException in the catch blocks below.
     */
    private val getApi = GetService.invoke(ConnectivityInterceptorImpl(context),context)

    private val postApi = PostService.invoke(ConnectivityInterceptorImpl(context), context)

    /**
     * One event per request type, so an outcome for one call never reaches observers of another.
     */
    private val _magazineDetailDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _availableYearsForMagazineDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _postSearchMagazineDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _favouriteMagazineResponseDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _magazineOneTimePurchaseListDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _postKBZPayMagazineDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _postInAppPurchaseValidateDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _favouriteMagazineDataLoadState = SingleLiveEvent<DataLoadState>()



    /**
     * Each field holds the last successful result, or the server's parsed error for the two
     * payment posts, and starts as an empty model or empty list until the first success.
     */
    private var _magazineDetail: Magazine = Magazine()
    private var _availableYearsForMagazine = emptyList<AvailableYearForMagazine>()
    private var _postSearchMagazine = emptyList<Magazine>()
    private var _favouriteMagazineResponse: FavouriteMagazineResponse = FavouriteMagazineResponse()
    private var _magazineOneTimePurchaseList = emptyList<MagazineOneTimePurchaseList>()
    private var _kbzPayMagazineResponse = KBZPayResponse()
    private var _inAppPurchaseValidateResponse: InAppPurchaseResponse = InAppPurchaseResponse()
    private var _favouriteMagazineList =emptyList<Magazine>()


    /**
     * The public getters expose the events without their private names, but the type is still the
     * mutable SingleLiveEvent.
     */
    val magazineDetailDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _magazineDetailDataLoadState
    val availableYearsForMagazineDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _availableYearsForMagazineDataLoadState
    val postSearchMagazineDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _postSearchMagazineDataLoadState
    val favouriteMagazineResponseDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _favouriteMagazineResponseDataLoadState
    val magazineOneTimePurchaseListDataLoadState:SingleLiveEvent<DataLoadState>
    get() = _magazineOneTimePurchaseListDataLoadState
    val postKBZPayMagazineDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _postKBZPayMagazineDataLoadState
    val postInAppPurchaseValidateDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _postInAppPurchaseValidateDataLoadState
    val favouriteMagazineDataLoadState : SingleLiveEvent<DataLoadState>
        get() = _favouriteMagazineDataLoadState


    /**
     * These getters return whatever the matching load last stored; they are only meaningful after
     * its state reports success.
     */
    val magazineDetail: Magazine
        get() = _magazineDetail
    val availableYearsForMagazine: List<AvailableYearForMagazine>
    get() = _availableYearsForMagazine
    val postSearchMagazineResponse : List<Magazine>
    get() = _postSearchMagazine
    val favouriteMagazineResponse: FavouriteMagazineResponse
        get() = _favouriteMagazineResponse
    val magazineOneTimePurchaseList: List<MagazineOneTimePurchaseList>
    get() = _magazineOneTimePurchaseList
    val kbzPayMagazineResponse: KBZPayResponse
        get() = _kbzPayMagazineResponse
    val inAppPurchaseValidateResponse: InAppPurchaseResponse
        get() = _inAppPurchaseValidateResponse
    val favouriteMagazineList : List<Magazine>
        get() = _favouriteMagazineList



    /**
     * Fetches one magazine; the result reaches observers only through magazineDetailDataLoadState
     * and then magazineDetail.
     */
    fun loadMagazineDetail(magazineId: Int) {
        launch {
            try {
                val response = getApi.getMagazineDetailAsync(magazineId).await()
                // Retrofit leaves body() null for non-2xx replies, so a 422 posts FAILED here and
                // then FAILED again in its when branch below.
                if (response.body() == null)
                    _magazineDetailDataLoadState.postValue(DataLoadState.FAILED)
                // Only 200, 422 and 500 are handled; another code with a body, such as a 2xx other
                // than 200, posts no state at all.
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        // A null data field posts EMPTY_LOADED and keeps the previous
                        // _magazineDetail; the field is assigned before LOADED is posted so an
                        // observer reading magazineDetail sees the new value.
                        response.body()!!.run {
                            data?.let {
                                _magazineDetail = response.body()!!.data
                                _magazineDetailDataLoadState.postValue(DataLoadState.LOADED)
                            }
                            ?: _magazineDetailDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    422 -> {
                        _magazineDetailDataLoadState.postValue(DataLoadState.FAILED)
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        _magazineDetailDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
            } catch (e: NoConnectivityException) {
                // Posts the same FAILED as the general catch, so observers cannot tell
                // no-connectivity from other errors.
                _magazineDetailDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _magazineDetailDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Same flow as loadMagazineDetail: null data gives EMPTY_LOADED, while an empty but present
     * list is stored and reported as LOADED.
     */
    fun loadAvailableYearForMagazine() {
        launch {
            try {
                val response = getApi.getAvailableYearForMagazineAsync().await()
                if (response.body() == null)
                    _availableYearsForMagazineDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        response.body()!!.run {
                            data?.let{
                                _availableYearsForMagazine = response.body()!!.data
                                _availableYearsForMagazineDataLoadState.postValue(DataLoadState.LOADED)
                            }
                                ?: _availableYearsForMagazineDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    422 ->{
                        _availableYearsForMagazineDataLoadState.postValue(DataLoadState.FAILED)
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                        _availableYearsForMagazineDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
            } catch (e: NoConnectivityException) {
                _availableYearsForMagazineDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _availableYearsForMagazineDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Sends the year and month filter as a POST body and stores the matching magazines for
     * postSearchMagazineResponse.
     */
    fun postSearchMagazine(searchMagazine: FilterMagazine) {
        launch {
            try {
                val response = postApi.postSearchMagazineByYearMonthAsync(searchMagazine).await()
                if (response.body() == null)
                    _postSearchMagazineDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        response.body()!!.run {
                            data?.let{
                                _postSearchMagazine = response.body()!!.data
                                _postSearchMagazineDataLoadState.postValue(DataLoadState.LOADED)
                            }
                                ?: _postSearchMagazineDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // Unlike the detail and year loads, server-side 422 and 500 post ERROR here,
                    // while network or parse failures still post FAILED.
                    422 ->{
                        _postSearchMagazineDataLoadState.postValue(DataLoadState.ERROR)
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                        _postSearchMagazineDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (e: NoConnectivityException) {
                _postSearchMagazineDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _postSearchMagazineDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Uses a Retrofit callback instead of a coroutine, so cancelJob does not stop it and success
     * is reported as SUCCESS rather than LOADED.
     */
    fun loadFavouriteMagazineResponse(magazineId: Int){
        try {
            // The try and catch around this only see errors thrown while creating or enqueueing
            // the call; errors during the request arrive in onFailure.
            val call = getApi.getFavouriteMagazineResponse(magazineId)
            call.enqueue(object : Callback<FavouriteMagazineResponse> {
                override fun onResponse(
                    call: Call<FavouriteMagazineResponse>,
                    response: Response<FavouriteMagazineResponse>
                ) {
                    // On 200 the whole body becomes the response; a 200 with an empty body makes
                    // the !! throw inside the callback, outside the surrounding try.
                    when (response.code()) {
                        HttpURLConnection.HTTP_OK -> {
                            _favouriteMagazineResponse = response.body()!!
                            _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.SUCCESS)
                        }
                        422 -> {
                            _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.ERROR)
                        }
                        HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                            _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.ERROR)
                        }
                    }
                }
                // Network and conversion errors for the enqueued call land here and post FAILED.
                override fun onFailure(call: Call<FavouriteMagazineResponse>, t: Throwable) {
                        _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.FAILED)

                }
            })
        } catch (e: NoConnectivityException) {
            _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.FAILED)
        } catch (e: Throwable) {
            _favouriteMagazineResponseDataLoadState.postValue(DataLoadState.FAILED)
        }
    }

    /**
     * Mirrors postSearchMagazine: 422 and 500 post ERROR, and a null data field gives EMPTY_LOADED
     * with the old list kept.
     */
    fun loadMagazineOneTimePurchaseList() {
        launch {
            try {
                val response = getApi.getMagazineOneTimePurchaseListAsync().await()
                if (response.body() == null)
                    _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        response.body()!!.run {
                            data?.let{
                                _magazineOneTimePurchaseList = response.body()!!.data
                                _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.LOADED)
                            }
                                ?: _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    422 ->{
                        _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.ERROR)
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                        _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (e: NoConnectivityException) {
                _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _magazineOneTimePurchaseListDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Submits a KBZPay payment; both success and a 422 rejection replace kbzPayMagazineResponse,
     * so observers read it for either ERROR or LOADED.
     */
    fun postKBZPayMagazineResponse(kbzPayMagazinePayment: KBZPayMagazinePayment) {
        launch {
            try {
                val response = postApi.postKBZPayMagazineAsync(kbzPayMagazinePayment).await()
                if (response.body() == null)
                    _postKBZPayMagazineDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        // The body is already non-null after !!, so the let block runs and the
                        // whole body, not a data field, is stored.
                        response.body()!!.run {
                            let{
                                _kbzPayMagazineResponse = response.body()!!
                                _postKBZPayMagazineDataLoadState.postValue(DataLoadState.LOADED)
                            }
                                ?: _postKBZPayMagazineDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // For a 422 with no error body nothing more is posted, so observers see only
                    // the FAILED sent by the null-body check.
                    422 ->{
                        if (response.errorBody() != null) {
                            val gson = Gson()
                            // The error JSON is parsed into the same KBZPayResponse type used for
                            // success; string() consumes the error stream, so it can be read only
                            // once.
                            val errorResponse = gson.fromJson(
                                response.errorBody()!!.string(),
                                KBZPayResponse::class.java
                            )
                            _kbzPayMagazineResponse = errorResponse
                            _postKBZPayMagazineDataLoadState.postValue(DataLoadState.ERROR)
                        }
                    }
                    // A 500 ends with FAILURE, distinct from the FAILED posted for thrown errors
                    // and by the null-body check just before.
                    HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                        _postKBZPayMagazineDataLoadState.postValue(DataLoadState.FAILURE)
                    }
                }
            } catch (e: NoConnectivityException) {
                _postKBZPayMagazineDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _postKBZPayMagazineDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Sends purchase details for server validation and follows the KBZPay flow: 200 stores the
     * body with LOADED, 422 stores the parsed error with ERROR, 500 posts FAILURE.
     */
    fun postInAppPurchaseValidate(magazineInAppPurchase: MagazineInAppPurchase) {
        launch {
            try {
                val response = postApi.postMagazineInAppPurchaseValidateAsync(magazineInAppPurchase).await()
                if (response.body() == null)
                    _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        response.body()!!.run {
                            let{
                                _inAppPurchaseValidateResponse = response.body()!!
                                _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.LOADED)
                            }
                                ?: _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // Example: a 422 with a JSON error body posts FAILED from the null-body check,
                    // then stores the parsed InAppPurchaseResponse and posts ERROR.
                    422 ->{
                        if (response.errorBody() != null) {
                            val gson = Gson()
                            val errorResponse = gson.fromJson(
                                response.errorBody()!!.string(),
                                InAppPurchaseResponse::class.java
                            )
                            _inAppPurchaseValidateResponse = errorResponse
                            _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.ERROR)
                        }
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR ->{
                        _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.FAILURE)
                    }
                }
            } catch (e: NoConnectivityException) {
                _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _postInAppPurchaseValidateDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Unlike the other list loads, an empty list counts as empty here, and a 500 has no branch, so
     * it posts only the FAILED from the null-body check.
     */
    fun loadFavouriteMagazineList() {
        launch {
            try {
                val response = getApi.getFavouriteMagazineListAync().await()
                if (response.body() == null)
                    _favouriteMagazineDataLoadState.postValue(DataLoadState.FAILED)
                when(response.code()) {
                    HttpURLConnection.HTTP_OK ->{
                        response.body()!!.run {
                            // A null or empty list posts EMPTY_LOADED without clearing
                            // _favouriteMagazineList, so favouriteMagazineList still returns the
                            // previous non-empty result.
                            if (data !=null && data!!.isNotEmpty()) {
                                _favouriteMagazineList = response.body()!!.data
                                _favouriteMagazineDataLoadState.postValue(DataLoadState.LOADED)
                            }
                            else
                            {
                                _favouriteMagazineDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                            }
                        }

                    }
                    // 422 posts ERROR after the FAILED already sent for its null body.
                    422 ->{
                        _favouriteMagazineDataLoadState.postValue(DataLoadState.ERROR)
                    }

                }
            } catch (e: NoConnectivityException) {
                _favouriteMagazineDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                _favouriteMagazineDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }
}
