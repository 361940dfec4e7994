package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.PaymentOperatorAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityPaymentOperatorSelectBinding
import com.velbeno.mizzimaapp.delegate.SubscriptionDelegate
import com.velbeno.mizzimaapp.util.Analytics
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

/**
 * Lets the user pick a payment operator and then opens either the in-app purchase screen or the
 * package selection screen, depending on the chosen operator's keyword.
 */
class SubscriptionSelectActivity : BaseActivity(), SubscriptionDelegate {

    /**
     * Zero means no operator has been chosen yet; the Next button checks for this before leaving
     * the screen.
     */
    private var operatorId = 0
    private var operatorName = ""
    private var keyword = ""
    /**
     * The flag, video id and video type are read from the intent only when the screen was opened
     * from a movie detail, and are passed on only in that case.
     */
    private var fromMovieDetail = false
    private var videoId = -1
    private var videoType: Int = 0
    private lateinit var rvOperators: RecyclerView
    private lateinit var paymentViewModel: SubscriptionsViewModel
    private lateinit var operatorAdapter: PaymentOperatorAdapter
    private lateinit var languagePref: String
    private lateinit var binding: ActivityPaymentOperatorSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentOperatorSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()

    }

    /**
     * The operator name and origin flag are passed on, but the operator id and keyword are not,
     * unlike goToPackageDetail.
     */
    private fun goToInAppPurchaseDetail() {
        val intent = Intent(this, InAppPurchaseActivity::class.java)
        intent.putExtra("operatorName", operatorName)
        intent.putExtra("from movie detail", fromMovieDetail)
        if (fromMovieDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        // The isInitialized check avoids an UninitializedPropertyAccessException if the activity
        // is destroyed before init assigns the view model.
        if (::paymentViewModel.isInitialized) {
            paymentViewModel.cancelJob()
        }
        super.onDestroy()
    }

    /**
     * The same extra keys are written as the ones init reads, so the movie context carries through
     * to the next screen.
     */
    private fun goToPackageDetail(operatorId: Int, name: String) {
        val intent = Intent(this, PackageSelectActivity::class.java)
        intent.putExtra("operatorId", operatorId)
        intent.putExtra("operatorName", name)
        intent.putExtra("keyword", keyword)
        intent.putExtra("from movie detail", fromMovieDetail)
        if (fromMovieDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }
        startActivity(intent)
    }

    /**
     * The adapter is built before loadPaymentOption, so the observer can fill it. showLoading
     * hides the list and the Next button until the data arrives.
     */
    private fun init() {
        setupStatusBar(R.color.colorSurface)
        rvOperators = binding.rvPaymentOptions
        fromMovieDetail = intent.getBooleanExtra("from movie detail", false)
        if (fromMovieDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }
        val sharedPref =
            getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", MODE_PRIVATE)
        // Falls back to "English" when no language has been saved; the value is handed to the
        // adapter.
        languagePref = sharedPref.getString("selectedLanguage", "English")!!
        paymentViewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(SubscriptionsViewModel(this))
        )[SubscriptionsViewModel::class.java]
        operatorAdapter = PaymentOperatorAdapter(
            this,
            this,
            languagePref
        )
        showLoading()
        loadPaymentOption()
        rvOperators.apply {
            layoutManager = LinearLayoutManager(this@SubscriptionSelectActivity, LinearLayoutManager.VERTICAL, false)
            adapter = operatorAdapter
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        // With no operator chosen (id 0), a toast is shown. The keyword "GOOGLE" opens in-app
        // purchase, and any other keyword opens package selection.
        binding.btnNext.setOnClickListener {
            if (operatorId == 0) {
                Toast.makeText(this, "Please select an operator", Toast.LENGTH_SHORT).show()
            } else if (keyword == "GOOGLE") {
                goToInAppPurchaseDetail()
            } else {
                goToPackageDetail(operatorId, operatorName)
            }
        }
    }

    private fun loadPaymentOption() {
        // The load is started before the observer is attached. Only the LOADED state changes the
        // screen, so any other state leaves the loading view showing.
        paymentViewModel.loadSubscriptionsList()
        paymentViewModel.getSubscriptionsDataLoadStateObservable().observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    // The adapter receives the current list from the view model each time LOADED
                    // is observed.
                    operatorAdapter.setData(paymentViewModel.getSubscriptionsList())
                    showLoadedData()
                }

                else -> {
                }
            }
        }
    }

    private fun showLoadedData() {
        binding.loadingHolder.loadingHolder.visibility = View.GONE
        rvOperators.visibility = View.VISIBLE
        binding.btnNext.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.loadingHolder.loadingHolder.visibility = View.VISIBLE
        rvOperators.visibility = View.GONE
        binding.btnNext.visibility = View.GONE
    }

    /**
     * Called by the adapter when an operator is tapped. Each tap overwrites the previous
     * selection, and the fields are qualified with this@ because the parameters shadow them.
     */
    override fun onClickOperator(operatorId: Int, name: String, keyword: String) {
        this@SubscriptionSelectActivity.operatorId = operatorId
        this@SubscriptionSelectActivity.operatorName = name
        this@SubscriptionSelectActivity.keyword = keyword
        // The analytics event uses the name just stored, so it reports the newest selection.
        Analytics.onPaymentSelect(this, operatorName)
    }

    override fun onClickPackage(packageId: Int, name: String) {

    }
}
