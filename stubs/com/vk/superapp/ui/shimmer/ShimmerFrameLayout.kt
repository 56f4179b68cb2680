// Stand-in for VK's shimmer fork's ShimmerFrameLayout (com.vk.superapp.ui.shimmer, VK's UI kit, which no
// registry serves): Facebook's ShimmerFrameLayout (com.facebook.shimmer 0.5.0), which draws the Shimmer
// that this package's builder makes.
package com.vk.superapp.ui.shimmer

import android.content.Context
import android.util.AttributeSet

open class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.facebook.shimmer.ShimmerFrameLayout(context, attrs, defStyleAttr)
