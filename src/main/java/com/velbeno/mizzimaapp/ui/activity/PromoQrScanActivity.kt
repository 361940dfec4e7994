/*
 * Scans a promotional QR code with the camera, encrypts the decoded text, submits it through
 * UserProfileViewModel and shows the result in a dialog. Camera permission is requested in
 * onCreate. Only the grant callback runs init, which starts the scanner and creates the view
 * model, so onPause and onDestroy check that userViewModel exists before using it. Each scan goes
 * from handleResult to qrCode, which sends the request and watches its load state. onPause and
 * onResume stop and restart the camera, using a flag that is set only after init has run.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.Manifest
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.data.model.QRCode
import com.velbeno.mizzimaapp.data.response.QRResponse
import com.velbeno.mizzimaapp.databinding.ActivityScanQrForPromoBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.util.RunTimePermission
import com.velbeno.mizzimaapp.util.crypto.AESUtils
import com.velbeno.mizzimaapp.viewmodel.UserProfileViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class PromoQrScanActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private lateinit var binding: ActivityScanQrForPromoBinding
    private lateinit var userViewModel: UserProfileViewModel
    private lateinit var runtimePermission: RunTimePermission
    private lateinit var qrResponse: QRResponse
    /**
     * Set only in onPause after init has run, so onResume never starts the camera before
     * permission has been granted.
     */
    private var cameraStoppedOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar(R.color.colorSurface)

        binding = ActivityScanQrForPromoBinding.inflate(layoutInflater)

        setContentView(binding.root)
        requestCameraPermission()
        binding.btnCancel.setOnClickListener {
            onBackPressed()
        }
    }

    private fun requestCameraPermission() {
        // Each request, including a repeat after a denial, makes a new helper.
        // onRequestPermissionsResult forwards to whichever helper is current.
        runtimePermission = RunTimePermission(this)
        runtimePermission.requestPermission(
            listOf(Manifest.permission.CAMERA),
            object : RunTimePermission.PermissionCallback {
                override fun onGranted() {
                    init()

                }

                override fun onDenied() {

                    // A denial asks again at once unless the user has blocked further requests.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@PromoQrScanActivity, Manifest.permission.CAMERA
                        )
                    ) {
                        requestCameraPermission()
                    } else {
                        // Its OK action leaves the screen, because scanning cannot continue
                        // without the camera.
                        showConfirmDialog("Failed",
                            "Camera permission is required to scan QR codes.", "OK",
                            R.color.primary_text, R.color.red, "",
                            R.color.disabled_text,
                            android.R.color.transparent,
                            { onBackPressed() },
                            { })
                    }
                }
            })

    }

    override fun handleResult(result: Result?) {
        // The decoded text is encrypted with AESUtils, and only the encrypted string is passed on
        // to qrCode.
        val encrypt = AESUtils.encrypt(result.toString())
        qrCode(encrypt)
    }

    private fun qrCode(qrCode: String) {
        val qrCodeData = QRCode(qrCode, "", "")
        userViewModel.qrCode(qrCodeData)
        // The observer is bound to this activity's lifecycle and runs for each load-state change
        // of the request sent above.
        userViewModel.qrCodeDataLoadStateObservable.observe(this) {
            // The state is asserted non-null. SUCCESS, ERROR and FAILED each show a dialog, and
            // every other state is ignored.
            when (it!!) {
                DataLoadState.SUCCESS -> {
                    qrResponse = userViewModel.qrResponse!!
                    // A success response without a message shows no dialog and leaves the scanner
                    // screen open.
                    if (qrResponse.message != null) {
                        showConfirmDialog(
                            "Success!!", qrResponse.message!!,
                            "OK",
                            R.color.primary_text,
                            R.color.colorPrimary,
                            "", R.color.disabled_text,
                            android.R.color.transparent,
                            { onBackPressed() },
                            { })
                    }
                }
                // The error text comes from the same response object. Its OK action recreates the
                // activity, which runs the permission and scan flow again from onCreate.
                DataLoadState.ERROR -> {
                    qrResponse = userViewModel.qrResponse!!
                    showConfirmDialog(
                        "Error", qrResponse.error!!,
                        "OK",
                        R.color.primary_text,
                        R.color.red,
                        "", R.color.disabled_text,
                        android.R.color.transparent,
                        { recreate() },
                        { })
                }
                // The OK action here does nothing, so the user stays on the scanner screen.
                DataLoadState.FAILED -> {
                    showConfirmDialog("Failed",
                        "QR Scan Failed", "OK",
                        R.color.primary_text, R.color.red, "",
                        R.color.disabled_text,
                        android.R.color.transparent,
                        {},
                        { })
                }
                else -> {}
            }
        }
    }

    fun init() {
        // Called from the permission grant callback. Setting the result handler sends decoded
        // codes to handleResult.
        binding.zxscanner.startCamera()
        binding.zxscanner.setResultHandler(this)
        binding.zxscanner.setAutoFocus(true)
        // The factory wraps a new UserProfileViewModel built with this activity. ViewModelProvider
        // returns the instance it already stores for this activity, if there is one.
        userViewModel =
            ViewModelProvider(
                this,
                ViewModelExt.createFactory(UserProfileViewModel(this))).get(
                UserProfileViewModel::class.java
            )
    }

    override fun onDestroy() {
        // The camera is stopped in every case, but the view model's job is cancelled only if init
        // created the view model.
        binding.zxscanner.stopCamera()
        if (this::userViewModel.isInitialized) {
            userViewModel.cancelJob()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // An initialized view model marks that init has run, so the camera is stopped only when it
        // was started.
        if (this::userViewModel.isInitialized) {
            binding.zxscanner.stopCamera()
            cameraStoppedOnPause = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (cameraStoppedOnPause) {
            cameraStoppedOnPause = false
            // The result handler is attached again before the camera restarts, so scans keep
            // reaching handleResult.
            binding.zxscanner.setResultHandler(this)
            binding.zxscanner.startCamera()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only RunTimePermission.REQUEST_CODE reaches the permission helper; other codes go no further than the
        // superclass.
        if (this::runtimePermission.isInitialized) {
            if (requestCode == RunTimePermission.REQUEST_CODE) {
                // The grant results let the helper decide whether to call onGranted or onDenied.
                runtimePermission.onRequestPermissionsResult(grantResults)
            }
        }
    }
}
