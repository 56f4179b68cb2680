/*
 * Holds each download state's stored integer code; fromInt throws NoSuchElementException for a
 * code no state has.
 */
package ru.zallalin.androidmobile.db.model_db

enum class EntityDownloadState(val id: Int) {
    DEFAULT(0),
    UNAVAILABLE(1),
    REFRESHING(2),
    ERROR(-1),
    ;

    companion object {
        fun fromInt(value: Int) = EntityDownloadState.values().first { it.id == value }
    }
}
