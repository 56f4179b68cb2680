/*
 * Shows a history of subscription payments, choosing a horizontal or a vertical card for each
 * item. The choice depends only on the length of the payment type's title. getItemViewType and
 * onBindViewHolder run the same isVerticalCard check, so bind casts to the holder type that was
 * created for that view type. Both holders fill their own layout's views with the same data: the
 * period from subscription start and end, the type's title and rate, and whether an image is
 * visible.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.DataPaymentItem
import ru.zallalin.androidmobile.models.api_models.TypesSubscription
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class RaHistorySubscriptions(
    private val items: List<DataPaymentItem>,
    private val enum: TypesSubscription
) : RecyclerView.Adapter<RaHistorySubscriptions.ViewHolder>() {

    companion object {
        /**
         * Titles longer than this many characters switch an item to the vertical card.
         */
        private const val MAX_SIZE = 30
        /**
         * View type tags returned by getItemViewType; their values only need to differ from each
         * other.
         */
        private const val VERTICAL = 666
        private const val HORIZONTAL = 777
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == VERTICAL) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_history_subscribtions_vertical, parent, false)
            ViewHolderVertical(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_history_subscribtion, parent, false)
            ViewHolderHorizontal(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The layout choice is computed again here rather than read from the holder. It matches
        // what getItemViewType returned because both run the same check on the same item.
        if (isVerticalCard(position)) {
            (holder as ViewHolderVertical).bind(items[position])
        } else {
            (holder as ViewHolderHorizontal).bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * A null title counts as length 0, which gives horizontal. The elvis binds tighter than the
     * comparison, so this reads (length ?: 0) > 30: a 31-character title gives vertical, and a
     * 30-character one gives horizontal.
     */
    private fun isVerticalCard(position: Int) =
        items[position].getDataType().title?.length ?: 0 > MAX_SIZE

    override fun getItemViewType(position: Int) =
        if (isVerticalCard(position)) VERTICAL else HORIZONTAL

    /**
     * Common base so the adapter's type parameter covers both layouts; each subclass binds into
     * its own view ids.
     */
    abstract class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        abstract fun bind(item: DataPaymentItem)
    }

    inner class ViewHolderHorizontal(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: DataPaymentItem) {
            setData(item)
        }

        private fun setData(item: DataPaymentItem) = with(itemView) {
            findViewById<AppCompatTextView>(R.id.txt_period).text =
                UtilWithoutContext.getPeriodSubscription(
                    item.subscription_start,
                    item.subscription_end
                )
            // The payment's type: its title goes to the title and its rate to the body text. The
            // same title decides the layout in isVerticalCard.
            val data = item.getDataType()
            findViewById<AppCompatTextView>(R.id.title_block).text = data.title
            findViewById<AppCompatTextView>(R.id.txt_block).text = data.rate
            item.apply {
                // The image is made visible here, or hidden for items without it.
                if (getDataType().imgVisible) {
                    findViewById<AppCompatImageView>(R.id.img_google_pay)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatImageView>(R.id.img_google_pay)
                        .visibility = View.GONE
                }
            }
        }
    }

    /**
     * Same steps as ViewHolderHorizontal, writing into the *_vertical view ids of the vertical
     * layout.
     */
    inner class ViewHolderVertical(itemView: View) : ViewHolder(itemView) {
        override fun bind(item: DataPaymentItem) {
            setData(item)
        }

        private fun setData(item: DataPaymentItem) = with(itemView) {
            findViewById<AppCompatTextView>(R.id.txt_period_vertical).text =
                UtilWithoutContext.getPeriodSubscription(
                    item.subscription_start,
                    item.subscription_end
                )
            val data = item.getDataType()
            findViewById<AppCompatTextView>(R.id.title_block_vertical).text = data.title
            findViewById<AppCompatTextView>(R.id.txt_block_vertical).text = data.rate
            item.apply {
                // Visibility is set in both branches because a recycled card may still show the
                // image from an item bound earlier.
                if (getDataType().imgVisible) {
                    findViewById<AppCompatImageView>(R.id.img_google_pay_vertical)
                        .visibility = View.VISIBLE
                } else {
                    findViewById<AppCompatImageView>(R.id.img_google_pay_vertical)
                        .visibility = View.GONE
                }
            }
        }
    }
}
