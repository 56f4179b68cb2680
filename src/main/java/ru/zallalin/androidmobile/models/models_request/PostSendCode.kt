/*
 * Data class of a required phone and code, with neither annotated nor encoded.
 */
package ru.zallalin.androidmobile.models.models_request

data class PostSendCode(val phone: String, val code: String)
