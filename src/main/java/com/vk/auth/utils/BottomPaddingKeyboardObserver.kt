package com.vk.auth.utils

import android.view.View
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.util.Screen

/**
 * Меняет нижний паддинг контента экрана в зависимости от состояния клавиатуры
 */
class BottomPaddingKeyboardObserver(
    private val containerView: View?
) : KeyboardController.Observer {

    /**
     * Padding is 16dp with the keyboard closed and 12dp while it is open; the height is ignored.
     */
    override fun onKeyboardClosed() {
        containerView?.setPaddingBottom(Screen.dp(16))
    }

    override fun onKeyboardOpened(height: Int) {
        containerView?.setPaddingBottom(Screen.dp(12))
    }

}
