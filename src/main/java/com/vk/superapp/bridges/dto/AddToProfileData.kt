/*
 * Pairs a WebApiApplication with an integer ttl in a plain, non-data class.
 */
package com.vk.superapp.bridges.dto

import com.vk.superapp.api.dto.app.WebApiApplication

class AddToProfileData(
    val webApiApplication: WebApiApplication,
    val ttl: Int
)
