/*
 * Shows a vertical list of titled sections, each with its own horizontal, start-snapping row of
 * cards built by RaGenreCardNew from that section's items. bind fills the title, tags the section
 * root for analytics with the collection type, title and position, then sets up the inner
 * RecyclerView and gives it a new card adapter. The same listener goes to every card adapter, so
 * card clicks from any row reach one handler.
 */
package ru.zallalin.androidmobile.ui.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockType
import ru.zallalin.androidmobile.analytics.blockable.LinearLayoutBlock
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.elements.FirstLeftItemDecoration
import ru.zallalin.androidmobile.ui.elements.LastRightItemDecoration
import ru.zallalin.androidmobile.ui.elements.MiddleItemDecoration

class RaGenreRibbonsNew(
    val items: List<ContentItem>,
    val listener: IRaGenreCardNewListener
) : RecyclerView.Adapter<RaGenreRibbonsNew.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Runs on every bind, including rebinds of recycled rows, so each step has to cope with a
         * row that is already set up: the layout manager and adapter are simply replaced.
         */
        fun bind(item: ContentItem) = with(itemView) {
            findViewById<TextView>(R.id.itemTitle).text = item.title
            // создаем адаптер для строки с плитками
            val adapter = RaGenreCardNew(items[adapterPosition].items.orEmpty(), listener)
            // задаем имя для аналитики
            findViewById<LinearLayoutBlock>(R.id.main_view).setBlock(BlockType.COLLECTION.nameString, item.title, adapterPosition)
            // настраиваем строку плиток
            findViewById<RecyclerView>(R.id.rv_section_line).setNestedScrollingEnabled(false)
            findViewById<RecyclerView>(R.id.rv_section_line).setHasFixedSize(true)
            findViewById<RecyclerView>(R.id.rv_section_line).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val snapHelper = GravitySnapHelper(Gravity.START)
            // Each bind makes a new snap helper, but a recycled row still holds the previous
            // helper's fling listener. SnapHelper throws IllegalStateException when attached while
            // one is set, so it is cleared first.
            findViewById<RecyclerView>(R.id.rv_section_line).onFlingListener = null
            snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_section_line))
            // настраиваем границы плиток
            if (findViewById<RecyclerView>(R.id.rv_section_line).itemDecorationCount == 0) {
                // Decorations pile up across binds, so they are added only while the row has none;
                // a recycled row keeps its three and the spacing is not doubled.
                findViewById<RecyclerView>(R.id.rv_section_line).addItemDecoration(MiddleItemDecoration(context))
                findViewById<RecyclerView>(R.id.rv_section_line).addItemDecoration(FirstLeftItemDecoration(context))
                findViewById<RecyclerView>(R.id.rv_section_line).addItemDecoration(LastRightItemDecoration(context))
            }

            // указываем адаптер строки
            findViewById<RecyclerView>(R.id.rv_section_line).adapter = adapter
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.rv_item_section,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])

    }

    override fun getItemCount(): Int = items.size

}
