/*
 * Keeps the item and click callback passed to bind so subclasses can read them later, for example
 * from a click handler. unbind clears both, so a recycled holder holds no reference to its last
 * item or callback.
 */
package com.vk.core.ui.utils

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class BaseSimpleAdapterViewHolder(
    view: ViewGroup
) : RecyclerView.ViewHolder(view) {

    private var boundItem: SimpleItem? = null
    private var boundOnClickListener: ((SimpleItem) -> Unit)? = null

    protected var item: SimpleItem?
        get() = boundItem
        set(value) {
            boundItem = value
        }

    protected var onClickListener: ((SimpleItem) -> Unit)?
        get() = boundOnClickListener
        set(value) {
            boundOnClickListener = value
        }

    open fun bind(item: SimpleItem, onClickListener: ((SimpleItem) -> Unit)?) {
        this.item = item
        this.onClickListener = onClickListener
    }

    open fun unbind() {
        item = null
        onClickListener = null
    }
}
