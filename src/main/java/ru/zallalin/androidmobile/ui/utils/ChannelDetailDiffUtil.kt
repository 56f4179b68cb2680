package ru.zallalin.androidmobile.ui.utils

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem

/** Compares two versions of a channel's programme list (titles and programmes). */
class ChannelDetailDiffUtil(
    private val oldList: List<AdapterItem>,
    private val newList: List<AdapterItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return if (oldItem is ProgramAdapterItem && newItem is ProgramAdapterItem)
            oldItem.id == newItem.id && oldItem.startTimestamp == newItem.startTimestamp
        else oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
