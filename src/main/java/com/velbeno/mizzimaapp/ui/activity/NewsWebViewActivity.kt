/*
 * Displays a fixed web page in an in-app WebView, with one button to step back through the page
 * history and one to leave the screen. onCreate inflates the view binding and sets it as content
 * before calling init, because init reads every view from that binding.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityNewsWebViewBinding

class NewsWebViewActivity:BaseActivity() {
    private lateinit var binding: ActivityNewsWebViewBinding
    private lateinit var btnBack: ImageButton
    private lateinit var btnClose: ImageView
    private lateinit var wvNews: WebView
    @SuppressLint("SetJavaScriptEnabled")
    private fun init(){
        setupStatusBar(R.color.colorSurface)
        wvNews = binding.wvNews
        btnBack = binding.btnBack
        btnClose = binding.btnClose

        // From API 21 the compatibility mode lets a secure page load some insecure subresources
        // instead of blocking all of them.
        if(Build.VERSION.SDK_INT >= 21){
            wvNews.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        if(Build.VERSION.SDK_INT >= 19){
            wvNews.setLayerType(View.LAYER_TYPE_HARDWARE,null)
        }else if(Build.VERSION.SDK_INT < 19){
            wvNews.setLayerType(View.LAYER_TYPE_SOFTWARE,null)
        }
        wvNews.settings.javaScriptEnabled = true
        // Loading the URL into the same view and returning true keeps link navigations inside this
        // WebView rather than handing them to another app.
        wvNews.webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }
        wvNews.loadUrl("https://www.newsportal.example/")
        btnBack.setOnClickListener {
            wvNews.goBack()
        }
        btnClose.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewsWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }
}
