/*
 * Logs a user in through Facebook, Google or Twitter and reports the outcome as a DataLoadState on
 * a single-shot live event. login builds the typed Login from the given credentials and launches a
 * coroutine on Dispatchers.Default. The coroutine calls the matching AuthenticationService method
 * and, on a 2xx reply, saves the login type, access token and logged-in flag to preferences. Every
 * launch is a child of one Job, so cancelJob stops any login still running.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import com.velbeno.mizzimaapp.data.model.FacebookLogin
import com.velbeno.mizzimaapp.data.model.Login
import com.velbeno.mizzimaapp.data.response.LoginResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.network.service.AuthenticationService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class AuthenticationRepository(val context: Context) : ViewModel(), CoroutineScope {

    companion object {
        private const val TAG = "AuthRepository"
    }

    /**
     * After cancelJob, this scope is cancelled, so later login calls launch nothing that runs.
     */
    private val mJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    /**
     * Because of the connectivity interceptor, offline calls throw NoConnectivityException, which
     * is caught below.
     */
    internal val authenticationApi = AuthenticationService(ConnectivityInterceptorImpl(context), context)

    /**
     * Values are posted rather than set because they come from a Default-dispatcher coroutine.
     */
    internal val _loginDataLoadState = SingleLiveEvent<DataLoadState>()
    val loginDataLoadState: SingleLiveEvent<DataLoadState>
        get() = _loginDataLoadState

    fun cancelJob() {
        mJob.cancel()
    }

    /**
     * The type must be "facebook", "google" or "twitter", and the credentials for that type must
     * be non-null.
     */
    fun login(
        type: String,
        facebookCredential: FacebookLogin?,
        googleToken: String?,
        googleUserName: String?,
        googleImage: String?,
        twitterAccessToken: String?,
        twitterAccessTokenSecret: String?
    ) {
        lateinit var login: Login
        when (type) {
            "facebook" -> {
                // A missing credential throws here, on the caller's thread, before any coroutine
                // starts.
                login = Login.Facebook(facebookCredential!!)
            }
            "google" -> {
                login = Login.Google(googleToken!!, googleUserName!!, googleImage!!)
            }
            "twitter" -> {
                login = Login.Twitter(twitterAccessToken!!, twitterAccessTokenSecret!!)
            }
        }
        launch {
            try {
                lateinit var response: Response<LoginResponse>
                // If the type is not recognised, response is never assigned. Reading it then
                // throws, and the Throwable catch turns that into ERROR.
                when (type) {
                    "facebook" -> response = authenticationApi.loginFacebookAsync(login as Login.Facebook).await()
                    "google" -> response = authenticationApi.loginGoogleAsync(login as Login.Google).await()
                    "twitter" -> response = authenticationApi.loginTwitterAsync(login as Login.Twitter).await()
                }
                if (response.body() == null) {
                    _loginDataLoadState.postValue(DataLoadState.FAILED)
                }
                when {
                    // Here success means a 2xx code. Any other code posts FAILURE, which is kept
                    // apart from FAILED.
                    response.isSuccessful -> {
                        PreferencesUtils.save(context, "logged_in_type_key", type)
                        PreferencesUtils.save(context, "access_token_key", response.body()!!.accessToken)
                        // The token is read back from preferences to decide between SUCCESS and
                        // EMPTY_LOADED.
                        if (PreferencesUtils.getValueString(context, "access_token_key") != null) {
                            PreferencesUtils.save(context, "is_logged_in_key", true)
                            _loginDataLoadState.postValue(DataLoadState.SUCCESS)
                        } else {
                            PreferencesUtils.save(context, "is_logged_in_key", false)
                            _loginDataLoadState.postValue(DataLoadState.EMPTY_LOADED)
                        }
                    }
                    else -> _loginDataLoadState.postValue(DataLoadState.FAILURE)
                }
            } catch (e: NoConnectivityException) {
                // This catch must come before the Throwable catch, or that one would take the
                // connectivity exception first.
                Log.e(TAG, "No Internet Connection")
                _loginDataLoadState.postValue(DataLoadState.FAILED)
            } catch (t: Throwable) {
                Log.e(TAG, t.toString())
                _loginDataLoadState.postValue(DataLoadState.ERROR)
            }
        }
    }
}
