/*
 * Shows a fixed list of AdditionalContent entries as cards with a thumbnail, a title and a
 * shortened description. onCreateViewHolder inflates one card layout, and onBindViewHolder hands
 * the entry at that position to the holder's bind. bind loads the picture through Glide, fills the
 * text views and attaches a click handler. On a click, the handler reports the entry together with
 * the adapter-wide isPreview flag to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.AdditionalContent

class ContentDetailAdditionalsListAdapter(
    private val items: List<AdditionalContent>,
    private val isPreview: Boolean?,
    private val listener: IAdditionalsListAdapterListener?
) :
    RecyclerView.Adapter<ContentDetailAdditionalsListAdapter.SeriaItemViewHolder>() {

    inner class SeriaItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val thumbnail: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_textview)
        private val description: AppCompatTextView =
            itemView.findViewById(R.id.description_textview)

        fun bind(item: AdditionalContent) {
            // The Glide request is made only when the helper returns a non-null context for this
            // view; otherwise the thumbnail is left untouched.
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.getPackshot())
                    .centerCrop()
                    .into(thumbnail)
            }

            title.text = item.title
            itemView.contentDescription = item.uid
            // MAX_DESCRIPTION_TEXT is passed to the helper as the length limit.
            val descriptionText =
                UtilWithoutContext.buildCutWholeWordString(
                    item.description,
                    MAX_DESCRIPTION_TEXT
                )
            // A null or blank result sets the view to GONE, so a card without a description takes
            // up no space for that line.
            if (descriptionText.isNullOrBlank()) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = descriptionText
            }
            itemView.setOnClickListener {
                // The position is read when the click happens, not captured at bind time, so the
                // lookup follows later moves in the list; NO_POSITION means the holder is no
                // longer tied to a row, and the click is then ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION)
                    listener?.onAdditionalItemClick(items[position], isPreview)
            }
        }
    }

    companion object {
        private const val MAX_DESCRIPTION_TEXT = 140
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriaItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate((R.layout.rv_item_content_detail_additional), parent, false)
        return SeriaItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SeriaItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The callback receives the clicked entry and the same isPreview value the adapter was built
     * with.
     */
    interface IAdditionalsListAdapterListener {
        fun onAdditionalItemClick(content: AdditionalContent, isPreview: Boolean?)
    }
}
