/*
 * Lets the user pick a subscription package for the operator given in the launching intent, then
 * starts the payment route that the intent's keyword selects. Packages and terms text load through
 * SubscriptionsViewModel, and the adapter reports taps back through onClickPackage, which sets the
 * packageId that the Next button requires. The "KBZ" route builds a signed order string for the
 * KBZPay SDK and saves the order id, so that onResume can validate the payment once the user
 * returns. "OOREDOO" fetches a payment URL and opens a web payment screen, while the remaining
 * keywords go to phone number entry, each forwarding the movie-detail extras so that a purchase
 * can return to the video.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.SubscriptionPackageAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.KBZPayPackageId
import com.velbeno.mizzimaapp.data.model.KBZPayValidate
import com.velbeno.mizzimaapp.data.model.OoredooPayment
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.databinding.ActivityPackageSelectBinding
import com.velbeno.mizzimaapp.delegate.SubscriptionDelegate
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.SHA
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt.createFactory
import com.kbzbank.payment.KBZPay

/**
 * Acts as the SubscriptionDelegate given to SubscriptionPackageAdapter, so package taps in the
 * list arrive here.
 */
class PackageSelectActivity : BaseActivity(), SubscriptionDelegate {

    private lateinit var binding: ActivityPackageSelectBinding
    private lateinit var packageViewModel: SubscriptionsViewModel
    private lateinit var packageAdapter: SubscriptionPackageAdapter
    private lateinit var rvPackage: RecyclerView
    private lateinit var languagePref: String
    private lateinit var wvTC: WebView
    private var operatorId = 0
    private var operatorName = ""
    private var keyword = ""
    /**
     * Zero means no package has been chosen yet, and the Next button refuses to start any payment
     * while it stays zero.
     */
    private var packageId = 0

    /* movie detail */
    internal var fromMovieDetail = false
    /**
     * The defaults -1 and 0 stay unless the screen was opened from movie detail, and the values
     * are forwarded to later screens only in that case.
     */
    private var videoId = -1
    private var videoType = 0

    /**
     * Built by buildOrderInfo and passed with mSign and mSignType to KBZPay.startPay.
     */
    private var mOrderInfo: String? = null
    private var mSign: String = ""
    private var mSignType: String = ""
    /**
     * Stays empty until a KBZ order response arrives, and onResume treats a non-empty value as the
     * signal to validate the payment.
     */
    private var mOrderId: String = ""
    private var message: String = ""
    /**
     * Holds the validation response's error field as text; validateKBZPay counts only the exact
     * string "false" as success.
     */
    private var error: String = ""
    /**
     * HTML body text for the terms panel, in English or Myanmar depending on the language
     * preference.
     */
    private var termsAndCondition: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackageSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        rvPackage = binding.rvPackageOptions
        wvTC = binding.wvTermsAndCondition

        operatorId = intent.getIntExtra("operatorId", 0)
        // getStringExtra gives null for a missing extra, and toString() turns that into the text
        // "null", which matches no keyword branch of the Next button.
        operatorName = intent.getStringExtra("operatorName").toString()
        keyword = intent.getStringExtra("keyword").toString()
        fromMovieDetail = intent.getBooleanExtra("from movie detail", false)
        if (fromMovieDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }

        // The preference file name is derived from the package name, and the language falls back
        // to "English" when nothing has been saved.
        val languagePreferences =
            getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", MODE_PRIVATE)
        languagePref = languagePreferences.getString("selectedLanguage", "English")!!

        val subscriptionVM = SubscriptionsViewModel(this)
        packageViewModel =
            ViewModelProvider(this, subscriptionVM.createFactory()).get(SubscriptionsViewModel::class.java)
        // The adapter receives this activity both as a context and as the delegate that gets
        // package taps.
        packageAdapter = SubscriptionPackageAdapter(this, this, languagePref)

        binding.textView.text = operatorName
        // The list, the Next button and the terms stay hidden until the package data reports
        // LOADED.
        showLoading()
        loadPackages(operatorId)

