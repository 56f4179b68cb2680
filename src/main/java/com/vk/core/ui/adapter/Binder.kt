package com.vk.core.ui.adapter

import android.view.View

/**
 * Finds a row's views once when the row is created, then fills them for each item.
 */
abstract class Binder<T> {

    abstract fun onCreate(itemView: View): ViewReferrer

    abstract fun onBind(referrer: ViewReferrer, item: T, position: Int)
}
