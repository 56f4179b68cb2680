/*
 * Holds an optional match flag and script text, both defaulting to null.
 */
package com.vk.superapp.api.dto.survey

data class SurveyData(
    val match: Boolean? = null,
    val script: String? = null
)
