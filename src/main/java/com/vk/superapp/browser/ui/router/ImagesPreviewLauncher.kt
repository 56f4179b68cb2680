/*
 * Launcher that shows the images preview, starting at startIndex, from the fragment's activity
 * without waiting for a result.
 */
package com.vk.superapp.browser.ui.router

import androidx.fragment.app.Fragment

import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.browser.ui.VkImagesPreviewActivity

internal class ImagesPreviewLauncher(
    private val images: List<WebImage>,
    private val startIndex: Int,
) : Function1<Fragment, Unit> {

    override fun invoke(fragment: Fragment) {
        // Skipped entirely when the fragment has no activity.
        fragment.activity?.apply {
            val intent = VkImagesPreviewActivity.createIntent(
                this,
                images,
                startIndex,
            )
            startActivity(intent)
        }
    }
}
