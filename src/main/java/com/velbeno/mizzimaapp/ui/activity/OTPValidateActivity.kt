/*
 * Takes a one-time code typed by the user and validates it through one of two operator flows,
 * chosen by the "keyword" extra ("TELENOR" or "MYTEL"). init reads the intent extras and the saved
 * language, builds the SubscriptionsViewModel, starts a 60-second countdown that locks the resend
 * button, and wires up the buttons. Each validate or resend call starts a request on the view
 * model and then observes that flow's DataLoadState LiveData. When the state arrives, the saved
 * language picks the English or Myanmar message for a toast or dialog. A successful validation
 * leads to the home screen, or back to video details when the screen was opened from there.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.MyApp
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.MyTelOTPValidate
import com.velbeno.mizzimaapp.data.model.OTPRequest
import com.velbeno.mizzimaapp.data.model.TelenorOTPValidate
import com.velbeno.mizzimaapp.data.response.TelenorOTPValidateResponse
import com.velbeno.mizzimaapp.databinding.ActivityOtpInputValidateBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

/**
 * Screen state is filled once in init from intent extras; fields below are read later by the click
 * listeners and observers.
 */
class OTPValidateActivity: BaseActivity() {
    private lateinit var binding: ActivityOtpInputValidateBinding
    private lateinit var viewModel: SubscriptionsViewModel
    private var title = ""
    /**
     * Only the exact values "TELENOR" and "MYTEL" trigger any request; any other value makes the
     * Enter and Resend buttons do nothing.
     */
    private var keyword = ""
    private var phoneNumber = ""
    private var otpCode = ""
    private var packageId = 0
    /**
     * Both MyTel ids stay empty unless keyword is "MYTEL", since only that branch of init reads
     * them.
     */
    private var myTelRefTransId = ""
    private var myTelTransId = ""
    private lateinit var languagePref: String
    private var telenorOTPValidateResponse = TelenorOTPValidateResponse()
    /**
     * -1 and 0 are kept unless fromVideoDetail is true; goToVideoDetail passes them on as they
     * are.
     */
    private var videoId = -1
    private var videoType = 0
    var fromVideoDetail = false
    /**
     * Holds the most recently started countdown; startTimer overwrites it and cancelTimer cancels
     * whatever it currently points to.
     */
    var cTimer: CountDownTimer? = null

    private fun cancelTimer() {
        if (cTimer != null)
            cTimer!!.cancel()
    }

