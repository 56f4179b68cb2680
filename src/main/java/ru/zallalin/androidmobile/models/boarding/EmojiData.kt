/*
 * Pairs an Int image with an optional title and a required attributes_id string.
 */
package ru.zallalin.androidmobile.models.boarding

data class EmojiData(
        val image: Int,
        val title: String?,
        val attributes_id: String
)
