/*
 * Lists one-time payment options as an icon with a name and lets the user choose one. Every holder
 * registers its root view in itemList the first time it is bound. A tap clears the highlight and
 * check mark on every registered row, then marks the tapped row. It also reports the option's name
 * and keyword to the MagazinesDelegate. The selection lives only in the row views, not in the
 * data.
 */
package com.velbeno.mizzimaapp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.mizzimaapp.R
import com.velbeno.mizzimaapp.data.model.MagazineOneTimePurchaseList
import com.velbeno.mizzimaapp.databinding.ItemPaymentOptionsBinding
import com.velbeno.mizzimaapp.delegate.MagazinesDelegate
import com.squareup.picasso.Picasso

class OneTimePurchaseAdapter(
    private val context: Context,
    private val listner: MagazinesDelegate,
    private val languagePref: String?
) :
    RecyclerView.Adapter<OneTimePurchaseAdapter.OneTimePurchaseViewHolder>() {

    /**
     * Empty until setData.
     */
    private var oneTimePurchaseList = listOf<MagazineOneTimePurchaseList>()

    /**
     * Holds each holder's root view at most once. The click handler walks this list to reset every
     * row it knows about.
     */
    private var itemList = ArrayList<ConstraintLayout>()

    override fun getItemCount(): Int {
        return oneTimePurchaseList.count()
    }

    override fun onBindViewHolder(holder: OneTimePurchaseViewHolder, position: Int) {
        holder.bind(oneTimePurchaseList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OneTimePurchaseViewHolder {
        return OneTimePurchaseViewHolder(parent)
    }

    inner class OneTimePurchaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_payment_options, parent, false)
        )

        private val binding = ItemPaymentOptionsBinding.bind(itemView)

        /**
         * Kept as a property so it can be added to itemList and compared against it.
         */
        val layout = binding.root

        /**
         * Picasso shows the default background colour until the icon loads. The name is shown as
         * it is, with no languagePref applied.
         */
        fun bind(item: MagazineOneTimePurchaseList) {
            Picasso.get().load(item.image).placeholder(R.color.colorDefaultBackground)
                .into(binding.ivOptionIcon)
            binding.tvOptionPayment.text = item.name

            // The check stops a holder that is bound again for another position from adding its
            // row a second time.
            if (!itemList.contains(layout)) {
                itemList.add(layout)
            }

            layout.setOnClickListener {
                // Clear the selection on every known row, then mark this one
                for (row in itemList) {
                    row.setBackgroundResource(R.drawable.bg_square_default)
                    // Each registered row is expected to contain iv_selected, since findViewById
                    // on it is used without a null check.
                    val imageView = row.findViewById<ImageView>(R.id.iv_selected)
                    imageView.visibility = View.GONE
                }

                // Runs after the reset loop, so only the tapped row ends up highlighted and
                // checked.
                layout.setBackgroundResource(R.drawable.bg_square_selected)
                binding.ivSelected.visibility = View.VISIBLE

                // Sends the keyword together with the name so the delegate can identify the chosen
                // operator.
                listner.onClickOneTimePurchaseOperator(item.name, item.keyword)
            }
        }
    }

    /**
     * Replaces the option list and rebinds all rows. itemList is not cleared here.
     */
    fun setData(item: List<MagazineOneTimePurchaseList>) {
        this.oneTimePurchaseList = item
        notifyDataSetChanged()
    }
}
