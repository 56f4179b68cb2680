/*
 * Builds a Gson whose custom serializers cover the OK response, the navigation and registration
 * event types, registration field names and FilteredString.
 */
package com.vk.stat.sak.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonCreator {
    /**
     * Unlike GsonCreatorPersistence, this builder adds the registration and FilteredString
     * adapters but not the multiaccounts one. Each call returns a new Gson, which GsonProvider
     * caches.
     */
    fun create(): Gson = GsonBuilder()
            .registerTypeAdapter(
                SchemeStatSak.BaseOkResponse::class.java,
                SchemeStatSak.BaseOkResponse.Serializer()
            )
            .registerTypeAdapter(SchemeStatSak.TypeVkConnectNavigationItem.EventType::class.java, SchemeStatSak.TypeVkConnectNavigationItem.EventType.Serializer())
            .registerTypeAdapter(SchemeStatSak.TypeRegistrationItem.EventType::class.java, SchemeStatSak.TypeRegistrationItem.EventType.Serializer())
            .registerTypeAdapter(SchemeStatSak.RegistrationFieldItem.Name::class.java, SchemeStatSak.RegistrationFieldItem.Name.Serializer())
            .registerTypeAdapter(FilteredString::class.java, FilteredString.Serializer())
            .create()
}
