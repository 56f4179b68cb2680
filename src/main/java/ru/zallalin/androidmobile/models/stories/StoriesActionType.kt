/*
 * Story action kinds, each matched by its lowercase actionName.
 */
package ru.zallalin.androidmobile.models.stories

import java.util.Locale

enum class StoriesActionType(val actionName: String) {
    PRODUCT("product"),
    LINK("link"),
    TRAILER("trailer"),
    MOVIE("movie"),
    EPISODE("episode"),
    NOTIFICATIONS("notifications"),
    ADD_FAVOURITE("addfavorite"),
    PROMOCODE("promocode");

    companion object {
        /**
         * Lowercases the input with Locale.ROOT, so "LINK" finds LINK; null or unmatched input
         * returns null.
         */
        fun find(action: String?) =
            StoriesActionType.values()
                .find { it.actionName == action?.lowercase(Locale.ROOT) }
    }
}
