/*
 * Holds a selection's id, title, alias and url; every field may be null.
 */
package ru.zallalin.androidmobile.models.api_models

data class Selections(
    val id: String?,
    val title: String?,
    val alias: String?,
    val url: String?
)
