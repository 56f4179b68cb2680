/*
 * Iterates a ViewGroup's direct children by index, rereading childCount on each hasNext call.
 */
package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Дочерний итератор для ViewGroup
 */
internal class ChildIterator(private val parent: ViewGroup) : Iterator<View> {

    private var index = 0

    override fun hasNext(): Boolean  = index < parent.childCount

    /**
     * Expects hasNext to have returned true first; each call moves the index forward by one.
     */
    override fun next(): View {
        val view = parent.getChildAt(index)
        index++
        return view
    }

}
