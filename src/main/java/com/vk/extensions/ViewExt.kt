/*
 * Finds a child view by id and can attach a click listener; it returns null and sets nothing when
 * the id is absent.
 */
package com.vk.extensions

import android.view.View
import androidx.annotation.IdRes

/**
 * A null listener leaves existing click handling as it was.
 */
fun <T : View> View.view(@IdRes viewId: Int, onClickListener: ((View) -> Unit)? = null): T? =
    findViewById<T?>(viewId)?.apply { onClickListener?.let { listener -> setOnClickListener { listener(it) } } }

fun <T : View> View.view(@IdRes viewId: Int, onClickListener: View.OnClickListener): T? =
    findViewById<T?>(viewId)?.apply {
        setOnClickListener(onClickListener)
    }
