package ru.welsavia.channelone.tv1player.api.model

/**
 * The socio-demographic service: its URL, its bearer token and the names its answer's keys map to.
 */
data class Socdem(
    val apiUrl: String?,
    val token: String?,
    val socdemParamsMap: Map<String, String>,
)