    private fun goToHomeActivity() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        // The "from payment" flag is set on both navigation targets so the next screen can tell it
        // was reached after a validated OTP.
        homeIntent.putExtra("from payment", true)
        startActivity(homeIntent)
    }

    private fun goToVideoDetail() {
        val intent = Intent(this, VideoDetailsActivity::class.java)
        intent.putExtra("from payment", true)
        intent.putExtra("video_id_extra", videoId)
        intent.putExtra("video_type", videoType)
        startActivity(intent)
    }

    private fun init() {
        this.setupStatusBar(R.color.colorSurface)
        // getStringExtra returns null for a missing extra, and Kotlin's toString on null yields
        // the text "null", so a missing extra ends up as "null" rather than an empty string.
        title = intent.getStringExtra("operatorName").toString()
        keyword = intent.getStringExtra("keyword").toString()
        phoneNumber = intent.getStringExtra("phone number").toString()
        packageId = intent.getIntExtra("packageId", 0)
        fromVideoDetail = intent.getBooleanExtra("from movie detail", false)
        if (fromVideoDetail) {
            videoId = intent.getIntExtra("video_id_extra", -1)
            videoType = intent.getIntExtra("video_type", 0)
        }
        if (keyword == "MYTEL") {
            myTelRefTransId = intent.getStringExtra("refTransactionId").toString()
            myTelTransId = intent.getStringExtra("transactionId").toString()
        }
        binding.textView.text = title

        // The preferences file name is built from the package name. Any stored value other than
        // "English" makes every message below use the Myanmar text.
        languagePref =
            getSharedPreferences("${applicationContext.packageName}.LANGUAGE_PREFERENCE", MODE_PRIVATE)
                .getString(
                    "selectedLanguage", "English"
                )!!

        // Must be assigned before startTimer and the listeners run, because every request and
        // observer goes through this view model.
        viewModel = ViewModelProvider(
            this,
            ViewModelExt.createFactory(SubscriptionsViewModel(this))
        )[SubscriptionsViewModel::class.java]

        // Starting the countdown here keeps Resend disabled for the first 60 seconds after the
        // code was first sent.
        startTimer()

        binding.btnEnterOtp.setOnClickListener {
            otpCode = binding.etOtp.text.toString()
            // Only a completely empty field is rejected; whitespace or a code of any length is
            // sent as typed.
            if (otpCode == "") {
                Toast.makeText(
                    this,
                    getString(R.string.enter_otp_alert),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (keyword == "TELENOR") {
                    // The progress bar is shown before the request, and only the observers' LOADED
                    // or ERROR branches hide it again through loaded().
                    showLoading()
                    validateTelenorOTP(packageId, phoneNumber, otpCode)
                } else if (keyword == "MYTEL") {
                    showLoading()
                    validateMyTelOTP(
                        packageId, otpCode, myTelTransId, myTelRefTransId, phoneNumber
                    )
                }
            }
        }

        // Each resend restarts the 60-second lock, and onTick disables this button again until
        // onFinish re-enables it.
        binding.btnResendOtp.setOnClickListener {
            if (keyword == "TELENOR") {
                resendTelenorOTPRequest(packageId, phoneNumber)
                startTimer()
            } else if (keyword == "MYTEL") {
                reLoadMytelOTPRequest(packageId, phoneNumber)
                startTimer()
            }
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun loaded() {
        binding.otpProgress.visibility = View.GONE
    }

    /**
     * Sends a fresh MyTel OTP request and reports the outcome in a toast. Only a response code of
     * "000" produces a toast; other codes and non-LOADED states show nothing.
     */
    private fun reLoadMytelOTPRequest(packageID: Int, phoneNumber: String) {
        val otpRequest = OTPRequest(packageID, phoneNumber)
        viewModel.loadMyTelOTPRequestResponse(otpRequest)
        val dataStateLiveData = viewModel.myTelOTPRequestDataLoadStateObservable
        dataStateLiveData.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    if (viewModel.myTelResponse.code == "000") {
                        // The message is read from viewModel.myTelResponse at the moment LOADED is
                        // observed, so it reflects whatever the view model stored for this
                        // request.
                        var message = if (languagePref == "English") {
                            viewModel.myTelResponse.messageEn
                        } else {
                            viewModel.myTelResponse.messageMy
                        }
                        message = MyApp.displayMyanmarFont(message)
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Sends a fresh Telenor OTP request and toasts whichever of message or error is filled.
     */
    private fun resendTelenorOTPRequest(packageID: Int, phoneNumber: String) {
        val otpRequest = OTPRequest(packageID, phoneNumber)
        viewModel.loadTelenorOTPRequestResponse(otpRequest)
        val dataStateLiveData = viewModel.telenorOTPRequestDataLoadStateObservable
        dataStateLiveData.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    val message = viewModel.telenorResponse.message
                    val error = viewModel.telenorResponse.error
                    // Empty message shows the error and empty error shows the message. If both are
                    // empty, the empty error is toasted; if both are set, nothing is shown.
                    if ("" == message) {
                        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                    } else if ("" == error) {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun showLoading() {
        binding.otpProgress.visibility = View.VISIBLE
    }

    /**
     * 60000 ms total in 1000 ms ticks. For example, 45300 ms remaining shows "45" because of
     * integer division by 1000.
     */
    private fun startTimer() {
        cTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvDuration.visibility = View.VISIBLE
                binding.tvDuration.text = (millisUntilFinished / 1000).toString()
                binding.btnResendOtp.setTextColor(resources.getColor(R.color.disabled_text))
                binding.btnResendOtp.isClickable = false
                binding.btnResendOtp.isEnabled = false
            }

            // Once the countdown ends, the seconds label is hidden and the Resend button gets back
            // its primary colour and clickability.
            override fun onFinish() {
                binding.tvDuration.visibility = View.GONE
                binding.btnResendOtp.setTextColor(resources.getColor(R.color.colorPrimary))
                binding.btnResendOtp.isClickable = true
                binding.btnResendOtp.isEnabled = true
            }
        }.start()
    }

    /**
     * Sends the entered code with both MyTel transaction ids and shows a success or error dialog
     * with the response's localized message.
     */
    private fun validateMyTelOTP(
        packageID: Int,
        otpValue: String,
        transID: String,
        refTransId: String,
        phoneNumber: String
    ) {
        // The model takes its arguments in a different order from this method's parameters:
        // transID, refTransId, otpValue, packageID, phoneNumber.
        val otpValidate = MyTelOTPValidate(transID, refTransId, otpValue, packageID, phoneNumber)
        viewModel.loadMyTelValidateResponse(otpValidate)
        val dataStateLiveData = viewModel.myTelOTPValidateDataLoadStateObservable
        // Clearing this activity's earlier observers keeps repeated Enter taps from stacking
        // observers that would each open a dialog for the same state change.
        dataStateLiveData.removeObservers(this)
        dataStateLiveData.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    loaded()
                    // negativeButtonText is empty, and OK on the success dialog navigates to home
                    // unless fromVideoDetail is set, in which case it reopens video details with
                    // videoId and videoType.
                    showConfirmDialog(
                        title = getString(R.string.success),
                        message = MyApp.displayMyanmarFont(
                            if (languagePref == "English") {
                                viewModel.myTelValidateResponse.messageEn
                            } else {
                                viewModel.myTelValidateResponse.messageMy
                            }
                        ),
                        positiveButtonText = getString(R.string.ok),
                        positiveButtonTextColor = R.color.white_text,
                        positiveButtonColor = R.color.colorPrimary,
                        negativeButtonText = "",
                        negativeButtonTextColor = R.color.disabled_text,
                        negativeButtonColor = android.R.color.transparent,
                        positiveAction = {
                            if (!fromVideoDetail)
                                goToHomeActivity()
                            else
                                goToVideoDetail()
                        },
                        negativeAction = { }
                    )
                }
                // Errors reuse the same response message fields, under an error title. OK only
                // closes the dialog, so the user can correct the code and tap Enter again.
                DataLoadState.ERROR -> {
                    loaded()
                    showConfirmDialog(
                        title = getString(R.string.error),
                        message = MyApp.displayMyanmarFont(
                            if (languagePref == "English") {
                                viewModel.myTelValidateResponse.messageEn
                            } else {
                                viewModel.myTelValidateResponse.messageMy
                            }
                        ),
                        positiveButtonText = getString(R.string.ok),
                        positiveButtonTextColor = R.color.white_text,
                        positiveButtonColor = R.color.colorPrimary,
                        negativeButtonText = "",
                        negativeButtonTextColor = R.color.disabled_text,
                        negativeButtonColor = android.R.color.transparent,
                        positiveAction = { },
                        negativeAction = { }
                    )
                }
                else -> {

                }
            }
        }
    }

    /**
     * Receives packageId, phoneNumber and otpCode from the Enter listener, in that order, and
     * follows the same dialog flow as the MyTel validation.
     */
    private fun validateTelenorOTP(pID: Int, pNumber: String, s: String) {
        val telenorOTPValidate = TelenorOTPValidate(pID, pNumber, s)
        viewModel.loadTelenorOTPValidateResponse(telenorOTPValidate)
        val dataStateLiveData = viewModel.telenorOTPValidateDataLoadStateObservable
        // Same reason as in the MyTel validation: one observer per Enter tap, so only one dialog
        // appears per state.
        dataStateLiveData.removeObservers(this)
        dataStateLiveData.observe(this) {
            when (it) {
                DataLoadState.LOADED -> {
                    loaded()
                    // The response is copied into the field before the dialog is built, because
                    // the message expression reads it from this field, not from the view model.
                    telenorOTPValidateResponse = viewModel.telenorOTPValidateResponse
                    showConfirmDialog(
                        title = getString(R.string.success),
                        message = MyApp.displayMyanmarFont(
                            if (languagePref == "English") {
                                telenorOTPValidateResponse.messageEn
                            } else {
                                telenorOTPValidateResponse.messageMy
                            }
                        ),
                        positiveButtonText = getString(R.string.ok),
                        positiveButtonTextColor = R.color.white_text,
                        positiveButtonColor = R.color.colorPrimary,
                        negativeButtonText = "",
                        negativeButtonTextColor = R.color.disabled_text,
                        negativeButtonColor = android.R.color.transparent,
                        positiveAction = {
                            if (!fromVideoDetail)
                                goToHomeActivity()
                            else
                                goToVideoDetail()
                        },
                        negativeAction = { }
                    )
                }
                DataLoadState.ERROR -> {
                    loaded()
                    // The error branch also copies the response, so the dialog shows the server's
                    // localized error text.
                    telenorOTPValidateResponse = viewModel.telenorOTPValidateResponse
                    showConfirmDialog(
                        title = getString(R.string.error),
                        message = MyApp.displayMyanmarFont(
                            if (languagePref == "English") {
                                telenorOTPValidateResponse.messageEn
                            } else {
                                telenorOTPValidateResponse.messageMy
                            }
                        ),
                        positiveButtonText = getString(R.string.ok),
                        positiveButtonTextColor = R.color.white_text,
                        positiveButtonColor = R.color.colorPrimary,
                        negativeButtonText = "",
                        negativeButtonTextColor = R.color.disabled_text,
                        negativeButtonColor = android.R.color.transparent,
                        positiveAction = { },
                        negativeAction = { }
                    )
                }
                else -> {

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before init, since init writes the title and attaches listeners
        // through it.
        binding = ActivityOtpInputValidateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onDestroy() {
        // viewModel is lateinit, so the check avoids an exception if init stopped before assigning
        // it.
        if (::viewModel.isInitialized)
            viewModel.cancelJob()
        // Cancelling the countdown stops onTick and onFinish from touching the views after the
        // activity is destroyed.
        cancelTimer()
        super.onDestroy()
    }
}
