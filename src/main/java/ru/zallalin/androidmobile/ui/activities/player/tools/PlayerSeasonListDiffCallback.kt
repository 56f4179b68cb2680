/*
 * Compares two snapshots of ContentItem lists for DiffUtil. Sizes come straight from the lists.
 * Items count as the same when they are equal by ==, and their contents count as unchanged when
 * their ids match.
 */
package ru.zallalin.androidmobile.ui.activities.player.tools

import androidx.recyclerview.widget.DiffUtil

import ru.zallalin.androidmobile.models.api_models.ContentItem

class PlayerSeasonListDiffCallback(
    private val oldList: List<ContentItem>,
    private val newList: List<ContentItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition].id == oldList[oldItemPosition].id
    }
}
