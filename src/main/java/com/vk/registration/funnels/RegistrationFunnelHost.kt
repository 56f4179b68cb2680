package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/** A screen (fragment) of the funnel: the screen its events are reported as. */
interface RegistrationFunnelHost {
    val eventScreen: SchemeStatSak.EventScreen?
}

/** A screen whose input fields the funnel's events carry. */
interface TrackingFieldsProvider {
    fun actualFields(): List<Pair<TrackingElement.Registration, () -> String>>
}

/** Records when the user first and last touched an element. */
interface ElementsTracker {
    fun trackInteraction(trackingElement: TrackingElement, firstInteractionEvent: SchemeStatSak.TypeRegistrationItem.EventType?)
}

/** What the funnel's events take from the kit: the client id, the app's VK app id. */
internal class RegistrationFunnelsBridge {
    fun clientId(context: android.content.Context): String = com.vk.api.sdk.VK.getAppId(context).toString()
}

internal val registrationFunnelsBridge = RegistrationFunnelsBridge()
