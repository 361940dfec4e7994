/*
 * Displays a screen whose button opens the promo QR scanner. onCreate styles the status bar,
 * inflates and sets the view binding, and asks for the app's permissions. Only after that does it
 * wire the back and scan buttons.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityVideoScanQrForPromoBinding
import com.velbeno.mizzimaapp.util.Utils

class VideoScanQRforPromoActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener can read it.
     */
    private lateinit var binding: ActivityVideoScanQrForPromoBinding

    fun init() {
        // Runtime permission requests start at API 23, so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utils.requestAppPermission(this, Utils.myPermissions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar(R.color.colorSurface)

        binding = ActivityVideoScanQrForPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()

        binding.btnBack.setOnClickListener { onBackPressed() }

        binding.btnScanQrForPromo.setOnClickListener { startActivity(Intent(this, PromoQrScanActivity::class.java)) }
    }
}
