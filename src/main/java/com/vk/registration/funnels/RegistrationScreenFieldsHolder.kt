/*
 * Stores a field list for each registration screen and merges those lists when an event is built.
 * addFieldsForScreen replaces any earlier list for the same screen. getFieldsForScreens
 * concatenates the from list, the to list and any extra fields into a new list.
 */
package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak
import java.util.concurrent.ConcurrentHashMap

class RegistrationScreenFieldsHolder {

    private val fieldsByScreen = ConcurrentHashMap<SchemeStatSak.EventScreen, ArrayList<SchemeStatSak.RegistrationFieldItem>>()

    internal fun addFieldsForScreen(
        screen: SchemeStatSak.EventScreen,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>
    ) {
        fieldsByScreen[screen] = fields
    }

    internal fun getFieldsForScreens(
        from: SchemeStatSak.EventScreen? = null,
        to: SchemeStatSak.EventScreen? = null,
        fields: ArrayList<SchemeStatSak.RegistrationFieldItem>? = null
    ): ArrayList<SchemeStatSak.RegistrationFieldItem> {
        val newItems = ArrayList<SchemeStatSak.RegistrationFieldItem>()

        // The order is from, then to, then extra. If from and to are the same screen, its fields
        // are added twice.
        if (from != null) newItems.addAll(fieldsByScreen[from] ?: ArrayList())
        if (to != null) newItems.addAll(fieldsByScreen[to] ?: ArrayList())
        if (fields != null) newItems.addAll(fields)

        return newItems
    }
}
