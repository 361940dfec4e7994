/*
 * Lets a user pay for one magazine by picking a payment operator from a list and then following
 * one of three payment routes. The list adapter calls back onClickOneTimePurchaseOperator to
 * record the chosen operator and keyword, and the Next button branches on that keyword: a
 * phone-number screen for MYTELPAY, a server-prepared KBZPay order for KBZ, or a Google Play
 * Billing flow for GOOGLE. Play purchases are consumed and their token is sent to the server for
 * validation. KBZPay orders are validated in onResume after the external payment screen returns,
 * using the stored order id. Every server call reports through a view-model DataLoadState LiveData
 * and ends in a confirm dialog.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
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
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.OneTimePurchaseAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.KBZPayMagazinePayment
import com.velbeno.mizzimaapp.data.model.KBZPayValidate
import com.velbeno.mizzimaapp.data.model.MagazineInAppPurchase
import com.velbeno.mizzimaapp.data.response.KBZPayResponse
import com.velbeno.mizzimaapp.databinding.ActivityOneTimePurchaseBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.MyHashMac
import com.velbeno.mizzimaapp.util.SHA
import com.velbeno.mizzimaapp.viewmodel.MagazineViewModel
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.kbzbank.payment.KBZPay

/**
 * Acts as its own adapter delegate and as the billing client's purchase listener, so operator taps
 * and Play purchase results both arrive in this class.
 */
