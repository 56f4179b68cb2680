/*
 * Builds a Gson that registers custom serializers for the OK response, the navigation event type
 * and the multiaccounts item, using that item's persistence serializer. GsonProvider exposes the
 * result as persistanceGson.
 */
package com.vk.stat.sak.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonCreatorPersistence {
    fun create(): Gson =
            GsonBuilder()
                    .registerTypeAdapter(
                        SchemeStatSak.BaseOkResponse::class.java,
                        SchemeStatSak.BaseOkResponse.Serializer()
                    )
                    .registerTypeAdapter(SchemeStatSak.TypeVkConnectNavigationItem.EventType::class.java, SchemeStatSak.TypeVkConnectNavigationItem.EventType.Serializer())
                    .registerTypeAdapter(SchemeStatSak.TypeMultiaccountsItem::class.java, SchemeStatSak.TypeMultiaccountsItem.PersistenceSerializer())
                    .create()
}
