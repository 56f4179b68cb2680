package com.vk.core.drawable

import android.graphics.drawable.Drawable

/**
 * A drawable which provides custom intrinsics on demand.
 */
class ResizedDrawable(val source: Drawable,
                      val width: Int,
                      val height: Int) : DrawableWrapper(source) {
    /**
     * Only the reported intrinsic size changes; drawing still fills whatever bounds are set.
     */
    override fun getIntrinsicHeight() = height
    override fun getIntrinsicWidth() = width
}
