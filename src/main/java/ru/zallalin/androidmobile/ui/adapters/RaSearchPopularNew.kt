/*
 * Lists popular search queries as tappable rows and treats a null list as empty. Each bind sets
 * the text and gives the row's LinearLayoutLoggerable analytics params of type LINK, with the
 * query as both value and label. It also stores the query as a view tag under R.id.query and sends
 * taps to IRaSearchPopular with the query.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable

class RaSearchPopularNew(private val popularQueries: List<String>?, val listener: IRaSearchPopular) : RecyclerView.Adapter<RaSearchPopularNew.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_popular_search, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so binding only happens with a non-null list.
        holder.bind(popularQueries?.get(position))
    }

    override fun getItemCount(): Int {
        return popularQueries?.size ?: 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(query: String?) {
            // Views are looked up on every bind, since the holder keeps no fields.
            itemView.findViewById<TextView>(R.id.txt_search).text = query


            val loggerableText = itemView.findViewById<LinearLayoutLoggerable>(R.id.ll_search_text)
            loggerableText.element.setParams(ElementType.LINK.nameString, query, adapterPosition, query)

            // Tagging the same view keeps the query readable from the view itself, apart from the
            // analytics params.
            itemView.findViewById<LinearLayoutLoggerable>(R.id.ll_search_text).setTag(R.id.query, query)

            itemView.setOnClickListener {
                // A tap with a null query does nothing.
                query?.let { listener.onItemPopularQuerySelected(it) }
            }
        }
    }
}
