/*
 * Collects a phone number and starts a carrier subscription or a MyTel Pay purchase for the
 * operator chosen on the previous screen. onCreate inflates the layout, then init reads the
 * launching intent's extras (operator name, keyword, package id, and the video or magazine
 * context), reads the saved language, builds the SubscriptionsViewModel and wires the buttons. A
 * tap on the request button checks the number, then picks one of four load methods from the
 * keyword and the magazine flag. Each load method asks the view model for a request and observes
 * its load state. On LOADED it opens the next screen and forwards the context extras; most also
 * show a dialog on ERROR.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.MyTelPayMagazineRequest
import com.velbeno.mizzimaapp.data.model.MyTelPayRequest
import com.velbeno.mizzimaapp.data.model.OTPRequest
import com.velbeno.mizzimaapp.databinding.ActivityPhoneNumberInputBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.MyHashMac
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class PhoneNumberInputActivity : BaseActivity() {

    private lateinit var viewModel: SubscriptionsViewModel
    private lateinit var binding: ActivityPhoneNumberInputBinding
    private lateinit var etPhoneNumber: EditText
    /**
     * Read once in init. The exact value "English" selects messageEn from server responses; any
     * other value selects messageMy.
     */
    private lateinit var languagePref: String

    private var operatorName: String = ""
    /**
     * Selects the flow: "TELENOR", "MYTEL" or "MYTELPAY". Any other value makes the request button
     * do nothing once the number passes the check.
     */
    private var keyword: String = ""
    /**
     * Overwritten from the input field on every tap, before it is checked.
     */
    private var phoneNumber: String = ""
    private var packageId: Int = 0
    /**
     * videoId and videoType keep these defaults unless the intent sets "from movie detail".
     */
    private var videoId: Int = -1
    private var videoType: Int = 0
    /**
     * Stays -1 unless the intent sets "from magazine detail".
     */
    private var magazineId: Int = -1
    /**
     * If both origin flags are true, a tap follows the magazine path, but
     * goToMyTelPayPaymentActivity forwards the video extras instead of the magazine id.
     */
    private var fromMagazineDetail: Boolean = false
    private var fromVideoDetail: Boolean = false

    /**
     * Called once, at the end of init, after viewModel has been created, because the load methods
     * need it.
     */
    private fun buttonFunctions(){
        binding.btnRequestOtp.setOnClickListener {
            // Every flow except the magazine purchase buys a package, from a video or not.
            if(!fromMagazineDetail) {
                phoneNumber = etPhoneNumber.text.toString()
                // Only the prefix is checked. For example, "0912" passes, while "959123456" fails
                // and shows the alert.
                if (!checkStartOfPhone(phoneNumber)) {
                    val title = getString(R.string.alert)
                    val message = getString(R.string.phone_number_alert)
                    val btnText = getString(R.string.ok)
                    val noText = ""
                    // Both callbacks are no-ops, so the alert only informs the user and no request
                    // is sent.
                    showConfirmDialog(title, message, btnText, R.color.white_text, R.color.colorPrimary, noText, R.color.disabled_text, android.R.color.transparent, {}, {})
                } else {
                    when (keyword) {
                        "TELENOR" -> {
                            loadTelenorOTPRequest(packageId, phoneNumber)
                        }
                        "MYTEL" -> {
                            loadMytelOTPRequest(packageId, phoneNumber)
                        }
                        "MYTELPAY" -> {
                            loadMytelPayRequest(packageId, phoneNumber)
                        }
                    }
                }
            } else if(fromMagazineDetail) {
                phoneNumber = etPhoneNumber.text.toString()
                if (!checkStartOfPhone(phoneNumber)) {
                    val title = getString(R.string.alert)
                    val message = getString(R.string.phone_number_alert)
                    val btnText = getString(R.string.ok)
                    val noText = ""
                    showConfirmDialog(title, message, btnText, R.color.white_text, R.color.colorPrimary, noText, R.color.disabled_text, android.R.color.transparent, {}, {})
                } else {
                    // A magazine can only be bought through MyTel Pay. For other keywords the tap
                    // does nothing after the number passes.
                    if(keyword == "MYTELPAY") {
                        // The same value goes into the hashed message and the request, so both
                        // carry an identical timestamp.
                        val timeStamp = System.currentTimeMillis().toInt()
                        // Signed payload: magazine id, timestamp and phone number concatenated
                        val message = "${magazineId}${timeStamp}${phoneNumber}"
                        val hashValue = MyHashMac.hashMyTelPay(message)
                        loadMyTelPayMagazinePayment(phoneNumber, magazineId, timeStamp, hashValue)
                        Log.e("timestamp", timeStamp.toString())
                        Log.e("hash", hashValue)
                    }
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            onBackPressed()
        }
    }

    private fun checkStartOfPhone(phoneNumber: String): Boolean {
        return phoneNumber.startsWith("09")
    }

    /**
     * Used only after a MyTel OTP request succeeds, and passes on the two transaction ids from
     * that response. Extra keys, including the spaced "phone number" and "from movie detail", must
     * match what the receiving screen reads.
     */
    private fun goToMyTelOTPValidateActivity(title: String, packageId: Int, phoneNumber: String, refTrans: String, transId: String) {
        val intent = Intent(this, OTPValidateActivity::class.java)
        intent.putExtra("packageId", packageId)
        intent.putExtra("operatorName", title)
        intent.putExtra("keyword", keyword)
        intent.putExtra("phone number", phoneNumber)
        intent.putExtra("refTransactionId", refTrans)
        intent.putExtra("transactionId", transId)

        intent.putExtra("from movie detail", fromVideoDetail)

        // Video extras are added only when the purchase started from a video, so the next screen
        // can return to it.
        if(fromVideoDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }

        startActivity(intent)
    }

    /**
     * Shared by the package payment and the magazine payment flows. The url comes from whichever
     * response just loaded. If both origin flags are set, the video extras win.
     */
    private fun goToMyTelPayPaymentActivity(title: String, url: String) {
        val intent = Intent(this, MyTelPayPaymentActivity::class.java)
        intent.putExtra("operatorName", title)
        intent.putExtra("mytelpay url", url)
        intent.putExtra("keyword", keyword)

        intent.putExtra("from movie detail", fromVideoDetail)
        intent.putExtra("from magazine detail", fromMagazineDetail)

        if(fromVideoDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        } else if(fromMagazineDetail) {
            intent.putExtra("magazine_id", magazineId)
        }

        startActivity(intent)
    }

    /**
     * The Telenor flow carries no transaction ids, unlike goToMyTelOTPValidateActivity.
     */
    private fun goToOTPValidateActivity(title: String, packageId: Int, phoneNumber: String) {
        val intent = Intent(this, OTPValidateActivity::class.java)
        intent.putExtra("packageId", packageId)
        intent.putExtra("operatorName", title)
        intent.putExtra("phone number", phoneNumber)
        intent.putExtra("keyword", keyword)

        intent.putExtra("from movie detail", fromVideoDetail)

        if(fromVideoDetail) {
            intent.putExtra("video_id_extra", videoId)
            intent.putExtra("video_type", videoType)
        }

        startActivity(intent)
    }

    private fun init() {
        etPhoneNumber = binding.etPhoneNumber

        // A missing extra turns into the four-letter text "null". As a keyword that text matches
        // no flow, and as operatorName it is shown as the title.
        operatorName = (intent.getStringExtra("operatorName") as String?).toString()
        keyword = (intent.getStringExtra("keyword") as String?).toString()
        // Defaults to 0 when the previous screen sent no package, as in the magazine flow.
        packageId = intent.getIntExtra("packageId", 0)

        fromVideoDetail = intent.getBooleanExtra("from movie detail", false)

        if(fromVideoDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }

        fromMagazineDetail = intent.getBooleanExtra("from magazine detail", false)

        if(fromMagazineDetail) {
            magazineId = intent.getIntExtra("magazine_id", -1)
        }

        // The default "English" means a missing preference gives English messages, and the !!
        // never sees null.
        languagePref = getSharedPreferences(applicationContext.packageName + ".LANGUAGE_PREFERENCE", MODE_PRIVATE)
            .getString("selectedLanguage", "English")!!

        // This must run before buttonFunctions, because every load method reads viewModel.
        viewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(SubscriptionsViewModel(this)),
        ).get(SubscriptionsViewModel::class.java)

        binding.textView.text = operatorName

        // MyTel Pay goes to a payment page rather than an OTP screen, so the button reads "next".
        if(keyword == "MYTELPAY") {
            binding.btnRequestOtp.text = getText(R.string.next)
        }

        buttonFunctions()
    }

    /**
     * Only LOADED is handled here, and the response code is not checked, unlike the package flows.
     * On any other state the screen stays unchanged.
     */
    private fun loadMyTelPayMagazinePayment(phoneNo: String, magazineId: Int, timeStamp: Int, hashValue: String) {
        val request = MyTelPayMagazineRequest(phoneNo, magazineId, timeStamp, hashValue)
        viewModel.loadMyTelPayMagazinePayment(request)

        // The observer is tied to this activity's lifecycle. It reads the response from the view
        // model fields when the state changes, not from the observed value.
        viewModel.myTelPayMagazineRequestDataLoadStateObservable.observe(this) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    val message = if (languagePref == "English") {
                        viewModel.mytelPayMagazineRequestResponse.messageEn
                    } else {
                        viewModel.mytelPayMagazineRequestResponse.messageMy
                    }
                    Toast.makeText(
                        this,
                        MyApp.displayMyanmarFont(message),
                        Toast.LENGTH_SHORT
                    ).show()
                    goToMyTelPayPaymentActivity(operatorName, viewModel.mytelPayMagazineRequestResponse.url)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Moves on only when the state is LOADED and the response code is "000". A LOADED state with
     * another code shows nothing.
     */
    private fun loadMytelOTPRequest(packageID: Int, phoneNumber: String) {
        val request = OTPRequest(packageID, phoneNumber)
        viewModel.loadMyTelOTPRequestResponse(request)

        viewModel.myTelOTPRequestDataLoadStateObservable.observe(this) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    if(viewModel.myTelResponse.code == "000") {
                        val message = if (languagePref == "English") {
                            viewModel.myTelResponse.messageEn
                        } else {
                            viewModel.myTelResponse.messageMy
                        }
                        Toast.makeText(
                            this,
                            MyApp.displayMyanmarFont(message),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Passes the packageId field rather than the packageID parameter. The only
                        // caller passes the field, so the two are equal.
                        goToMyTelOTPValidateActivity(operatorName, packageId, phoneNumber, viewModel.myTelResponse.refTransactionId, viewModel.myTelResponse.transactionId)
                    }
                }
                // Errors read messages from the same myTelResponse object used on success, chosen
                // by the same language rule.
                DataLoadState.ERROR -> {
                    val title = getString(R.string.error)
                    val message = if (languagePref == "English") {
                        viewModel.myTelResponse.messageEn
                    } else {
                        viewModel.myTelResponse.messageMy
                    }
                    val btnText = getString(R.string.ok)
                    val noText = ""
                    showConfirmDialog(title, MyApp.displayMyanmarFont(message), btnText, R.color.white_text, R.color.colorPrimary, noText, R.color.disabled_text, android.R.color.transparent, {}, {})
                }
                else -> {
                }
            }
        }
    }

    private fun loadMytelPayRequest(packageID: Int, phoneNumber: String) {
        // The argument order here is phone then package, the reverse of OTPRequest.
        val request = MyTelPayRequest(phoneNumber, packageID)
        viewModel.loadMyTelPayPayment(request)

        viewModel.myTelPayRequestDataLoadStateObservable.observe(this) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    if(viewModel.mytelPayRequestResponse.code == "000") {
                        val message = if (languagePref == "English") {
                            viewModel.mytelPayRequestResponse.messageEn
                        } else {
                            viewModel.mytelPayRequestResponse.messageMy
                        }
                        Toast.makeText(
                            this,
                            MyApp.displayMyanmarFont(message),
                            Toast.LENGTH_SHORT
                        ).show()
                        goToMyTelPayPaymentActivity(operatorName, viewModel.mytelPayRequestResponse.url)
                    }
                }
                DataLoadState.ERROR -> {
                    val title = getString(R.string.error)
                    // MyTel Pay errors come from a separate error response object and are shown
                    // with no language choice.
                    val message = MyApp.displayMyanmarFont(viewModel.mytelPayRequestErrorResponse.error)
                    val btnText = getString(R.string.ok)
                    val noText = ""
                    showConfirmDialog(title, message, btnText, R.color.white_text, R.color.colorPrimary, noText, R.color.disabled_text, android.R.color.transparent, {}, {})
                }
                else -> {
                }
            }
        }
    }

    /**
     * Neither a response code nor the language preference is checked here. The Telenor message is
     * shown as received, without displayMyanmarFont.
     */
    private fun loadTelenorOTPRequest(packageID: Int, phoneNumber: String) {
        val request = OTPRequest(packageID, phoneNumber)
        viewModel.loadTelenorOTPRequestResponse(request)

        viewModel.telenorOTPRequestDataLoadStateObservable.observe(this) { dataLoadState ->
            when (dataLoadState) {
                DataLoadState.LOADED -> {
                    val message = viewModel.telenorResponse.message
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    goToOTPValidateActivity(operatorName, packageID, phoneNumber)
                }
                DataLoadState.ERROR -> {
                    val title = getString(R.string.error)
                    val message = viewModel.telenorResponse.error
                    val btnText = getString(R.string.ok)
                    val noText = ""
                    showConfirmDialog(title, message, btnText, R.color.white_text, R.color.colorPrimary, noText, R.color.disabled_text, android.R.color.transparent, {}, {})
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding must be assigned before init, because init reads the views through it.
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityPhoneNumberInputBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // The guard covers a destroy before init has created the view model. cancelJob runs before
        // super.onDestroy.
        if(::viewModel.isInitialized){
            viewModel.cancelJob()
        }
        super.onDestroy()
    }
}
