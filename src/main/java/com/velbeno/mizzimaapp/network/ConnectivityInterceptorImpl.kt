/*
 * Fails each request with NoConnectivityException before it reaches the network when the device
 * reports no connection; otherwise it passes the request on unchanged.
 */
package com.velbeno.mizzimaapp.network

import android.content.Context
import com.velbeno.mizzimaapp.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Response

class ConnectivityInterceptorImpl(context: Context) : ConnectivityInterceptor {

    /**
     * Keeps the application context rather than the context passed in.
     */
    private val appContext: Context = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            throw NoConnectivityException()
        }

        val request = chain.request()
        return chain.proceed(request)
    }

}
