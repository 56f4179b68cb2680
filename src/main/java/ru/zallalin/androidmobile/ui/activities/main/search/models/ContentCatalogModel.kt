/*
 * A catalog content item mapped by Gson, with the JSON field subscriptions mapped to
 * availabilityInfo and with null-safe derived accessors.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.models

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class ContentCatalogModel(
    val id: String?,
    val alias: String?,
    val cls: String?,
    val image: String?,
    val isPreview: Boolean?,
    val ratingStart: String?,
    val badges: List<Badge>?,
    val uid: String?,
    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?,
) {
    /**
     * Treats a missing isPreview as not a preview.
     */
    val isPreviewOrFalse: Boolean
        get() = isPreview ?: false

    /**
     * Recomputed on every access by handing cls, possibly null, to ProductType.fromCls.
     */
    val productType: ProductType
        get() = ProductType.fromCls(cls)
}
