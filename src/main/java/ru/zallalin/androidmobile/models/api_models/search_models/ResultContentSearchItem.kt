/*
 * Holds one content hit from a search response as parsed by Gson, where the JSON key
 * "subscriptions" fills availabilityInfo. toContentSearchItem in ResultContentSearchItemKt maps it
 * to ContentSearchItemModel for display.
 */
package ru.zallalin.androidmobile.models.api_models.search_models

import com.google.gson.annotations.SerializedName

import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.Packshot
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class ResultContentSearchItem(
    val _cls: String?,
    val id: String?,
    val alias: String?,
    val vertical: Packshot?,
    val productType: String?,
    val badges: List<Badge>?,
    val uid: String?,
    val ratingStart: String?,
    val image: String?,
    val title: String?,
    val isPreview: Boolean?,
    @SerializedName("subscriptions")
    val availabilityInfo: List<AvailabilityInfo>?
) {

    /**
     * Null when vertical or its image is missing, and recomputed on each access rather than
     * stored.
     */
    val contentImageVertical get() = vertical?.image

    // Product type resolved from the class marker, not the raw productType field
    fun getProductType() = ProductType.fromCls(_cls)

}
