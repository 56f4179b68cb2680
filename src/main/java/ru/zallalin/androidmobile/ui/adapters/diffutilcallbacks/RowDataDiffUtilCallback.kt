package ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.ui.model.ShowcaseData

/** Compares two versions of the TV showcase's rows: the same row by type and alias, unchanged when its title and cards are. */
class RowDataDiffUtilCallback(
    private val oldList: List<ShowcaseData.RowData>,
    private val newList: List<ShowcaseData.RowData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRow = oldList[oldItemPosition]
        val newRow = newList[newItemPosition]
        return oldRow.type == newRow.type && oldRow.alias == newRow.alias
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldRow = oldList[oldItemPosition]
        val newRow = newList[newItemPosition]
        return oldRow.title == newRow.title &&
            oldRow.items.map { it.uid to it.progress } == newRow.items.map { it.uid to it.progress }
    }
}
