package com.vk.lists

/**
 * An adapter whose items can all be dropped.
 */
interface Clearable {
    fun clear()
}
