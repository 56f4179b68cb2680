/*
 * View holder for the add-user row. It inflates its own layout, sends clicks on the row to
 * AdapterCallback.onAddUserClick and tints the plus shape with the accent color.
 */
package com.vk.auth.multiaccount

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.core.extensions.resolveColor

internal class MultiAccountSwitcherAddUserViewHolder(
    parent: ViewGroup,
    private val callback: AdapterCallback,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.vk_auth_multiaccount_switcher_add_user_item, parent, false)
) {
    private val addUserLayout: View = itemView.findViewById(R.id.add_user_layout)
    private val plusButton: View = itemView.findViewById(R.id.plus_button)

    private fun handleAddUserClick(view: View) {
        callback.onAddUserClick()
    }

    fun bind() {
        // The listener and tint are set again on every bind.
        addUserLayout.setOnClickListener(::handleAddUserClick)
        (plusButton.background as? LayerDrawable)?.findDrawableByLayerId(R.id.shape_plus)?.let {
            // The vk_accent theme color is drawn over only the shape_plus layer with SRC_ATOP. If
            // the background is not a LayerDrawable or has no such layer, nothing is tinted.
            val color = plusButton.context.resolveColor(R.attr.vk_accent)
            it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
