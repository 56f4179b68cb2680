/*
 * Shows numbered fact cards from a list of strings. Besides the visible fact, each card puts into
 * a second text view the one fact that would render tallest at the card's inner width. Every card
 * then lays out at the same height. That tallest fact is found once, on the first bind, and cached
 * for the adapter's lifetime.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.TextUtils

open class ContentDetailFactsListAdapter(private val items: List<String>) :
    RecyclerView.Adapter<ContentDetailFactsListAdapter.FactItemViewHolder>() {

    /**
     * Cached tallest fact; null means not yet chosen.
     */
    private var maxDescription: String? = null

    private fun getMaxDescription(viewWidth: Int, textSize: Float, textFont: Typeface): String? {
        if (maxDescription == null) {
            // maxByOrNull keeps the first string among equal heights. For facts of 60, 120 and 120
            // px it stores the first 120 px fact.
            maxDescription = items.maxByOrNull { fact ->
                TextUtils.getTextViewHeight(
                    fact, viewWidth, textSize, textFont
                )
            }
        }
        return maxDescription
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FactItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_fact, parent, false)
        return FactItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FactItemViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class FactItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val number: AppCompatTextView = itemView.findViewById(R.id.num_textview)
        private val text: AppCompatTextView = itemView.findViewById(R.id.text_textview)
        /**
         * This view only receives the cached tallest fact, never the card's own text.
         */
        private val faketext: AppCompatTextView = itemView.findViewById(R.id.faketext_textview)
        fun bind(position: Int) {
            val text: String = items[position]
            // Numbering is 1-based: position 0 shows "1".
            number.text = (position + 1).toString()
            this.text.text = text

            // The inner padding dimension is subtracted once from the card width. With a 300 px
            // card and 24 px padding, text is measured at 276 px.
            val viewWidth = itemView.resources.getDimensionPixelSize(R.dimen.content_detail_fact_card_width) -
                    itemView.resources.getDimensionPixelSize(R.dimen.content_detail_fact_card_inner_padding)

            // The tallest fact sizes every card alike
            faketext.text = getMaxDescription(viewWidth, faketext.textSize, faketext.typeface)
        }
    }
}
