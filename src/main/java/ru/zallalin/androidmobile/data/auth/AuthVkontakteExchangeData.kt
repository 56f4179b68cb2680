package ru.zallalin.androidmobile.data.auth

/**
 * What exchanging a VK silent token gives the VK sign-in: the exchanged token and the VK user id.
 */
data class AuthVkontakteExchangeData(val token: String?, val id: Long?)
