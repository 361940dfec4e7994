/*
 * Shows in-app purchase products as buttons labelled with period, currency code and whole-unit
 * price, and passes a tapped product to the InAppPurchase listener. getData replaces the whole
 * list and redraws every row. Each view holder inflates its button layout from the adapter's
 * context and binds one SkuDetails.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.databinding.ItemInAppPurchaseButtonBinding
import com.velbeno.mizzimaapp.delegate.InAppPurchase

class InAppPurchaseAdapter(
    private val context: Context,
    private val listner: InAppPurchase
) : RecyclerView.Adapter<InAppPurchaseAdapter.InAppPurchaseViewHolder>() {

    /**
     * Starts empty, so no rows show until getData supplies products.
     */
    private var itemList: List<SkuDetails> = listOf()

    /**
     * Keeps the given list by reference and redraws every row, since no per-item difference is
     * computed.
     */
    fun getData(skuList: List<SkuDetails>) {
        itemList = skuList
        notifyDataSetChanged()
    }

    inner class InAppPurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: ItemInAppPurchaseButtonBinding = ItemInAppPurchaseButtonBinding.bind(itemView)

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_in_app_purchase_button,
                    parent,
                    false
                )
        )

        fun bind(item: SkuDetails) {
            // "Weekly" is checked before "Monthly", so a title containing both is labelled Weekly,
            // and a title with neither leaves the text starting with "/". For example, a "Monthly"
            // title with USD and 4,990,000 micros shows "Monthly/USD 4", because toInt drops the
            // fraction rather than rounding.
            val weekOrMonth = if (item.title.contains("Weekly")) "Weekly"
            else if (item.title.contains("Monthly")) "Monthly"
            else ""
            // Price is given in micros; show whole currency units
            binding.btnInAppItem.text =
                weekOrMonth + "/" + item.priceCurrencyCode + " " + (item.priceAmountMicros / 1000000.0).toInt()

            // The bound SkuDetails is captured, so a tap reports the product this row shows.
            binding.btnInAppItem.setOnClickListener {
                listner.purchase(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InAppPurchaseViewHolder =
        InAppPurchaseViewHolder(parent)

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: InAppPurchaseViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }
}
