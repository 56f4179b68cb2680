/*
 * Shows a list of playback speed choices in a RecyclerView, with list diffs computed off the main
 * thread by an AsyncListDiffer. setData hands each new list to the differ, which updates its
 * currentList and sends change notifications to this adapter. getItemCount and onBindViewHolder
 * both read that same currentList. Each row hides its icon, shows the speed title, marks the
 * selected entry with a check image and a separate text style, and fills analytics params. A click
 * passes that row's SpeedItem to the optional Listener.
 */
package ru.zallalin.androidmobile.ui.activities.player.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.config.SpeedItem
import ru.zallalin.androidmobile.config.SpeedModel

class PlayerSpeedListAdapter(private val listener: Listener?) :
    RecyclerView.Adapter<PlayerSpeedListAdapter.ViewHolder>() {

    /**
     * The differ is bound to this adapter, so each submitted list arrives as item-range
     * notifications rather than a full refresh.
     */
    private val mDiffer: AsyncListDiffer<SpeedModel> =
        AsyncListDiffer<SpeedModel>(this, ITEM_COMPARATOR)

    /**
     * Pass a new list instance each time, because AsyncListDiffer ignores a submission of the list
     * it already holds.
     */
    fun setData(items: List<SpeedModel>) {
        mDiffer.submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_popup_track, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDiffer.currentList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDiffer.currentList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val mainLayout: ConstraintLayoutLoggerable = itemView.findViewById(R.id.main_layout)
        private val icon: ImageView = itemView.findViewById(R.id.icon_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title_view)
        private val checked: AppCompatImageView = itemView.findViewById(R.id.checked_view)

        internal fun bind(item: SpeedModel?) {
            // A null item returns early, so the row keeps whatever a previous bind left in it.
            item ?: return

            icon.visibility = View.GONE

            title.setText(item.speedItem.title)
            // INVISIBLE rather than GONE keeps the check's space, so the title does not shift when
            // selection moves.
            checked.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
            TextViewCompat.setTextAppearance(
                title,
                if (item.isSelected) R.style.HeadlineH7 else R.style.LabelXlargeRegular
            )

            mainLayout.element.updateParams(
                type = ElementType.MENU_ITEM,
                attribute = itemView.context.getString(
                    R.string.enum_player_change_speed,
                    item.speedItem.title
                ),
                index = bindingAdapterPosition,
                text = item.speedItem.title,
            )

            mainLayout.setOnClickListener {
                // The position is read at click time rather than captured at bind, so moves after
                // binding are respected; -1 means the holder is no longer attached to an adapter
                // position, and the click is dropped.
                if (bindingAdapterPosition == -1) return@setOnClickListener

                listener?.let {
                    val model = mDiffer.currentList[bindingAdapterPosition]
                    it.onItemSelected(model?.speedItem)
                }
            }
        }
    }

    interface Listener {
        fun onItemSelected(item: SpeedItem?)
    }

    companion object {
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<SpeedModel> =
            object : DiffUtil.ItemCallback<SpeedModel>() {
                // Identity uses SpeedModel's own equality, so any difference that equals detects
                // is treated as a removal plus an insertion.
                override fun areItemsTheSame(oldItem: SpeedModel, newItem: SpeedModel): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: SpeedModel,
                    newItem: SpeedModel
                ): Boolean {
                    // Only called for pairs that areItemsTheSame already matched, and compares
                    // speedItem alone.
                    return (oldItem.speedItem == newItem.speedItem)
                }
            }
    }
}
