/*
 * Shows subscription plan options as a radio group, marking the checked option with a tick
 * drawable and the others with a transparent placeholder, and opens other screens from its
 * buttons. onCreate must inflate the view binding before anything else, because every other method
 * reads binding. Checking an option makes the remove button visible. Confirming the removal dialog
 * clears the check, blanks every tick and hides the button again.
 */
package com.velbeno.mizzimaapp.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.base.BaseActivity
import com.velbeno.mizzimaapp.databinding.ActivitySubscriptionPlanBinding

class SubscriptionActivity : BaseActivity() {
    private lateinit var binding: ActivitySubscriptionPlanBinding
    private lateinit var subs: List<String>
    /**
     * Builds a confirmation dialog with the given title and message. Only the positive button
     * changes any state; Cancel just closes the dialog.
     */
    private fun removeSubscription(title: String, msg: String) {
        val builder: AlertDialog.Builder = this.let {
            AlertDialog.Builder(this)
        }
        val dialog = builder
            .setMessage(msg)
            .setTitle(title)
            .setPositiveButton("Remove"){ _, _ ->
                binding.rgoSubscription.clearCheck()
                removeSubscriptionCheck()
                // clearCheck fires the checked-change listener with -1, which makes the button
                // visible again, so hiding it must come after that call.
                binding.btnRemoveSubscription.visibility =
                    View.INVISIBLE
            }
            .setNegativeButton("Cancel"){other,cancel ->

            }

        dialog.show()
    }

    private fun removeSubscriptionCheck(){
        binding.rdoDaily.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
        binding.rdoWeekly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
        binding.rdoMonthly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
    }
    /**
     * Compares the given id string with each button's id turned into a string and ticks only the
     * match. For example, the weekly id ticks weekly and blanks daily and monthly. An id that
     * matches no button, such as "-1" after clearCheck, changes nothing.
     */
    private fun updateRadioGroup(id:String){
        when (id) {
            binding.rdoDaily.id.toString() -> {
                binding.rdoDaily.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_tick,0)
                binding.rdoWeekly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
                binding.rdoMonthly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
            }
            binding.rdoWeekly.id.toString() -> {
                binding.rdoDaily.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
                binding.rdoWeekly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_tick,0)
                binding.rdoMonthly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
            }
            binding.rdoMonthly.id.toString() -> {
                binding.rdoDaily.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
                binding.rdoWeekly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_transparent_holder,0)
                binding.rdoMonthly.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_tick,0)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar(R.color.colorDefaultBackground)
        binding = ActivitySubscriptionPlanBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // This only draws the weekly tick; the group stays unchecked, so the listener is not fired
        // and the remove button's visibility is left as it is.
        updateRadioGroup(binding.rdoWeekly.id.toString())
        binding.rgoSubscription.setOnCheckedChangeListener { group, checkedId ->
            updateRadioGroup(checkedId.toString())
            binding.btnRemoveSubscription.visibility =
                View.VISIBLE

        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnBuyGoogle.setOnClickListener {
            startActivity(Intent(this,PhoneNumberInputActivity::class.java))
        }
        binding.btnScanQrForPromo.setOnClickListener {
            startActivity(Intent(this, PromoQrScanActivity::class.java))
        }

        binding.btnRemoveSubscription.setOnClickListener {
            removeSubscription("Remove Subscription?","Your subscription will be cancelled")
        }



    }
}
