/*
 * Renders one account row in a RecyclerView list. The constructor inflates the row layout and
 * looks up its views, and init swaps the avatar placeholder for an image controller's view once.
 * bind then fills the name and contact line, loads the avatar through that same controller, and
 * sends row and delete taps to the adapter callback. Holders are reused, so bind runs for each
 * shown item and replaces all listeners.
 */
package com.vk.auth.init.exchange2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vk.auth.common.R
import com.vk.auth.utils.VkAuthViewUtils
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.superappImage

class ExchangeUserHolder(
    val parent: ViewGroup,
    val callback: ExchangeUserAdapter.AdapterCallback
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_exchange_user_item, parent, false)
) {

    private val avatarView = itemView.findViewById<VKPlaceholderView>(R.id.vk_exchange_user_avatar)
    private val titleView = itemView.findViewById<TextView>(R.id.vk_exchange_user_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.vk_exchange_user_subtitle)
    private val deleteView = itemView.findViewById<ImageView>(R.id.vk_exchange_user_delete)
    /**
     * Declared above the init block because Kotlin runs initializers in order, so the controller
     * already exists when init uses its view.
     */
    private val controller = superappImage.factory.create(parent.context)

    init {
        // The image controller is created once per holder and its view replaces the avatar
        // placeholder a single time, so each rebind reuses the same view.
        avatarView.replaceWith(controller.view)
    }

    fun bind(user: UserItem) {
        titleView.text = user.fullName
        val hasPhone = user.hasPhone()
        val hasEmail = user.hasEmail()
        // The subtitle is shown only if the user has a phone or an email, and the phone wins when
        // both exist.
        subtitleView.setVisibleOrGone(hasPhone || hasEmail)
        subtitleView.text = if (hasPhone) user.phone else user.email
        // Each bind sets new listeners that capture the current user, so a recycled row never
        // reports the user it showed before.
        itemView.setOnClickListener { callback.onClick(user) }
        deleteView.setOnClickListener { callback.onDelete(user) }
        controller.load(user.avatar, VkAuthViewUtils.createAvatarImageParams(parent.context))
    }
}
