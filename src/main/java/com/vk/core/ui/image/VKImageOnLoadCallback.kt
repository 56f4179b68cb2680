package com.vk.core.ui.image

/**
 * Told when an image controller's picture has loaded or failed to.
 */
interface VKImageOnLoadCallback {
    fun onSuccess()

    fun onFailure(throwable: Throwable)
}
