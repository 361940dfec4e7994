/*
 * A Retrofit interface for the social sign-in and forced-update endpoints, each returning a
 * Deferred to await in a coroutine. The companion's invoke builds the implementation: an OkHttp
 * client whose first interceptor adds the stored access token and whose second is the supplied
 * connectivity interceptor, with Gson for bodies and the base URL taken from resources.
 */
package com.velbeno.mizzimaapp.network.service

import android.content.Context
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.AppUpdateRequest
import com.velbeno.mizzimaapp.data.model.Login
import com.velbeno.mizzimaapp.data.response.AppUpdateResponse
import com.velbeno.mizzimaapp.data.response.DataResponse
import com.velbeno.mizzimaapp.data.response.LoginResponse
import com.velbeno.mizzimaapp.network.ConnectivityInterceptor
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import kotlinx.coroutines.Deferred
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sign-in and update-check calls; they get this client's optional bearer header and its
 * connectivity check.
 */
interface AuthenticationService {

    /**
     * The three logins post their provider's Login subtype and share LoginResponse; HTTP error
     * codes arrive as a Response rather than as an exception.
     */
    @POST("login/facebook")
    fun loginFacebookAsync(@Body login: Login.Facebook): Deferred<Response<LoginResponse>>

    @POST("login/google")
    fun loginGoogleAsync(@Body login: Login.Google): Deferred<Response<LoginResponse>>

    @POST("login/twitter")
    fun loginTwitterAsync(@Body login: Login.Twitter): Deferred<Response<LoginResponse>>

    /**
     * A 422 answer means no forced update; its error body carries the message.
     */
    @POST("check_update")
    fun checkForcedUpdates(@Body appUpdateRequest: AppUpdateRequest):
            Deferred<Response<DataResponse<AppUpdateResponse>>>

    companion object {
        // operator invoke lets callers write AuthenticationService(interceptor, context), and
        // every call builds a new client and Retrofit instance.
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor, context: Context): AuthenticationService{

            // add the stored token as a bearer header when one is present
            val authInterceptor = Interceptor{ chain ->
                val accessToken = PreferencesUtils.getValueString(context, "access_token_key")
                // The token is read on each request, so a newly saved token applies without
                // rebuilding the client.
                val request = chain.request().newBuilder()

                // With no stored token the request goes out with no Authorization header.
                if(accessToken != null) {
                    request.addHeader("Authorization", "Bearer $accessToken")
                }

                chain.proceed(request.build())
            }

            // Interceptors run in the order added, so the header is already set when
            // connectivityInterceptor sees the request.
            val client = OkHttpClient.Builder().addInterceptor(authInterceptor).addInterceptor(connectivityInterceptor)

            // Retrofit requires this base URL to end in a slash, and the relative paths above
            // resolve against it; the coroutine adapter is what lets these methods return
            // Deferred.
            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_end_point))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client.build())
                .build()
                .create(AuthenticationService::class.java)
        }
    }
}
