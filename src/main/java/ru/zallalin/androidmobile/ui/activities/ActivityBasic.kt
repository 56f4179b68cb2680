package ru.zallalin.androidmobile.ui.activities

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.data.samples.ScreenInfo

/**
 * The older screens' activity, as FrBasic is their fragment: it keeps the analytics screen it
 * reports. Shown (resumed), its screen takes the screen shown before as referer and becomes the
 * referer of the next one.
 */
abstract class ActivityBasic : ActivityRotatable() {

    @JvmField
    protected var screenInfo: ScreenInfo? = null

    override fun onResume() {
        super.onResume()
        val info = screenInfo ?: return
        if (App.referer_screen_info !== info) {
            info.updateReferer(App.referer_screen_info)
        }
        App.referer_screen_info = info
    }
}
