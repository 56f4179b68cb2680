/*
 * Lists download quality options as checkable rows and keeps one of them checked. currentQuality
 * holds the chosen item and lastCheckedPosition holds its row. bind records that row when it meets
 * the current item. A click on the row or on its check mark updates both fields, refreshes the old
 * and new rows, and then reports the item to the listener, even when the same quality is tapped
 * again.
 */
package ru.zallalin.androidmobile.ui.activities.settings.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.data.settings.VideoTrackItem
import ru.zallalin.androidmobile.databinding.RvItemSettingsDownloadQualitySelectionBinding
import ru.zallalin.androidmobile.localizationHelper

class SettingsDownloadQualityAdapter(
    val listener: Listener,
    var currentQuality: SettingsDownloadQualityAdapter.DownloadVideoTrackItem?,
    val qualityList: List<SettingsDownloadQualityAdapter.DownloadVideoTrackItem>
) : RecyclerView.Adapter<SettingsDownloadQualityAdapter.ViewHolder>() {

    /**
     * Row of currentQuality as last seen by bind or a click; it stays -1 until such a row is
     * bound.
     */
    private var lastCheckedPosition = -1

    interface Listener {
        fun onDownloadQualityClicked(item: DownloadVideoTrackItem)
    }

    class DownloadVideoTrackItem(val item: VideoTrackItem, var isSelected: Boolean) {
        /**
         * Recomputed on every access from the track's title resource.
         */
        val title: String?
            get() = localizationHelper.getStringByResId(item.titleResId)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val viewBinding : RvItemSettingsDownloadQualitySelectionBinding by viewBinding()

        fun bind(item: DownloadVideoTrackItem) {
            viewBinding.titleView.text = createCorrectTitle(item)

            // DownloadVideoTrackItem is a plain class, so this is reference equality:
            // currentQuality must be one of the qualityList instances.
            if (item == currentQuality) {
                lastCheckedPosition = absoluteAdapterPosition
            }

            // Relies on lastCheckedPosition having been set already, by this bind or an earlier
            // one, before the check state is read.
            viewBinding.checkMark.isChecked = (position == lastCheckedPosition)

            viewBinding.mainView.element.updateParams(
                type = ElementType.MENU_ITEM,
                attribute = itemView.context.getString(
                    R.string.custom_element_attribute_download_quality_attr,
                    item.item.subtitle
                ),
                index = this.bindingAdapterPosition,
                text = item.title
            )

            viewBinding.mainView.setOnClickListener {
                updateCheckMark()
            }

            viewBinding.checkMark.setOnClickListener {
                updateCheckMark()
            }
        }

        private fun updateCheckMark() {
            // Looks the item up by adapter position rather than using the bound item, so
            // qualityList must still match what was bound.
            val clickedItem = qualityList[absoluteAdapterPosition]

            // Проверка, если текущий выбранный элемент изменился.
            if (clickedItem != currentQuality) {
                currentQuality = clickedItem

                val previousPosition = lastCheckedPosition
                lastCheckedPosition = absoluteAdapterPosition

                // The old row redraws unchecked and the new row redraws checked; e.g. moving from
                // row 0 to row 2 refreshes rows 0 and 2.
                notifyItemChanged(previousPosition)
                notifyItemChanged(lastCheckedPosition)
            }

            listener.onDownloadQualityClicked(clickedItem)
        }

        private fun createCorrectTitle(item: DownloadVideoTrackItem): String {
            // Title text followed by the track label in brackets, e.g. title "X" and label "Y"
            // give "X (Y)".
            return "${itemView.context.getString(item.item.titleResId)} (${item.item.label})"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_settings_download_quality_selection, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return qualityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(qualityList[position])
    }
}
