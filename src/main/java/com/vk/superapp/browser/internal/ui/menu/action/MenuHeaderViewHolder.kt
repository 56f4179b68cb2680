/*
 * Shows the menu's header row: app icon, title and an optional "more" button. The listener's
 * recommendations flag is read once at construction. It sets a 40dp icon size, the corner radius
 * passed to the image loader, and whether the separator is hidden. bind stores canShowMore, which
 * the row's click handler checks at tap time. So a tap reaches onMoreClicked only when the last
 * bound header allowed it.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setLayoutHeight
import com.vk.core.extensions.setLayoutWidth
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappImage
import com.vk.superapp.browser.R
import com.vk.superapp.utils.DrawableHelper

internal class MenuHeaderViewHolder(
    menuClickListener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_header_item, parent, false)) {

    private val moreButton = itemView.findViewById<TextView>(R.id.more)
    private val titleView = itemView.findViewById<TextView>(R.id.title_text)
    private var canShowMore = false
    private val showAppRecommendations = menuClickListener.canShowAppRecommendations

    /**
     * The placeholder in the layout is replaced by the view of an image controller from the
     * superappImage factory, and every later icon load goes through this controller.
     */
    private val imageController: VKImageController<View> =
        itemView.findViewById<VKPlaceholderView>(R.id.header_icon_container).run {
            if (showAppRecommendations) {
                setLayoutWidth(Screen.dp(40))
                setLayoutHeight(Screen.dp(40))
            }
            val controller = superappImage.factory.create(context)
            replaceWith(controller.view)
            controller
        }

    init {
        itemView.setOnClickListenerWithLock {
            if (canShowMore) {
                menuClickListener.onMoreClicked()
            }
        }
        itemView.background = DrawableHelper.createRippleDrawable(
            context = itemView.context,
            onTopBackgroundDrawable = null,
            cornersRadius = Screen.dpFloat(8f)
        )
        if (showAppRecommendations) {
            itemView.findViewById<View>(R.id.separator).setGone()
        }
    }

    fun bind(item: ActionMenuItem.Header) {
        canShowMore = item.canShowMore

        // The corner radius follows the same flag: 12dp in the recommendations style, 10dp
        // otherwise.
        imageController.load(
            url = item.iconUrl,
            params = VKImageController.ImageParams(radiusDp = if (showAppRecommendations) 12F else 10F)
        )

        titleView.text = item.title

        if (item.canShowMore) {
            moreButton.visibility = View.VISIBLE

            // When "more" is shown, the ripple set in init is replaced by the theme's
            // selectableItemBackground. The else branch does not put the ripple back, so a
            // recycled holder keeps the theme background after a header without "more".
            val value = TypedValue()
            itemView.context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                value,
                true
            )
            itemView.setBackgroundResource(value.resourceId)
            itemView.isClickable = true
        } else {
            moreButton.visibility = View.GONE
        }
    }
}
