/*
 * Builds the search results screen as a vertical list of sections, each with a title and its own
 * horizontal strip of cards. Binding a section creates a new RaSearchResultCardNew for that
 * section's items and installs it in the nested RecyclerView. Binding also sets up the strip's
 * layout manager, start snapping and edge spacing. The same ISearchResultsListener is passed to
 * every nested adapter, so a card click in any section reaches one receiver.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.search_models.ResultSearchModel
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration
import ru.zallalin.androidmobile.ui.elements.StartSnapHelper

class RaSearchResultsNew(
    private val resultList: List<ResultSearchModel>,
    private val listener: ISearchResultsListener
) : RecyclerView.Adapter<RaSearchResultsNew.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_section, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each position maps to one section, and the section count comes straight from
        // resultList.size.
        holder.bind(resultList[position])
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ResultSearchModel) {
            itemView.findViewById<TextView>(R.id.itemTitle).text = item.title
            // A fresh nested adapter is created on every bind, so a recycled holder never keeps
            // the previous section's cards.
            val raSearchResultCardNew =
                RaSearchResultCardNew(item.items, listener)



            // Stops the section row from taking part in nested scrolling, so vertical scrolling
            // stays with the outer list.
            itemView.isNestedScrollingEnabled = false
            itemView.findViewById<RecyclerView>(R.id.rv_section_line).setHasFixedSize(true)
            // A new horizontal layout manager replaces the old one on each bind, which also resets
            // the strip's scroll position.
            itemView.findViewById<RecyclerView>(R.id.rv_section_line).layoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // Decorations are added only once per nested list, so a recycled holder does not stack
            // them; the previous snap helper's fling listener is cleared so a new one can attach.
            itemView.findViewById<RecyclerView>(R.id.rv_section_line).onFlingListener = null
            // The snap helper aligns the first visible card to the start edge after a fling.
            StartSnapHelper().attachToRecyclerView(itemView.findViewById(R.id.rv_section_line))
            if (itemView.findViewById<RecyclerView>(R.id.rv_section_line).itemDecorationCount == 0) {
                itemView.findViewById<RecyclerView>(R.id.rv_section_line)
                    .addItemDecoration(MiddleItemDecoration(itemView.context))
                itemView.findViewById<RecyclerView>(R.id.rv_section_line)
                    .addItemDecoration(FirstLeftItemDecoration(itemView.context))
                itemView.findViewById<RecyclerView>(R.id.rv_section_line)
                    .addItemDecoration(LastRightItemDecoration(itemView.context))
            }
            // The adapter is set last, after layout, snapping and decorations are in place, so the
            // first layout of the strip already uses them.
            itemView.findViewById<RecyclerView>(R.id.rv_section_line).adapter =
                raSearchResultCardNew
        }
    }
}
