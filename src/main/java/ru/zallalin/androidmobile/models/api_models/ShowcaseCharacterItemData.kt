/*
 * Links a showcase entry's id, alias and title to a nullable Hero.
 */
package ru.zallalin.androidmobile.models.api_models

data class ShowcaseCharacterItemData(
    val id: String?,
    val alias: String?,
    val character: Hero?,
    val title: String?
)
