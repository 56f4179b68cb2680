/*
 * Shows support categories as tappable text rows and passes the tapped category to an optional
 * listener. onCreateViewHolder inflates a row layout, onBindViewHolder takes the category at the
 * row's position, and ViewHolder.bind sets the row text, fills the analytics parameters on the
 * loggable layout, and attaches the click handler.
 */
package ru.zallalin.androidmobile.ui.activities.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable
import ru.zallalin.androidmobile.models.api_models.support.CategoryData

/**
 * Rows are read straight from data by position, and the item count is its size, so the list must
 * stay in step with what the adapter was last told.
 */
class SupportCategoryAdapter(
    private val data: List<CategoryData>,
    private val listener: IRaSupportCategories?
) : RecyclerView.Adapter<SupportCategoryAdapter.ViewHolder>() {

    /**
     * Implemented by the host to receive the category of the tapped row.
     */
    interface IRaSupportCategories {
        fun onSelectedCategory(category: CategoryData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_text_support, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = data[position]
        holder.bind(category)
    }

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout = itemView.findViewById<LinearLayoutLoggerable>(R.id.main_layout)
        private val itemText = itemView.findViewById<AppCompatTextView>(R.id.item_text)

        fun bind(item: CategoryData) {
            itemText.text = item.category_title
            // The title serves as both the element name and its value, together with the holder's
            // adapter position at bind time.
            mainLayout.element.updateParams(
                ElementType.MENU_ITEM,
                item.category_title,
                bindingAdapterPosition,
                item.category_title
            )
            // Each bind replaces the click handler, so a recycled row reports its new item, and
            // with a null listener a tap does nothing.
            mainLayout.setOnClickListener { listener?.onSelectedCategory(item) }
        }
    }
}
