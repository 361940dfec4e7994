/*
 * Shows each Subscriptions entry as an icon only, loading item.image with Picasso into an inflated
 * item_payment_icon row. setData swaps the whole list and redraws every row. Rows have no click
 * handling or selection, and the context and languagePref fields take no part in binding.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.databinding.ItemPaymentIconBinding
import com.squareup.picasso.Picasso

class PaymentOptionsAdapter(private val context: Context, private var languagePref: String?) :
    RecyclerView.Adapter<PaymentOptionsAdapter.PaymentOptionsViewHolder>() {
    private var paymentsOptions = listOf<Subscriptions>()

    override fun getItemCount(): Int {
        return paymentsOptions.size
    }

    override fun onBindViewHolder(holder: PaymentOptionsViewHolder, position: Int) {
        holder.bind(paymentsOptions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionsViewHolder {
        return PaymentOptionsViewHolder(parent)
    }

    /**
     * Keeps the caller's list reference as is, then redraws all rows.
     */
    fun setData(paymentsOptions: List<Subscriptions>) {
        this.paymentsOptions = paymentsOptions
        notifyDataSetChanged()
    }

    inner class PaymentOptionsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_payment_icon,
                parent,
                false
            )
        )

        private val binding = ItemPaymentIconBinding.bind(itemView)

        fun bind(item: Subscriptions) {
            // The default background colour fills the icon until Picasso delivers the image, and
            // it also stays there if the load never completes.
            Picasso.get().load(item.image).placeholder(R.color.colorDefaultBackground)
                .into(binding.ivPaymentIcon)
        }
    }
}
