/*
 * Shows a list of continue-watching items as cards in a RecyclerView and passes taps on them to a
 * listener. The adapter inflates rv_item_card_cw for each row, and each ViewHolder binds one item:
 * its thumbnail through Glide, title, minutes left, watched-progress frame and analytics element
 * parameters. The card, the image area and the delete button each look up their item by the
 * holder's current adapter position when tapped, not the item captured at bind time.
 */
package ru.zallalin.androidmobile.ui.activities.main.my_start.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import kotlin.math.ceil
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.databinding.RvItemCardCwBinding
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel

class ContinueWatchingProductRowAdapter(
    private val row: List<ContinueWatchingItemModel>,
    private val listener: IContinueWatchingProductRowAdapterListener
)
    : RecyclerView.Adapter<ContinueWatchingProductRowAdapter.ViewHolder>() {

    interface IContinueWatchingProductRowAdapterListener {
        fun onCWItemClick(item: ContinueWatchingItemModel)
        fun onCWItemPlayClick(item: ContinueWatchingItemModel)
        fun onCWDeleteClick(item: ContinueWatchingItemModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_card_cw, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return row.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(row[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewBinding: RvItemCardCwBinding by viewBinding(RvItemCardCwBinding::class.java)

        fun bind(item: ContinueWatchingItemModel?) {
            viewBinding.apply {
                item?.let {
                    // The image is loaded only when the helper returns a context; if it returns
                    // null, no Glide request is made.
                    UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                        Glide.with(it)
                            .load(item.image)
                            .into(thumbnailImageview)
                    }

                    // The subtitle below turns the time left, in milliseconds, into minutes:
                    // duration 600000 and position 90000 give 510000 / 60000 = 8.5, which rounds
                    // up to 9.
                    titleTextView.text = item.fullTitle

                    // Remaining time in minutes, rounded up
                    subtitleTextView.text = localizationHelper.getStringByResId(R.string.cw_left_minutes_label, (ceil((item.duration - item.position) / (1000f * 60f))).toInt())
                    UIHelper.fillWatchedFrameCW(contentProgress, it.progress)

                    // Tags the card for analytics with the item alias and the position at bind
                    // time.
                    mainView.element.updateParams(ElementType.PRODUCT, item.alias, bindingAdapterPosition)

                    mainView.setOnClickListener {
                        // Reading the position at click time skips NO_POSITION, so row is never
                        // indexed with -1 while the holder is detached or being removed.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener.onCWItemClick(row[bindingAdapterPosition])
                        }
                    }

                    imageLayout.element.updateParams(ElementType.PRODUCT, item.alias, bindingAdapterPosition)

                    // The image area starts playback instead of opening the item.
                    imageLayout.setOnClickListener {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener.onCWItemPlayClick(row[bindingAdapterPosition])
                        }
                    }

                    deleteButton.setOnClickListener {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            listener.onCWDeleteClick(row[bindingAdapterPosition])
                        }
                    }

                    // The alias also serves as the accessibility description of the card.
                    itemView.contentDescription = item.alias
                }
            }
        }
    }
}
