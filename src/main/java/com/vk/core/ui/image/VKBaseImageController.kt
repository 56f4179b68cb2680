package com.vk.core.ui.image

import android.content.Context
import android.view.View

/**
 * An image controller that makes its view when first asked for it.
 */
abstract class VKBaseImageController<V : View>(protected val context: Context) : VKImageController<V> {

    override val view: V by lazy { initImageView() }

    protected abstract fun initImageView(): V

    abstract fun load(resId: Int, imageParams: VKImageController.ImageParams)
}
