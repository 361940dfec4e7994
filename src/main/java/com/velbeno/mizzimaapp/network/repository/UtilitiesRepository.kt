/*
 * Sends a default AppUpdateRequest through AuthenticationService.checkForcedUpdates and keeps the
 * resulting AppUpdateResponse in forcedUpdate. checkingUpdatesDataLoadState reports which path
 * produced the result. The check runs in a coroutine on Dispatchers.Default under mJob, and
 * cancelJob stops it for good.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.AppUpdateRequest
import com.velbeno.mizzimaapp.data.response.AppUpdateResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.AuthenticationService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class UtilitiesRepository(val context: Context) : ViewModel(), CoroutineScope {

    private val mJob: Job = Job()
    private val authenticationApi = AuthenticationService(ConnectivityInterceptorImpl(context), context)

    private val _checkingUpdatesDataLoadState: SingleLiveEvent<DataLoadState> = SingleLiveEvent()
    val checkingUpdatesDataLoadState: SingleLiveEvent<DataLoadState> get() = _checkingUpdatesDataLoadState
    /**
     * Holds a default AppUpdateResponse() until a check yields data; any outcome other than LOADED
     * or SUCCESS keeps the earlier value.
     */
    private  var _forcedUpdate: AppUpdateResponse = AppUpdateResponse()
    val forcedUpdate: AppUpdateResponse get() = _forcedUpdate

    fun checkForcedUpdates() {
        launch {
            try {
                // The request is built from AppUpdateRequest() with its default values; the caller
                // supplies nothing.
                val response =
                    authenticationApi.checkForcedUpdates(
                        AppUpdateRequest()
                    ).await()
                // Branches are tried in order and only the first match runs: success, then status
                // 422, then a null body. For example, a 422 never reaches the null-body check, and
                // a 500 with a null body posts ERROR. A failed response with a non-null body posts
                // nothing.
                when {
                    response.isSuccessful -> {
                        // A successful response with null data posts EMPTY_LOADED; a null body
                        // here throws and ends in the Throwable catch as FAILED.
                        val responseBody = response.body()!!
                        when {
                            responseBody.data != null -> {
                                _forcedUpdate = responseBody.data
                                _checkingUpdatesDataLoadState.postValue(DataLoadState.LOADED)
                            }

                            else -> {
                                _checkingUpdatesDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                            }
                        }

                    }
                    // A 422 carries the update information in the error body
                    response.code() == 422 -> {
                        val responseBody = response.errorBody()?.string()
                        if (responseBody != null){
                            // Parsed with Gson into the same response type and posted as SUCCESS,
                            // so observers can tell this path from LOADED. If errorBody is null,
                            // nothing is posted.
                            _forcedUpdate = Gson().fromJson(responseBody, AppUpdateResponse::class.java)
                            _checkingUpdatesDataLoadState.postValue(DataLoadState.SUCCESS)
                        }

                    }
                    response.body() == null -> {
                        _checkingUpdatesDataLoadState.postValue(DataLoadState.ERROR)
                    }
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                // A lost connection posts FAILURE, not FAILED. FAILED comes from the general catch
                // for everything else, including a Gson parse error or a cancellation during
                // await.
                _checkingUpdatesDataLoadState.postValue(DataLoadState.FAILURE)
            } catch (e: Throwable) {
                Log.e(TAG, e.toString())
                _checkingUpdatesDataLoadState.postValue(DataLoadState.FAILED)
            }

        }
    }

    fun cancelJob() {
        // Cancels mJob, so checkForcedUpdates can no longer start a check that runs.
        mJob.cancel()
    }

    companion object {
        private const val TAG = "UtilitiesRepository"
    }

    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + mJob
}
