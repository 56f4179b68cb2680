/*
 * Fills an action row's icon and title from a SimpleItem and forwards clicks on the whole row to
 * the callback given at bind. The click listener is installed once in init and reads the item and
 * callback stored by the base class at click time, so rebinding changes what a click reports
 * without replacing the listener.
 */
package com.vk.core.ui.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.vk.core.extensions.getColorCompat
import com.vk.core.extensions.setMarginStart
import com.vk.core.extensions.setOnClickListenerWithLock
import com.vk.core.ui.R
import com.vk.core.ui.view.RecoloredDrawable
import com.vk.palette.VkThemeHelperBase

class SimpleAdapterViewHolder(
    private val container: ViewGroup
) : BaseSimpleAdapterViewHolder(container) {

    companion object {
        fun create(parent: ViewGroup, layout: Int): SimpleAdapterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false) as ViewGroup
            return SimpleAdapterViewHolder(view)
        }
    }

    private val context = container.context
    private val iconView = container.findViewById<ImageView>(R.id.icon)
    private val titleView = container.findViewById<TextView>(R.id.title)

    init {
        VkThemeHelperBase.getDrawable(context, R.drawable.vk_icon_cancel_24, R.attr.vk_accent)
        container.setOnClickListenerWithLock(ItemClickListener())
    }

    private inner class ItemClickListener : (View) -> Unit {
        override fun invoke(p1: View) {
            // After unbind the item is null, so a late click does nothing.
            item?.let {
                onClickListener?.invoke(it)
            }
        }
    }

    override fun bind(item: SimpleItem, onClickListener: ((SimpleItem) -> Unit)?) {
        super.bind(item, onClickListener)

        // A title id of 0 means no resource, so the text comes from titleStr. For example, title =
        // 0 and titleStr = "Share" shows "Share".
        val title = if (item.title != 0) context.getString(item.title) else item.titleStr

        // This is an attribute id, resolved by the drawable helpers below. Destructive items use
        // vk_destructive.
        val color =
            if (item.isDestructive) R.attr.vk_destructive
            else R.attr.vk_accent

        // iconDrawable takes priority over the icon resource. With neither, the icon is hidden
        // below.
        val drawable = when {
            item.iconDrawable != null -> RecoloredDrawable(item.iconDrawable, color)
            item.icon != 0 -> VkThemeHelperBase.getDrawable(context, item.icon, color)
            else -> null
        }

        // forceIconColorRes wins over forceIconColor. The result is applied only if the drawable
        // is a RecoloredDrawable; otherwise the attribute color stays.
        val iconColor = item.forceIconColorRes?.let(context::getColorCompat) ?: item.forceIconColor

        if (iconColor != null && drawable is RecoloredDrawable) {
            drawable.setColor(iconColor)
        }

        val textColor = VkThemeHelperBase.resolveColor(context, item.titleColorAttr.resId)

        titleView.setTextColor(textColor)

        // A null margin leaves the title's current margin unchanged.
        item.titleStartMargin?.let(titleView::setMarginStart)

        container.contentDescription = title
        titleView.text = title
        iconView.setImageDrawable(drawable)
        // GONE rather than INVISIBLE, so a row without an icon leaves no empty space for it.
        iconView.visibility = if (drawable == null) View.GONE else View.VISIBLE
        // Items without rootViewId set the root to View.NO_ID.
        container.id = item.rootViewId
    }
}
