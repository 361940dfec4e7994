/*
 * Lists the two subscription products from Google Play Billing, buys the one the user picks, and
 * reports the purchase to the app's server through SubscriptionsViewModel. On creation the
 * activity builds a BillingClient, connects, queries the product details and hands them to the
 * adapter. A pick arrives through purchase, the InAppPurchase callback given to the adapter, which
 * launches the billing flow and stores package type, price and currency in fields. Play's result
 * returns through onPurchasesUpdated, where a new purchase is acknowledged, its token and type
 * saved to preferences, and then validated with the server. A restore button resends the saved
 * token and type, and a successful server reply sends the user to the home screen or back to the
 * video detail screen they came from.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.InAppPurchaseAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.InAppPurchaseRestore
import com.velbeno.mizzimaapp.data.model.InAppPurchaseValidate
import com.velbeno.mizzimaapp.databinding.ActivityInAppPurchaseBinding
import com.velbeno.mizzimaapp.delegate.InAppPurchase
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.PreferencesUtils
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

/**
 * Acts both as the adapter's InAppPurchase callback and as the billing client's
 * PurchasesUpdatedListener, so the user's pick and Play's purchase result both arrive on this
 * instance.
 */
class InAppPurchaseActivity : BaseActivity(), InAppPurchase, PurchasesUpdatedListener {

