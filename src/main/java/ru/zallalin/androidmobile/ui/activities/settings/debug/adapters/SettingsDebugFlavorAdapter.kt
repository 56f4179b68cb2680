/*
 * Shows a list of debug environments with one checkmarked selection and passes delete and edit
 * requests to a listener. The list contents live in an AsyncListDiffer, so setData and deleteItem
 * submit new lists that are diffed off the main thread. The selected item is kept separately from
 * the list. Tapping a row stores that row as the selection and rebinds every row, and bind shows
 * the checkmark only on the row equal to the selection. deleteItem and editItem take adapter
 * positions and ignore negative ones.
 */
package ru.zallalin.androidmobile.ui.activities.settings.debug.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ConstraintLayoutLoggerable
import ru.zallalin.androidmobile.config.DebugConfigHandler
import ru.zallalin.androidmobile.localization.view.TextViewCustomLocalized
import ru.zallalin.androidmobile.ui.activities.settings.debug.ISettingsDebugActivity

class SettingsDebugFlavorAdapter(
    defaultItem: DebugConfigHandler.Environment?,
    listener: ISettingsDebugActivity?,
) : RecyclerView.Adapter<SettingsDebugFlavorAdapter.ViewHolder>() {

    private val mDiffer = AsyncListDiffer(this, ITEM_COMPARATOR)
    private var currentItem: DebugConfigHandler.Environment? = defaultItem
    /**
     * Receives delete and edit callbacks; when it is null, deleteItem still removes the row from
     * the displayed list.
     */
    val listener: ISettingsDebugActivity? = listener

    fun setData(value: List<DebugConfigHandler.Environment>) {
        mDiffer.submitList(value)
    }

    private fun setSelected(item: DebugConfigHandler.Environment?) {
        this.currentItem = item
        // A full rebind is needed because both the previously checked row and the newly checked
        // row change.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.rv_item_settings_language_interface_selection, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = mDiffer.currentList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDiffer.currentList[position]
        holder.bind(item)
    }

    fun deleteItem(position: Int) {
        // Skips RecyclerView.NO_POSITION (-1), which a holder reports when it has no known adapter
        // position.
        if (position < 0) {
            return
        }
        // currentList is read-only, so the removal is made on a copy, which is then submitted as a
        // new list.
        val updatedList: MutableList<DebugConfigHandler.Environment> = mDiffer.currentList.toMutableList()
        val item = mDiffer.currentList[position]
        // The listener receives the item while it is still in the displayed list.
        listener?.onDebugDeleteEnvironment(item)
        updatedList.removeAt(position)
        setData(updatedList)
    }

    fun editItem(position: Int) {
        if (position < 0) {
            return
        }
        val item = mDiffer.currentList[position]
        // Editing passes the existing item to the listener's add callback; the list itself is not
        // changed here.
        listener?.onDebugAddEnvironment(item)
    }

    fun getSelectedItem(): DebugConfigHandler.Environment? = currentItem

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val item: ConstraintLayoutLoggerable = itemView.findViewById(R.id.interface_language_item)
        private val textView: TextViewCustomLocalized = itemView.findViewById(R.id.tv_language_title)
        private val checkBoxView: AppCompatImageView = itemView.findViewById(R.id.iv_check_box)

        init {
            item.setOnClickListener {
                val position = bindingAdapterPosition
                // Ignores taps on a row whose adapter position is not yet known.
                if (position != RecyclerView.NO_POSITION) {
                    setSelected(
                        mDiffer.currentList[position],
                    )
                }
            }
        }

        fun bind(item: DebugConfigHandler.Environment?) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            textView.text = (item?.name)
            // Equality, not identity, decides the check, so an equal instance from a newly
            // submitted list stays selected.
            checkBoxView.visibility = if (item == currentItem) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    companion object {
        private val ITEM_COMPARATOR: DiffUtil.ItemCallback<DebugConfigHandler.Environment> =
            object : DiffUtil.ItemCallback<DebugConfigHandler.Environment>() {
                // Both callbacks compare with equals, so an edited environment is treated as
                // removed and reinserted rather than changed in place.
                override fun areItemsTheSame(
                    oldItem: DebugConfigHandler.Environment,
                    newItem: DebugConfigHandler.Environment,
                ): Boolean = oldItem == newItem

                override fun areContentsTheSame(
                    oldItem: DebugConfigHandler.Environment,
                    newItem: DebugConfigHandler.Environment,
                ): Boolean = oldItem == newItem
            }
    }
}
