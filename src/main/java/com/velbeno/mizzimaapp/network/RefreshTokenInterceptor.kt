/*
 * Retries a request once after a 401 by first fetching a new access token. A response that is not
 * a 401 passes straight through. On a 401, the response is buffered, and a refresh_token call goes
 * down the same chain carrying the stored token. If that call succeeds, the token parsed from its
 * JSON body is saved to preferences and the original request is sent again with it. If any step
 * fails, the caller gets the buffered 401 back.
 */
package com.velbeno.mizzimaapp.network

import android.content.Context
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.response.TokenResponse
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RefreshTokenInterceptor(private val context: Context) : okhttp3.Interceptor {
    /**
     * The whole body, network calls included, is locked on this instance. Requests through one
     * interceptor therefore run one at a time, and concurrent 401s refresh one after another.
     */
    override fun intercept(chain: Interceptor.Chain): Response = synchronized(this) {
        var request = chain.request()
        request = request.newBuilder().build()
        val response = chain.proceed(request)

        if (response.code != 401) return response
        // The 401 is kept in memory and closed, so this call may make the refresh request.
        val unauthorized = response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build().also { response.close() }

        val accessToken = PreferencesUtils.getValueString(context, "access_token_key").toString()

        val refreshTokenPostRequest = Request.Builder()
        refreshTokenPostRequest.get()
        refreshTokenPostRequest.url(context.getString(R.string.api_end_point) + "refresh_token")
        refreshTokenPostRequest.addHeader("Content-Type", "application/json")
        if (accessToken != "") {
            refreshTokenPostRequest.addHeader("Authorization", "Bearer $accessToken")
        }
        // The refresh call goes through the same chain, so the interceptors after this one also
        // see it.
        val refreshTokenresponse = chain.proceed(refreshTokenPostRequest.build())
        if (!refreshTokenresponse.isSuccessful) return unauthorized.also { refreshTokenresponse.close() }

        val refreshTokenResponseBody = refreshTokenresponse.body?.string() ?: return unauthorized
        val refreshTokenResponse =
                Gson().fromJson(refreshTokenResponseBody, TokenResponse::class.java)

        val newToken = refreshTokenResponse.token
        PreferencesUtils.save(context, "access_token_key", newToken)

        // The retry starts from the original request, and header() replaces any existing
        // Authorization value.
        val newRequest =
                chain.request().newBuilder().header("Authorization", "Bearer $newToken").build()

        // The retry's response is returned whatever its code, so a second 401 is not refreshed
        // again.
        return chain.proceed(newRequest)
    }
}
