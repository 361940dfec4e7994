/*
 * Sends user actions (keyword search, adding and deleting favourites, stream checks, QR codes,
 * device tokens and ad-watch reports) to the PostService API. Each outcome is reported as a
 * DataLoadState on a SingleLiveEvent that belongs to that action alone. searchByKeyword and
 * checkStream await their calls inside coroutines tied to mJob. The other methods enqueue Retrofit
 * callbacks, so cancelJob does not stop them. Response bodies go into private var fields, which
 * callers should read after observing the state that says a result was stored.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.AddFavourite
import com.velbeno.mizzimaapp.data.model.AdsWatch
import com.velbeno.mizzimaapp.data.model.CheckStream
import com.velbeno.mizzimaapp.data.model.DeviceToken
import com.velbeno.mizzimaapp.data.model.QRCode
import com.velbeno.mizzimaapp.data.model.SearchKeyword
import com.velbeno.mizzimaapp.data.response.AddFavouriteResponse
import com.velbeno.mizzimaapp.data.response.AdsWatchResponse
import com.velbeno.mizzimaapp.data.response.CheckStreamResponse
import com.velbeno.mizzimaapp.data.response.MessageResponse
import com.velbeno.mizzimaapp.data.response.QRResponse
import com.velbeno.mizzimaapp.data.response.SearchResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.PostService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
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
 * A ViewModel that is also its own CoroutineScope. The context is used to read preferences and to
 * build the API client.
 */
class PostRepository(val context: Context) : ViewModel(), CoroutineScope {

    /**
     * Parent job of every coroutine started by launch in this class. Once cancelled, later
     * launches start already cancelled and never send their request.
     */
    private val mJob = Job()
    /**
     * Read once at construction, so a value stored under this key later is not seen by this
     * instance.
     */
    private val token = "${PreferencesUtils.getValueString(context, "access_token_key")}"
    /**
     * A single API instance shared by every request method below.
     */
    private val postApi = PostService.invoke(ConnectivityInterceptorImpl(context), context)

    /**
     * Each action has its own event, so observers of one action never receive another action's
     * state. postValue is used because results arrive off the main thread.
     */
    private val _searchingByKeywordDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _addFavouriteDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _deleteFavouriteDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _checkStreamDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _qrCodeDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _deviceTokenDataLoadState = SingleLiveEvent<DataLoadState>()
    private val _adsWatchDataLoadState = SingleLiveEvent<DataLoadState>()

    /**
     * These start as default-constructed responses, so the getters have a value even before any
     * call finishes.
     */
    private var _searchByKeywordResult = SearchResponse()
    private var _checkStreamResult = CheckStreamResponse()
    private var _qrResponse = QRResponse()
    private var _deviceTokenResponse = MessageResponse()
    private var _adsWatchResponse = AdsWatchResponse()

    /**
     * These getters return the same mutable events the methods post to.
     */
    val searchingByKeywordDataLoadState get() = _searchingByKeywordDataLoadState
    val addFavouriteDataLoadState get() = _addFavouriteDataLoadState

    val deleteFavouriteDataLoadState get() = _deleteFavouriteDataLoadState
    val checkStreamDataLoadState get() = _checkStreamDataLoadState
    val qrCodeDataLoadState get() = _qrCodeDataLoadState
    val deviceTokenDataLoadState get() = _deviceTokenDataLoadState
    val adsWatchDataLoadState get() = _adsWatchDataLoadState

    /**
     * Each access reads the current var, so the value only reflects a call after that call's state
     * has been posted.
     */
    val searchByKeywordResult get() = _searchByKeywordResult
    val checkStreamResult get() = _checkStreamResult
    val qrResponse get() = _qrResponse
    val deviceTokenResponse get() = _deviceTokenResponse
    val adsWatchResponse get() = _adsWatchResponse

