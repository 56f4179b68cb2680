/*
 * Response wrapper holding a success flag, code, message and a replaceable progress list.
 */
package ru.zallalin.androidmobile.models.api_models

data class ContentProgressAll (
        val success: Boolean?,
        val code: String?,
        val message: String?,
        var data: ContentProgressList?
)
