package com.vk.core.ui.bottomsheet.internal

/**
 * The sheet takes the whole available height at once, with no intermediate snap point.
 */
class NoPeekFullscreenSnapStrategy : ContentSnapStrategy() {

    override fun measureContentHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int = 0

    override fun measureSnapHeight(unusedHeight: Int, availableHeight: Int, parentWidth: Int): Int = 0
}
