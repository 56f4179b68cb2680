/*
 * Response envelope holding a status code, a message, a success flag and a list of sections.
 */
package ru.zallalin.androidmobile.models.api_models.support

data class Sections(
    val code: String?,
    val data: List<SectionData>?,
    val message: String?,
    val success: Boolean?
)
