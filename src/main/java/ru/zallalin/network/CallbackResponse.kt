package ru.zallalin.network

/**
 * A sign-in call's answer as the TV screens read it: the server's verdict ([ServerResponse.Valid] on
 * success) and, on success, the body.
 */
class CallbackResponse<T>(val response: ServerResponse, val data: T?)
