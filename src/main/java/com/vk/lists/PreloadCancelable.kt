/*
 * Handle for cancelling a preload; EMPTY does nothing on cancel.
 */
package com.vk.lists

interface PreloadCancelable {
    fun cancel()

    companion object {
        @JvmField
        val EMPTY = object : PreloadCancelable {
            override fun cancel() {
                //no impl
            }
        }
    }
}