    /**
     * Coroutine bodies run on the Default dispatcher, and cancelling mJob cancels all of them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    fun cancelJob() {
        mJob.cancel()
    }

    /**
     * Posts LOADED with a stored result, EMPTY_LOADED, or FAILED on
     * searchingByKeywordDataLoadState.
     */
    fun searchByKeyword(keyword: String) {
        val queryModel = SearchKeyword(keyword)
        launch {
            try {
                // await suspends until the request finishes and rethrows its failure here, where
                // the catch blocks below turn it into FAILED.
                val response = postApi.searchByKeywordAsync(queryModel).await()
                if (response.body() == null) {
                    _searchingByKeywordDataLoadState.postValue(DataLoadState.FAILED)
                }
                // A non-successful response that still has a body posts no state from this block.
                if (response.isSuccessful) {
                    when {
                        response.body() != null -> {
                            _searchByKeywordResult = response.body()!!
                            _searchingByKeywordDataLoadState.postValue(DataLoadState.LOADED)
                        }
                        else -> {
                            _searchingByKeywordDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _searchingByKeywordDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _searchingByKeywordDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Only the state is reported; the response body is not stored. 2xx gives SUCCESS, any other
     * HTTP status gives ERROR, and a request that never completes gives FAILED through onFailure.
     */
    fun addFavourite(addFavourite: AddFavourite) {
        postApi.addFavourite(addFavourite).enqueue(object : Callback<AddFavouriteResponse> {
            override fun onFailure(call: Call<AddFavouriteResponse>, t: Throwable) {
                _addFavouriteDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(
                call: Call<AddFavouriteResponse>,
                response: Response<AddFavouriteResponse>
            ) {
                when {
                    response.isSuccessful -> _addFavouriteDataLoadState.postValue(DataLoadState.SUCCESS)
                    else -> _addFavouriteDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    /**
     * Same pattern as addFavourite, sending only the id and reusing AddFavouriteResponse as the
     * response type.
     */
    fun deleteFavourite(id: Int) {
        postApi.deleteFavourite(id).enqueue(object : Callback<AddFavouriteResponse> {
            override fun onFailure(call: Call<AddFavouriteResponse>, t: Throwable) {
                _deleteFavouriteDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(
                call: Call<AddFavouriteResponse>,
                response: Response<AddFavouriteResponse>
            ) {
                when {
                    response.isSuccessful -> _deleteFavouriteDataLoadState.postValue(DataLoadState.SUCCESS)
                    else -> _deleteFavouriteDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    /**
     * Status 200 stores the body's data field, 422 stores the parsed error body, and any other
     * status returns without posting a state.
     */
    fun checkStream(checkStream: CheckStream) {
        launch {
            try {
                val response = postApi.checkStreamAsync(checkStream).await()
                if (response.body() == null) {
                    _checkStreamDataLoadState.postValue(DataLoadState.FAILED)
                }
                when (response.code()) {
                    200 -> {
                        // When data is absent on a 200, EMPTY_LOADED is posted and the previous
                        // checkStreamResult is kept.
                        if (response.body()!!.data != null) {
                            _checkStreamResult = response.body()!!.data!!
                            _checkStreamDataLoadState.postValue(DataLoadState.LOADED)
                        } else {
                            _checkStreamDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    // The server's 422 JSON is decoded with Gson into the same CheckStreamResponse
                    // type, so callers read it through checkStreamResult after ERROR. A 422
                    // without an error body posts nothing.
                    422 -> {
                        when {
                            response.errorBody() != null -> {
                                // string() consumes the error body, so it can be read only once.
                                val errorResponse: CheckStreamResponse = Gson().fromJson(
                                    response.errorBody()!!.string(), CheckStreamResponse::class.java
                                )
                                _checkStreamResult = errorResponse
                                _checkStreamDataLoadState.postValue(DataLoadState.ERROR)
                            }
                        }
                    }
                    else -> return@launch
                }
            } catch (e: NoConnectivityException) {
                _checkStreamDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                _checkStreamDataLoadState.postValue(DataLoadState.FAILED)
            }
        }
    }

    /**
     * Status 200 stores the body and posts SUCCESS; 422 decodes the error JSON into qrResponse and
     * posts ERROR. Any other status leaves both the state and qrResponse unchanged.
     */
    fun qrCode(qrCode: QRCode) {
        postApi.postQRCode(qrCode).enqueue(object : Callback<QRResponse> {
            override fun onFailure(call: Call<QRResponse>, t: Throwable) {
                _qrCodeDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(call: Call<QRResponse>, response: Response<QRResponse>) {
                when (response.code()) {
                    200 -> {
                        _qrResponse = response.body()!!
                        _qrCodeDataLoadState.postValue(DataLoadState.SUCCESS)
                    }
                    422 -> {
                        _qrResponse = Gson().fromJson(
                            response.errorBody()!!.string(),
                            QRResponse::class.java
                        )
                        _qrCodeDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            }
        })
    }

    /**
     * On 2xx the MessageResponse body is kept in deviceTokenResponse. Any other status posts ERROR
     * and leaves the stored response unchanged.
     */
    fun postDeviceToken(deviceToken: DeviceToken) {
        postApi.postDeviceToken(deviceToken).enqueue(object : Callback<MessageResponse> {
            override fun onFailure(call: Call<MessageResponse>, t: Throwable) {
                _deviceTokenDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(
                call: Call<MessageResponse>,
                response: Response<MessageResponse>
            ) {
                when {
                    response.isSuccessful -> {
                        _deviceTokenDataLoadState.postValue(DataLoadState.SUCCESS)
                        _deviceTokenResponse = response.body()!!
                    }
                    else -> _deviceTokenDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    /**
     * Only statuses 200 and 422 post a state. On 422 the error body is not parsed, so
     * adsWatchResponse keeps its previous value.
     */
    fun adsWatch(adsWatch: AdsWatch) {
        postApi.postAdsWatch(adsWatch).enqueue(object : Callback<AdsWatchResponse> {
            override fun onFailure(call: Call<AdsWatchResponse>, t: Throwable) {
                _adsWatchDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(
                call: Call<AdsWatchResponse>,
                response: Response<AdsWatchResponse>
            ) {
                when {
                    response.code() == 200 -> {
                        _adsWatchResponse = response.body()!!
                        _adsWatchDataLoadState.postValue(DataLoadState.SUCCESS)
                    }
                    response.code() == 422 -> {
                        _adsWatchDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            }
        })
    }

    /**
     * TAG is used only by the log calls in searchByKeyword.
     */
    companion object {
        private const val TAG = "PostRepository"
    }
}
