/*
 * Holds the fields of a code response; all are nullable, and only created can be reassigned after
 * construction.
 */
package ru.zallalin.androidmobile.models.api_models

data class MFCodeResponse(
        val data: ErrorData?,
        val success: Boolean?,
        val code: String?,
        val message: String?,
        val phone: String?,
        val expire: Long?,
        var created: Long?
) {
}
