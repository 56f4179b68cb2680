/*
 * Describes one featured banner whose private image and meta objects are read through computed
 * properties that return null when data is missing. Image getters prepend URL_MAIN to the stored
 * paths.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.debugConfigHandler

data class FeatureItem(
    val actions: List<Action>?,
    val id: String?,
    private val images: BannerImage?,
    private val meta: BannerMeta?,
    val name: String?,
    val position: Int?,
    val type: String?
) {
    val title: String?
        get() = meta?.title
    val quote: String?
        get() = meta?.quote
    val description: String?
        get() = meta?.description

    // Tablets prefer the tablet image and fall back to the mobile one
    val background: String?
        get() = if (appContext.resources.getBoolean(R.bool.is_tablet)
                  && !images?.tablet.isNullOrEmpty())
                        /**
                         * Reached only on a tablet whose tablet path is non-empty.
                         */
                        debugConfigHandler.URL_MAIN + images?.tablet
                    else{
                        // Phones, and tablets without a tablet path, use the mobile path, or get
                        // null if it is also empty.
                        if(!images?.mobile.isNullOrEmpty())
                            debugConfigHandler.URL_MAIN + images?.mobile
                        else null
                    }

    val logo: String?
        get() =  if (!images?.logotype.isNullOrEmpty())
                    debugConfigHandler.URL_MAIN + images?.logotype
                else null

    /**
     * Never null: a missing meta or rating_age falls back to "18+".
     */
    val ratingAge: String
        get() = meta?.rating_age ?: "18+"
}
