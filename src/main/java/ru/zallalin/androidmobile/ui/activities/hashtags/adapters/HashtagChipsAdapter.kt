/*
 * Shows hashtag chips in a list and tracks which one is selected. selectedIndex starts at 0 and is
 * changed only by changeSelected. That method looks up the alias and rebinds both the old and the
 * new positions, so the highlight moves. Each chip is bound with its uppercase title, analytics
 * params and colors for its selection state. Taps report the chip's position and item to the
 * optional IHashtagClickListener with isScrollTo false.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.TextViewLoggerable
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.hashtags.model.MenuItemHashtag

class HashtagChipsAdapter(
    private val items: List<MenuItemHashtag>,
    private val listener: IHashtagClickListener?
) : RecyclerView.Adapter<HashtagChipsAdapter.ViewHolder>() {

    private var selectedIndex = 0

    /**
     * Returns the item at the new selected position. Rebinding the old index clears its highlight
     * and rebinding the new one adds it. If both indexes are equal, the same row is rebound twice.
     */
    fun changeSelected(alias: String?): MenuItemHashtag? {
        val numberSelectedIndex = selectedIndex
        selectedIndex = getIndexAlias(alias)
        notifyItemChanged(numberSelectedIndex)
        notifyItemChanged(selectedIndex)
        return items[selectedIndex]
    }

    /**
     * Returns the first position whose alias equals the given one. The comparison uses ==, so a
     * null alias matches an item whose alias is null. Returns -1 when nothing matches.
     */
    private fun getIndexAlias(alias: String?) : Int {
        items.forEachIndexed { index, hashtag ->
            if(hashtag.alias == alias) return index
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_hashtag_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    interface IHashtagClickListener {
        fun onHashtagItemSelected(index: Int?, item: MenuItemHashtag?, isScrollTo: Boolean)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var hashtagView:LinearLayoutLoggerable = itemView.findViewById(R.id.ll_hashtag_text)
        private var hashtagText = itemView.findViewById<TextViewLoggerable>(R.id.txt_hashtag)

        fun bind(item: MenuItemHashtag?, position: Int) {
            hashtagText.text = item?.title?.uppercase()
            hashtagText.element.updateParams(attribute = item?.alias, index = position, text = item?.title)

            hashtagView.contentDescription = item?.alias

            hashtagView.setOnClickListener { listener?.onHashtagItemSelected(absoluteAdapterPosition, item, false) }

            val textPrimary = ContextCompat.getColor(
                itemView.context,
                R.color.textIconPrimary
            )
            val bgSecondary = ContextCompat.getColor(
                itemView.context,
                R.color.bgControlButtonSecondaryDefault
            )

            // The colors follow selection by bindingAdapterPosition, while isSelected compares the
            // bind position. Both are recomputed on every bind because holders are reused.
            UtilWithoutContext.setColorByClickTextView(
                hashtagText, textPrimary, bgSecondary,
                item?.textColor,
                (selectedIndex == bindingAdapterPosition)
            )
            hashtagText.isSelected = (position == selectedIndex)
        }
    }
}
