/*
 * Opens a MyTel Pay payment page, whose URL comes in an intent extra, inside a WebView and checks
 * the URL of every page that finishes loading for the result. A URL containing "failure" shows an
 * error dialog whose OK goes back. A URL containing "success" shows a confirmation whose OK goes
 * to the home screen, the video details or the magazine details, depending on the "from ..." flags
 * the launching intent set. The video and magazine ids are read only when their flag is true. The
 * navigation methods pass those ids on together with a "from payment" marker.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityMytelPayPaymentBinding

class MyTelPayPaymentActivity : BaseActivity() {
    private lateinit var binding: ActivityMytelPayPaymentBinding
    /**
     * Read by the success dialog's callback to decide where to go next.
     */
    var fromMagazineDetail = false
    var fromVideoDetail = false
    private var videoType: Int = 0
    private lateinit var wvMytelPaymennt: WebView
    private var title: String = ""
    private var url: String = ""
    private var videoId: Int = -1
    private var magazineId: Int = -1

    private fun goToHomeScreen() {
        val mainIntent = Intent(this, HomeActivity::class.java)
        mainIntent.putExtra("from payment", true)
        startActivity(mainIntent)
    }

    fun gotToMagazineDetail() {
        startActivity(Intent(this, MagazineDetailsActivity::class.java).apply {
            putExtra("from payment", true)
            // Stays -1 unless the launching intent set the magazine-detail flag.
            putExtra("magazine_id", magazineId)
        })
    }

    fun gotToVideoDetail() {
        startActivity(Intent(this, VideoDetailsActivity::class.java).apply {
            putExtra("from payment", true)
            putExtra("video_id_extra", videoId)
            putExtra("video_type", videoType)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMytelPayPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)
        wvMytelPaymennt = binding.wvMytelPayment
        // Extract title and payment url
        title = intent.getStringExtra("operatorName").toString()
        url = intent.getStringExtra("mytelpay url").toString()

        fromVideoDetail = intent.getBooleanExtra("from movie detail", false)
        if (fromVideoDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }

        fromMagazineDetail = intent.getBooleanExtra("from magazine detail", false)
        if (fromMagazineDetail) {
            magazineId = intent.getIntExtra("magazine_id", -1)
        }

        // Double quotes are percent-encoded, so ?d={"a":1} is loaded as ?d={%22a%22:1}.
        val newUrl = url.replace("\"", "%22")
        Log.e("Url", newUrl)

        wvMytelPaymennt.loadUrl(newUrl)
        // The payment page gets JavaScript, script-opened windows and DOM storage.
        wvMytelPaymennt.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
        }

        wvMytelPaymennt.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e("MyTelPayUrl", url.toString())
                // "failure" is checked first, so a URL containing both words is treated as a
                // failure. The url!! assumes the callback always supplies a URL.
                if (url!!.contains("failure")) {
                    showErrorDialog("Payment Failed")
                } else if (url.contains("success")) {
                    showConfirmDialog(
                        getString(R.string.success),
                        getString(R.string.success),
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {
                            // Neither flag set goes home, only the video flag goes to the video
                            // details, and only the magazine flag goes to the magazine details.
                            if (fromVideoDetail.not() and fromMagazineDetail.not()) {
                                goToHomeScreen()
                            } else if (fromVideoDetail && fromMagazineDetail.not()) {
                                gotToVideoDetail()
                            } else if (fromVideoDetail.not() && fromMagazineDetail) {
                                gotToMagazineDetail()
                            }
                        },
                        { }
                    )
                }
            }

            // Loading every link in this same view and returning true keeps redirects inside the
            // WebView, so onPageFinished sees the result URLs.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }

        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    /**
     * The error dialog's OK leaves the screen through onBackPressed, and its second action does
     * nothing.
     */
    private fun showErrorDialog(error: String) {
        showConfirmDialog(
            getString(R.string.error),
            error,
            getString(R.string.ok),
            R.color.white_text,
            R.color.colorPrimary,
            "",
            R.color.disabled_text,
            android.R.color.transparent,
            {
                onBackPressed()
            },
            { }
        )
    }
}
