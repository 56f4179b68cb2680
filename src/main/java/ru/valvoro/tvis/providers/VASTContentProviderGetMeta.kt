/*
 * Suspending extension that returns the ad metadata reported by the provider's ad view, or null.
 */
package ru.valvoro.tvis.providers

import ru.valvoro.tvis.adstate.AdMeta

suspend fun VASTContentProvider.getMetaBlock(): AdMeta? = adView().getMeta()
