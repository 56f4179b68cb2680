package com.vk.core.view.infiniteviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The pager [ViewPagerInfinite] builds on: a plain [ViewPager] made from code or from a layout.
 */
open class ViewPagerRatio @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
