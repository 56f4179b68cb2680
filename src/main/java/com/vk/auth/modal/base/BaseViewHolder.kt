/*
 * Base row holder for the modal auth info list. It inflates one shared item layout, looks up the
 * icon, title, chevron and description views, and binds an InfoCell's icon, title and click
 * handling. Subclasses fill in the description and reuse the line limits declared here. Whether a
 * row is clickable depends on both the cell's onClick and the adapter's lock flag.
 */
package com.vk.auth.modal.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.common.R
import com.vk.auth.modal.base.ModalAuthContract.InfoCell
import com.vk.core.extensions.setInvisible
import com.vk.core.extensions.setVisible
import com.vk.core.extensions.setVisibleOrGone

internal abstract class BaseViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_qr_info_item, parent, false)
) {

    protected val maxLinesToShow = 2

    protected val minLinesToShow = 1

    protected val icon: ImageView = itemView.findViewById(R.id.vk_qr_item_icon)

    protected val title: TextView = itemView.findViewById(R.id.vk_scope_item_title)

    protected val chevron: ImageView = itemView.findViewById(R.id.vk_qr_end_chevron)

    protected val description: TextView = itemView.findViewById(R.id.vk_scope_item_description)

    open val parent = parent

    fun bind(scope: InfoCell, isUiLocked: Boolean) {
        icon.setImageResource(scope.iconId)

        title.text = scope.title

        if (scope.onClick != null) {
            chevron.setVisible()
            itemView.setOnClickListener { scope.onClick?.invoke() }
            itemView.isClickable = true
        } else {
            chevron.setInvisible()
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }

        // This branch runs after the block above and overrides it. With the UI locked, a clickable
        // cell keeps its chevron shown but dimmed to 0.66 alpha, a cell without onClick has its
        // chevron gone, and the row is never clickable.
        if (isUiLocked) {
            chevron.setVisibleOrGone(scope.onClick != null)
            chevron.alpha = 0.66f
            itemView.isClickable = false
        } else {
            // Alpha is reset to 1 in both unlocked branches because holders are recycled and may
            // still carry the dimmed value from a locked bind.
            if (scope.onClick != null) {
                chevron.setVisible()
                chevron.alpha = 1f
                itemView.setOnClickListener { scope.onClick?.invoke() }
                itemView.isClickable = true
            } else {
                chevron.setInvisible()
                chevron.alpha = 1f
                itemView.setOnClickListener(null)
                itemView.isClickable = false
            }
        }
    }
}
