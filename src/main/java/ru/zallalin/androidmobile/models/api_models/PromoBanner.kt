/*
 * Holds a promo banner as delivered by the API. It turns the raw string and boolean fields into
 * enums, defaults and display values. Private fields are reached only through the getters.
 */
package ru.zallalin.androidmobile.models.api_models

data class PromoBanner(
    val _id: String?,
    private val action: String?,
    val alias: String?,
    private val button: Boolean?,
    private val display: String?,
    private val for_kids: Boolean?,
    val name: String?,
    private val pic_3x_android: String?,
    val position: Int?,
    private val text_rus: String?,
    val type: String?,
    val url: String?
) {
    fun getDisplay(): PromoBannerDisplay {
        // An unmatched or null display gives UNKNOWN rather than null.
        return PromoBannerDisplay.getDisplayByName(display)
    }

    fun getIsChild(): Boolean {
        return for_kids ?: false
    }

    fun getImage(): String {
        // The image path is appended directly to the fixed host.
        return "https://api.media-service.example$pic_3x_android"
    }

    fun getButtonText(): String? {
        // Button text is returned only when button is exactly true; false or null gives null.
        return if (button == true) text_rus else null
    }

    fun getActionType(): PromoBannerActionType? {
        // Looks the type field up in PromoBannerActionType and returns null when nothing matches.
        return PromoBannerActionType.getById(type)
    }

    fun getAction(): PromoBannerAction? {
        // Reads the separate action field and returns null for anything but "change_profile".
        return PromoBannerAction.getById(action)
    }

    enum class PromoBannerDisplay(val id: String) {
        MAIN("main"),
        FEATURED("featured"),
        UNKNOWN("");

        companion object {
            fun getDisplayByName(name: String?): PromoBannerDisplay {
                for (e in PromoBannerDisplay.values()) {
                    if (e.id == name) return e
                }
                return UNKNOWN;
            }
        }
    }

    enum class PromoBannerActionType(val id: String) {
        PRODUCT("product"),
        COLLECTION("collection"),
        LINK("link"),
        ACTION("action");

        companion object {
            fun getById(id: String?): PromoBannerActionType? {
                for (e in PromoBannerActionType.values()) {
                    if (e.id == id) return e
                }
                return null;
            }
        }
    }

    enum class PromoBannerAction(val id: String) {
        CHANGE_PROFILE("change_profile");

        companion object {
            fun getById(id: String?): PromoBannerAction? {
                for (e in PromoBannerAction.values()) {
                    if (e.id == id) return e
                }
                return null;
            }
        }
    }
}
