/*
 * Shows a titled HTML document passed in the launching Intent. init reads the "title" and "detail"
 * extras and puts the title in the header. It renders the detail HTML in a WebView from a string
 * rather than from a URL. Links tapped in that page open in the same WebView instead of leaving
 * the screen.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityDocumentViewBinding

class DocumentViewActivity : BaseActivity() {
    private lateinit var binding: ActivityDocumentViewBinding
    private lateinit var wvDoc: WebView
    private lateinit var tvTitle: TextView
    private lateinit var btnBack: ImageView
    private lateinit var title: String
    private lateinit var detail: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        wvDoc = binding.wvDoc
        tvTitle = binding.textView
        btnBack = binding.btnBack
        // The !! operators throw if either extra is missing, so every caller must supply both
        // "title" and "detail".
        title = intent.getStringExtra("title")!!
        detail = intent.getStringExtra("detail")!!
        tvTitle.text = title

        // mixedContentMode exists only from Lollipop on, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvDoc.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        wvDoc.loadDataWithBaseURL("", detail, "text/html", "UTF-8", "")

        // Hardware layers are used from KitKat on; older versions draw the WebView in a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wvDoc.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            wvDoc.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        wvDoc.settings.javaScriptEnabled = true
        wvDoc.webViewClient = object : WebViewClient() {
            @SuppressWarnings("deprecation")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }
        btnBack.setOnClickListener {
            onBackPressed()
        }
    }
}
