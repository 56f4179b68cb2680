/*
 * Compares two menu item lists for DiffUtil when ActionMenuAdapter.menu is reassigned. Only the
 * menu items are diffed, not the adapter's trailing spacer row.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import androidx.recyclerview.widget.DiffUtil

internal class ActionMenuDiffUtil(
    private val oldList: List<ActionMenuItem>,
    private val newList: List<ActionMenuItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
        = if (oldItemPosition == oldList.size && newItemPosition == newList.size) {
            true
        } else {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Items are matched by itemId alone, so a reordered item is reported as a move.
            old.itemId == new.itemId
        }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean
        = if (oldItemPosition == oldList.size && newItemPosition == newList.size) {
            true
        } else {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            // Uses ActionMenuItem equality, so a matched item with changed data gets rebound.
            old == new
        }
}
