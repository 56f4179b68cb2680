/*
 * Models a product shown in a featured banner, built from a ContentItem plus per-user favourite
 * and subscription flags passed in by the caller. toFeatureProductItem copies the item's fields
 * and always leaves subtitle null. hasActiveOnlyPremiumContent checks the availabilityInfo entries
 * typed "premium" or "lite" against the device clock.
 */
package ru.zallalin.androidmobile.models.api_models.featuredbanner

import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.Genre
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

data class FeatureProductItem(
    val id: String?,
    val uid: String?,
    val _cls: String?,
    val alias: String?,
    val url: String?,
    val image: String?,
    val title: String?,
    val progress: Int?,
    val badges: List<Badge>?,
    val genres: List<Genre>?,
    val subtitle: String?,
    val rating_start: String?,
    val rating_age: String?,
    val is_preview: Boolean,
    val image_vertical: String?,
    val under_logo_bages: List<Badge>?,
    val cls: ProductType?,
    val background: String?,
    val quote: Any?,
    val logo: String?,
    val announcement: Boolean?,
    val trailer_src: String?,
    val availabilityInfo: List<AvailabilityInfo>?,

    val isInFavorite: Boolean?,
    val isActivePremiumSubscription: Boolean?,
    val isActiveOnlyLiteSubscription: Boolean?
) {
    /**
     * True only when some premium interval covers the current time and no lite interval does. For
     * example, a current premium interval together with an expired lite interval gives true, and a
     * null availabilityInfo gives false.
     */
    fun hasActiveOnlyPremiumContent(): Boolean {
        return hasActiveContentOfType(availabilityInfo, "premium") && !hasActiveContentOfType(availabilityInfo, "lite")
    }

    private fun hasActiveContentOfType(availabilityInfo: List<AvailabilityInfo>?, type: String): Boolean {
        var hasFoundPremiumContent = false

        // A null list leaves the result false. Type names match regardless of case, and a null
        // interval list counts as empty. Once a match is found, the || stops checking the
        // remaining intervals.
        availabilityInfo
            ?.filter { it.type.equals(type, ignoreCase = true) }
            ?.flatMap { it.availability_intervals ?: emptyList() }
            ?.forEach { interval ->
                hasFoundPremiumContent = hasFoundPremiumContent || checkPremiumInterval(interval.publish, interval.unpublish)
            }

        return hasFoundPremiumContent
    }

    // Bounds are Unix timestamps in seconds; a missing bound leaves that side of the interval open.
    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        val publishDate = publish ?: 0
        val unPublishDate = unPublish ?: Long.MAX_VALUE
        // Integer division turns milliseconds into whole seconds to match the bounds.
        val currentDate = System.currentTimeMillis() / 1000
        // Both ends are inclusive, so with publish 100 and unpublish 200 a current time of 200
        // still counts.
        return currentDate in publishDate..unPublishDate
    }
}

fun ContentItem.toFeatureProductItem(
    isInFavorite: Boolean?,
    isActivePremiumSubscription: Boolean?,
    isActiveOnlyLiteSubscription: Boolean?
): FeatureProductItem {
    // Arguments are positional, so their order must match the constructor parameters; subtitle is
    // passed as null.
    return FeatureProductItem(
        _id,
        uid,
        _cls,
        alias,
        getUrl(),
        getImage(),
        title,
        progress,
        getAllBadges(),
        genres,
        null,
        rating_start,
        rating_age,
        isPreview,
        getImageVertical(),
        getUnderLogoBadges(),
        productType,
        getBackground(),
        getQuote(),
        getLogo(),
        getAnnouncement(),
        trailer_src,
        availabilityInfo,
        isInFavorite,
        isActivePremiumSubscription,
        isActiveOnlyLiteSubscription)
}
