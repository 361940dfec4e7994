package com.velbeno.mizzimaapp.network.service

import android.content.Context
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.network.ConnectivityInterceptor
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Interface with only a factory; calls made through it get this client's optional bearer header
 * and its connectivity check.
 */
interface ApiService {

    companion object {
        operator fun invoke(
            connectivityInterceptor: ConnectivityInterceptor, context: Context): ApiService{

            // add the stored token as a bearer header when one is present
            val authInterceptor = Interceptor{ chain ->
                val accessToken = PreferencesUtils.getValueString(context, "token")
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

            return Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_end_point))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(client.build())
                .build()
                .create(ApiService::class.java)
        }
    }
}
