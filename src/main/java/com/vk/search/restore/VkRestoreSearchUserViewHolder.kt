/*
 * Renders one user as a RecyclerView row with the name, an optional city line and a circular
 * avatar, and reports taps to the given callback. The constructor inflates the row, puts the image
 * controller's view in place of the photo placeholder, hides the online and verified markers and
 * sets the click listener once. Each bind call then stores the user and fills the views.
 */
package com.vk.search.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vk.core.extensions.getDimen
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setVisible
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.search.R
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.bridges.superappImage

class VkRestoreSearchUserViewHolder(
    parent: ViewGroup,
    clickListener: (WebUserShortInfo) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_restore_search_user_item, parent, false)
) {

    private val imageController: VKImageController<View>
    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.subtitle)
    private val photoSize: Int
    private val imageParams: VKImageController.ImageParams

    /**
     * Stays null until the first bind, so a tap before that fires no callback.
     */
    private var user: WebUserShortInfo? = null

    init {
        imageController = superappImage.factory.create(itemView.context)
        photoSize = itemView.context.getDimen(R.dimen.vk_small_photo_size)

        // Circular avatar with a placeholder icon and a thin border
        imageParams = VKImageController.ImageParams(
            isCircle = true,
            placeholderRes = R.drawable.vk_user_placeholder_icon_64,
            placeholderColor = itemView.context.resolveColor(R.attr.vk_placeholder_icon_foreground_secondary),
            borderWidth = Screen.dp(0.5f).toFloat(),
            borderColor = itemView.context.resolveColor(R.attr.vk_image_border)
        )

        itemView.findViewById<View>(R.id.online).setGone()
        itemView.findViewById<View>(R.id.verified).setGone()
        (itemView.findViewById<View>(R.id.photo) as VKPlaceholderView).replaceWith(imageController.view)
        // Reads the field when the tap happens rather than capturing a user here, so after
        // rebinding a tap reports the row's current user.
        itemView.setOnClickListener { user?.let(clickListener) }
    }

    fun bind(user: WebUserShortInfo) {
        this.user = user
        title.text = user.fullName
        // The subtitle is shown again in the else branch because a reused holder may have hidden
        // it for an earlier user without a city.
        if (user.city.isNullOrEmpty()) {
            subtitle.setGone()
        } else {
            subtitle.text = user.city
            subtitle.setVisible()
        }
        // If no image matches photoSize, the safe call passes a null URL to the controller.
        imageController.load(user.photo.getImageByWidth(photoSize)?.url, imageParams)
    }
}
