/*
 * RecyclerView adapter that shows silent-auth accounts and keeps one selected position. setUsers
 * replaces the whole list, and setFakeModeEnabled adds a single placeholder entry to an empty list
 * or removes it again. A click on an item first updates currentPosition, then passes it to the
 * click listener. Changing the selection rebinds only the old and new items with a payload, so
 * just their highlight is redrawn.
 */
package com.vk.auth.ui.fastlogin

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.client.R
import com.vk.auth.ui.AuthExchangeUserControlView
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.dto.common.id.UserId
import com.vk.silentauth.SilentAuthInfo

class FastLoginUsersAdapter(
    private val borderSelectionColor: Int,
    private val clickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<FastLoginUsersAdapter.FastLoginViewHolder>() {

    companion object {

        // Placeholder entry shown while fake mode is enabled
        private val fakeUser = VkSilentAuthUiInfo(
            silentToken = SilentAuthInfo(UserId.DEFAULT, "", "", 0, "fake", null, null, null, "fake", null, null),
            bottomIcon = null,
            borderSelectionColor = 0,
            avatarUrl = null
        )
    }

    private val users = arrayListOf<VkSilentAuthUiInfo>()

    /**
     * The setter rebinds the previous item unless it is NO_POSITION, then the new one, both with
     * the selection payload; moving from 0 to 2 rebinds items 0 and 2.
     */
    var currentPosition = 0
        set(value) {
            if (field != RecyclerView.NO_POSITION) {
                notifyItemChanged(field, Payload.SelectedChange)
            }
            field = value
            notifyItemChanged(value, Payload.SelectedChange)
        }

    /**
     * Null when currentPosition is outside the list, for example after the list is emptied.
     */
    val currentUser get() = users.getOrNull(currentPosition)

    override fun getItemCount() = users.size

    fun setFakeModeEnabled(enabled: Boolean) {
        if (enabled) {
            if (users.isEmpty()) {
                setUsers(listOf(fakeUser))
            }
        } else {
            // Clears only when the first entry equals the placeholder, so a real list of users is
            // kept.
            if (users.getOrNull(0) == fakeUser) {
                setUsers(emptyList())
            }
        }
    }

    /**
     * currentPosition is not reset here, so it may point past the end of a shorter new list.
     */
    fun setUsers(users: List<VkSilentAuthUiInfo>) {
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastLoginViewHolder {
        // currentPosition is set before the listener runs, so the listener receives the new value
        // and the highlight has already moved.
        return FastLoginViewHolder(parent, borderSelectionColor) { position ->
            currentPosition = position
            clickListener.invoke(currentPosition)
        }
    }

    override fun onBindViewHolder(holder: FastLoginViewHolder, position: Int) {
        // A list with a single user never shows a selection highlight.
        holder.bind(users[position], position == currentPosition && users.size > 1)
    }

    /**
     * The payload path only toggles the highlight and skips reloading the avatar; any other
     * payload falls back to a full bind.
     */
    override fun onBindViewHolder(holder: FastLoginViewHolder, position: Int, payloads: MutableList<Any>) {
        val payload = payloads.firstOrNull()
        if (payload is Payload.SelectedChange) {
            holder.setSelected(position == currentPosition && users.size > 1)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class FastLoginViewHolder(
        parent: ViewGroup,
        private val borderSelectionColor: Int,
        onPositionClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.vk_fast_login_item, parent, false)
    ) {

        private val controlView = itemView.findViewById<AuthExchangeUserControlView>(R.id.control_view)

        fun bind(user: VkSilentAuthUiInfo, selected: Boolean) {
            controlView.load(user.avatarUrl)
            setSelected(selected)

            // A per-user colour of 0 counts as unset and falls back to the adapter colour.
            controlView.setBorderSelectionColor(user.borderSelectionColor.takeIf { it != 0 } ?: borderSelectionColor)

            if (user.bottomIcon != null) {
                controlView.selectedIcon.setImageBitmap(VkAuthViewUtils.getBorderedShadowedIcon(itemView.context, user.bottomIcon))
                controlView.selectedIcon.setVisible()
            } else {
                controlView.selectedIcon.setGone()
            }
        }

        fun setSelected(selected: Boolean) {
            controlView.setSelectionVisible(selected)
        }

        /**
         * The border colour set here is only a default, because bind sets it again for each user.
         */
        init {
            controlView.setBorderSelectionColor(borderSelectionColor)
            controlView.selectedIcon.imageTintList = null
            controlView.selectedIcon.background = null
            controlView.selectedIcon.scaleType = ImageView.ScaleType.CENTER
            controlView.clipChildren = false
            controlView.clipToPadding = false

            controlView.setSelectedIconBorderEnabled(false)

            itemView.setOnClickListener {
                onPositionClick.invoke(adapterPosition)
            }
        }
    }

    /**
     * Marks a rebind that changes only the selection state.
     */
    sealed class Payload {
        object SelectedChange : Payload()
    }
}
