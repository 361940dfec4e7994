package com.velbeno.mizzimaapp.ui.activity

import android.os.Bundle
import android.widget.Toast
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityBillingHistoryBinding

class BillingHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityBillingHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)

        binding = ActivityBillingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnSubscribeNow.setOnClickListener {
            Toast.makeText(this, "Subscribed", Toast.LENGTH_SHORT).show()

        }

    }

}
