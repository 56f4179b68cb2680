package ru.zallalin.androidmobile.ui.activities.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.LinearLayoutLoggerable

/**
 * One-line rows of the support lists (tickets, sections, articles): the title of each item; a tap
 * hands the item to onClick.
 */
class SupportTextAdapter<T>(
    private val data: List<T>,
    private val title: (T) -> String?,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<SupportTextAdapter<T>.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_text_support, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(data[position])

    override fun getItemCount(): Int = data.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout = itemView.findViewById<LinearLayoutLoggerable>(R.id.main_layout)
        private val itemText = itemView.findViewById<AppCompatTextView>(R.id.item_text)

        fun bind(item: T) {
            val text = title(item)
            itemText.text = text
            mainLayout.element.updateParams(ElementType.MENU_ITEM, text, bindingAdapterPosition, text)
            mainLayout.setOnClickListener { onClick(item) }
        }
    }
}
