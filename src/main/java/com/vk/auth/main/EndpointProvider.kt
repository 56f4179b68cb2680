/*
 * Wraps the superapp API's current endpoint into an SDK endpoint on every call, so each request
 * reads it fresh.
 */
package com.vk.auth.main

import com.vk.api.sdk.VKApiConfig
import com.vk.superapp.bridges.superappApi

internal class EndpointProvider : () -> VKApiConfig.Endpoint {

    override fun invoke(): VKApiConfig.Endpoint {
        return VKApiConfig.Endpoint(superappApi.getEndpoint())
    }
}
