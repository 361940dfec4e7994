/*
 * Lists subscription packages as single-choice tiles showing each package's keyword and price.
 * Every bound tile's root layout is collected in itemList. A tap first resets every collected tile
 * to the default background and hides its check icon, then marks the tapped tile and passes the
 * package id and keyword to the SubscriptionDelegate. The selection lives only in these views, not
 * in packageList, and setData replaces the packages and redraws.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.Package
import com.velbeno.mizzimaapp.databinding.ItemPackageBinding
import com.velbeno.mizzimaapp.delegate.SubscriptionDelegate

class SubscriptionPackageAdapter(private val context: Context, private val listner: SubscriptionDelegate, language: String): RecyclerView.Adapter<SubscriptionPackageAdapter.SubscriptionPackageViewHolder>() {

    private var packageList = listOf<Package>()
    private var languagePref = language
    /**
     * Root layouts of the holders bound so far, used to clear the previous selection on a tap.
     */
    private var itemList = ArrayList<ConstraintLayout>()

    override fun getItemCount(): Int {
        return packageList.size
    }

    override fun onBindViewHolder(holder: SubscriptionPackageViewHolder, position: Int) {
        holder.bind(packageList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionPackageViewHolder {
        return SubscriptionPackageViewHolder(parent)
    }

    fun setData(item: List<Package>) {
        packageList = item
        notifyDataSetChanged()
    }

    inner class SubscriptionPackageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val binding = ItemPackageBinding.bind(itemView)
        val layout = binding.root

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(context).inflate(R.layout.item_package, parent, false)
        )

        fun bind(item: Package) {

            binding.tvPaymentTitle.text = item.keyword
            // The price gets a " KS" suffix, so a price of 5000 shows as "5000 KS".
            binding.tvPaymentPrice.text = "${item.price} KS"

            // Holders are rebound for many positions, and this check keeps a single entry per
            // layout.
            if (!itemList.contains(layout))
                itemList.add(layout)

            layout.setOnClickListener {
                // Clearing every collected tile first means at most one of them looks selected
                // after the tap.
                for (itemLayout in itemList) {
                    itemLayout.setBackgroundResource(R.drawable.bg_square_default)
                    itemLayout.findViewById<View>(R.id.iv_selected).visibility = View.GONE
                }

                layout.setBackgroundResource(R.drawable.bg_square_selected)
                binding.ivSelected.visibility = View.VISIBLE

                listner.onClickPackage(item.id, item.keyword)
            }
        }
    }
}
