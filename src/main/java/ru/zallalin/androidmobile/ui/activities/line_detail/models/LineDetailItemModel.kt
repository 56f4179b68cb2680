/*
 * Holds the data a line-detail row shows for one product and works out which single badge that row
 * displays. The converters at the bottom build the model from several item types and turn it back
 * into a showcase item. Badge selection runs in one of three suspend setters. Each reads the
 * current payment and account state from authManager and stores its result in a private field,
 * which badges exposes read-only. The two receiver-based setters first check availability
 * intervals against the current time and may replace all badges with a synthetic premium badge.
 */
package ru.zallalin.androidmobile.ui.activities.line_detail.models

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.ShowcaseContentItemData
import ru.zallalin.androidmobile.models.api_models.TypeBadge
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInterval
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.models.api_models.promo.PrimeProductMainRowData

/**
 * The converters below fill these values straight from source items; availabilityInfo may be null,
 * as the favorites and prime-row converters pass.
 */
data class LineDetailItemModel(
    val id: String?,
    val alias: String?,
    val type: ProductType,
    val packshot: String?,
    val description: String?,
    val rating_start: String?,
    val is_preview: Boolean?,
    val title: String?,
    val availabilityInfo: List<AvailabilityInfo>?
) {
    /**
     * Stays null until one of the setters runs; each setter overwrites it wholesale, so the last
     * call wins.
     */
    private var badgesWithPremium: List<Badge>? = null
    val badges: List<Badge>?
        get() = badgesWithPremium

    /**
     * Keeps at most one badge: each badge that passes the checks replaces the previous pick, so
     * the result is the last qualifying one, or null when none qualify or items is null.
     */
    suspend fun setFilteredBadges(items: List<Badge>?) {
        if (items == null) {
            badgesWithPremium = null
            return
        }
        var filtered: List<Badge>? = null
        for (badge in items) {
            // Only badges whose under_logo_position is exactly false go on; null or true are
            // skipped, as are the two logo-placed types.
            if (badge.typeBadge == TypeBadge.ON_TOP_LOGO
                || badge.typeBadge == TypeBadge.FIRST_UNDER_LOGO
                || badge.under_logo_position != false
            ) continue
            // Example: a text of 9 chars and a text_right of 7 sum to 16, so the badge is shrunk;
            // this mutates the Badge object itself, even if it is not picked later.
            if (!badge.text.isNullOrEmpty()
                && !badge.text_right.isNullOrEmpty()
                && badge.text.length + badge.text_right.length >= 16
            ) {
                badge.setSizeSmall()
            }
            // Both flows are read afresh for every badge that reaches here, suspending until each
            // emits.
            val paymentInfo = authManager.paymentInfo.first()
            val hasActiveSubscription = paymentInfo.hasActiveSubscription()
            val isVirtual = authManager.accountInfo.first().virtual

            // Free badges are hidden for subscribers with a real account
            if ((isVirtual || !hasActiveSubscription) && badge.typeBadge == TypeBadge.FREE) {
                filtered = listOf(badge)
                continue
            }

            // A FREE badge that failed the check above is dropped, leaving the earlier pick in
            // place.
            if (badge.typeBadge != TypeBadge.FREE) {
                filtered = listOf(badge)
            }
        }
        badgesWithPremium = filtered
    }

    /**
     * Member extension, so it can only be called inside a LineDetailItemModel scope; badges and
     * availabilityInfo here resolve to the ContentItem's, while the result is stored in this
     * model.
     */
    suspend fun ContentItem.setFilteredBadgesWithPremium() {
        val paymentInfo = authManager.paymentInfo.first()
        val accountInfo = authManager.accountInfo.first()

        val isVirtual = accountInfo.virtual
        val hasActiveSubscription = paymentInfo.hasActiveSubscription()

        // Premium short-circuits the normal filter: all source badges are ignored and replaced by
        // a single synthetic one.
        if (hasPremiumBadge(this.availabilityInfo)) {
            badgesWithPremium = getPremiumBadge()
            return
        }
        var filtered: List<Badge>? = null
        this.badges?.forEach { badge ->
            if (badge.typeBadge == TypeBadge.ON_TOP_LOGO
                || badge.typeBadge == TypeBadge.FIRST_UNDER_LOGO
                || badge.under_logo_position != false
            ) return@forEach
            if (!badge.text.isNullOrEmpty()
                && !badge.text_right.isNullOrEmpty()
                && badge.text.length + badge.text_right.length >= 16
            ) {
                badge.setSizeSmall()
            }
            // Same rule as setFilteredBadges, but the subscription and account state are read once
            // before the loop.
            if ((isVirtual || !hasActiveSubscription) && badge.typeBadge == TypeBadge.FREE) {
                filtered = listOf(badge)
            } else if (badge.typeBadge != TypeBadge.FREE) {
                filtered = listOf(badge)
            }
        }
        badgesWithPremium = filtered
    }

    /**
     * Same algorithm as the ContentItem variant, applied to a showcase item's badges and
     * availability.
     */
    suspend fun ShowcaseContentItemData.setFilteredBadgesWithPremium() {
        val paymentInfo = authManager.paymentInfo.first()
        val accountInfo = authManager.accountInfo.first()

        val isVirtual = accountInfo.virtual
        val hasActiveSubscription = paymentInfo.hasActiveSubscription()

        if (hasPremiumBadge(this.availabilityInfo)) {
            badgesWithPremium = getPremiumBadge()
            return
        }
        var filtered: List<Badge>? = null
        this.badges?.forEach { badge ->
            if (badge.typeBadge == TypeBadge.ON_TOP_LOGO
                || badge.typeBadge == TypeBadge.FIRST_UNDER_LOGO
                || badge.under_logo_position != false
            ) return@forEach
            if (!badge.text.isNullOrEmpty()
                && !badge.text_right.isNullOrEmpty()
                && badge.text.length + badge.text_right.length >= 16
            ) {
                badge.setSizeSmall()
            }
            if ((isVirtual || !hasActiveSubscription) && badge.typeBadge == TypeBadge.FREE) {
                filtered = listOf(badge)
            } else if (badge.typeBadge != TypeBadge.FREE) {
                filtered = listOf(badge)
            }
        }
        badgesWithPremium = filtered
    }

    /**
     * Bounds are epoch seconds and inclusive; a missing publish means an open start, and a missing
     * unpublish means an open end. Example: publish 100, unpublish null and now 150 give true.
     */
    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        val start = publish ?: 0L
        val end = unPublish ?: Long.MAX_VALUE
        val now = System.currentTimeMillis() / 1000
        return start <= now && now <= end
    }

    /**
     * True only for a lite-only subscriber whose item has a currently open premium interval and no
     * currently open lite interval.
     */
    private suspend fun hasPremiumBadge(availabilityInfo: List<AvailabilityInfo>?): Boolean {
        return authManager.paymentInfo.first().hasActiveLiteOnlySubscription() &&
            hasActiveContentOfType(availabilityInfo, TYPE_PREMIUM) &&
            !hasActiveContentOfType(availabilityInfo, "lite")
    }

    /**
     * The type match ignores case; intervals from all matching entries are pooled, and the first
     * one open now returns true. A null list or no match gives false.
     */
    private fun hasActiveContentOfType(list: List<AvailabilityInfo>?, type: String): Boolean {
        list
            ?.filter { it.type.equals(type, true) }
            ?.fold(mutableListOf<AvailabilityInterval>()) { acc, i ->
                acc.addAll(i.availability_intervals ?: emptyList())
                acc
            }
            ?.forEach { interval ->
                if (checkPremiumInterval(interval.publish, interval.unpublish)) return true
            }
        return false
    }

    /**
     * Every constructor argument is null except the type, which is set to the premium string.
     */
    private fun getPremiumBadge(): List<Badge> = listOf(
        Badge(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            TYPE_PREMIUM,
            null,
            null,
            null
        )
    )

    companion object {
        private const val TYPE_PREMIUM = "premium"
    }
}

