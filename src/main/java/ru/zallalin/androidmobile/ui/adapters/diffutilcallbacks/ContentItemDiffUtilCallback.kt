package ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.network.model.ContentItem

/** Compares two versions of a TV list of content items (the player's episodes): the same item by id, unchanged when equal. */
class ContentItemDiffUtilCallback(
    private val oldList: List<ContentItem>,
    private val newList: List<ContentItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition]._id == newList[newItemPosition]._id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
