/*
 * Groups a nullable list of Content entries under a nullable date string.
 */
package ru.zallalin.androidmobile.models.api_models.calendar_models

data class CalendarModelsItem(
    val date: String?,
    val items: List<Content>?
)
