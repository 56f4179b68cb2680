/*
 * Maps the action type strings that banner data can carry to enum constants.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

enum class BannerActionType(val type : String) {
    PLAY("play"),
    OPEN("open"),
    FAVOURITES("add_to_favorites" ),
    TRAILER ("play_trailer"),
    CATCHUP("catchup");
    companion object {
        fun fromString(value: String?): BannerActionType? {
            // Exact, case-sensitive match on type, so null or an unmatched string such as "Play"
            // yields null.
            return values().find {  it.type == value  }
        }
    }
}
