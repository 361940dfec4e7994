/*
 * Shows a list of Subscriptions as selectable payment operator tiles, each with a Picasso-loaded
 * image and a name. setData replaces the list and redraws every row. Each holder's root layout is
 * recorded in the adapter-wide itemList when it is bound. A tap walks that shared list to reset
 * every recorded tile's background and tick, marks the tapped tile, then reports the choice to the
 * SubscriptionDelegate. Single selection is kept by changing the views directly, not by any
 * selected-position state in the adapter.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Subscriptions
import com.velbeno.mizzimaapp.databinding.ItemPaymentOptionsBinding
import com.velbeno.mizzimaapp.delegate.SubscriptionDelegate
import com.squareup.picasso.Picasso

class PaymentOperatorAdapter(
    private val context: Context,
    private val listner: SubscriptionDelegate,
    private var languagePref: String?
) :
    RecyclerView.Adapter<PaymentOperatorAdapter.PaymentOperatorViewHolder>() {
    /**
     * Current operators; setData replaces the whole list rather than editing it, and an empty list
     * shows no rows.
     */
    private var paymentOperators = listOf<Subscriptions>()
    /**
     * Root layouts of every holder bound so far, shared by all holders so that any tap can reset
     * the others. It grows by one per distinct holder, and no code here removes entries.
     */
    private var itemList: ArrayList<ConstraintLayout>

    init {
        itemList = arrayListOf()
    }

    override fun getItemCount(): Int {
        return paymentOperators.size
    }

    override fun onBindViewHolder(holder: PaymentOperatorViewHolder, position: Int) {
        holder.bind(paymentOperators[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOperatorViewHolder {
        return PaymentOperatorViewHolder(parent)
    }

    /**
     * Keeps the given list reference as is and redraws all rows, since no finer change
     * notifications are sent.
     */
    fun setData(item: List<Subscriptions>) {
        paymentOperators = item
        notifyDataSetChanged()
    }

    inner class PaymentOperatorViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_payment_options,
                parent,
                false
            )
        )

        private val binding = ItemPaymentOptionsBinding.bind(itemView)
        val layout: ConstraintLayout = binding.root

        fun bind(item: Subscriptions) {
            Picasso.get().load(item.image).placeholder(R.color.colorDefaultBackground)
                .into(binding.ivOptionIcon)
            binding.tvOptionPayment.text = item.name
            // A recycled holder keeps the same layout object, so this check stops it being
            // recorded a second time when it is rebound to another position.
            if (!itemList.contains(layout)) {
                itemList.add(layout)
            }

            binding.root.setOnClickListener {
                // Clear the selection state of every bound item before marking this one
                for (i in itemList) {
                    i.setBackgroundResource(R.drawable.bg_square_default)
                    i.findViewById<View>(R.id.iv_selected).setVisibility(View.GONE)
                }

                layout.setBackgroundResource(R.drawable.bg_square_selected)
                binding.ivSelected.setVisibility(View.VISIBLE)

                // Called after the views change, with only id, name and keyword passed rather than
                // the Subscriptions object.
                listner.onClickOperator(item.id, item.name, item.keyword)
            }
        }
    }
}
