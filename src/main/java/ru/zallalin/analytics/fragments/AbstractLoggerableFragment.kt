package ru.zallalin.analytics.fragments

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ru.zallalin.analytics.analytics
import ru.zallalin.analytics.data.ScreenInfo

/**
 * Fragment that reports its screen: each time it resumes, its ScreenInfo is sent as a screenview
 * and becomes the last screen.
 */
abstract class AbstractLoggerableFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    private var screenInfo: ScreenInfo? = null

    abstract fun createScreenInfo(): ScreenInfo

    /**
     * Created once, on first use, so its referer is the screen shown before this one.
     */
    fun getScreenInfo(): ScreenInfo = screenInfo ?: createScreenInfo().also { screenInfo = it }

    override fun onResume() {
        super.onResume()
        analytics.onScreenView(getScreenInfo())
    }
}
