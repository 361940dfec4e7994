/*
 * Fetches a user profile, a notification list and one notification's details through GetService,
 * and exposes each result as a plain property paired with a SingleLiveEvent of DataLoadState. Each
 * load method launches a coroutine on Dispatchers.Default under the shared mJob and awaits the
 * deferred call. It stores the payload in its backing field before posting LOADED, so an observer
 * reacting to the state reads the new value. The three loads share only the job and the service,
 * and cancelJob ends the scope for good.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.data.model.UserProfile
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Extends ViewModel but runs its coroutines in its own mJob scope rather than a lifecycle-bound
 * one, so in-flight requests stop only when cancelJob is called.
 */
class UserProfileRepository(val context: Context) : ViewModel(), CoroutineScope {

    /**
     * Parent of every coroutine launched here through coroutineContext; once cancelled, later
     * launch calls start already-cancelled coroutines, so the load methods no longer do anything.
     */
    private val mJob: Job = Job()
    private val getApi = GetService(ConnectivityInterceptorImpl(context), context)
    private val token = PreferencesUtils.getValueString(context, "access_token_key").toString()

    //User Profile
    private val _userProfileDataLoadState: SingleLiveEvent<DataLoadState> = SingleLiveEvent()
    val userProfileDataLoadState: SingleLiveEvent<DataLoadState> get() = _userProfileDataLoadState
    /**
     * Starts as an empty UserProfile() and keeps the last loaded value; a FAILED or EMPTY_LOADED
     * outcome leaves it unchanged.
     */
    private  var _userProfile: UserProfile = UserProfile()
    val userProfile: UserProfile get() = _userProfile

    //Noti List
    private val _notiListDataLoadState: SingleLiveEvent<DataLoadState> = SingleLiveEvent()
    val notiListDataLoadState: SingleLiveEvent<DataLoadState> get() = _notiListDataLoadState
    private  var _notiList: List<Noti> = emptyList()
    val notiList: List<Noti> get() = _notiList

    //Noti Details
    private val _notificationDetailsDataLoadState: SingleLiveEvent<DataLoadState> = SingleLiveEvent()
    val notificationDetailsDataLoadState: SingleLiveEvent<DataLoadState> get() = _notificationDetailsDataLoadState
    private  var _notificationDetails: Noti = Noti()
    val notificationDetails: Noti get() = _notificationDetails

    fun loadUserProfile() {
        launch {
            try {
                val response =
                    getApi.getUserProfileAsync().await()
                // A null body posts FAILED before success is checked. An unsuccessful response
                // then posts nothing more. A successful one reaches body()!! below, which throws
                // on null and lands in the Throwable catch, so FAILED is posted a second time.
                when {
                    response.body() == null -> {
                        _userProfileDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
                when {
                    response.isSuccessful -> {
                        val responseBody = response.body()!!
                        when {
                            responseBody.data != null -> {
                                _userProfile = responseBody.data
                                // Passed to PreferencesUtils.save under profile_key before LOADED
                                // is posted, so the stored copy matches what observers read from
                                // userProfile.
                                PreferencesUtils.save(context,
                                    "profile_key", responseBody.data)
                                _userProfileDataLoadState.postValue(DataLoadState.LOADED)
                            }

                            else -> {
                                // A successful response whose data is null counts as EMPTY_LOADED,
                                // not FAILED.
                                _userProfileDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                            }
                        }

                    }
                }
            } catch (e: NoConnectivityException) {
                // Caught before the general Throwable so a missing network gets its own log line;
                // both paths post FAILED.
                Log.e(TAG, "No Internet Connection")
                _userProfileDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                Log.e(TAG, e.toString())
                _userProfileDataLoadState.postValue(DataLoadState.FAILED)
            }

        }
    }

    /**
     * Same flow as loadUserProfile, but the list is kept only in memory; an empty list is still
     * non-null data and posts LOADED.
     */
    fun loadNotiList() {
        launch {
            try {
                val response =
                    getApi.getNotiListAsync().await()
                when {
                    response.body() == null -> {
                        _notiListDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
                when {
                    response.isSuccessful -> {
                        val responseBody = response.body()!!
                        when {
                            responseBody.data != null -> {
                                _notiList = responseBody.data
                                _notiListDataLoadState.postValue(DataLoadState.LOADED)
                            }

                            else -> {
                                _notiListDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                            }
                        }

                    }
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _notiListDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                Log.e(TAG, e.toString())
                _notiListDataLoadState.postValue(DataLoadState.FAILED)
            }

        }
    }

    /**
     * Each call overwrites notificationDetails, so when calls overlap on the Default pool the last
     * one to finish wins, whatever order they were started in.
     */
    fun loadNotificationDetails(notificationId: Int) {
        launch {
            try {
                val response =
                    getApi.loadNotificationDetails(notificationId).await()
                when {
                    response.body() == null -> {
                        _notificationDetailsDataLoadState.postValue(DataLoadState.FAILED)
                    }
                }
                when {
                    response.isSuccessful -> {
                        val responseBody = response.body()!!
                        when {
                            responseBody.data != null -> {
                                _notificationDetails = responseBody.data
                                _notificationDetailsDataLoadState.postValue(DataLoadState.LOADED)
                            }

                            else -> {
                                _notificationDetailsDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                            }
                        }

                    }
                }
            } catch (e: NoConnectivityException) {
                Log.e(TAG, "No Internet Connection")
                _notificationDetailsDataLoadState.postValue(DataLoadState.FAILED)
            } catch (e: Throwable) {
                Log.e(TAG, e.toString())
                _notificationDetailsDataLoadState.postValue(DataLoadState.FAILED)
            }

        }
    }

    /**
     * A load suspended in await when this runs gets a CancellationException, which the Throwable
     * catch takes, so it logs and posts FAILED.
     */
    fun cancelJob() {
        mJob.cancel()
    }

    companion object {
        private const val TAG = "UserProfileRepository"
    }

    /**
     * Rebuilt on each access but always from the same mJob, so the fields above are written on
     * Default pool threads, not the main thread.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + mJob
}