/**
 * id fills both of the first two slots, and the item is always tagged as a Product.
 */
fun LineDetailItemModel.toShowcaseItem(): ShowcaseItem {
    return ShowcaseItem(
        id,
        id,
        alias,
        null,
        ShowcaseItem.ShowcaseItemType.Product,
        packshot,
        null,
        null,
        null,
        title,
        null,
        null,
        description,
        null,
        null,
        type,
        is_preview = is_preview,
    )
}
/**
 * The packshot comes from the vertical image and the type from cls; the caller supplies the
 * description rather than taking it from the item.
 */
fun ShowcaseContentItemData.toLineDetailItemModel(description: String?): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.fromCls(this.cls),
        this.getVertical(),
        description,
        this.rating_start,
        this.is_preview,
        this.title,
        this.availabilityInfo,
    )
}

fun ContentItem.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        this.productType,
        this.getVerticalPackshot(),
        this.description,
        this.rating_start,
        this.isPreview,
        this.title,
        this.availabilityInfo,
    )
}

/**
 * Favorites carry no type or availability here, so the type is fixed to MOVIE and availabilityInfo
 * is null.
 */
fun FavoritesItem.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.MOVIE,
        this.image_vertical,
        this.title,
        this.rating_start,
        this.is_preview,
        this.title,
        null,
    )
}

/**
 * rating_start is converted to a String, and availability is left null.
 */
fun PrimeProductMainRowData.toLineDetailItemModel(): LineDetailItemModel {
    return LineDetailItemModel(
        this.id,
        this.alias,
        ProductType.fromCls(this.cls),
        this.getPrimeProductVertical(),
        this.description,
        this.rating_start.toString(),
        this.is_preview,
        this.title,
        null,
    )
}
