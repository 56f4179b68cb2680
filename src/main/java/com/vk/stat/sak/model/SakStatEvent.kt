/*
 * A StatEvent pairing a SAK screen with a product payload, which always reports itself as a
 * product stat event.
 */
package com.vk.stat.sak.model

import com.vk.stat.model.StatEvent
import com.vk.stat.sak.scheme.SchemeStatSak

data class SakStatEvent(
    val screen: SchemeStatSak.EventScreen,
    val event: SchemeStatSak.EventProductMain.Payload,
    override val storeImmediately: Boolean = false
) : StatEvent {
    override val isProductStatEvent: Boolean = true
}
