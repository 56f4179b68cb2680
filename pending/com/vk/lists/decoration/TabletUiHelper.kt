/*
 * Fits a RecyclerView to wide screens. At construction and on each onConfigChanged call it reads
 * the screen width in dp and sets matching left and right padding. On tablets it also posts a
 * runnable that replaces the current CardItemDecorator with a new one. The swap runs later in the
 * companion's applyDecorator, using the width and decorator stored on this instance, and
 * cancelUpdateDecorator drops a swap that is still pending.
 */
package com.vk.lists.decoration

import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.updatePadding
import com.vk.core.util.Screen
import kotlin.math.max

class TabletUiHelper @JvmOverloads constructor(
    view: RecyclerView,
    private val updateDecorator: Boolean = true,
    private val updatePadding: Boolean = true,
    hideScrollBars: Boolean = true,
    private val isTabletResolver: () -> Boolean = view.defaultTabletResolver()
) {
    private val recyclerView: RecyclerView = view
    private var screenWidthDp = 0
    private var itemDecorator: CardItemDecorator? = null

    private val updateRunnable = Runnable {
        applyDecorator(this@TabletUiHelper)
    }

    init {
        onConfigChanged()
        if (hideScrollBars) {
            recyclerView.isVerticalScrollBarEnabled = false
        }
    }

    fun cancelUpdateDecorator() {
        recyclerView.removeCallbacks(updateRunnable)
    }

    fun onConfigChanged() {
        screenWidthDp = recyclerView.context.resources.configuration.screenWidthDp
        // Each side gets half the width beyond 924 dp, so a 1124 dp screen gives Screen.dp(100f);
        // narrower screens, or updatePadding false, give 0.
        val paddingHorizontal = if (screenWidthDp >= TABLET_MIN_WIDTH && updatePadding) {
            Screen.dp(max(0, ((screenWidthDp - TABLET_MIN_WIDTH) / 2)).toFloat())
        } else {
            0
        }
        recyclerView.updatePadding(
            left = paddingHorizontal,
            right = paddingHorizontal
        )

        if (updateDecorator && isTabletResolver.invoke()) {
            // Removing first leaves only one swap queued, however many config changes arrive
            // before it runs.
            recyclerView.removeCallbacks(updateRunnable)
            recyclerView.post(updateRunnable)
        }
    }

    companion object {

        const val TABLET_MIN_WIDTH = 924
        const val TABLET_PADDING = 924

        private fun applyDecorator(tabletUiHelper: TabletUiHelper) {
            // Skips the swap, without retrying, while layout runs, because RecyclerView throws if
            // decorations change during layout.
            if (tabletUiHelper.recyclerView.isComputingLayout) return
            tabletUiHelper.itemDecorator?.let {
                tabletUiHelper.recyclerView.removeItemDecoration(it)
            }
            val decorator = CardItemDecorator(
                tabletUiHelper.recyclerView, { 1 },
                tabletUiHelper.screenWidthDp < TABLET_MIN_WIDTH
            )
            tabletUiHelper.recyclerView.addItemDecoration(decorator)
            tabletUiHelper.itemDecorator = decorator
        }
    }

}
