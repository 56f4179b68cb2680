/*
 * Handles CUSTOM items by inflating a container and handing it to the item's own delegate for
 * binding and unbinding. unbind calls the delegate before super.unbind clears the stored item,
 * because the delegate can only be reached through that item.
 */
package com.vk.core.ui.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.ui.R

class CustomAdapterViewHolder(
    private val container: ViewGroup
) : BaseSimpleAdapterViewHolder(container) {

    companion object {
        fun create(parent: ViewGroup): CustomAdapterViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.actions_custom, parent, false) as ViewGroup
            return CustomAdapterViewHolder(view)
        }
    }

    override fun bind(item: SimpleItem, onClickListener: ((SimpleItem) -> Unit)?) {
        super.bind(item, onClickListener)
        item.viewHolderDelegate?.bind(container, item, onClickListener)
    }

    override fun unbind() {
        item?.viewHolderDelegate?.unbind()
        super.unbind()
    }
}
