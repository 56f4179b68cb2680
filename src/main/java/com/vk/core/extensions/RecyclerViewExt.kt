package com.vk.core.extensions

import androidx.recyclerview.widget.RecyclerView

/**
 * Notifies the adapter, after the current layout pass when one is running.
 */
fun RecyclerView.safeNotifyDataSetChanged() {
    if (isComputingLayout) {
        post { adapter?.notifyDataSetChanged() }
    } else {
        adapter?.notifyDataSetChanged()
    }
}
