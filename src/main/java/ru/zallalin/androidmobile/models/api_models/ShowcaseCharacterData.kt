/*
 * Holds three nullable strings for a showcase character: back_light, name and photo_app_section.
 */
package ru.zallalin.androidmobile.models.api_models

data class ShowcaseCharacterData(
    val back_light: String?,
    val name: String?,
    val photo_app_section: String?
)
