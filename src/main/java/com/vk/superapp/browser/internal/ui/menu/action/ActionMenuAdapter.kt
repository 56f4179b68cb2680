/*
 * Feeds a RecyclerView with the action menu items plus one trailing empty-space row. Assigning
 * menu diffs the old and new lists and dispatches only the changed positions. View types pick the
 * holder class, and binding matches each item to its holder. The listener and onboarding objects
 * are only passed on to the holders.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

internal class ActionMenuAdapter(
    private val listener: MenuClickListener,
    private val onboarding: MenuOnboarding,
    private val horizontalActionsOnboarding: HorizontalActionsOnboarding
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var menu: List<ActionMenuItem> = emptyList()
        set(value) {
            // The diff has to be built from the old field before it is overwritten. The field is
            // then set before dispatching, so getItemCount already reports the new size when the
            // RecyclerView reacts.
            val callback = ActionMenuDiffUtil(field, value)
            val result = DiffUtil.calculateDiff(callback)

            field = value
            result.dispatchUpdatesTo(this)
        }

    // One extra trailing item is the empty space at the bottom of the menu
    override fun getItemCount(): Int = menu.size + 1

    override fun getItemViewType(position: Int): Int = when {
        // Type 10 marks the trailing spacer: with three menu items, positions 0 to 2 use their
        // item types and position 3 gets 10.
        position >= menu.size -> 10
        else -> menu[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spacer row has no data to bind.
        if (position >= menu.size) {
            return
        }

        val item = menu[position]
        when {
            item is ActionMenuItem.Header -> {
                // A holder that doesn't match the item's type is left unbound instead of failing.
                if (holder is MenuHeaderViewHolder) {
                    holder.bind(item)
                }
            }
            item is ActionMenuItem.Recommendations -> {
                if (holder is RecommendationsViewHolder) {
                    holder.bind(item)
                }
            }
            item is ActionMenuItem.HorizontalActions -> {
                if (holder is HorizontalActionsViewHolder) {
                    holder.bind(item)
                }
            }
            item is ActionMenuItem.OtherActions -> {
                if (holder is OtherActionViewHolder) {
                    holder.bind(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 0 to 3 or 10 throws IllegalStateException.
        return when (viewType) {
            0 -> MenuHeaderViewHolder(listener, inflater, parent)
            1 -> RecommendationsViewHolder(listener, inflater, parent)
            2 -> HorizontalActionsViewHolder(
                listener,
                inflater,
                parent,
                horizontalActionsOnboarding
            )
            3 -> OtherActionViewHolder(
                listener,
                onboarding,
                inflater,
                parent
            )
            10 -> EmptySpaceViewHolder(inflater, parent)
            else -> throw IllegalStateException()
        }
    }
}
