package ru.zallalin.androidmobile.ui.fragments

import androidx.fragment.app.Fragment

import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.data.samples.ScreenInfo
import ru.zallalin.androidmobile.ui.elements.EnumFragmentTag

/**
 * The older screens' fragment: it names its tag and keeps the analytics screen it reports. Shown
 * (resumed), its screen takes the screen shown before as referer, unless the fragment fixed it
 * (updateScreenInfoFromOnResume false), and becomes the referer of the next one.
 */
abstract class FrBasic : Fragment() {

    @JvmField
    var screenInfo: ScreenInfo? = null

    @JvmField
    var updateScreenInfoFromOnResume = true

    abstract fun getCurrentEnumFragmentTag(): EnumFragmentTag?

    override fun onResume() {
        super.onResume()
        val info = screenInfo ?: return
        if (updateScreenInfoFromOnResume && App.referer_screen_info !== info) {
            info.updateReferer(App.referer_screen_info)
        }
        App.referer_screen_info = info
    }
}
