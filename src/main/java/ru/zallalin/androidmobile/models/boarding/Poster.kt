/*
 * Holds two optional image strings, image_1x and image_15x, neither of them required.
 */
package ru.zallalin.androidmobile.models.boarding

data class Poster(
        val image_15x: String?,
        val image_1x: String?
)
