/*
 * Supplies the cards of a row of showcase items to a RecyclerView, inflating each card from
 * rv_item_card_cw. RecyclerView creates holders in onCreateViewHolder, then onBindViewHolder
 * passes the item at each position to ViewHolder.bind. Bind loads the image with Glide, fills the
 * title, shows the subtitle and the progress bar only when they have values, and tags the card for
 * analytics with the item alias and position. A tap on the card hands the item at the holder's
 * current position to the listener, and a null list gives an empty row.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

class ContinueWatchingProductRowAdapter(private val row: List<ShowcaseItem>?, private val listener: IShowcaseItemClickListener?) : RecyclerView.Adapter<ContinueWatchingProductRowAdapter.ViewHolder>() {

    /**
     * Inner, so the click handler set in bind can read the adapter's row and listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = itemView.findViewById(R.id.content_image)
        private val mainView: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.content_title)
        private val subtitle: AppCompatTextView = itemView.findViewById(R.id.content_subtitle)
        private val progress: ProgressBar = itemView.findViewById(R.id.content_progress)
        private val progressFrame: FrameLayout = itemView.findViewById(R.id.progress_frame)

        /**
         * A null item changes nothing, so the views keep whatever an earlier bind set on this
         * reused holder.
         */
        fun bind(item: ShowcaseItem?) {
            if (item != null) {
                Glide.with(image)
                        .load(item.image)
                        .placeholder(R.drawable.ic_temp)
                        .into(image)
                title.text = item.title

                // A subtitle that is null, empty or only whitespace is hidden with GONE, so it
                // takes no space under the title.
                if (item.subtitle.isNullOrBlank()) {
                    subtitle.visibility = View.GONE
                } else {
                    subtitle.visibility = View.VISIBLE
                    subtitle.text = item.subtitle
                }

                // Progress is read as a percentage out of 100: a value of 40 fills 40% of the bar.
                // A null or zero value hides the whole progress frame.
                if (item.progress == null || item.progress == 0) {
                    progressFrame.visibility = View.GONE
                } else {
                    progressFrame.visibility = View.VISIBLE
                    progress.progress = item.progress
                    progress.max = 100
                }
                // The analytics index is the holder's adapter position at bind time.
                mainView.element.setParams(
                        type = ElementType.PRODUCT.nameString,
                        id = item.alias,
                        index = adapterPosition,
                        isAutoPlay = null
                )
                // The item is looked up from row when the tap happens, using the holder's position
                // at that moment rather than the item passed to bind.
                mainView.setOnClickListener { listener?.onShowcaseItemClick(row?.get(adapterPosition)) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_card_cw, parent, false)
        return ViewHolder(view)
    }

    /**
     * A null row counts as empty, so onBindViewHolder is never called for it.
     */
    override fun getItemCount(): Int = row?.size ?: 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(row?.get(position))
    }
}
