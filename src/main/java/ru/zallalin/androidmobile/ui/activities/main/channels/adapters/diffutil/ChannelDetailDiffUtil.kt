package ru.zallalin.androidmobile.ui.activities.main.channels.adapters.diffutil

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.models.api_models.channels.AdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.ProgramAdapterItem
import ru.zallalin.androidmobile.models.api_models.channels.TitleAdapterItem

/**
 * Diff of two EPG lists: programmes are the same item when their ids match, date titles when their
 * dates match; contents are compared by equality.
 */
class ChannelDetailDiffUtil(
    private val oldList: List<AdapterItem>,
    private val newList: List<AdapterItem>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is ProgramAdapterItem && newItem is ProgramAdapterItem -> oldItem.id == newItem.id
            oldItem is TitleAdapterItem && newItem is TitleAdapterItem -> oldItem.dateProgram == newItem.dateProgram
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
