/*
 * Shows a fixed list of showcase items as hashtag tiles. Each tile is either a picture or, when
 * the item has no image, its upper-cased title drawn in a colour taken from the item's logo. The
 * adapter inflates one row layout per holder and passes each item to the holder's bind. Bind loads
 * the picture, chooses which view is visible, fills the analytics element and sets the click
 * handler. A tap is forwarded to the optional listener with the item at the holder's current
 * position.
 */
package ru.zallalin.androidmobile.ui.activities.main.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.util.Locale
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutScrollable
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.main.home.listeners.IShowcaseMainClickListener

class MainHomeHashtagListAdapter(
    private val items: List<ShowcaseItem>,
    private val listener: IShowcaseMainClickListener?
) : RecyclerView.Adapter<MainHomeHashtagListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.rv_item_home_row_hashtag_list_item,
            parent,
            false
        )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount() = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLoggerableView: ConstraintLayoutScrollable = itemView.findViewById(R.id.main_view)
        private val image: AppCompatImageView = itemView.findViewById(R.id.thumbnail_imageview_channel)
        private val text: TextViewCustomLocalized = itemView.findViewById(R.id.hashtag_main_line_title)

        fun bind(item: ShowcaseItem) {
            // Подгрузить изображение
            val context = UtilWithoutContext.isValidContextForGlide(itemView.context)
            // When the helper returns null, no load is started, so a recycled holder keeps the
            // picture it showed before.
            if (context != null) {
                Glide.with(context)
                    .load(item.image)
                    .error(item.background)
                    .into(image)
            }

            // Определить что показывать, изображение или текстовый хэштег
            if (item.image.isNullOrEmpty()) {
                // Each branch sets both visibilities because a holder can be reused between a
                // picture item and a text item.
                image.isVisible = false
                text.isVisible = true

                var textString = item.title?.uppercase(Locale.ROOT)

                // Ограничение количества символов
                if ((textString?.length ?: 0) > 40) {
                    textString = textString?.replaceRange(40, textString.length, "...")
                }

                text.text = textString
                text.setTextColor(UtilWithoutContext.getCorrectColor(item.logo))
            } else {
                text.isVisible = false
                image.isVisible = true
            }

            // The alias serves as both the accessibility description and the analytics alias.
            mainLoggerableView.contentDescription = item.alias
            mainLoggerableView.element.updateParams(ElementType.HASHTAG, item.alias, bindingAdapterPosition, item.title)
            mainLoggerableView.element.setContent(item.id, itemView.context.getString(R.string.custom_element_type_hashtag), item.id)
            // The item is looked up when the tap happens, using the current position rather than
            // the bound one. NO_POSITION, which a holder reports while it is being removed or
            // before it is laid out, drops the tap.
            mainLoggerableView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    listener?.onShowcaseItemClick(items[bindingAdapterPosition])
                }
            }
        }
    }
}
