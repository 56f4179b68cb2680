package com.vk.core.ui.bottomsheet.internal

/**
 * The default of a fullscreen sheet: the sheet is as tall as its content, and content taller than
 * half the available height first peeks at that half.
 */
class PeekHeightSnapStrategy : ContentSnapStrategy() {

    override fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int = unusedHeight

    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int =
        if (availableHeight - unusedHeight > availableHeight / 2) availableHeight / 2 else 0
}
