package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken

/** What Facebook's login screen hands back to its [request] once the user signs in as [token] (the types are package-private). */
fun facebookLoginResult(request: Intent, token: AccessToken): Intent = Intent().putExtra(LoginFragment.RESULT_KEY,
    LoginClient.Result.createTokenResult(request.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable(LoginFragment.EXTRA_REQUEST), token))
