package com.vk.core.view

/**
 * A view that can show that work is in progress.
 */
interface Progressable {
    fun showProgress(show: Boolean)
}
