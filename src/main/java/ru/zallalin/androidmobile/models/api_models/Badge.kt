/*
 * Models a content badge from the API and decides which badges a content card shows in each slot.
 * Each Badge maps its raw type and structure to a TypeBadge, and its size and under_logo_position
 * to a SizeFontBadge. The list and item extensions filter on these for the on-top, under-logo,
 * short and under-poster slots. The premium-aware variants first ask hasPremiumBadge, which reads
 * payment info from authManager and checks availability intervals against the clock. When it
 * holds, they return a synthetic premium badge instead of the item's own badges. Several helpers
 * call setSizeSmall, which changes the shared Badge object in place.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.android.badgelayout.SizeFontBadge
import ru.zallalin.androidmobile.debugConfigHandler
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.db.model_db.DownloadBadgeEntity
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInterval
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel

data class Badge(
    val id: String?,
    val name: String?,
    val alias: String?,
    val image_1x: String?,
    val text: String?,
    val text_right: String?,
    val text_color: String?,
    val text_color_right: String?,
    val background_color: String?,
    val background_color_right: String?,
    val type: String?,
    var size: String?,
    val structure: String?,
    var under_logo_position: Boolean?
): Parcelable {
    /**
     * Joins the relative image path to the configured main URL, and gives null when the path is
     * missing or empty.
     */
    val image
        get() =
            if (image_1x.isNullOrEmpty()) null else debugConfigHandler.URL_MAIN + image_1x
    /**
     * Maps the raw type to a TypeBadge. The "badge" type splits by structure, and an unknown or
     * null structure counts as single. Any other type, including null, gives null, so every filter
     * below ignores that badge.
     */
    val typeBadge: TypeBadge? get() {
        return when (type) {
            "free" -> TypeBadge.FREE
            "premium" -> TypeBadge.PREMIUM
            "premium_large" -> TypeBadge.PREMIUM_LARGE
            "start" -> TypeBadge.FIRST_UNDER_LOGO
            "logo" -> TypeBadge.ON_TOP_LOGO
            "badge" -> {
                when (structure) {
                    "single" -> TypeBadge.UNDER_LOGO_SINGLE
                    "double" -> TypeBadge.UNDER_LOGO_DOUBLE
                    else -> TypeBadge.UNDER_LOGO_SINGLE
                }
            }
            else -> null
        }
    }
    /**
     * A badge placed under the logo is always BIG, whatever its size. Otherwise size picks the
     * font, and an unknown or null size falls back to SMALL.
     */
    val sizeFontBadge: SizeFontBadge get(){
        return  if (under_logo_position == true) SizeFontBadge.BIG
                else when (size) {
                    "small" -> SizeFontBadge.SMALL
                    "medium" -> SizeFontBadge.MEDIUM
                    "big" -> SizeFontBadge.BIG
                    else -> SizeFontBadge.SMALL
                }
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one side alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // presence flag first, then the value itself
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * The stored value is upper case, so sizeFontBadge does not match it against "small" and falls to the
     * SMALL default anyway.
     */
    fun setSizeSmall() {
        size = "SMALL"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(alias)
        parcel.writeString(image_1x)
        parcel.writeString(text)
        parcel.writeString(text_right)
        parcel.writeString(text_color)
        parcel.writeString(text_color_right)
        parcel.writeString(background_color)
        parcel.writeString(background_color_right)
        parcel.writeString(type)
        parcel.writeString(size)
        parcel.writeString(structure)
        // Null writes a single 0, while a value writes 1 and then 1 or 0; this matches the two
        // reads in the Parcel constructor.
        under_logo_position.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            return Badge(parcel)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Returns every ON_TOP_LOGO badge in list order. It returns null rather than an empty list when
 * the receiver is empty or has none.
 */
fun List<Badge>.getOnTopBadges(): List<Badge>? {
    val result = if (this.isNotEmpty()) {
        val result = mutableListOf<Badge>()
        for (item in this) {
            if (item.typeBadge == TypeBadge.ON_TOP_LOGO) {
                result.add(item)
            }
        }
        if (result.isNotEmpty()) {
            result
        } else null
    } else null
    return result
}

/**
 * Like getOnTopBadges, but keeps only the first ON_TOP_LOGO badge; null when the list is empty or
 * has none.
 */
fun List<Badge>.getOnTopFeaturedBadges(): List<Badge>? {
    if (!this.isNotEmpty()) return null
    val badge = this.find { it.typeBadge == TypeBadge.ON_TOP_LOGO }
    return badge?.let { listOf(it) }
}

/**
 * A premium item gets a single premium_large badge in place of its own badges. Otherwise null or
 * empty badges give null, and the rest go through getUnderLogoBadges.
 */
suspend fun FeatureProductItem.getUnderLogoBadgesWithPremium(): List<Badge>? {
    return when {
        hasPremiumBadge(this.availabilityInfo) -> getPremiumLargeBadge()
        this.badges.isNullOrEmpty() -> null
        else -> this.badges.getUnderLogoBadges()
    }
}

/**
 * The badges under a content's logo: the first FIRST_UNDER_LOGO badge, then the under-logo ones (single,
 * double or FREE placed under the logo), two at most; null when none.
 */
fun List<Badge>.getUnderLogoBadges(): List<Badge>? {
    val underLogoBadges = mutableListOf<Badge>()
    var topBadges = mutableListOf<Badge>()
    for (item in this) {
        if (item.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE ||
            item.typeBadge == TypeBadge.UNDER_LOGO_SINGLE ||
            (item.typeBadge == TypeBadge.FREE)) {
            // Single, double and FREE badges count here only when under_logo_position is exactly
            // true; false or null leaves them out.
            if (item.under_logo_position == true) {
                underLogoBadges.add(item)
            }
        }
        if (item.typeBadge == TypeBadge.FIRST_UNDER_LOGO) {
            topBadges.add(item)
        }
    }
    // Only the first start badge is kept. Example: [start A, start B, single C under logo, double
    // D under logo] becomes [A, C, D], which is then cut to [A, C].
    if (topBadges.isNotEmpty()) {
        topBadges = mutableListOf(topBadges.first())
    }
    topBadges.addAll(underLogoBadges)
    return when {
        topBadges.isNotEmpty() -> if (topBadges.size > 2) listOf(
            topBadges[0],
            topBadges[1]
        ) else topBadges
        else -> null
    }
}

/**
 * Picks the first single or double badge whose under_logo_position is exactly false; null
 * positions are dropped. With withSmallBades, a double badge whose two texts together reach 16
 * characters is shrunk: 10 + 6 = 16 shrinks, while 10 + 5 does not. An empty or null half skips
 * the length check.
 */
fun List<Badge>.getShortBadges(withSmallBades: Boolean): List<Badge>? {
    val filteredBadges = this.filter { it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE ||
            it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE}.filter { it.under_logo_position == false }
    return if (filteredBadges.isEmpty()) {
        null
    } else {
        val badge = filteredBadges.first()
        if (withSmallBades) {
            if (badge.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE) {
                when {
                    badge.text.isNullOrEmpty() -> {}
                    badge.text_right.isNullOrEmpty() -> {}
                    else -> {
                        if ((badge.text.length + badge.text_right.length) >= 16) {
                            // Mutates the badge held in the receiver list, so every holder of that
                            // object sees the new size.
                            badge.setSizeSmall()
                        }
                    }
                }
            }
        }
        listOf(badge)
    }
}

/**
 * Same selection as List.getShortBadges, except that an item qualifying for premium gets the small
 * premium badge, and null badges give null.
 */
suspend fun ContentItem.getShortBadgesWithPremium(withSmallBades: Boolean): List<Badge>? {
    val isPremium = hasPremiumBadge(this.availabilityInfo)
    return if (isPremium) {
        getPremiumBadge()
    } else {
        val filteredBadges = this.badges?.filter { it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE ||
                it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE}?.filter { it.under_logo_position == false }
        if (filteredBadges.isNullOrEmpty()) {
            null
        } else {
            val badge = filteredBadges.first()
            if (withSmallBades) {
                if (badge.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE) {
                    when {
                        badge.text.isNullOrEmpty() -> {}
                        badge.text_right.isNullOrEmpty() -> {}
                        else -> {
                            if ((badge.text.length + badge.text_right.length) >= 16) {
                                badge.setSizeSmall()
                            }
                        }
                    }
                }
            }
            listOf(badge)
        }
    }
}

/**
 * Same rules as ContentItem.getShortBadgesWithPremium, applied to a search result item's
 * availability and badges.
 */
suspend fun ContentSearchItemModel.getShortBadgesWithPremium(withSmallBades: Boolean): List<Badge>? {
    val isPremium = hasPremiumBadge(this.availabilityInfo)
    return if (isPremium) {
        getPremiumBadge()
    } else {
        val filteredBadges = this.badges?.filter { it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE ||
                it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE }?.filter { it.under_logo_position == false }
        if (filteredBadges.isNullOrEmpty()) {
            null
        } else {
            val badge = filteredBadges.first()
            if (withSmallBades) {
                if (badge.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE) {
                    when {
                        badge.text.isNullOrEmpty() -> {}
                        badge.text_right.isNullOrEmpty() -> {}
                        else -> {
                            if ((badge.text.length + badge.text_right.length) >= 16) {
                                badge.setSizeSmall()
                            }
                        }
                    }
                }
            }
            listOf(badge)
        }
    }
}

/**
 * Same rules again, applied to a catalog item's availability and badges.
 */
suspend fun ContentCatalogModel.getShortBadgesWithPremium(withSmallBades: Boolean): List<Badge>? {
    val isPremium = hasPremiumBadge(this.availabilityInfo)
    return if (isPremium) {
        getPremiumBadge()
    } else {
        val filteredBadges = this.badges?.filter { it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE ||
                it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE }?.filter { it.under_logo_position == false }
        if (filteredBadges.isNullOrEmpty()) {
            null
        } else {
            val badge = filteredBadges.first()
            if (withSmallBades) {
                if (badge.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE) {
                    when {
                        badge.text.isNullOrEmpty() -> {}
                        badge.text_right.isNullOrEmpty() -> {}
                        else -> {
                            if ((badge.text.length + badge.text_right.length) >= 16) {
                                badge.setSizeSmall()
                            }
                        }
                    }
                }
            }
            listOf(badge)
        }
    }
}

/**
 * Returns the first badge for the poster area. It skips ON_TOP_LOGO and start badges, and any
 * badge whose under_logo_position is not exactly false. A FREE badge is returned only to a virtual
 * account or to one without an active subscription; otherwise the loop passes over it. Returns
 * null when nothing qualifies.
 */
suspend fun List<Badge>.getUnderPosterBadges(): List<Badge>? {
    // first() suspends until each flow yields a value, so this call waits on authManager.
    val accountInfo = authManager.accountInfo.first()
    val paymentInfo  = authManager.paymentInfo.first()
    val hasActiveSubscription = paymentInfo.hasActiveSubscription()
    val isVirtualAccount = accountInfo.virtual

    for (item in this) {
        if (item.typeBadge != TypeBadge.ON_TOP_LOGO && item.typeBadge != TypeBadge.FIRST_UNDER_LOGO && item.under_logo_position == false) {
            when {
                item.text.isNullOrEmpty() -> {}
                item.text_right.isNullOrEmpty() -> {}
                else -> {
                    // Shrinks any candidate whose two texts total 16 or more characters, even a
                    // FREE badge that the next check then skips.
                    if ((item.text.length + item.text_right.length) >= 16) {
                        item.setSizeSmall()
                    }
                }
            }
            // Example: a non-virtual subscriber with [FREE, single] gets the single badge, while a
            // virtual account with the same list gets FREE.
            if ((!isVirtualAccount && hasActiveSubscription) || item.typeBadge != TypeBadge.FREE) {
                return if (item.typeBadge != TypeBadge.FREE) {
                    listOf(item)
                } else continue
            } else {
                return listOf(item)
            }
        }
    }
    return null
}

/**
 * Same selection as List.getUnderPosterBadges, but a premium-qualifying item gets the small
 * premium badge instead. Account and payment info are read before the premium check either way.
 */
suspend fun ShowcaseContentItemData.getUnderPosterBadges(): List<Badge>? {
    val accountInfo = authManager.accountInfo.first()
    val paymentInfo  = authManager.paymentInfo.first()
    val hasActiveSubscription = paymentInfo.hasActiveSubscription()
    val isVirtualAccount = accountInfo.virtual

    val isPremium = hasPremiumBadge(this.availabilityInfo)
    return if (isPremium) {
        getPremiumBadge()
    } else {
        for (item in this.badges.orEmpty()) {
            if (item.typeBadge != TypeBadge.ON_TOP_LOGO && item.typeBadge != TypeBadge.FIRST_UNDER_LOGO && item.under_logo_position == false) {
                when {
                    item.text.isNullOrEmpty() -> {}
                    item.text_right.isNullOrEmpty() -> {}
                    else -> {
                        if ((item.text.length + item.text_right.length) >= 16) {
                            item.setSizeSmall()
                        }
                    }
                }
                if ((!isVirtualAccount && hasActiveSubscription) || item.typeBadge != TypeBadge.FREE) {
                    return if (item.typeBadge != TypeBadge.FREE) {
                        listOf(item)
                    } else continue
                } else {
                    return listOf(item)
                }
            }
        }
        return null
    }
}

/**
 * Same rules as the ShowcaseContentItemData version, applied to a ContentItem's badges; null
 * badges act as an empty list.
 */
suspend fun ContentItem.getUnderPosterBadges(): List<Badge>? {
    val accountInfo = authManager.accountInfo.first()
    val paymentInfo  = authManager.paymentInfo.first()
    val hasActiveSubscription = paymentInfo.hasActiveSubscription()
    val isVirtualAccount = accountInfo.virtual

    val isPremium = hasPremiumBadge(this.availabilityInfo)
    return if (isPremium) {
        getPremiumBadge()
    } else {
        for (item in this.badges.orEmpty()) {
            if (item.typeBadge != TypeBadge.ON_TOP_LOGO && item.typeBadge != TypeBadge.FIRST_UNDER_LOGO && item.under_logo_position == false) {
                when {
                    item.text.isNullOrEmpty() -> {}
                    item.text_right.isNullOrEmpty() -> {}
                    else -> {
                        if ((item.text.length + item.text_right.length) >= 16) {
                            item.setSizeSmall()
                        }
                    }
                }
                if ((!isVirtualAccount && hasActiveSubscription) || item.typeBadge != TypeBadge.FREE) {
                    return if (item.typeBadge != TypeBadge.FREE) {
                        listOf(item)
                    } else continue
                } else {
                    return listOf(item)
                }
            }
        }
        return null
    }
}


/**
 * True only when the user has an active lite-only subscription, the item has an open "premium"
 * interval and it has no open "lite" interval. If any one of these fails, the result is false.
 */
private suspend fun hasPremiumBadge(availabilityInfo: List<AvailabilityInfo>?): Boolean {
    val paymentInfo  = authManager.paymentInfo.first()
    return when {
        !paymentInfo.hasActiveLiteOnlySubscription() -> false
        !hasActiveContentOfType(availabilityInfo, "premium") -> false
        hasActiveContentOfType(availabilityInfo, "lite") -> false
        else -> true
    }
}

/**
 * Gathers the intervals of every availability entry whose type matches, ignoring case. Returns
 * true as soon as any interval is open now; null info or no match gives false.
 */
private fun hasActiveContentOfType(availabilityInfo: List<AvailabilityInfo>?, type: String): Boolean {
    val infos = availabilityInfo?.filter { it.type.equals(type, ignoreCase = true) }
    val intervals = mutableListOf<AvailabilityInterval>()
    infos?.forEach {
        intervals.addAll(it.availability_intervals ?: listOf())
    }

    intervals.forEach {
        if (checkPremiumInterval(it.publish, it.unpublish)) {
            return true
        }
    }
    return false
}

/**
 * Synthetic badges that carry only a type, so typeBadge gives PREMIUM or PREMIUM_LARGE, image is
 * null and sizeFontBadge falls back to SMALL.
 */
private fun getPremiumBadge(): List<Badge>  = listOf(Badge(null, null, null, null, null, null, null, null, null, null, "premium", null, null, null))
private fun getPremiumLargeBadge(): List<Badge> = listOf(Badge(null, null, null, null, null, null, null, null, null, null, "premium_large", null, null, null))

/**
 * Compares times in Unix seconds, inclusive at both ends. A null publish counts as already
 * started, and a null unpublish as never ending. Example: publish 100, unpublish null and now 200
 * gives true.
 */
private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
    val publishTime = publish ?: 0L
    val unpublishTime = unPublish ?: Long.MAX_VALUE
    val now = System.currentTimeMillis() / 1000
    return publishTime <= now && now <= unpublishTime
}


// DownloadBadge
fun List<DownloadBadgeEntity>.buildFromDownloadBadgeEntity(): List<Badge> {
    // Copies each stored entity field straight into a Badge, with badge_id becoming id; the result
    // keeps the receiver's size and order.
    return this.map {
        Badge(
            id = it.badge_id,
            name = it.name,
            alias = it.alias,
            image_1x = it.image_1x,
            text = it.text,
            text_right = it.text_right,
            text_color = it.text_color,
            text_color_right = it.text_color_right,
            background_color = it.background_color,
            background_color_right = it.background_color_right,
            type = it.type,
            size = it.size,
            structure = it.structure,
            under_logo_position = it.under_logo_position
        )
    }
}