    private lateinit var binding: ActivityInAppPurchaseBinding
    private lateinit var rvInAppItems: RecyclerView
    private lateinit var inAppPurchaseAdapter: InAppPurchaseAdapter
    /**
     * Filled from the operatorName extra; when the extra is absent, toString on null makes this
     * the text "null" rather than an empty string.
     */
    private var name: String = ""
    private var billingClient: BillingClient? = null
    private var skuDetails: SkuDetails? = null
    /**
     * Read once in init; only the exact value "English" selects messageEn in the server dialogs,
     * and any other value selects messageMy.
     */
    private lateinit var languagePref: String
    /**
     * Set by purchase from the product title (1 for Weekly, 2 for Monthly) and read later by
     * handlePurchase; it stays 0, or keeps an earlier pick's value, when the title matches
     * neither.
     */
    private var packageType = 0
    /**
     * Whole currency units truncated from the product's micros, sent with currency to the server
     * on validation.
     */
    private var price = 0
    private var currency = ""
    private lateinit var viewModel: SubscriptionsViewModel
    /**
     * Chooses where a successful validate or restore sends the user; videoId and videoType are
     * only read from the intent when this is true, otherwise they keep -1 and 0.
     */
    private var fromMovieDetail: Boolean = false
    private var videoId: Int = -1
    private var videoType: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // The check avoids reading the lateinit viewModel if the activity is destroyed before init
        // assigned it.
        if (::viewModel.isInitialized) {
            viewModel.cancelJob()
        }
        super.onDestroy()
    }
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        name = (intent.getStringExtra("operatorName") as String?).toString()
        fromMovieDetail = intent.getBooleanExtra("from movie detail", false)
        if (fromMovieDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }

        rvInAppItems = binding.rvInAppPurchase

        inAppPurchaseAdapter = InAppPurchaseAdapter(this@InAppPurchaseActivity, this)

        binding.textView.text = "In App Purchase"
        val sharedPreferences = getSharedPreferences(
            "${applicationContext.packageName}.LANGUAGE_PREFERENCE",
            Context.MODE_PRIVATE
        )
        // A missing key falls back to "English" through the getString default.
        languagePref = sharedPreferences.getString("selectedLanguage", "English")!!

        // The view model must exist before setUpBillingClient runs, because purchase results end
        // in validateInAppPurchase, which uses it.
        viewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(SubscriptionsViewModel(this@InAppPurchaseActivity))
        )[SubscriptionsViewModel::class.java]

        rvInAppItems.layoutManager =
            LinearLayoutManager(this@InAppPurchaseActivity, LinearLayoutManager.VERTICAL, false)
        rvInAppItems.adapter = inAppPurchaseAdapter

        // Starts the connect, query and fill-list chain; the list stays empty until Play reports
        // setup OK and returns product details.
        setUpBillingClient()

        binding.btnCancel.setOnClickListener { onBackPressed() }
        binding.tvRestorePurchase.setOnClickListener {
            val storedToken = PreferencesUtils.getValueString(
                this@InAppPurchaseActivity,
                "purchase_token_key"
            )
            val storedType = PreferencesUtils.getValueInt(
                this@InAppPurchaseActivity,
                "package_type_key"
            )
            // The "No previous purchases" toast needs both conditions; if only one of token or
            // type is missing, the restore request is still sent.
            if (storedToken == "" && storedType == -1) {
                Toast.makeText(this, "No previous purchases", Toast.LENGTH_SHORT).show()
            } else {
                // The values are read from preferences again here, and a null token is sent as an
                // empty string.
                restoreInAppPurchase(
                    PreferencesUtils.getValueString(
                        this@InAppPurchaseActivity,
                        "purchase_token_key"
                    ) ?: "",
                    PreferencesUtils.getValueInt(
                        this@InAppPurchaseActivity,
                        "package_type_key"
                    )
                )
            }
        }
    }

    override fun purchase(skuDetails: SkuDetails) {
        Analytics.onUseInAppPurchase(this@InAppPurchaseActivity, skuDetails.title)
        val flowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        // A null client gives a null code and the "No SKU" toast; any non-null code, including an
        // error, shows nothing here, and the outcome arrives later in onPurchasesUpdated.
        val responseCode = billingClient?.launchBillingFlow(this, flowParams)?.responseCode
        if (responseCode == null) {
            noSKUMessage()
        }

        // "Weekly" matches in any letter case, but "Monthly" only with that exact capitalisation,
        // so a title such as "monthly plan" leaves packageType unchanged.
        if (skuDetails.title.contains("Weekly", true)) {
            packageType = 1
        } else if (skuDetails.title.contains("Monthly", false)) {
            packageType = 2
        }

        currency = skuDetails.priceCurrencyCode
        // Divides micros by one million and truncates: 1_900_000_000 micros gives 1900, while
        // 4_990_000 gives 4, dropping the fraction.
        price = (skuDetails.priceAmountMicros / 1_000_000.0).toInt()

    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

        // 0 is BillingResponseCode.OK and 1 is USER_CANCELED; every other code is ignored without
        // any message to the user.
        if (billingResult.responseCode == 0) {

            if (purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            }
        } else if (billingResult.responseCode == 1) {

            Log.e("handle", "User Cancel")
        }
    }

    private fun handlePurchase(purchase: Purchase) {

        // Pending purchases and ones already acknowledged are skipped here, so only a completed,
        // unacknowledged purchase is saved and validated.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {

                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                val listener = AcknowledgePurchaseResponseListener {

                    Toast.makeText(this, "Purchase Acknowledge", Toast.LENGTH_SHORT).show()
                }
                Log.e("PurchaseToken", "received")
                // Acknowledgement runs asynchronously; the saves and server validation below go
                // ahead without waiting, and the listener shows its toast without checking the
                // response.
                billingClient!!.acknowledgePurchase(params, listener)

                // Saving token and packageType lets the restore button resend them later;
                // packageType is whatever purchase set for the last launched product.
                PreferencesUtils.save(
                    this@InAppPurchaseActivity,
                    "purchase_token_key",
                    purchase.purchaseToken
                )
                PreferencesUtils.save(
                    this@InAppPurchaseActivity,
                    "package_type_key", packageType
                )

                validateInAppPurchase(purchase.purchaseToken, packageType, price, currency)

            }
        }
    }


    private fun queryAvailableProducts() {
        val skuList = ArrayList<String>()
        skuList.add("mz_sub_weekly_500")
        skuList.add("mz_sub_monthly_1900")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        // The callback fills the adapter only on OK with at least one product; otherwise it only
        // logs, and the list stays empty.
        billingClient!!.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->

            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                inAppPurchaseAdapter.getData(skuDetailsList)
            } else {
                Log.e("TAG_INAPP", "skuDetailsList : empty")
            }


        }

    }

    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // Any other setup result is dropped without retry or message, so no products are
                // shown.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("TAG_INAPP", "Setup Billing Done")

                    queryAvailableProducts()

                }
            }

            override fun onBillingServiceDisconnected() {
                // Starts a fresh connection with a new listener each time the service drops, so a
                // later successful setup queries the products again.
                startConnection()
            }
        })
    }

    private fun noSKUMessage() {
        Toast.makeText(this, "No SKU", Toast.LENGTH_SHORT).show()
    }

    private fun setUpBillingClient() {
        // With enablePendingPurchases, pending purchases can still reach handlePurchase, but they
        // are skipped there because their state is not PURCHASED.
        billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        startConnection()
    }

    private fun restoreInAppPurchase(purchaseToken: String, packageType: Int) {
        val restore = InAppPurchaseRestore(purchaseToken, packageType)
        viewModel.loadInAppPurchaseRestore(restore)
        // Observes with this activity as lifecycle owner; each call adds another observer on the
        // same observable.
        viewModel.inAppPurchaseRestoreResponseDataLoadStateObservable.observe(this) {
            when (it) {
                // On confirm, the user goes home unless they came from a movie detail screen, in
                // which case they return to that video.
                DataLoadState.LOADED -> {
                    showConfirmDialog(
                        getString(R.string.success),
                        if (languagePref == "English") MyApp.displayMyanmarFont(viewModel.inAppPurchaseRestoreResponse.messageEn) else MyApp.displayMyanmarFont(viewModel.inAppPurchaseRestoreResponse.messageMy),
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
                        {})
                }

                // Restore reports failure as FAILED, while validateInAppPurchase watches FAILURE;
                // both show the fixed "Server Error" text.
                DataLoadState.FAILED -> {
                    showConfirmDialog(
                        getString(R.string.error),
                        "Server Error",
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {

                        },
                        {})
                }

                // Shows the server's own message in the chosen language; confirming only closes
                // the dialog.
                DataLoadState.ERROR -> {
                    showConfirmDialog(
                        getString(R.string.error),
                        if (languagePref == "English") MyApp.displayMyanmarFont(viewModel.inAppPurchaseRestoreResponse.messageEn) else MyApp.displayMyanmarFont(viewModel.inAppPurchaseRestoreResponse.messageMy),
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {

                        },
                        {})
                }

                else -> {}
            }
        }
    }

    private fun validateInAppPurchase(
        purchaseToken: String,
        packageId: Int,
        price: Int,
        currency: String
    ) {
        val validate = InAppPurchaseValidate(purchaseToken, packageId, price, currency)
        viewModel.loadInAppPurchaseValidate(validate)

        // Same observe pattern as restore, but on the validate observable and response.
        viewModel.inAppPurchaseResponseDataLoadStateObservable.observe(this@InAppPurchaseActivity) {
            when (it) {
                DataLoadState.LOADED -> {
                    showConfirmDialog(
                        "Success",
                        if (languagePref == "English") MyApp.displayMyanmarFont(viewModel.inAppPurchaseResponse.messageEn) else MyApp.displayMyanmarFont(viewModel.inAppPurchaseResponse.messageMy),
                        "OK",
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
                        {})
                }

                // Both error states send the user back on confirm, unlike restore, whose error
                // dialogs only close.
                DataLoadState.ERROR -> {
                    showConfirmDialog(
                        "Error",
                        if (languagePref == "English") MyApp.displayMyanmarFont(viewModel.inAppPurchaseResponse.messageEn) else MyApp.displayMyanmarFont(viewModel.inAppPurchaseResponse.messageMy),
                        "OK",
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {
                            onBackPressed()
                        },
                        {})
                }

                DataLoadState.FAILURE -> {
                    showConfirmDialog(
                        "Error",
                        "Server Error",
                        "OK",
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {
                            onBackPressed()
                        },
                        {})
                }

                else -> {}
            }
        }
    }

    /**
     * Opens HomeActivity with "from payment" set to true; this activity is not finished here.
     */
    private fun goToHomeActivity() {
        val intent = Intent(this@InAppPurchaseActivity, HomeActivity::class.java)
        intent.putExtra("from payment", true)
        startActivity(intent)
    }

    private fun goToVideoDetailActivity() {
        val intent = Intent(this@InAppPurchaseActivity, VideoDetailsActivity::class.java)
        intent.putExtra("from payment", true)
        // Forwards the video id and type captured in init so the detail screen gets the same
        // video; this is only reached when fromMovieDetail is true.
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", videoType)
        startActivity(intent)
    }


}
