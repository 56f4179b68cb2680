package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/** A move between screens: [eventType] is reported from [current] to [to], and [to] becomes current. */
internal open class ScreenAction(
    private val current: SchemeStatSak.EventScreen?,
    private val to: SchemeStatSak.EventScreen?,
    private val eventType: SchemeStatSak.TypeRegistrationItem.EventType,
    private val fields: ArrayList<SchemeStatSak.RegistrationFieldItem>?
) : Function0<Unit> {

    override fun invoke() {
        RegistrationFunnelsTracker.updateCurrent(current)
        RegistrationFunnelsTracker.sendEvent(eventType, to, fields)
        RegistrationFunnelsTracker.updateCurrent(to)
        RegistrationElementsTracker.reset()
    }
}

/** The same move, its screens given target first. */
internal class ReversedScreenAction(
    to: SchemeStatSak.EventScreen?,
    current: SchemeStatSak.EventScreen?,
    eventType: SchemeStatSak.TypeRegistrationItem.EventType,
    fields: ArrayList<SchemeStatSak.RegistrationFieldItem>?
) : ScreenAction(current, to, eventType, fields)
