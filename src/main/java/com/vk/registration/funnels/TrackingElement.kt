package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak

/**
 * An element of the sign-up screens whose first and last interaction the funnel tracks
 * (RegistrationElementsTracker), with the field name the funnel's events report it under.
 */
interface TrackingElement {

    enum class Registration(val statName: SchemeStatSak.RegistrationFieldItem.Name) : TrackingElement {
        PHONE_NUMBER(SchemeStatSak.RegistrationFieldItem.Name.PHONE_NUMBER),
        SELECT_COUNTRY_NAME(SchemeStatSak.RegistrationFieldItem.Name.SELECT_COUNTRY_NAME),
        PASSWORD(SchemeStatSak.RegistrationFieldItem.Name.PASSWORD)
    }
}
