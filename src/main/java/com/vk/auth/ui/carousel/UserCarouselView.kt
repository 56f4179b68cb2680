package com.vk.auth.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.superappImage

/**
 * The saved profiles of the sign-in start screen, side by side: a tap reports the user, and in
 * configuring mode each profile shows a delete button.
 */
class UserCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val users = mutableListOf<UserItem>()
    private var selectedIndex = 0
    private var showCounter = true
    private var configuring = false
    private var locked = false
    private var onUserSelected: (List<UserItem>, Int) -> Unit = { _, _ -> }
    private var onUserDeleteClicked: (List<UserItem>, Int) -> Unit = { _, _ -> }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = UsersAdapter()
    }

    fun configure(
        showCounter: Boolean,
        onUserSelected: (List<UserItem>, Int) -> Unit,
        onUserDeleteClicked: (List<UserItem>, Int) -> Unit
    ) {
        this.showCounter = showCounter
        this.onUserSelected = onUserSelected
        this.onUserDeleteClicked = onUserDeleteClicked
    }

    fun showUsers(users: List<UserItem>, selectedIndex: Int) {
        this.users.clear()
        this.users.addAll(users)
        this.selectedIndex = selectedIndex
        adapter?.notifyDataSetChanged()
        scrollToPosition(selectedIndex)
    }

    fun updateUser(user: UserItem) {
        val index = users.indexOfFirst { it.userId == user.userId }
        if (index >= 0) {
            users[index] = user
            adapter?.notifyItemChanged(index)
        }
    }

    fun lock(lock: Boolean) {
        locked = lock
    }

    fun setConfiguring(configuring: Boolean) {
        this.configuring = configuring
        adapter?.notifyDataSetChanged()
    }

    fun onDestroy() {
        adapter = null
    }

    private inner class UsersAdapter : Adapter<UserHolder>() {
        override fun getItemCount() = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserHolder(parent)

        override fun onBindViewHolder(holder: UserHolder, position: Int) = holder.bind(users[position], position)
    }

    private inner class UserHolder(parent: ViewGroup) : ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_user_carousel_item, parent, false)
    ) {
        private val avatarController = superappImage.factory.create(parent.context)
        private val nameView = itemView.findViewById<TextView>(R.id.user_carousel_name)
        private val counterView = itemView.findViewById<TextView>(R.id.user_carousel_counter)
        private val deleteView = itemView.findViewById<View>(R.id.user_carousel_delete)

        init {
            itemView.findViewById<VKPlaceholderView>(R.id.user_carousel_avatar).replaceWith(avatarController.view)
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                if (!locked && !configuring && position != NO_POSITION) {
                    selectedIndex = position
                    onUserSelected(users.toList(), position)
                }
            }
            deleteView.setOnClickListener {
                val position = bindingAdapterPosition
                if (!locked && position != NO_POSITION) onUserDeleteClicked(users.toList(), position)
            }
        }

        fun bind(user: UserItem, position: Int) {
            nameView.text = user.fullName
            itemView.isSelected = position == selectedIndex
            counterView.text = user.notificationsCount.toString()
            counterView.setVisibleOrGone(showCounter && user.notificationsCount > 0)
            deleteView.setVisibleOrGone(configuring)
            avatarController.load(user.avatar, VkAuthViewUtils.createAvatarImageParams(itemView.context))
        }
    }
}
