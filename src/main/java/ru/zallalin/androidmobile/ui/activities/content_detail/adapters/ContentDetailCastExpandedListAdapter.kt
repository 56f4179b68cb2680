/*
 * Flattens the people attached to a ContentItem into one sectioned list, where each role is a
 * header row followed by one card row per person. The rows are built once, when the adapter is
 * constructed. getItemViewType returns each row's typeItem, and onCreateViewHolder uses it to
 * choose the header or card holder and layout. Both holders extend one abstract holder, so
 * onBindViewHolder just calls bind. Card clicks pass the row's Cast to the optional listener.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.Cast
import ru.zallalin.androidmobile.models.api_models.CastType
import ru.zallalin.androidmobile.models.api_models.ContentItem

class ContentDetailCastExpandedListAdapter(
    private val content: ContentItem,
    private val listener: ContentDetailCastRowAdapter.IContentDetailCastListener?
) : RecyclerView.Adapter<ContentDetailCastExpandedListAdapter.ContentDetailCastExpandedViewHolder>() {

    /**
     * Header rows carry a localized section title and a null cast; card rows carry the person's
     * name as title plus the Cast itself.
     */
    data class CastExpandedItemAdapter(val typeItem: Int, val title: String?, val cast: Cast?) {
        companion object {
            const val TYPE_HEADER = 0
            const val TYPE_CARD = 1
        }
    }

    /**
     * Constructor properties are initialized before this initializer runs, so buildItems can read
     * content here; the list is never rebuilt afterwards.
     */
    private val items = buildItems()

    abstract inner class ContentDetailCastExpandedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: CastExpandedItemAdapter)
    }

    inner class ContentDetailCastExpandedHeaderViewHolder(itemView: View) : ContentDetailCastExpandedViewHolder(itemView) {
        private val title = itemView.findViewById<AppCompatTextView>(R.id.title_textview)

        override fun bind(item: CastExpandedItemAdapter) {
            title.text = item.title
        }
    }

    inner class ContentDetailCastExpandedCardViewHolder(itemView: View) : ContentDetailCastExpandedViewHolder(itemView) {
        private val name = itemView.findViewById<AppCompatTextView>(R.id.name_textview)
        private val avatar = itemView.findViewById<AppCompatImageView>(R.id.avatar_imageview)

        override fun bind(item: CastExpandedItemAdapter) {
            name.text = item.title
            // For card rows built by buildItemSection, cast is never null, so the alias is always
            // set here.
            itemView.contentDescription = item.cast?.alias
            UtilWithoutContext.isValidContextForGlide(itemView.context)?.let {
                Glide.with(it)
                    .load(item.cast?.getPhoto())
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatar)
            }

            itemView.setOnClickListener {
                // The row is looked up again at the holder's current position at click time; stale
                // holders with NO_POSITION do nothing.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                    listener?.onCastClick(items[bindingAdapterPosition].cast)
            }
        }
    }

    // Each non-empty role group becomes a header followed by its cast cards
    private fun buildItems(): List<CastExpandedItemAdapter> {
        // Sections always appear in this fixed order: main cast, directors, operators, producers,
        // writers, composers. Example: 2 actors, no directors and 1 writer give 5 rows: a header,
        // 2 cards, a header and 1 card. Each getter is called again after its null-or-empty check,
        // so the !! relies on it returning the same list both times.
        val items = mutableListOf<CastExpandedItemAdapter>()
        if(!content.getCast().isNullOrEmpty())
            items += buildItemSection(CastType.MAIN, content.getCast()!!)
        if(!content.getDirectors().isNullOrEmpty())
            items += buildItemSection(CastType.DIRECTOR, content.getDirectors()!!)
        if(!content.getOperators().isNullOrEmpty())
            items += buildItemSection(CastType.OPERATOR, content.getOperators()!!)
        if(!content.getProducers().isNullOrEmpty())
            items += buildItemSection(CastType.PRODUCER, content.getProducers()!!)
        if(!content.getWriters().isNullOrEmpty())
            items += buildItemSection(CastType.WRITER, content.getWriters()!!)
        if(!content.getComposers().isNullOrEmpty())
            items += buildItemSection(CastType.COMPOSER, content.getComposers()!!)
        return items
    }

    private fun buildItemSection(castType: CastType, list: List<Cast>): List<CastExpandedItemAdapter> {
        val items = mutableListOf<CastExpandedItemAdapter>()
        // The plural form is chosen by the group size, so the header wording can differ for one
        // person and for several.
        val title = localizationHelper.getPluralByResId(castType.pluralId, list.size)
        items += CastExpandedItemAdapter(CastExpandedItemAdapter.TYPE_HEADER, title, null)
        items += list.map { CastExpandedItemAdapter(CastExpandedItemAdapter.TYPE_CARD, it.name, it) }
        return items
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The returned value is TYPE_HEADER (0) or TYPE_CARD (1), and onCreateViewHolder receives it
     * as viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].typeItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentDetailCastExpandedViewHolder {
        // Any viewType other than TYPE_HEADER gets the card layout and holder.
        return if (viewType == CastExpandedItemAdapter.TYPE_HEADER) {
                val layoutView = LayoutInflater.from(parent.context).inflate((R.layout.rv_item_content_detail_cast_title_expanded), parent, false)
                ContentDetailCastExpandedHeaderViewHolder(layoutView)
            }
            else {
                val layoutView = LayoutInflater.from(parent.context).inflate((R.layout.rv_item_content_detail_cast_expanded), parent, false)
                ContentDetailCastExpandedCardViewHolder(layoutView)
            }
    }

    override fun onBindViewHolder(holder: ContentDetailCastExpandedViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
