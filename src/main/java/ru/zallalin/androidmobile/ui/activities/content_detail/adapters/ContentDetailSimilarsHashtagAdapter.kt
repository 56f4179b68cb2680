/*
 * Shows a row of hashtag chips, keeps one position selected and reports taps. Each bind fills a
 * chip's text, colors and analytics params, and reads the shared `selected` field to decide its
 * highlight. A tap goes through onItemSelected, which first moves the selection so the old and new
 * chips are redrawn, then calls the listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag

class ContentDetailSimilarsHashtagAdapter(
    private val hashtagList: List<Hashtag>?,
    val listener: ISearchHashtagsListener,
    var selected: Int = 0,
    val itemAlias: String
) : RecyclerView.Adapter<ContentDetailSimilarsHashtagAdapter.ViewHolder>() {

    private fun onItemSelected(position: Int, hashtagId: String, hashtagAlias: String?) {
        setItemSelected(position)
        listener.onItemHashtagSelected(position, hashtagId, hashtagAlias)
    }

    /**
     * Callable from outside to move the highlight without notifying the listener. Both the old and
     * the new row are rebound so each recomputes its highlight; for example, moving from 0 to 3
     * redraws rows 0 and 3. The same index returns early with no redraw.
     */
    fun setItemSelected(index: Int) {
        val previous = selected
        if (index == previous)
            return
        selected = index
        notifyItemChanged(previous)
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_hashtag_search, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list gives a count of 0, so bind is never reached for it.
        holder.bind(hashtagList?.get(position), itemAlias)
    }

    override fun getItemCount() = hashtagList?.size ?: 0


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val hashtagView: LinearLayoutLoggerable = itemView.findViewById(R.id.ll_hashtag_text)
        private val hashtagText: TextViewLoggerable = itemView.findViewById(R.id.txt_hashtag)

        fun bind(hashtag: Hashtag?, itemAlias: String) {

            // A missing hashtag or title leaves the text null.
            hashtagText.text = hashtag?.title?.uppercase()
            // The text color is set here only when getCorrectColor returns a color for the
            // hashtag's own text_color.
            UtilWithoutContext.getCorrectColor(hashtag?.text_color)?.let {
                hashtagText.setTextColor(
                    it
                )
            }

            hashtagView.contentDescription = hashtag?.getAlias()
            // Analytics params for this chip: the adapter's item alias, the current position and
            // the hashtag title.
            hashtagView.element.updateParams(ElementType.PRODUCT, itemAlias, bindingAdapterPosition, hashtag?.title)

            val color = ContextCompat.getColor(itemView.context, R.color.textIconPrimary)
            val secondColor = ContextCompat.getColor(itemView.context, R.color.bgControlButtonSecondaryDefault)

            // The last argument is true only for the chip whose position equals the shared
            // selection, which marks the highlighted chip.
            UtilWithoutContext.setColorByClickTextView(hashtagText, color, secondColor, hashtag?.text_color, selected == bindingAdapterPosition)

            itemView.setOnClickListener {
                // At tap time the holder may have no adapter position, for example while it is
                // being removed, so the tap is ignored.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    // A missing id is sent as an empty string. Re-tapping the selected chip still
                    // reaches the listener, even though setItemSelected returns early.
                    onItemSelected(bindingAdapterPosition, hashtag?.getId()?:"",hashtag?.getAlias())
            }
        }
    }
}
