/*
 * Holds three nullable colour strings from an API model.
 */
package ru.zallalin.androidmobile.models.api_models

data class Color(
    val back_color_2: String?,
    val font_color: String?,
    val head_color_1: String?
)
