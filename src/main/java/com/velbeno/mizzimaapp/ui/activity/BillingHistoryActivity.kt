/*
 * Lists the user's billing history. onCreate wires the back and subscribe buttons and attaches a
 * BillingHistoryAdapter to the RecyclerView. It then asks SubscriptionsViewModel to load the
 * history and observes its load state. The observed value is only the state: the rows themselves
 * are read from viewModel.billingHistory, and only when the state is LOADED. Any other state gives
 * the adapter an empty list.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.adapter.BillingHistoryAdapter
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivityBillingHistoryBinding
import com.velbeno.mizzimaapp.util.DataLoadState
import com.velbeno.mizzimaapp.viewmodel.SubscriptionsViewModel
import com.velbeno.mizzimaapp.viewmodel.ViewModelExt

class BillingHistoryActivity : BaseActivity() {
    private lateinit var binding: ActivityBillingHistoryBinding
    private lateinit var viewModel: SubscriptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorSurface)

        binding = ActivityBillingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnSubscribeNow.setOnClickListener {
            val intent = Intent(this, SubscriptionSelectActivity::class.java)
            // Passes false under the "from movie detail" key for the subscription screen to read.
            intent.putExtra("from movie detail", false)
            startActivity(intent)
        }

        val adapter = BillingHistoryAdapter()
        binding.rvBillingHistory.layoutManager = LinearLayoutManager(this)
        binding.rvBillingHistory.adapter = adapter
        viewModel = ViewModelProvider(
            this, ViewModelExt.createFactory(SubscriptionsViewModel(this))
        )[SubscriptionsViewModel::class.java]
        viewModel.loadBillingHistory()
        // The empty holder shows for an empty history and, offline, for one that could not load.
        viewModel.billingHistoryDataLoadStateObservable.observe(this) { dataLoadState ->
            adapter.setData(if (dataLoadState == DataLoadState.LOADED) viewModel.billingHistory else emptyList())
            binding.emptyBillingHistoryHolder.root.visibility =
                if (dataLoadState == DataLoadState.LOADED) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroy() {
        // The isInitialized check stops onDestroy from throwing when onCreate ended before the
        // lateinit viewModel was assigned.
        if (::viewModel.isInitialized) viewModel.cancelJob()
        super.onDestroy()
    }
}
