package com.vk.auth.ui.fastlogin

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The fast-login view. */
class VkFastLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told of the view's clicks that leave it: continue with the given user's data. */
    interface FastLoginViewCallback {
        fun onContinueWithNoDataClick()
    }
}
