/*
 * Shows a list of subscription rows in a RecyclerView, one row per SubscriptionShowcase, all
 * inflated from the same layout. bind fills each row's title, detail text and logging parameters,
 * and shows the arrow only on non-partner rows. Tapping a non-partner row passes that row's
 * SubscriptionObject to the listener's onShowSubscriptionsHistory. The list is read as given and
 * the adapter never changes it, so display order is list order.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.subscriptions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.settings.account.ISettingsAccountAndSubscriptionsListener

/**
 * The listener may be null, and then taps do nothing; item count and order come straight from
 * subscriptionShowcases.
 */
class SettingsSubscriptionsAdapter(
    private val subscriptionShowcases: List<SubscriptionShowcase>,
    private val listener: ISettingsAccountAndSubscriptionsListener?,
) : RecyclerView.Adapter<SettingsSubscriptionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // still passed so the layout's own layout params apply.
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_text_with_open_dialog_block, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is handed on so the click handler can look up the showcase again when the
        // row is tapped.
        holder.bind(subscriptionShowcases[position], position)
    }

    override fun getItemCount(): Int = subscriptionShowcases.size

    /**
     * Declared inner so bind and its click handler can read the adapter's subscriptionShowcases
     * and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextViewCustomLocalized =
            itemView.findViewById(R.id.text_title_block)
        private val text: TextViewLoggerable =
            itemView.findViewById(R.id.txt_open_di)
        private val arrowImage: ImageView =
            itemView.findViewById(R.id.arrow)
        private val loggerable: LinearLayoutLoggerable =
            itemView.findViewById(R.id.main_layout)

        fun bind(showcase: SubscriptionShowcase, position: Int) {
            // The arrow is hidden on exactly the rows that get no click listener below.
            arrowImage.visibility = if(showcase.isPartner) View.GONE else View.VISIBLE

            title.setText(showcase.title)
            text.setText(showcase.text)
            // For partner and NO_NAME rows both values arrive as null from the factory.
            loggerable.element.updateParams(attribute = showcase.elementName, text = showcase.elementText)

            // Partner rows never get a click listener. Holders are recycled, so any listener set for
            // an earlier non-partner row is cleared first and the row made unclickable again. The
            // lookup reads the list at the bound position captured here, not the holder's current
            // adapter position.
            loggerable.setOnClickListener(null)
            loggerable.isClickable = false
            if(!showcase.isPartner) loggerable.setOnClickListener {
                // A showcase without a subscriptionObject gives a row that is clickable but does
                // nothing.
                subscriptionShowcases[position].subscriptionObject?.let { obj ->
                    listener?.onShowSubscriptionsHistory(obj)
                }
            }
        }
    }
}
