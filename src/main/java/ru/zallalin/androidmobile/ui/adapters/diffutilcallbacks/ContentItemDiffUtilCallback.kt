package ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.models.api_models.ContentItem

/** Compares two content lists: the same item is the same id. */
class ContentItemDiffUtilCallback(
    private val oldList: List<ContentItem?>,
    private val newList: List<ContentItem?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]?._id == newList[newItemPosition]?._id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
