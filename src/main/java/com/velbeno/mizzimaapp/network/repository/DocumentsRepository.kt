/*
 * Fetches three documents (about us, privacy and policies, terms and conditions) through Retrofit
 * calls from GetService, giving each its own load-state event. Each load method enqueues an
 * asynchronous call. On a successful reply the callback stores the body in a private field and
 * then posts SUCCESS; a non-2xx reply posts ERROR, and a failed call posts FAILED. The getters
 * return plain values, not LiveData, so a caller learns of a new document only through the state
 * event and reads the getter afterwards. Before any success, a getter returns a blank Document().
 * The class is also a ViewModel and a CoroutineScope on Dispatchers.Default.
 */
package com.velbeno.mizzimaapp.network.repository

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.Document
import com.velbeno.mizzimaapp.network.ConnectivityInterceptorImpl
import com.velbeno.mizzimaapp.network.service.GetService
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.util.SingleLiveEvent

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DocumentsRepository (
        context: Context
) : ViewModel(),
        CoroutineScope {

    private val mJob: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + mJob

    private val token: String = PreferencesUtils.getValueString(context, "access_token_key").toString()
    private val getApi = GetService(ConnectivityInterceptorImpl(context), context)

    private var _aboutUs = Document()
    /**
     * Returns the object stored by the latest successful loadAboutUs response, or the blank
     * Document() created at construction if none has succeeded yet.
     */
    fun getAboutUs(): Document {
        return _aboutUs
    }

    private var _aboutUsDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getAboutUsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _aboutUsDataLoadState
    }

    private var _privacyAndPolicies = Document()
    fun getPrivacyAndPolicies(): Document {
        return _privacyAndPolicies
    }

    private var _privacyAndPoliciesDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getPrivacyAndPoliciesDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _privacyAndPoliciesDataLoadState
    }

    private var _termsAndConditions = Document()
    fun getTermsAndConditions(): Document {
        return _termsAndConditions
    }

    private var _termsAndConditionsDataLoadState = SingleLiveEvent<DataLoadState>()
    fun getTermsAndConditionsDataLoadState(): SingleLiveEvent<DataLoadState> {
        return _termsAndConditionsDataLoadState
    }

    /**
     * Each call enqueues a fresh request, so overlapping calls can each post a state, and the last
     * successful response to arrive decides the stored document.
     */
    fun loadAboutUs() {
        val networkRequest = getApi.getAboutUs()
        networkRequest.enqueue(object : Callback<Document> {
            override fun onFailure(call: Call<Document>, t: Throwable) {

                // FAILED marks a call that produced no usable HTTP response, such as a network
                // error; ERROR below marks a reply outside 200..299.
                _aboutUsDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(call: Call<Document>, response: Response<Document>) {
                if (response.isSuccessful) {
                    // The body is stored before SUCCESS is posted, so an observer reacting to
                    // SUCCESS reads the new document through getAboutUs.
                    _aboutUs = response.body()!!
                    _aboutUsDataLoadState.postValue(DataLoadState.SUCCESS)
                } else {
                    _aboutUsDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    /**
     * Same flow as loadAboutUs, touching only the privacy fields and their state event.
     */
    fun loadPrivacyAndPolicies() {
        val networkRequest = getApi.getPrivacyAndPolicies()
        networkRequest.enqueue(object : Callback<Document> {
            override fun onFailure(call: Call<Document>, t: Throwable) {

                _privacyAndPoliciesDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(call: Call<Document>, response: Response<Document>) {
                if (response.isSuccessful) {
                    _privacyAndPolicies = response.body()!!
                    _privacyAndPoliciesDataLoadState.postValue(DataLoadState.SUCCESS)
                } else {
                    _privacyAndPoliciesDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }

    fun loadTermsAndConditions() {
        val networkRequest = getApi.getTermsAndConditions()
        networkRequest.enqueue(object : Callback<Document> {
            override fun onFailure(call: Call<Document>, t: Throwable) {

                _termsAndConditionsDataLoadState.postValue(DataLoadState.FAILED)
            }

            override fun onResponse(call: Call<Document>, response: Response<Document>) {
                if (response.isSuccessful) {
                    _termsAndConditions = response.body()!!
                    _termsAndConditionsDataLoadState.postValue(DataLoadState.SUCCESS)
                } else {
                    _termsAndConditionsDataLoadState.postValue(DataLoadState.ERROR)
                }
            }
        })
    }
}
