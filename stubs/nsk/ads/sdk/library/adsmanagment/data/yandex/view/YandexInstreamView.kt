/*
 * Stand-in for the NSK ad SDK (nsk.ads.sdk), which no registry here serves: only the members the
 * project calls, with no ad server behind them. Loading a configuration always ends in
 * onConfigurationError, so the project's NSK ads run on to their no-ad path.
 */
package nsk.ads.sdk.library.adsmanagment.data.yandex.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.yandex.mobile.ads.instream.player.ad.InstreamAdView

/**
 * The views a Yandex instream ad is shown in: the ad view holding the player view.
 */
class YandexInstreamView(context: Context) : FrameLayout(context) {
    val instreamAdView = InstreamAdView(context)
    val playerView = PlayerView(context)

    init {
        instreamAdView.addView(playerView)
        addView(instreamAdView)
    }

    val view: View
        get() = this
}
