/*
 * Signs the user in with Facebook, Google or Twitter, passes the provider's token to
 * AuthenticationViewModel.login, then watches the view model's load state to move on to language
 * preferences or show a Snackbar. onCreate sets up the Facebook SDK before inflating the layout,
 * then init builds the callback manager, the view model, the Google client and the three button
 * listeners. Each button checks connectivity, starts its provider flow and disables all three
 * buttons through toggleBtn(false). Facebook and Google results come back through
 * onActivityResult. Twitter runs an OAuth request-token step on a background coroutine, shows the
 * authorization page in a WebView dialog and catches the callback URL in TwitterWebViewClient.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.FacebookLogin
import com.velbeno.mizzimaapp.databinding.ActivityAuthenticationBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.util.toggleButtonAvailability
import com.velbeno.mizzimaapp.viewmodel.AuthenticationViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.TwitterFactory
import twitter4j.auth.AccessToken
import twitter4j.conf.ConfigurationBuilder

class AuthenticationActivity : BaseActivity() {

    companion object {
        private val TAG: String = AuthenticationActivity::class.java.simpleName
        /**
         * Request code that marks the Google sign-in result in onActivityResult; other codes go
         * only to the Facebook callback manager and super.
         */
        private const val RC_SIGN_IN = 101

        private const val GOOGLE_TAG = "Google Login"
        private const val FACEBOOK_TAG = "Facebook Login"
    }

    private lateinit var binding: ActivityAuthenticationBinding
    /**
     * Created in init and given every activity result, so the LoginManager callback registered
     * against it can fire.
     */
    private lateinit var callbackManager: CallbackManager
    private lateinit var mGoogleSignInClient: GoogleSignInClient

    lateinit var authenticationViewModel: AuthenticationViewModel
    /**
     * Built on a background coroutine in getRequestToken; handleUrl uses this same instance for
     * the access-token exchange, because twitter4j keeps the request token inside it.
     */
    lateinit var twitter: Twitter
    /**
     * Stays null until handleUrl's access-token exchange succeeds.
     */
    var twitterAccToken: AccessToken? = null
    /**
     * Replaced on each setupTwitterWebviewDialog call and dismissed by TwitterWebViewClient once
     * the callback URL appears.
     */
    lateinit var twitterDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before inflation and before init registers the LoginManager callback, so the SDK
        // has its client token before any Facebook code in the layout or init runs.
        initFacebookSDK()
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        init()
    }

    override fun onDestroy() {
        // Guards the lateinit property: if init never ran, reading it would throw
        // UninitializedPropertyAccessException.
        if (::authenticationViewModel.isInitialized)
            authenticationViewModel.cancelJob()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // Check for existing Google Sign In account, if the user is already signed in
        // the GoogleSignInAccount will be non-null.
        GoogleSignIn.getLastSignedInAccount(this)
    }

    private fun init() {
        setupStatusBar(R.color.colorDefaultBackground)

        callbackManager = CallbackManager.Factory.create()
        // The factory wraps an AuthenticationViewModel that is already built and takes this
        // activity as its argument; ViewModelProvider keeps the instance scoped to this owner.
        authenticationViewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(AuthenticationViewModel(this))
        )[AuthenticationViewModel::class.java]

        // Facebook Callback registration
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onCancel() {
                    toggleBtn(true)
                }

                override fun onError(error: FacebookException) {
                    toggleBtn(true)
                }

                override fun onSuccess(result: LoginResult) {
                    // The token comes from the SDK's current access token rather than from result;
                    // with no current token, facebookLogin is null and login is still called.
                    val facebookLogin = com.facebook.AccessToken.getCurrentAccessToken()?.token?.let {
                        FacebookLogin(it, 0.0, 0.0, "0000", "Samsung", "Android", "2.5.2")
                    }
                    // login's slots are, in order: provider name, Facebook payload, Google id
                    // token, display name, photo URL, Twitter token and Twitter secret; each
                    // provider fills only its own slots and passes null for the rest.
                    authenticationViewModel.login("facebook", facebookLogin, null, null, null, null, null)
                    addObserver()
                }
            })

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.server_client_id))
            .requestEmail()
            .build()

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // Forwards the click to binding.loginFacebook; the outcome arrives in the FacebookCallback
        // registered above.
        binding.btnSignInWithFacebook.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(this)) {
                binding.loginFacebook.performClick()
                // Buttons are disabled right after a flow starts so a second provider cannot begin
                // at the same time; the cancel, error and callback paths re-enable them.
                toggleBtn(false)
            } else {
                showNoConnection()
            }
        }

        binding.btnSignInWithGoogle.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(this)) {
                googleSignIn()
                toggleBtn(false)
            } else {
                showNoConnection()
            }
        }

        binding.btnSignInWithTwitter.setOnClickListener {
            if (NetworkUtils.isNetworkConnected(this)) {
                getRequestToken()
                toggleBtn(false)
            } else {
                showNoConnection()
            }
        }
    }

    private fun initFacebookSDK() {
        val facebookToken = resources.getString(R.string.fb_client_token)
        FacebookSdk.sdkInitialize(this)
        FacebookSdk.setClientToken(facebookToken)
    }

    private fun googleSignIn() {
        val signInIntent = mGoogleSignInClient.signInIntent
        // The result returns through onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook manager first, whatever its request code, before the
        // Google check below.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in did not succeed, for example when the
            // user backs out; the catch re-enables the buttons.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)!!
            val idToken: String? = account.idToken

            // Signed in successfully, show authenticated UI.
            updateUI(account)
        } catch (e: ApiException) {
            // updateUI does nothing for null, so only toggleBtn changes state here.
            updateUI(null)
            toggleBtn(true)
        }
    }

    private fun updateUI(account: GoogleSignInAccount?) {
        if (account != null) {
            // The id token exists because gso asked for it with requestIdToken in init.
            val idToken = account.idToken!!
            // photoUrl is put into a string template, so a missing photo is sent as the text
            // "null".
            authenticationViewModel.login("google", null, idToken, account.displayName, "${account.photoUrl}", null, null)
            addObserver()
        }
    }

    /**
     * finish removes sign-in from the back stack, and FLAG_ACTIVITY_NO_ANIMATION turns off the
     * transition.
     */
    private fun goToHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    private fun goToLanguagePreferencesActivity() {
        val intent = Intent(this, LanguagePreferencesActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    /**
     * Logs a Base64 SHA-1 digest for each signing certificate. Base64 flag 0 is DEFAULT, which
     * adds a trailing newline. Any exception is swallowed.
     */
    fun printHashKey(context: Context) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val info = packageManager.getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES)
            for (signature in info.signatures.orEmpty()) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = String(Base64.encode(md.digest(), 0), Charsets.UTF_8)
                Log.e(getString(R.string.app_name), "printHashKey: $hashKey")
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the Twitter authorization URL in a new WebView dialog; TwitterWebViewClient catches
     * the redirect to the callback URL.
     */
    fun setupTwitterWebviewDialog(url: String) {
        twitterDialog = Dialog(this)
        var webView = WebView(this)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = TwitterWebViewClient()
        webView.settings.javaScriptEnabled = true

        webView.loadUrl(url)
        twitterDialog.setContentView(webView)
        twitterDialog.show()
    }

    /**
     * verifyCredentials makes a network call, so it runs on IO; it needs twitter to already hold
     * an access token.
     */
    suspend fun getTwitterUserProfile() {
        val user = withContext(Dispatchers.IO) {
            return@withContext twitter.verifyCredentials()
        }

        val userId = user.id.toString()
        val screenName = user.screenName
        val name = user.name
        val email = user.email
        val profileImage = user.profileImageURLHttps
        // Removing "_normal" gives the full-size image, for example ".../abc_normal.jpg" becomes
        // ".../abc.jpg".
        val profileImageOriginal = profileImage.replace("_normal", "")
    }

    private fun getRequestToken() {
        // Runs on Default because the request-token call goes over the network and must not block
        // the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            // Uses the consumer key and secret from resources and asks for the email address in
            // user lookups.
            val configuration = ConfigurationBuilder()
                .setDebugEnabled(true)
                .setOAuthConsumerKey(getString(R.string.twitter_api_key))
                .setOAuthConsumerSecret(getString(R.string.twitter_api_key_secret))
                .setIncludeEmailEnabled(true)
                .build()
            val factory = TwitterFactory(configuration)
            twitter = factory.instance
            try {
                val requestToken = twitter.oAuthRequestToken
                // Switches to Main because building and showing the dialog touches views.
                withContext(Dispatchers.Main) {
                    setupTwitterWebviewDialog(requestToken.authorizationURL)
                }
            } catch (e: IllegalStateException) {
            } catch (e: TwitterException) {
            }
        }
    }

    /**
     * All three buttons get the same flag, each with its own color resource passed to
     * toggleButtonAvailability.
     */
    private fun toggleBtn(isEnabled: Boolean) {
        binding.btnSignInWithFacebook.toggleButtonAvailability(isEnabled, R.color.com_facebook_blue)
        binding.btnSignInWithGoogle.toggleButtonAvailability(isEnabled, R.color.google_color)
        binding.btnSignInWithTwitter.toggleButtonAvailability(isEnabled, R.color.twitter_color)
    }

    /**
     * Both overloads apply the same rule, one for the String callback and one for the
     * WebResourceRequest callback. Returning true stops the WebView from loading the callback URL
     * itself; false lets it navigate normally.
     */
    inner class TwitterWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            if (url.startsWith(getString(R.string.twitter_api_callback_url))) {
                Log.d("Authorization URL: ", url)
                handleUrl(url)
                // This runs only after the startsWith test, so every intercepted callback closes
                // the dialog and re-enables the buttons before the token exchange in handleUrl
                // completes.
                if (url.contains(getString(R.string.twitter_api_callback_url))) {
                    twitterDialog.dismiss()
                    toggleBtn(true)
                }
                return true
            }
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null request becomes the text "null" in the template, so it does not match the
            // callback prefix and the method returns false.
            if ("${request?.url}".startsWith(getString(R.string.twitter_api_callback_url))) {
                Log.d("Authorization URL: ", "${request?.url}")
                handleUrl("${request?.url}")
                if ("${request?.url}".contains(getString(R.string.twitter_api_callback_url))) {
                    twitterDialog.dismiss()
                    toggleBtn(true)
                }
                return true
            }
            return false
        }

        private fun handleUrl(url: String) {
            val uri = Uri.parse(url)
            // A callback without oauth_verifier passes an empty string to the exchange.
            val oauth_verifier = uri.getQueryParameter("oauth_verifier") ?: ""
            // Runs on Main so login and observing happen on the UI thread; only the token exchange
            // moves to IO. A TwitterException ends the coroutine without calling login.
            GlobalScope.launch(Dispatchers.Main) {
                val accessToken = try {
                    withContext(Dispatchers.IO) {
                        return@withContext twitter.getOAuthAccessToken(oauth_verifier)
                    }
                } catch (e: TwitterException) {
                    return@launch
                }
                twitterAccToken = accessToken
                // Twitter fills only the last two slots, token and secret, taken from the
                // exchanged access token.
                authenticationViewModel.login("twitter", null, null, null, null, twitterAccToken?.token, twitterAccToken?.tokenSecret)
                addObserver()
            }
        }
    }

    private fun showNoConnection() {
        // android.R.id.content is the activity's root content view, so the Snackbar attaches to
        // the whole screen.
        Snackbar.make(findViewById<View>(android.R.id.content)!!, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
    }

    fun addObserver() {
        // Observes against this activity's lifecycle, so updates stop when the activity is
        // destroyed. Only SUCCESS navigates; every other state shows a message, and any state not
        // listed falls to else and shows "Unknown Error".
        authenticationViewModel.getLoginDataLoadStateObservable().observe(this, {
            when (it) {
                // FAILED is shown as a connection problem, while FAILURE is shown as rejected
                // credentials.
                DataLoadState.FAILED -> {
                    Snackbar.make(findViewById<View>(android.R.id.content)!!, "No Internet Connection", Snackbar.LENGTH_SHORT).show()
                }
                DataLoadState.FAILURE -> {
                    Snackbar.make(findViewById<View>(android.R.id.content)!!, "Invalid Credentials", Snackbar.LENGTH_SHORT).show()
                }
                DataLoadState.EMPTY_LOADED -> {
                    Snackbar.make(findViewById<View>(android.R.id.content)!!, "Please Try Again", Snackbar.LENGTH_SHORT).show()
                }
                DataLoadState.SUCCESS -> {
                    goToLanguagePreferencesActivity()
                }
                else -> {
                    Snackbar.make(findViewById<View>(android.R.id.content)!!, "Unknown Error", Snackbar.LENGTH_SHORT).show()
                }
            }
        })
    }
}
