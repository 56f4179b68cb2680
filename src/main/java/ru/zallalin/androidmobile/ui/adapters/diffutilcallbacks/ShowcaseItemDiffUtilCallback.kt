package ru.zallalin.androidmobile.ui.adapters.diffutilcallbacks

import androidx.recyclerview.widget.DiffUtil
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

/** Compares two versions of a TV showcase row's cards: the same card by uid, unchanged when its title, image and progress are. */
class ShowcaseItemDiffUtilCallback(
    private val oldList: List<ShowcaseItem>,
    private val newList: List<ShowcaseItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].uid == newList[newItemPosition].uid

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.title == newItem.title && oldItem.image == newItem.image && oldItem.progress == newItem.progress
    }
}
