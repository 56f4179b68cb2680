package ru.welsavia.channelone.tv1player.util

/**
 * An HTTP request ended with this status (or with TIMEOUT_GATEWAY, HOST_NOT_FOUND for no answer).
 */
class HttpRequestException(val code: Int) : Exception("Http request error $code")
