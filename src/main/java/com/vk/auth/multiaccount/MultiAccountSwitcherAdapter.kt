/*
 * Shows switcher users in a RecyclerView and adds a trailing add-user row whenever the user count
 * differs from the configured maximum. View type 1 is a user row and 0 the add row. Positions map
 * straight into users. setData swaps the list only when it differs element by element.
 */
package com.vk.auth.multiaccount

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.internal.AuthLibBridge

internal class MultiAccountSwitcherAdapter(
    switcherInfo: List<MultiAccountUser>,
    private val callback: AdapterCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var users: List<MultiAccountUser> = switcherInfo

    override fun getItemCount(): Int {
        val maxUsers = AuthLibBridge.multiAccountConfig.maxUsers
        // Example: with maxUsers 5 and 3 users there are 4 items, the last being the add row; with
        // 5 users there are 5 items.
        return if (maxUsers != users.size) users.size + 1 else users.size
    }

    override fun getItemViewType(position: Int): Int {
        val config = AuthLibBridge.multiAccountConfig
        // Only the last position of a list that is not full is the add row: with 3 users,
        // itemCount is 4 and position 3 gets type 0.
        val isRegularView = config.maxUsers == users.size || itemCount - 1 != position
        return if (isRegularView) { 1 } else { 0 }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MultiAccountSwitcherUserViewHolder -> {
                val model = users[position]
                holder.itemView.tag = model.data.userId
                // The second argument is true only for the first row.
                holder.bind(model, position == 0)
            }
            is MultiAccountSwitcherAddUserViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> MultiAccountSwitcherAddUserViewHolder(parent, callback)
            1 -> MultiAccountSwitcherUserViewHolder(parent, callback)
            else -> throw IllegalStateException("Unknown viewType = $viewType")
        }
    }

    fun setData(switcherInfo: List<MultiAccountUser>) {
        // Equal lists return early, so notifyDataSetChanged does not rebind every row for
        // unchanged data.
        if ((users === switcherInfo) || users.size == switcherInfo.size && users.zip(switcherInfo).all { it.first == it.second }) return
        users = switcherInfo
        notifyDataSetChanged()
    }
}
