/*
 * Shows payment records in a RecyclerView and picks one of two row layouts per item.
 * getItemViewType reads the rate from item.getDataType() and returns VERTICAL when it is longer
 * than MAX_SIZE characters, otherwise HORIZONTAL. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder repeats the same length test to choose which holder class to cast to, so
 * the two tests must stay identical. Both holders fill the same data: the period text from
 * subscription_start and subscription_end, the rate as the block title, the title as the block
 * text, and the image shown or hidden by imgVisible.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem

class SettingsHistorySubscriptionsAdapter(private val items: List<DataPaymentItem>) :
    RecyclerView.Adapter<SettingsHistorySubscriptionsAdapter.ViewHolder>() {

    /**
     * VERTICAL and HORIZONTAL only need to be distinct view-type codes, and MAX_SIZE is the rate
     * length in characters above which the vertical layout is used.
     */
    companion object {
        private const val VERTICAL = 666
        private const val HORIZONTAL = 777
        private const val MAX_SIZE = 30
    }

    /**
     * A shared abstract holder lets the adapter declare one holder type while binding either
     * layout through bind.
     */
    abstract class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(item: DataPaymentItem)
    }

    inner class ViewHolderVertical(itemView: View) : ViewHolder(itemView) {

        private val txtPeriodVertical: AppCompatTextView = itemView.findViewById(R.id.txt_period_vertical)
        private val titleBlock: AppCompatTextView = itemView.findViewById(R.id.title_block_vertical)
        private val txtBlock: AppCompatTextView = itemView.findViewById(R.id.txt_block_vertical)
        private val imgGooglePlay: View = itemView.findViewById(R.id.img_google_pay_vertical)

        override fun bind(item: DataPaymentItem) {
            setData(item)
        }

        private fun setData(item: DataPaymentItem) = with(itemView) {
            txtPeriodVertical.text = UtilWithoutContext.getPeriodSubscription(item.subscription_start, item.subscription_end)

            item.getDataType().let {
                titleBlock.text = it.rate
                txtBlock.text = it.title

                // The image is made visible here, or hidden for items without it, so a recycled
                // holder does not keep it shown.
                if (it.imgVisible)
                    imgGooglePlay.visibility = View.VISIBLE
                else
                    imgGooglePlay.visibility = View.GONE
            }
        }
    }

    /**
     * Mirrors ViewHolderVertical field for field, but looks up the view ids of the horizontal row
     * layout.
     */
    inner class ViewHolderHorizontal(itemView: View) : ViewHolder(itemView) {
        private val txtPeriod: AppCompatTextView = itemView.findViewById(R.id.txt_period)
        private val titleBlock: AppCompatTextView = itemView.findViewById(R.id.title_block)
        private val txtBlock: AppCompatTextView = itemView.findViewById(R.id.txt_block)
        private val imgGooglePlay: View = itemView.findViewById(R.id.img_google_pay)

        override fun bind(item: DataPaymentItem) {
            setData(item)
        }

        private fun setData(item: DataPaymentItem) = with(itemView) {
            txtPeriod.text = UtilWithoutContext.getPeriodSubscription(item.subscription_start, item.subscription_end)

            item.getDataType().let {
                titleBlock.text = it.rate
                txtBlock.text = it.title

                // Both branches set visibility, so a recycled row never keeps the previous item's
                // image state.
                if (it.imgVisible)
                    imgGooglePlay.visibility = View.VISIBLE
                else
                    imgGooglePlay.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any view type other than VERTICAL, including HORIZONTAL, falls through to the horizontal
        // layout.
        if (viewType == VERTICAL) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_history_subscribtions_vertical, parent, false)
            return ViewHolderVertical(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_history_subscribtion, parent, false)
            return ViewHolderHorizontal(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The elvis operator binds tighter than the comparison, so this reads as (length or 0) >
        // 30; a 31-character rate gives vertical, a 30-character or null rate gives horizontal.
        val isVertical = items[position].getDataType().rate?.length ?: 0 > MAX_SIZE

        if (isVertical) {
            // The cast holds only because getItemViewType computed the same condition for this
            // position and onCreateViewHolder built the matching holder; if getDataType() returned
            // a different rate between the two calls, this cast would fail with a
            // ClassCastException.
            holder as ViewHolderVertical
            holder.bind(items[position])
        } else {
            holder as ViewHolderHorizontal
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val isVertical = items[position].getDataType().rate?.length ?: 0 > MAX_SIZE

        return if (isVertical) {
            VERTICAL
        } else {
            HORIZONTAL
        }
    }

}
