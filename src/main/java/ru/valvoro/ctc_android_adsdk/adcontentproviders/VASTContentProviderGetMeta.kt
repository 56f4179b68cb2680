package ru.valvoro.ctc_android_adsdk.adcontentproviders

import ru.valvoro.interfaces.adstate.AdMeta

/** Meta is taken from the VAST holder view. */
internal suspend fun VASTContentProvider.getMetaFromAdView(): AdMeta =
    adView().getMeta()
