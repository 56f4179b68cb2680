/*
 * Holds an access token with a string map of other parameters, which is empty by default.
 */
package com.vk.superapp.core.api.models

data class WebAuthAnswer(
    val accessToken: String,
    val allParams: Map<String, String> = mapOf()
)
