package com.vk.core.ui.adapter

import android.util.SparseArray
import android.view.View

/**
 * The views of one list row, kept by their ids so that a bind needs no lookups.
 */
class ViewReferrer {

    private val views = SparseArray<View>()

    fun addViews(vararg views: View) {
        views.forEach { this.views.put(it.id, it) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = views.get(id) as T
}
