/*
 * Kinds of favourite, kept apart by the lists and by type mapping.
 */
package ru.zallalin.androidmobile.favorites

enum class FavoritesType {
    CONTENT,
    CHANNEL,
    COLLECTION,
    PERSON,
    UNKNOWN
}