        rvPackage.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvPackage.adapter = packageAdapter

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnNext.setOnClickListener {
            if (packageId == 0) {
                Toast.makeText(this, getString(R.string.please_select_package), Toast.LENGTH_SHORT).show()
            } else {
                // The keyword picks the payment route; any keyword not listed here makes the
                // button do nothing after a package is chosen.
                when (keyword) {
                    "KBZ" -> {
                        callKBZPay(packageId)
                    }
                    "OOREDOO" -> {
                        // Only this route shows the progress bar, because it waits for a server
                        // URL before it navigates.
                        dataLoading()
                        callOoredooPayment(packageId)
                    }
                    "TELENOR", "MYTEL", "MYTELPAY" -> {
                        // These three keywords share phone number entry, and the keyword is
                        // forwarded so that the next screen receives it.
                        goToPhoneNumberInputActivity(operatorName, packageId, keyword)
                    }
                }
            }
        }
    }

    private fun dataLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    private fun dataLoaded() {
        binding.pbLoading.visibility = View.GONE
    }

    /**
     * Operator choice happens before this screen, so the callback is left empty here.
     */
    override fun onClickOperator(operatorId: Int, name: String, keyword: String) {
    }

    /**
     * Each tap overwrites the previous choice, so the last package tapped is the one paid for.
     */
    override fun onClickPackage(packageId: Int, name: String) {
        this.packageId = packageId
        Analytics.onSelectedPackage(this, name)
    }

    /**
     * Only LOADED is handled; on any other state the loading holder stays up and the list is never
     * filled.
     */
    private fun loadPackages(operatorId: Int) {
        packageViewModel.loadSubscriptionDetail(operatorId)
        packageViewModel.subscriptionDetailDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    packageAdapter.setData(
                        packageViewModel.subscriptionDetail.packages
                    )

                    // Any language other than "English" selects the Myanmar terms text.
                    termsAndCondition = if (languagePref() == "English") {
                        packageViewModel.subscriptionDetail.termConditionEn
                    } else {
                        packageViewModel.subscriptionDetail.termConditionMy
                    }
                    Log.e("TermsAndC", termsAndCondition)
                    showLoadedData()
                    setupWebView(termsAndCondition)
                }
                else -> {}
            }
        }
    }

    /**
     * Despite its name, the parameter is HTML body text that is placed inside a generated page,
     * not a URL to load.
     */
    private fun setupWebView(url: String) {
        if (url == "") {
            binding.llWvTc.visibility = View.GONE
            wvTC.visibility = View.GONE
        } else {
            // Text that is empty or contains "test" hides the panel; this runs after
            // showLoadedData, so it overrides the visibility set there.
            if (url.contains("test")) {
                binding.llWvTc.visibility = View.GONE
                wvTC.visibility = View.GONE
            } else {
                wvTC.isVerticalScrollBarEnabled = true
                wvTC.settings.javaScriptEnabled = true
                wvTC.webViewClient = WebViewClient()
                // For example, the text "<p>Terms</p>" becomes a full page whose body shows it in
                // white on a near-black background.
                val data = "<html><head>" +
                        "<style type=\"text/css\">" +
                        "body{color: #FFF; background-color: #131313;}" +
                        "</style></head>" +
                        "<body>" +
                        url +
                        "</body></html>"
                // The base URL is empty and the data is declared UTF-8, so Myanmar text in the
                // terms renders from the string itself.
                wvTC.loadDataWithBaseURL("", data, "text/html", "UTF-8", null)
            }
        }
    }

    /**
     * Swaps content for the loading holder, which is used both at start-up and while a KBZ payment
     * is being validated.
     */
    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvPackage.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
        wvTC.visibility = View.GONE
        binding.llWvTc.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvPackage.visibility = View.VISIBLE
        binding.btnNext.visibility = View.VISIBLE
        wvTC.visibility = View.VISIBLE
        binding.llWvTc.visibility = View.VISIBLE
    }

    /**
     * The observer is registered after the load call, and each LOADED result launches the KBZPay
     * SDK with freshly built order data.
     */
    private fun callKBZPay(packageId: Int) {
        val kBZPayPackageId = KBZPayPackageId(packageId)
        packageViewModel.loadKBZPayResponse(kBZPayPackageId)
        packageViewModel.kbzPayDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    mSignType = packageViewModel.kbzPayResponse.signType
                    // Saving the order id here is what makes onResume validate the payment when
                    // the user comes back from the KBZPay SDK.
                    mOrderId = packageViewModel.kbzPayResponse.merchOrderId
                    buildOrderInfo(packageViewModel.kbzPayResponse)
                    KBZPay.startPay(this, mOrderInfo, mSign, mSignType)
                }
                DataLoadState.ERROR -> {
                    showConfirmDialog(
                        getString(R.string.error),
                        "Something went wrong! Please try again.",
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        { },
                        { }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * trimIndent strips the raw string's indentation and surrounding blank lines, leaving one line
     * of appid, merch_code, nonce_str, prepay_id and timestamp pairs joined by '&' in that fixed
     * order.
     */
    private fun buildOrderInfo(response: KBZPayResponse) {
        mOrderInfo = """
            appid=${applicationContext.getString(R.string.kbz_pay_app_id)}&merch_code=${applicationContext.getString(R.string.kbz_pay_merchant_code)}&nonce_str=${response.nonceStr}&prepay_id=${response.prepayId}&timestamp=${response.timestamp}
        """.trimIndent()
        // The signature is the SHA-256 of the order string followed by "&key=" and the signing key
        // from resources, so changing the field order or values changes mSign.
        mSign = SHA.getSHA256Str("$mOrderInfo&key=${applicationContext.getString(R.string.kbz_pay_sign_key)}")
    }

    private fun callOoredooPayment(packageId: Int) {
        val ooredooPayment = OoredooPayment(packageId)
        packageViewModel.loadOoredooPayment(ooredooPayment)
        packageViewModel.ooredooPaymentDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    // The progress bar shown by dataLoading is hidden on both outcomes before
                    // moving on or showing the dialog.
                    dataLoaded()
                    goToOoredooPaymentActivity(packageViewModel.ooredooPaymentResponse.url, operatorName)
                }
                DataLoadState.ERROR -> {
                    dataLoaded()
                    showConfirmDialog(
                        getString(R.string.error),
                        MyApp.displayMyanmarFont(if (languagePref == "English") packageViewModel.ooredooPaymentResponse.messageEn else packageViewModel.ooredooPaymentResponse.messageMy),
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        { },
                        { }
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * onResume also runs on first start, but mOrderId is still empty then, so validation only
     * follows a KBZ order having been created.
     */
    override fun onResume() {
        if (mOrderId != "") {
            if (keyword == "KBZ") {
                showLoading()
                validateKBZPay(mOrderId)
            }
        }
        super.onResume()
    }

    /**
     * Reacts only to LOADED; the result's message is shown in a success or error dialog, and the
     * content is then restored.
     */
    private fun validateKBZPay(orderId: String) {
        val validate = KBZPayValidate(orderId)
        packageViewModel.loadKBZPayValidateResponse(validate)
        packageViewModel.kbzPayValidateDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    message = packageViewModel.kbzPayValidateResponse.message
                    error = packageViewModel.kbzPayValidateResponse.error

                    // A successful payment sends the user home, or back to the video they came
                    // from, when they press OK.
                    if (error == "false") {
                        showConfirmDialog(
                            getString(R.string.success),
                            message,
                            getString(R.string.ok),
                            R.color.white_text,
                            R.color.colorPrimary,
                            "",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            {
                                if (!fromMovieDetail) {
                                    goToHomeActivity()
                                } else {
                                    goToVideoDetailActivity()
                                }
                            },
                            { }
                        )
                    } else {
                        showConfirmDialog(
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            R.color.white_text,
                            R.color.colorPrimary,
                            "",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            { },
                            { }
                        )
                    }
                    // Runs for both outcomes right after the dialog is shown, replacing the
                    // loading holder that onResume put up.
                    showLoadedData()
                }
                else -> {}
            }
        }
    }

    /**
     * Passes the payment URL under "ooredoo url" together with the operator name and the
     * movie-detail extras.
     */
    private fun goToOoredooPaymentActivity(url: String, name: String) {
        val intent = Intent(this, OoredooPaymentActivity::class.java)
        intent.putExtra("operatorName", name)
        intent.putExtra("ooredoo url", url)
        intent.putExtra("from movie detail", fromMovieDetail)
        if (fromMovieDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }
        startActivity(intent)
    }

    private fun goToPhoneNumberInputActivity(name: String, packageId: Int, keyword: String) {
        val intent = Intent(this, PhoneNumberInputActivity::class.java)
        intent.putExtra("operatorName", name)
        intent.putExtra("packageId", packageId)
        intent.putExtra("keyword", keyword)
        intent.putExtra("from movie detail", fromMovieDetail)
        if (fromMovieDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }
        startActivity(intent)
    }

    /**
     * Marks the launch with "from payment" and passes back the video id and type that came in from
     * movie detail.
     */
    internal fun goToVideoDetailActivity() {
        val intent = Intent(this, VideoDetailsActivity::class.java)
        intent.putExtra("from payment", true)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", videoType)
        startActivity(intent)
    }

    /**
     * Marks the launch with "from payment" so HomeActivity receives that flag.
     */
    internal fun goToHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("from payment", true)
        startActivity(intent)
    }

    override fun onDestroy() {
        // The isInitialized check stops onDestroy from throwing if init never assigned the
        // ViewModel.
        if (::packageViewModel.isInitialized) {
            packageViewModel.cancelJob()
        }
        super.onDestroy()
    }
}
