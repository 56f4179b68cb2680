/*
 * Displays popular search queries as clickable chips, shortening long text for display only. The
 * full query is what goes to analytics, the view tag and the IRaSearchPopular callback. A null
 * list shows no rows.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized

/**
 * Longest text shown on a chip before it is cut and given an ellipsis.
 */
private const val CHIPS_MAX_LENGTH = 25

class RaSearchPopular(private val popularQueries: List<String>?, val listener: IRaSearchPopular) :
    RecyclerView.Adapter<RaSearchPopular.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_popular_search, parent,
                false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The empty-string fallback is reached only if the list is null, which getItemCount
        // already turns into zero rows.
        holder.bind(popularQueries?.get(position) ?: "")
    }

    override fun getItemCount(): Int {
        return popularQueries?.size ?: 0
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var llSearchText: LinearLayoutLoggerable = itemView.findViewById(R.id.ll_search_text)
        private var txtSearch: TextViewCustomLocalized = itemView.findViewById(R.id.txt_search)

        fun bind(query: String) {
            // Long queries are cut and end with an ellipsis
            val chunks =
                if (query.length > CHIPS_MAX_LENGTH) query.take(CHIPS_MAX_LENGTH).trim() + '\u2026' else query
            txtSearch.text = chunks;

            // Analytics get the full query as both id and title, not the shortened text.
            llSearchText.element.updateParams(ElementType.LINK,
                query,
                bindingAdapterPosition,
                query)

            // The view tag holds the untruncated query, so code reading the tag sees the full
            // text.
            llSearchText.setTag(R.id.query, query)

            // The click passes the full query, not the displayed text.
            itemView.setOnClickListener {
                listener.onItemPopularQuerySelected(query)
            }
        }
    }
}