class MagazineOneTimePurchaseActivity : BaseActivity(), MagazinesDelegate,
    PurchasesUpdatedListener {
    private lateinit var binding: ActivityOneTimePurchaseBinding
    private lateinit var magazineViewModel: MagazineViewModel
    private lateinit var packageViewModel: SubscriptionsViewModel
    private var billingClient: BillingClient? = null
    private lateinit var magazineOTAdapter: OneTimePurchaseAdapter
    /**
     * Stays -1 when the launching intent carries no "magazine_id" extra, and that value is then
     * sent as-is in every payment request.
     */
    private var magazineId = -1
    /**
     * Empty until an operator is tapped, and any value other than the three handled keywords makes
     * the Next button do nothing.
     */
    private var keyword = ""
    private lateinit var languagePref: String
    private var operatorName = ""
    /**
     * Set after a successful consume, although validation is given the token from the consume
     * callback directly.
     */
    private var purchaseToken = ""
    private var fromMagazineDetail = true

    /**
     * mSign, mSignType and mOrderInfo are filled when the server order arrives and are handed
     * together to KBZPay.startPay.
     */
    private var mSign = ""
    private var mSignType = ""
    private var mOrderInfo: String? = null
    /**
     * A non-empty order id marks a KBZPay order that onResume should validate.
     */
    private var mOrderId = ""

    private var message = ""
    private var error = ""
    /**
     * Null until querySkuDetailsAsync returns a product, and while it is null the GOOGLE branch
     * only shows the "No SKU" toast.
     */
    private var sku: SkuDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOneTimePurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    override fun onDestroy() {
        // The isInitialized check stops an UninitializedPropertyAccessException if the activity is
        // destroyed before init assigned the view model.
        if (::magazineViewModel.isInitialized) magazineViewModel.cancelJob()
        super.onDestroy()
    }

    override fun onResume() {
        // onResume also runs on first start, but mOrderId is empty then. It is set only after
        // callKBZPay gets a LOADED response, and the keyword must still be KBZ for validation to
        // run.
        if (mOrderId != "") {
            if (keyword == "KBZ") {
                showLoading()
                validateKBZPay(mOrderId)
            }
        }

        super.onResume()
    }

    private fun init() {
        setupStatusBar(R.color.colorSurface)

        magazineId = intent.getIntExtra("magazine_id", -1)

        val prefs =
            getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // The language decides later whether the English or the Myanmar server message is shown;
        // "English" is the default when nothing is stored.
        languagePref = prefs.getString("selectedLanguage", "English")!!

        // The factory wraps a view-model instance built here, so ViewModelProvider returns that
        // instance for this activity.
        magazineViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(MagazineViewModel(this))).get(MagazineViewModel::class.java)
        packageViewModel =
            ViewModelProvider(this, ViewModelExt.createFactory(SubscriptionsViewModel(this))).get(SubscriptionsViewModel::class.java)

        magazineOTAdapter = OneTimePurchaseAdapter(this, this, languagePref)

        // The loading view stays up, with Next and the list hidden, until the list observer sees
        // LOADED.
        showLoading()
        loadOneTimePurchaseList()

        with(binding) {
            with(rvPaymentOptions) {
                layoutManager = LinearLayoutManager(this@MagazineOneTimePurchaseActivity, RecyclerView.VERTICAL, false)
                adapter = magazineOTAdapter
            }
        }

        // Billing setup runs alongside the list request, so the Play product can still be missing
        // when the list first appears.
        setUpBillingClient()

        binding.btnNext.setOnClickListener {
            when (keyword) {
                "MYTELPAY" -> {
                    goToPhoneNumberInputActivity(operatorName, magazineId, keyword)
                }

                "KBZ" -> {
                    // Magazine id and timestamp are joined without a separator before hashing; for
                    // example, id 12 and timestamp "98765" give "1298765". The timestamp and the
                    // hash are both sent in the request.
                    val timeStamp = System.currentTimeMillis().toString()
                    val data = "$magazineId$timeStamp"

                    val hashValue = MyHashMac.hash(data)

                    callKBZPay(magazineId, timeStamp, hashValue)

                    Log.e("timestamp", timeStamp)
                    Log.e("hash", hashValue)
                }

                "GOOGLE" -> {
                    // The property is copied into a local so Kotlin can smart-cast it after the
                    // null check.
                    val mSkuDetails = sku
                    if (mSkuDetails == null) {
                        noSKUMessage()
                    } else {
                        purchase(mSkuDetails)
                    }
                }
            }
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadOneTimePurchaseList() {
        // The observer is attached after the request is made. Only LOADED is handled, so on any
        // other state the loading view stays visible.
        magazineViewModel.getMagazineOneTimePurchaseList_2()
        magazineViewModel.magazineOneTimePurchaseListDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    magazineOTAdapter.setData(magazineViewModel.magazineOneTimePurchaseList)
                    showLoadedData()
                }

                else -> {}
            }
        }
    }

    private fun goToPhoneNumberInputActivity(operatorName: String, magazineId: Int, keyword: String) {
        val intent = Intent(this, PhoneNumberInputActivity::class.java)
        intent.putExtra("operatorName", operatorName)
        intent.putExtra("keyword", keyword)
        // This extra key contains spaces, and the value passed is always true in this class.
        intent.putExtra("from magazine detail", fromMagazineDetail)
        intent.putExtra("magazine_id", magazineId)
        startActivity(intent)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Response code 0 is BillingResponseCode.OK. Only the first purchase in the list is
        // handled.
        if (billingResult.responseCode == 0 && purchases != null) {
            handleConsumedPurchases(purchases[0])
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.e("handle", "User Cancel")
        }
    }

    private fun handleConsumedPurchases(purchase: Purchase) {
        Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase")

        // Consuming the purchase lets the consumable product be bought again, and the token
        // returned by the consume is what the server validates.
        val consumeParams =
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // If the client is null, nothing is consumed and no validation happens.
        billingClient?.let { client ->
            client.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        Log.e("PurchaseToken", purchaseToken)
                        this.purchaseToken = purchaseToken
                        validateMagazineInAppPurchase(magazineId, purchaseToken)
                    }

                    else ->
                        Log.w("TAG_INAPP", billingResult.debugMessage)
                }
            }
        }
    }

    private fun setUpBillingClient() {
        // Passing this as the listener routes purchase results to onPurchasesUpdated. The builder
        // is given enablePendingPurchases before build.
        billingClient =
            BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build()

        startConnection()
    }

    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The product is queried only after setup reports OK; any other setup result
                // leaves sku null.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("TAG_INAPP", "Setup Billing Done")

                    // The BillingClient is ready.
                    queryAvailableProducts()
                }
            }
            // Every disconnect starts a new connection at once, and each successful setup queries
            // the product again.
            override fun onBillingServiceDisconnected() {
                startConnection()
            }
        })
    }

    private fun queryAvailableProducts() {
        val productIds = ArrayList<String>()
        // A single in-app product id is requested, and only the first returned detail is kept.
        productIds.add("com_mizzimatv_magazine_consumable")

        val params =
            SkuDetailsParams.newBuilder()
        params.setSkusList(productIds).setType(BillingClient.SkuType.INAPP)

        billingClient!!.querySkuDetailsAsync(
            params.build()
        ) { responseCode, skuDetailsList ->
            if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {
                Log.e("TAG_INAPP", "skuDetailsList : $skuDetailsList")
                sku = skuDetailsList[0]
            } else {
                Log.e("TAG_INAPP", "skuDetailsList : empty")
            }
        }
    }

    private fun noSKUMessage() {
        Toast.makeText(this, "No SKU", Toast.LENGTH_SHORT).show()
    }

    private fun purchase(sku: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build()
        // The result is null only when billingClient is null. Otherwise the returned BillingResult
        // is not checked here, and the outcome of the flow arrives through onPurchasesUpdated.
        val responseCode = billingClient?.launchBillingFlow(this, flowParams)
        if (responseCode == null) {
            noSKUMessage()
        }
    }

    /**
     * Acknowledges a purchase only when it is in the PURCHASED state and not yet acknowledged, and
     * shows a toast when the acknowledge call answers.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                val acknowledgePurchaseResponseListener = AcknowledgePurchaseResponseListener {
                    Toast.makeText(this, "Purchase Acknowledge", Toast.LENGTH_SHORT).show()
                }

                Log.e("PurchaseToken", purchase.purchaseToken)
                billingClient!!.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
            }
        }
    }

    /**
     * Delegate callbacks with empty bodies; taps on magazines do nothing on this screen.
     */
    override fun onClickMagazine(title: String, magazineId: Int) {

    }

    override fun onClickMagazineViewMore(title: String, categoryId: Int) {

    }

    /**
     * Only records the selection; nothing happens until Next is pressed.
     */
    override fun onClickOneTimePurchaseOperator(operatorName: String, keyword: String) {
        this.operatorName = operatorName
        this.keyword = keyword
    }

    private fun validateKBZPay(orderId: String) {
        val body = KBZPayValidate(orderId)
        packageViewModel.loadKBZPayValidateResponse(body)

        // On LOADED, the string "false" in error means success. Success closes the screen with
        // onBackPressed when OK is tapped, and any other error value shows an error dialog.
        packageViewModel.kbzPayValidateDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    message = packageViewModel.kbzPayValidateResponse.message
                    error = packageViewModel.kbzPayValidateResponse.error

                    if (error == "false") {
                        this.showConfirmDialog(
                            getString(R.string.success),
                            message,
                            getString(R.string.ok),
                            R.color.white_text,
                            R.color.colorPrimary,
                            "",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            positiveAction = { onBackPressed() },
                            negativeAction = { })
                    }
                    else {
                        this.showConfirmDialog(
                            getString(R.string.error),
                            message,
                            getString(R.string.ok),
                            R.color.white_text,
                            R.color.colorPrimary,
                            "",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            positiveAction = { },
                            negativeAction = { })
                    }

                    // Hides the loading view that onResume showed. This runs only on LOADED, so
                    // other states keep the loading view visible.
                    showLoadedData()
                }

                else -> {}
            }
        }
    }

    private fun validateMagazineInAppPurchase(magazineId: Int, purchaseToken: String) {
        val body = MagazineInAppPurchase(magazineId, purchaseToken)
        magazineViewModel.loadMagazineInAppPurchaseValidateResponse(body)
        // Both LOADED and ERROR show the message in the chosen language, messageEn for "English"
        // and messageMy otherwise. Only the success dialog closes the screen.
        magazineViewModel.postInAppPurchaseValidateDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    this.showConfirmDialog(
                        getString(R.string.success),
                        MyApp.displayMyanmarFont(if (languagePref == "English") magazineViewModel.inAppPurchaseValidateResponse.messageEn else magazineViewModel.inAppPurchaseValidateResponse.messageMy),
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        positiveAction = { onBackPressed() },
                        negativeAction = { })
                }

                DataLoadState.ERROR -> {
                    this.showConfirmDialog(
                        getString(R.string.error),
                        MyApp.displayMyanmarFont(if (languagePref == "English") magazineViewModel.inAppPurchaseValidateResponse.messageEn else magazineViewModel.inAppPurchaseValidateResponse.messageMy),
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        positiveAction = { },
                        negativeAction = { })
                }

                else -> {}
            }
        }
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        binding.btnNext.visibility = View.GONE
        binding.rvPaymentOptions.visibility = View.GONE
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        binding.btnNext.visibility = View.VISIBLE
        binding.rvPaymentOptions.visibility = View.VISIBLE
    }

    /**
     * Asks the server for a KBZPay order for this magazine, builds and signs the order string, and
     * hands it to the KBZPay SDK. When the user returns, onResume validates mOrderId.
     */
    private fun callKBZPay(magazineId: Int, timeStamp: String, hashValue: String) {
        val dataToHash = KBZPayMagazinePayment(magazineId, timeStamp, hashValue)

        magazineViewModel.loadKBZPayMagazineResponse(dataToHash)

        magazineViewModel.postKBZPayMagazineDataLoadStateObservable.observe(this) {
            when (it!!) {
                DataLoadState.LOADED -> {
                    mSignType = magazineViewModel.kbzPayMagazineResponse.signType
                    mOrderId = magazineViewModel.kbzPayMagazineResponse.merchOrderId

                    // This must run before startPay because it fills mOrderInfo and mSign.
                    buildOrderInfo(magazineViewModel.kbzPayMagazineResponse)
                    KBZPay.startPay(this, mOrderInfo, mSign, mSignType)
                }

                // On ERROR, the error text from the order response is shown, and mOrderId keeps
                // whatever value it had before.
                DataLoadState.ERROR -> {
                    this.showConfirmDialog(
                        getString(R.string.error),
                        magazineViewModel.kbzPayMagazineResponse.error,
                        getString(R.string.ok),
                        R.color.white_text,
                        R.color.colorPrimary,
                        "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        positiveAction = { },
                        negativeAction = { })
                }

                else -> {}
            }
        }

    }

    private fun buildOrderInfo(item: KBZPayResponse) {
        // Builds key=value pairs joined by "&" in a fixed order, for example
        // "appid=A&merch_code=M&nonce_str=N&prepay_id=P&timestamp=T". Nonce, prepay id and
        // timestamp come from the server response.
        mOrderInfo = "appid=" + applicationContext.getString(R.string.kbz_pay_app_id) +
                "&merch_code=" + applicationContext.getString(R.string.kbz_pay_merchant_code) +
                "&nonce_str=" + item.nonceStr +
                "&prepay_id=" + item.prepayId +
                "&timestamp=" + item.timestamp

        // The sign is the SHA-256 of the order string with "&key=" and the sign-key resource
        // appended. The key is used only for hashing and is not part of mOrderInfo.
        val strB = "$mOrderInfo&key=" + applicationContext.getString(R.string.kbz_pay_sign_key)
        val sum = SHA.getSHA256Str(strB)
        mSign = sum
    }
}
