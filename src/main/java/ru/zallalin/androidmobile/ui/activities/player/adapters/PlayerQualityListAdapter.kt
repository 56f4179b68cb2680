package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.data.settings.PlayerTrackItem

/**
 * Shows the tracks of one type (video quality, audio or subtitles) with the selected one checked,
 * and reports a tap through the optional listener.
 */
class PlayerQualityListAdapter(
    private val items: List<PlayerTrackItem>,
    private val listener: IPlayerQualityAdapterListener?
) : RecyclerView.Adapter<PlayerQualityListAdapter.ViewHolder>() {

    interface IPlayerQualityAdapterListener {
        fun onTrackSelected(item: PlayerTrackItem, element: LoggerableElement)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_popup_track, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val icon: ImageView = itemView.findViewById(R.id.icon_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_view)
        private val checked: AppCompatImageView = itemView.findViewById(R.id.checked_view)

        internal fun bind(item: PlayerTrackItem) {
            val iconResId = item.iconResId
            if (iconResId != null) {
                icon.visibility = View.VISIBLE
                icon.setImageResource(iconResId)
            } else {
                icon.visibility = View.GONE
            }

            title.text = item.title
            checked.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            TextViewCompat.setTextAppearance(
                title,
                if (item.selected) R.style.HeadlineH7 else R.style.LabelXlargeRegular
            )

            mainLayout.element.updateParams(
                type = ElementType.MENU_ITEM,
                attribute = item.title,
                index = bindingAdapterPosition,
            )

            mainLayout.setOnClickListener {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                listener?.onTrackSelected(items[bindingAdapterPosition], mainLayout.element)
            }
        }
    }
}
