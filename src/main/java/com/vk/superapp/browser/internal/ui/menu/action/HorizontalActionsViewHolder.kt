/*
 * Builds the quick-actions row of the action menu as a horizontal list nested inside one outer
 * row. A private adapter creates one inner holder per HorizontalAction. Clicks go from each inner
 * holder to the shared MenuClickListener. The listener's canShowAppRecommendations flag picks the
 * layout manager, colors, font and spacing in both holders. The inner holders share one
 * HorizontalActionsOnboarding, which is asked to show a hint over the add/remove-recommendation
 * button after layout. The outer bind swaps in a new action list only when it differs, then
 * refreshes the whole nested list.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.doOnEachLayout
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setMarginBottom
import com.vk.core.extensions.setMarginTop
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import com.vk.superapp.browser.R
import com.vk.superapp.utils.DrawableHelper
import com.vk.typography.FontFamily
import com.vk.typography.setFont

/**
 * The lint warning is suppressed because bind refreshes the nested list with notifyDataSetChanged
 * instead of item-level notifications.
 */
@SuppressLint("NotifyDataSetChanged")
internal class HorizontalActionsViewHolder(
    listener: MenuClickListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
    horizontalActionsOnboarding: HorizontalActionsOnboarding,
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.vk_action_menu_base_actions_item, parent, false)
) {

    /**
     * One adapter per outer holder; its actions list is the state that bind compares against.
     */
    private val adapter = HorizontalActionsAdapter(listener, horizontalActionsOnboarding)

    init {
        itemView.findViewById<RecyclerView>(R.id.horizontal_actions_recycler).apply {
            // The layout manager is chosen once, at construction, so later binds never switch it.
            layoutManager = if (listener.canShowAppRecommendations) {
                DefaultWidthSpreaderLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            } else {
                LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            }
            adapter = this@HorizontalActionsViewHolder.adapter
            // In the recommendations style the row gets its own 8dp rounded ripple and drops the
            // separator. It also gains 12dp of bottom padding, and the nested list gets a 6dp top
            // margin.
            if (listener.canShowAppRecommendations) {
                itemView.background = DrawableHelper.createRippleDrawable(
                    context = itemView.context,
                    onTopBackgroundDrawable = null,
                    cornersRadius = Screen.dpFloat(8f)
                )
                itemView.findViewById<View>(R.id.separator).setGone()
                itemView.setPaddingBottom(Screen.dp(12))
                this.setMarginTop(Screen.dp(6))
            }
        }
    }

    /**
     * Uses list equality, so rebinding with an equal list, for example the same three actions in
     * the same order, skips the refresh. Any difference reloads every child.
     */
    fun bind(item: ActionMenuItem.HorizontalActions) {
        if (item.actions != adapter.actions) {
            adapter.actions = item.actions
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Has a single view type, and every holder it creates is a BaseActionAppHolder, so the cast in
     * onBindViewHolder holds for its own holders.
     */
    private class HorizontalActionsAdapter(
        private val listener: MenuClickListener,
        private val onboarding: HorizontalActionsOnboarding,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Starts empty, so the nested list shows zero items until the first outer bind assigns a
         * list.
         */
        var actions: List<HorizontalAction> = emptyList()

        override fun getItemCount(): Int = actions.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BaseActionAppHolder).bind(actions[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return BaseActionAppHolder(listener, inflater, parent, onboarding)
        }

    }

    /**
     * One tappable action button with an icon and a label; a click reports whichever action was
     * bound last.
     */
    class BaseActionAppHolder(
        listener: MenuClickListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
        horizontalActionsOnboarding: HorizontalActionsOnboarding,
    ) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_actions_menu_item, parent, false)) {
        private val clickListener = listener
        private val onboarding = horizontalActionsOnboarding
        private val textView: TextViewEllipsizeEnd = itemView.findViewById(R.id.description)
        private val iconView: ImageView = itemView.findViewById(R.id.icon)

        /**
         * Null until the first bind, so a click before binding does nothing.
         */
        private var action: HorizontalAction? = null
        /**
         * Set once the hint runnable has been posted and never reset, so a recycled holder posts
         * at most one hint.
         */
        private var hintScheduled = false

        init {
            // The action is read when the click happens, so after recycling the click reports the
            // currently bound action.
            itemView.setOnClickListenerWithLock {
                action?.let {
                    clickListener.onBaseActionClicked(it)
                }
            }
            itemView.background = DrawableHelper.createRippleDrawable(
                context = itemView.context,
                onTopBackgroundDrawable = null,
                cornersRadius = Screen.dpFloat(8f)
            )
        }

        fun bind(action: HorizontalAction) {
            this.action = action
            textView.setText(itemView.context.getString(action.textId), null, false)

            iconView.setImageResource(action.iconId)
            // There are three styles. With recommendations, the two remove actions get a muted
            // icon and secondary text, and other actions get the foreground color on both. Without
            // recommendations only the icon is tinted and the text color is left unchanged.
            if (clickListener.canShowAppRecommendations && (action == HorizontalAction.REMOVE_FROM_RECOMMENDATION || action == HorizontalAction.REMOVE_FROM_FAVORITES)) {
                iconView.setColorFilter(itemView.context.resolveColor(R.attr.vk_icon_outline_medium))
                textView.setTextColor(itemView.context.resolveColor(R.attr.vk_header_text_secondary))
            } else if (clickListener.canShowAppRecommendations){
                itemView.context.resolveColor(R.attr.vk_action_sheet_action_foreground).also {
                    textView.setTextColor(it)
                    iconView.setColorFilter(it)
                }
            } else {
                iconView.setColorFilter(
                    itemView.context.resolveColor(
                        R.attr.vk_action_sheet_action_foreground
                    )
                )
            }
            // Spacing and font are applied on every bind with fixed values, so binding repeatedly
            // gives the same look.
            if (clickListener.canShowAppRecommendations) {
                iconView.setPaddingBottom(0)
                iconView.setMarginTop(Screen.dp(10))
                iconView.background = null
                textView.setFont(FontFamily.MEDIUM, 13f)
                textView.setMarginTop(Screen.dp(2))
                textView.setMarginBottom(Screen.dp(14))
                // Only the add and remove recommendation actions trigger the onboarding hint.
                if (clickListener.canShowAppRecommendations && (action == HorizontalAction.ADD_TO_RECOMMENDATION || action == HorizontalAction.REMOVE_FROM_RECOMMENDATION)) {
                    // The onboarding hint is scheduled only once per holder, after a layout pass
                    itemView.doOnEachLayout {
                        if (!hintScheduled) {
                            hintScheduled = true
                            // The rect is measured when the runnable runs, 400 ms after the first
                            // layout, so onboarding gets the button's on-screen bounds at that
                            // moment. The action passed is the one captured by this bind.
                            itemView.postDelayed({
                                val rect = Rect()
                                itemView.getGlobalVisibleRect(rect)
                                onboarding.showHint(action, rect)
                            }, 400L)
                        }
                    }
                }
            }
        }
    }

    companion object
}
