/*
 * Models a list of banner items, each with optional title and description text and mobile and
 * tablet image paths.
 */
package ru.zallalin.androidmobile.models.api_models.featured_replace_banner

import ru.zallalin.androidmobile.debugConfigHandler

data class FeaturedReplaceBanner(
        val items: List<Item>?
){
    data class Meta(
            val description: String?,
            val title: String?
    )

    data class Images(
            val mobile: String?,
            val tablet: String?
    ){
        /**
         * Null when the mobile path is null or empty; otherwise URL_MAIN followed by that path.
         * The tablet path is not read.
         */
        val image
            get() =
                if (mobile.isNullOrEmpty())
                    null
                else
                    debugConfigHandler.URL_MAIN + mobile
    }

    data class Item(
        val images: Images?,
        val meta: Meta?
    )
}
