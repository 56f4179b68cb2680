/*
 * Lists additional content items in expanded form and forwards each click, together with the
 * adapter's isPreview flag, to the additionals listener. The holder finds its thumbnail, title and
 * description views by id once and reuses them on every bind. The same flow applies: inflate, then
 * bind the item at the position, then resolve the clicked item by position.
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

/**
 * isPreview is handed unchanged to every click, including when it is null.
 */
class ContentDetailAdditionalsExpandedListAdapter(
    private val items: List<AdditionalContent>,
    val isPreview:Boolean?,
    private val listener: ContentDetailAdditionalsListAdapter.IAdditionalsListAdapterListener?
) : RecyclerView.Adapter<ContentDetailAdditionalsExpandedListAdapter.SeriaItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriaItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_additional_expanded, parent, false)
        return SeriaItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SeriaItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class SeriaItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * These lookups run once per holder, in its constructor, rather than on each bind.
         */
        private val thumbnail = itemView.findViewById<AppCompatImageView>(R.id.thumbnail_imageview)
        private val title = itemView.findViewById<AppCompatTextView>(R.id.title_textview)
        private val description =
            itemView.findViewById<AppCompatTextView>(R.id.description_textview)

        fun bind(item: AdditionalContent) {

            // item image thumbnail
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                // Loading happens only when the helper returns a usable context, and no error
                // drawable is set.
                Glide.with(it)
                    .load(item.getPackshot())
                    .centerCrop()
                    .into(thumbnail)
            }
            // title
            title.text = item.title

            // contentDescription
            itemView.contentDescription = item.uid

            // description
            if (!item.description.isNullOrEmpty()) {
                // An empty or null description is set to GONE so its space collapses.
                // Whitespace-only text still shows.
                description.visibility = View.VISIBLE
                description.text = item.description

            }else{
                description.visibility = View.GONE
            }

            // click
            itemView.setOnClickListener {
                // Resolving the position at click time keeps the click tied to the row's current
                // item, and NO_POSITION is skipped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener?.onAdditionalItemClick(items[position], isPreview)
                }
            }
        }
    }
}
