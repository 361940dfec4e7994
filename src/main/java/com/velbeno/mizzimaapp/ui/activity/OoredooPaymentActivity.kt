/*
 * Hosts a payment page in a WebView and turns the address of each finished page into an outcome
 * for the user. init reads the operator name, the starting URL and whether the caller was a video
 * detail screen from the launching intent, then sets up the WebView and loads the page. Each
 * finished page is checked for "failure" or "success" in its URL. A failure shows an error dialog
 * whose OK goes back. A success shows a confirmation whose OK opens either the video detail
 * screen, with the saved video id and type, or the home screen, both marked as coming from
 * payment.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityOoredooPaymentBinding

class OoredooPaymentActivity : BaseActivity() {

    private lateinit var wvOoredooPayment: WebView
    private lateinit var binding: ActivityOoredooPaymentBinding
    private var title = ""
    private var url = ""
    private var currentUrl = ""
    var fromVideoDetail = false
    /**
     * Keeps -1, and videoType keeps 0, unless the launching intent set "from movie detail".
     */
    private var videoId : Int = -1
    private var videoType : Int = 0


     private fun goToHomeScreen(){
        val intent = Intent(this,HomeActivity::class.java)
        intent.putExtra("from payment",true)
        startActivity(intent)
    }

    /**
     * Sends the id and type that init copied from the incoming intent, so the detail screen
     * reopens the same video.
     */
    private fun gotToVideoDetail(){
        val intent = Intent(this,VideoDetailsActivity::class.java)
        intent.putExtra("from payment",true)
        intent.putExtra("video_id_extra",videoId)
        intent.putExtra("video_type",videoType)
        startActivity(intent)
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        wvOoredooPayment = binding.wvOoredooPayment
        // String interpolation turns a missing extra into the text "null" instead of a Kotlin
        // null, and the same holds for url below.
        title = "${intent.getStringExtra("operatorName")}"
        url = "${intent.getStringExtra("ooredoo url")}"
        fromVideoDetail = intent.getBooleanExtra("from movie detail",false)
        if (fromVideoDetail){
            videoId = intent.getIntExtra("video_id_extra",-1)
            videoType = intent.getIntExtra("video_type",0)
        }

        // Compatibility mode lets a secure page load some plain-HTTP resources, and the setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvOoredooPayment.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvOoredooPayment.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            wvOoredooPayment.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        wvOoredooPayment.settings.javaScriptEnabled = true
        wvOoredooPayment.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val url = url!!
                // The specific failure codes are tested before the generic failure, so a URL
                // containing both "failure" and "code=900" shows "Already Subscribed" and not
                // "Payment Failed".
                if (url.contains("failure") && url.contains("code=900")){
                    showErrorDialog("Already Subscribed")
                }else if (url.contains("failure") && url.contains("code=28")){
                    showErrorDialog("Low Balance")
                }else if (url.contains("failure")){
                    showErrorDialog("Payment Failed")
                }else if (url.contains("success")){
                    showConfirmDialog("Success", "Success", "OK", R.color.white_text, R.color.colorPrimary, "", R.color.disabled_text, android.R.color.transparent,{
                        if (fromVideoDetail){
                            gotToVideoDetail()
                        }else{
                            goToHomeScreen()
                        }
                    },{})
                }

            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                Log.e("OoredooUrl",url!!)
                return true
            }
        }
        wvOoredooPayment.loadUrl(url)
        currentUrl = "${wvOoredooPayment.url}"
        Log.e("OoredooUrl",currentUrl)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * OK leaves the screen through onBackPressed, and the second callback does nothing.
     */
    private fun showErrorDialog(error:String){
        showConfirmDialog("Error", error, "OK", R.color.white_text, R.color.colorPrimary, "", R.color.disabled_text, android.R.color.transparent,{
            onBackPressed()
        },{})
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, because init reads the WebView and back button from
        // it.
        binding = ActivityOoredooPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }
}
