/*
 * A RecyclerView holder for one vertical action row. A click sends the last bound action to the
 * listener. bind() sets the text, icon and tint, and for badge or add-to-profile actions it may
 * schedule an onboarding hint. The hint is anchored to the icon's on-screen bounds, read after
 * layout and a 400 ms delay.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.doOnEachLayout
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setPaddingTop
import com.vk.core.util.Screen
import com.vk.superapp.bridges.superappBrowserFeatures
import com.vk.superapp.browser.R
import com.vk.superapp.utils.DrawableHelper

internal class OtherActionViewHolder(
    private val listener: MenuClickListener,
    private val onboarding: MenuOnboarding,
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_other_action_item, parent, false)) {

    private val descriptionView: TextView = itemView.findViewById(R.id.description)
    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    /**
     * Once set, this flag is never reset, so a recycled holder never shows a second hint.
     */
    private var hintShown: Boolean = false

    /**
     * This stays null until the first bind, so clicks before then do nothing.
     */
    private var currentAction: OtherAction? = null

    init {
        itemView.setOnClickListenerWithLock {
            currentAction?.let { listener.onOtherActionClicked(it) }
        }
        itemView.background = DrawableHelper.createRippleDrawable(
            itemView.context,
            0,
            cornersRadius = Screen.dpFloat(8f)
        )
        // Adds 4 dp of top padding whenever the listener reports that recommendations can be
        // shown.
        if (listener.canShowAppRecommendations) {
            itemView.setPaddingTop(Screen.dp(4))
        }
    }

    fun bind(actions: ActionMenuItem.OtherActions) {
        val action = actions.action

        if (actions.showHint) {
            // Three things must hold for a hint: the item asks for one, the action belongs to a
            // hinted pair, and the feature flag for that pair is on.
            val badgesHintRestriction = action == OtherAction.ALLOW_BADGES || action == OtherAction.DISALLOW_BADGES
            val badgesHintFlag = superappBrowserFeatures?.showBadgesHint?.isFeatureAvailable == true

            val addToProfileHintRestriction = action == OtherAction.ADD_TO_PROFILE ||
                    action == OtherAction.REMOVE_FROM_PROFILE
            val addToProfileHintFlag = superappBrowserFeatures?.addToProfileShowHint?.isFeatureAvailable == true

            if ((badgesHintRestriction && badgesHintFlag) || (addToProfileHintRestriction && addToProfileHintFlag)) {
                // Each qualifying bind registers another layout callback, and hintShown makes only
                // the first one to fire schedule the hint.
                itemView.doOnEachLayout {
                    // The hint is shown only once per holder
                    if (!hintShown) {
                        hintShown = true
                        itemView.postDelayed({ showHint(iconView, action) }, 400)
                    }
                }
            }
        }

        // The hint lambda captures the local action, so rebinding later does not change which hint
        // is shown.
        currentAction = action
        descriptionView.setText(action.textId)
        iconView.setImageResource(action.iconId)
        iconView.setColorFilter(itemView.context.resolveColor(action.iconColor))
    }

    private fun showHint(view: View, action: OtherAction) {
        val rect = Rect()
        // Reads the icon's visible bounds in the root view's coordinates, and onboarding uses them
        // to position the hint.
        view.getGlobalVisibleRect(rect)
        onboarding.showHint(action, rect)
    }
}
