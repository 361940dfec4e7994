/*
 * Shows one notification, fetched by the id passed in the launching intent. onCreate inflates the
 * binding and calls init. init shows the loading view, creates the view model, checks the id and
 * the network, then calls loadNotification. loadNotification handles the load state: a loaded
 * notification with a nonzero id fills the title, date and web view and reveals the content, while
 * any other outcome leaves the screen by clicking the back button. The loading, no-connection and
 * content areas are switched by the three show methods.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.Noti
import com.velbeno.mizzimaapp.databinding.ActivityNotificationReaderBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.NetworkUtils
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class NotificationReaderActivity : BaseActivity() {

    private lateinit var binding: ActivityNotificationReaderBinding
    private lateinit var userViewModel: UserProfileViewModel
    private lateinit var loadingHolder: ConstraintLayout
    private lateinit var noConnectionHolder: LinearLayout

    /**
     * Starts as an empty Noti and is replaced only when the observer receives a loaded
     * notification.
     */
    private var notification: Noti = Noti()

    private fun bindData() {
        binding.tvTitle.text = MyApp.displayMyanmarFont(notification.title)
        // The message view shows the send date; the notification body goes to the web view
        // instead.
        binding.tvMessage.text = MyApp.displayMyanmarFont(notification.sendDate)
        setupWebView()
    }

    private fun init() {
        // The holders come from included layouts and must be assigned before showLoading, which
        // changes their visibility.
        loadingHolder = binding.loadingHolder.loadingHolder
        noConnectionHolder = binding.noConnectionHolder.noConnectionHolder

        showLoading()

        binding.btnBack.setOnClickListener { onBackPressed() }

        userViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(UserProfileViewModel(this))
        )[UserProfileViewModel::class.java]

        // A missing extra or an id of 0 closes the screen at once; without a network the screen
        // stays open on the no-connection view.
        if (intent.hasExtra("notification_id_extra")) {
            val id = intent.getIntExtra("notification_id_extra", 0)
            if (id != 0) {
                if (NetworkUtils.isNetworkConnected(this)) {
                    loadNotification(id)
                } else {
                    showNoConnection()
                }
            } else binding.btnBack.performClick()
        } else binding.btnBack.performClick()
    }

    private fun loadNotification(id: Int) {
        userViewModel.loadNotificationDetails(id)
        // The observer removes itself at the end of its first run, so normally only one state is
        // handled per load.
        userViewModel.notificationDetailsDataLoadStateObservable.observe(this) { state ->
            when (state) {
                DataLoadState.LOADED -> {
                    // If the details are null, this return also skips removeObservers below, so
                    // the observer stays registered and handles the next state.
                    notification = userViewModel.getNotificationDetails() ?: return@observe
                    // A loaded notification whose id is 0 is treated as missing and closes the
                    // screen.
                    if (notification.id != 0) {
                        bindData()
                        showLoadedData()
                    } else binding.btnBack.performClick()
                }
                else -> binding.btnBack.performClick()
            }
            userViewModel.notificationDetailsDataLoadStateObservable.removeObservers(this)
        }
    }

    private fun setupWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.wvNotification.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // Any preference other than exactly "English" selects the Myanmar body.
        val content = when (languagePref()) {
            "English" -> notification.detailEn
            else -> notification.detailMy
        }
        // The body is loaded as an HTML string with an empty base URL and history URL.
        binding.wvNotification.loadDataWithBaseURL("", content, "text/html", "UTF-8", "")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.wvNotification.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            binding.wvNotification.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        binding.wvNotification.settings.javaScriptEnabled = true
        // Returning true after loadUrl keeps followed links inside this same WebView instead of
        // handing them to another app.
        binding.wvNotification.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url!!)
                return true
            }
        }
    }

    private fun showLoadedData() {
        noConnectionHolder.visibility = View.GONE
        loadingHolder.visibility = View.GONE
        binding.clContent.visibility = View.VISIBLE
    }

    private fun showLoading() {
        noConnectionHolder.visibility = View.GONE
        binding.clContent.visibility = View.GONE
        loadingHolder.visibility = View.VISIBLE
    }

    private fun showNoConnection() {
        loadingHolder.visibility = View.GONE
        binding.clContent.visibility = View.GONE
        noConnectionHolder.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityNotificationReaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // The check avoids touching the lateinit view model if the activity is destroyed before
        // init assigned it.
        if (::userViewModel.isInitialized) userViewModel.cancelJob()
        super.onDestroy()
    }
}
