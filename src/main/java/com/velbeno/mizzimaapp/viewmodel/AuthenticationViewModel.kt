/*
 * Forwards login requests from the UI to an AuthenticationRepository created from the given
 * Context. It also exposes that repository's load-state SingleLiveEvent for observers. No state is
 * kept here, and cancelJob passes cancellation straight through.
 */
package com.velbeno.mizzimaapp.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.velbeno.mizzimaapp.data.model.FacebookLogin
import com.velbeno.mizzimaapp.network.repository.AuthenticationRepository
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SingleLiveEvent

class AuthenticationViewModel(val context: Context) : ViewModel() {
    companion object {
        private val TAG = AuthenticationViewModel::class.java.simpleName
    }

    private var loginRepository: AuthenticationRepository = AuthenticationRepository(context)

    fun cancelJob() {
        loginRepository.cancelJob()
    }

    fun getLoginDataLoadStateObservable(): SingleLiveEvent<DataLoadState> {
        return loginRepository.loginDataLoadState
    }

    /**
     * Every argument goes on unchanged; which of the nullable credentials a given type needs is
     * left to the repository.
     */
    fun login(type: String, facebookCredential: FacebookLogin?, googleToken: String?, googleUserName: String?, googleImage: String?, twitterAccessToken: String?, twitterAccessTokenSecret: String?) {
        loginRepository.login(type, facebookCredential, googleToken, googleUserName, googleImage, twitterAccessToken, twitterAccessTokenSecret)
    }
}
