/*
 * Lets the user type a promo code, encrypts it and sends it to UserProfileViewModel inside a
 * QRCode whose other two fields are empty strings. The result comes back through the view model's
 * qrCodeDataLoadStateObservable, not as a return value. One observer is attached on the first
 * submit, and each later submit only starts a new request. SUCCESS with a message shows a success
 * dialog whose first callback leaves the screen, ERROR shows the response's error text, and FAILED
 * shows a fixed invalid-code message.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.QRCode
import com.velbeno.mizzimaapp.data.response.QRResponse
import com.velbeno.mizzimaapp.databinding.ActivityEnterPromoCodeBinding
import com.velbeno.mizzimaapp.network.NoConnectivityException
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.crypto.AESUtils
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.android.material.button.MaterialButton

class EnterPromoCodeActivity : BaseActivity() {
    private lateinit var binding: ActivityEnterPromoCodeBinding
    private lateinit var etPromoCode: EditText
    private lateinit var btnEnter: MaterialButton
    private lateinit var userViewModel: UserProfileViewModel
    private lateinit var qrResponse: QRResponse
    /**
     * Set to true when the first submit attaches the observer and never reset, so the observer is
     * attached only once.
     */
    private var qrCodeObserved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)
        binding = ActivityEnterPromoCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    /**
     * Starts the request before the observer check, so every call sends the code. Only the first
     * call registers the state observer, which stops repeat presses from adding observers that
     * would each show their own dialog.
     */
    private fun code(encryptedCode: String) {
        val qrCode = QRCode(encryptedCode, "", "")
        try {
            userViewModel.qrCode(qrCode)
            if (qrCodeObserved) return
            qrCodeObserved = true
            userViewModel.qrCodeDataLoadStateObservable.observe(this, Observer<DataLoadState> { dataLoadState ->
                when (dataLoadState) {
                    DataLoadState.SUCCESS -> {
                        // If the view model has no response yet, the observer returns without
                        // showing a dialog. Otherwise the response is stored in qrResponse.
                        qrResponse = userViewModel.qrResponse ?: return@Observer
                        if (qrResponse.message != null) {
                            showConfirmDialog(
                                "Success!!",
                                qrResponse.message!!,
                                "OK",
                                R.color.primary_text,
                                R.color.colorPrimary,
                                "",
                                R.color.disabled_text,
                                android.R.color.transparent,
                                {
                                    // The first callback of the success dialog closes this screen.
                                    // The second callback does nothing.
                                    onBackPressed()
                                },
                                {
                                }
                            )
                        } else if (qrResponse.error == "QR Code Not Found!") {
                        }
                    }
                    DataLoadState.ERROR -> {

                        // Uses the same null check as SUCCESS. A non-null response is then
                        // unwrapped with !!, so it is expected to carry error text in this state.
                        qrResponse = userViewModel.qrResponse ?: return@Observer
                        val massage = qrResponse.error!!
                            showConfirmDialog(
                                "Error",
                                massage,
                                "OK",
                                R.color.primary_text,
                                R.color.red,
                                "",
                                R.color.disabled_text,
                                android.R.color.transparent,
                                {
                                },
                                {
                                }
                            )
                    }
                    DataLoadState.FAILED -> {
                        // This branch uses fixed text and reads nothing from the response.
                        val massage = "The Promo Code is Invalid"
                        showConfirmDialog(
                            "Failed",
                            massage,
                            "OK",
                            R.color.primary_text,
                            R.color.red,
                            "OK",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            {
                            },
                            {
                            }
                        )
                    }
                    else -> {}
                }
            })

        } catch (e: NoConnectivityException) {
        }
    }

    private fun init() {
        etPromoCode = binding.etPromoCode
        btnEnter = binding.btnEnter
        // ViewModelProvider returns the view model already stored for this activity if one exists,
        // and only then falls back to the factory's instance.
        userViewModel = ViewModelProvider(this, ViewModelExt.createFactory(UserProfileViewModel(this)))
            .get(UserProfileViewModel::class.java)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        // The promo code is sent encrypted
        btnEnter.setOnClickListener {
            // The raw text is encrypted exactly as entered, including an empty field. No trimming
            // or validation happens before the request.
            val promoCode = etPromoCode.text.toString()
            val encryptedCode = AESUtils.encrypt(promoCode)
            code(encryptedCode)
        }
    }
}
