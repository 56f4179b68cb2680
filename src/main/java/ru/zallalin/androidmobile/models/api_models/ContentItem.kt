/*
 * Holds one catalogue content record as parsed from JSON by Gson, where only availabilityInfo has
 * an explicit @SerializedName key, and makes it Parcelable so it can move between Android
 * components. Most raw fields are private and nullable. Public getters and computed properties
 * turn nulls into defaults, prefix relative paths with debugConfigHandler.URL_MAIN, and filter
 * cast lists and badges for display. The badge methods combine the item's badges and availability
 * intervals with account and payment state read from authManager flows, so the suspend variants
 * need a coroutine. writeToParcel and CREATOR must handle the fields in exactly the same order.
 */
package ru.zallalin.androidmobile.models.api_models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

/**
 * The Parcelable contract is written by hand below rather than generated. parent_title is the only
 * var; because it is a primary-constructor property of a data class, changing it also changes
 * equals, hashCode and copy results.
 */
@SuppressLint("ParcelCreator")
data class ContentItem(
    val _cls: String?,
    val _id: String?,
    val alias: String?,
    private val announcement: Boolean?,
    val additional_content: List<AdditionalContent>?,
    val promo_content: List<AdditionalContent>?,
    private val background: Packshot?,
    private val cast: List<Cast>?,
    private val character: Hero?,
    private val composers: List<Cast>?,
    val countries: List<String>?,
    val description: String?,
    private val directors: List<Cast>?,
    val duration: Long?,
    private val downloadable: Boolean?,
    private val download_options: String?,
    private val for_kids: Boolean?,
    val facts: List<String>?,
    val genres: List<Genre>?,
    val geo_target: List<String>?,
    private val horizontal: Packshot?,
    private val is_preview: Boolean?,
    val items: List<ContentItem>?,
    private val logotype: Packshot?,
    val number: Int?,
    private var parent_title: String?,
    private val operators: List<Cast>?,
    private val packshot: Packshot?,
    private val packshot_free: Packshot?,
    private val producers: List<Cast>?,
    private val playback_options: String?,
    private val quote: Any?,
    val rating_age: String?,
    val rating_start: String?,
    val release_date: Long,
    private val seo: ContentSeo?,
    private val similar: Any?,
    val title: String?,
    val trailer_src: String?,
    private val url: String?,
    val uid: String?,
    private val writers: List<Cast>?,
    val video_cover: String?,
    private val vertical: Packshot?,
    val year: String?,
    val badges: List<Badge>?,
    val is_free: Boolean?,
    val restrictions: List<ContentRestriction>?,
    val unavailable_by_geo: Boolean?,
    val hashtags: List<Hashtag>?,
    private val unpublish: Long?,
    private val origin_countries: List<ContentCountry>?,
    private val start_release_date: String?,
    val cls: String?,
    val id: String?,
    val title_original: String?,
    @SerializedName("subscriptions") val availabilityInfo: List<AvailabilityInfo>?,
    private val tracker: TrackerImage?
) : Parcelable {

    // Missing start dates come back as an empty string, so callers never get null here.
    fun getStartReleaseDate() = start_release_date ?: ""

    // Mutates the item in place, so a ContentItem used as a map key or set member changes its hash
    // after this call.
    fun setParentTitle(value: String?) {
        parent_title = value
    }

    // A missing announcement flag is treated as false.
    fun getAnnouncement(): Boolean {
        return announcement ?: false
    }

    // A missing downloadable flag is treated as false.
    fun getDownloadable(): Boolean {
        return downloadable ?: false
    }

    fun getPackshot() = packshot?.image

    fun getPackshotFree() = packshot_free?.image

    // Prefers the free packshot image and falls back to the regular one; it is null only when
    // neither is present.
    val packshotFreeOrNot: String?
        get() = getPackshotFree() ?: getPackshot()

    val forKids: Boolean get() = for_kids ?: false

    val isPreview: Boolean get() = is_preview ?: false

    // Private twin of getAnnouncement, read on child items by getSeasonsAvailableCount.
    private val isAnnouncement: Boolean get() = announcement ?: false

    // Announcements never expose a playback address, even when playback_options is present.
    // Otherwise the relative path is prefixed with the base URL, and the result is null when the
    // path is missing.
    val playbackOptions: String?
        get() {
            if (getAnnouncement()) {
                return null
            }
            return playback_options?.let {
                debugConfigHandler.URL_MAIN + playback_options
            }
        }

    // _cls wins over cls when both are present; both are ordinary constructor fields and feed the
    // same type lookup.
    val productType: ProductType get() = ProductType.fromCls(_cls ?: cls)

    // hasTrailer looks only at additional_content, while hasTrailerSrc looks at trailer_src, so
    // the two can disagree for the same item.
    fun hasTrailer(): Boolean = !additional_content.isNullOrEmpty()
    fun hasTrailerSrc(): Boolean = !trailer_src.isNullOrEmpty()

    // Returns null only when trailer_src is null; an empty trailer_src still yields a built URL,
    // whereas hasTrailerSrc reports false for it.
    val trailer: String?
        get() {
            return if (trailer_src != null) {
                trailerSrcUrl
            } else {
                null
            }
        }

    // Rebuilt on every read, so it picks up whatever authManager.authTokenCached holds at that
    // moment. It is appended after the base URL and trailer path together with a fixed apikey
    // query parameter. It does not check trailer_src itself; trailer is the null-guarded entry
    // point.
    val trailerSrcUrl: String
        get() {
            return buildString {
                append(debugConfigHandler.URL_MAIN)
                append(trailer_src)
                append("?auth_token=")
                append(authManager.authTokenCached)
                append("&apikey=YOUR_API_KEY")
            }
        }

    // Picks the last additional-content entry flagged as an announcement. It is null when the list
    // is null, nothing is flagged, or that entry has no video URL.
    val announcementTrailer: String?
        get() {
            return additional_content?.findLast { it.announcement == true }?.getVideoUrl()
        }


    // quote is untyped, so this returns the string form of whatever object the JSON parser
    // produced.
    fun getQuote() = quote?.toString()

    fun getPlot() = seo?.getSubject()

    fun getVerticalPackshot() = vertical?.image

    // Joins the base URL with the relative url path.
    fun getUrl() = debugConfigHandler.URL_MAIN + url

    fun getLogo() = logotype?.image

    fun getBackground() = background?.image

    fun getImage() = horizontal?.image

    fun getTracker() = tracker?.getImage()

    // Reads the same vertical image as getVerticalPackshot.
    fun getImageVertical() = vertical?.image

    // Keeps only non-blank genre titles and joins them with ", ". For example, ["Drama", " ",
    // "Comedy"] gives "Drama, Comedy". An empty genre list gives "", while a null list gives null.
    fun getGenresAsString(): String? {
        return genres?.mapNotNull {
            if (it.title?.isNotBlank() == true) {
                it.title
            } else {
                null
            }
        }
            ?.joinToString(", ")
    }

    // Same filtering as getGenresAsString, but the cut to two happens after blanks are removed.
    // For example, ["Drama", "", "Comedy", "Crime"] gives "Drama, Comedy".
    fun getGenresAsStringShort(): String? {
        return genres?.mapNotNull {
            if (it.title?.isNotBlank() == true) {
                it.title
            } else {
                null
            }
        }?.take(2)?.joinToString(", ")
    }

    // Each role list drops people without a non-blank name; a null list stays null rather than
    // becoming empty.
    fun getCast() = cast?.filter { !it.name.isNullOrBlank() }
    fun getDirectors() = directors?.filter { !it.name.isNullOrBlank() }
    fun getOperators() = operators?.filter { !it.name.isNullOrBlank() }
    fun getProducers() = producers?.filter { !it.name.isNullOrBlank() }
    fun getWriters() = writers?.filter { !it.name.isNullOrBlank() }
    fun getComposers() = composers?.filter { !it.name.isNullOrBlank() }
    // True when at least one premium interval is active now and no lite interval is active now.
    fun hasActiveOnlyPremiumContent(): Boolean {
        return hasActiveContentOfType(availabilityInfo, "premium")
            && !hasActiveContentOfType(availabilityInfo, "lite")
    }

    // Returns a new list that is never null. A cast entry is included only if its character exists
    // and has a non-blank biography, name and photo; entries that fail any check are skipped.
    fun getCharactersList() =
        ArrayList<Cast>().apply {
            cast?.forEach {
                val character = it.character ?: return@forEach
                if (character.biography.isNullOrBlank()) return@forEach
                if (character.name.isNullOrBlank()) return@forEach
                if (character.photo.isNullOrBlank()) return@forEach
                add(it)
            }
        }

    fun getHero() = character

    fun getSimilarUrl() = similar?.toString()

    fun getAllBadges() = badges

    // Any item with exactly one child reports 1, whatever its type. For SERIES, it counts seasons
    // that contain at least one child that is neither an announcement nor a preview, with a floor
    // of 1. For example, three seasons where the third holds only announcements gives 2. A series
    // with null items also gives 1. Other types give 0.
    fun getSeasonsAvailableCount(): Int {
        if (items?.size == 1) return 1
        return if (productType == ProductType.SERIES) {
            items.orEmpty().count { item -> item.items.orEmpty().any { !it.isAnnouncement && !it.isPreview } }
                .takeIf { it > 0 } ?: 1
        } else {
            0
        }
    }

    // Builds at most two badges for the under-logo slot. It keeps the first FIRST_UNDER_LOGO
    // badge, then appends UNDER_LOGO_SINGLE, UNDER_LOGO_DOUBLE and FREE badges whose
    // under_logo_position is true. For example, [FIRST a, FIRST b, SINGLE c(true), FREE d(true)]
    // becomes [a, c]. It returns null when there are no badges or nothing matches.
    fun getUnderLogoBadges(): List<Badge>? {
        return if (badges.isNullOrEmpty().not()) {
            var firstUnderlogo =
                badges!!.filter { it.typeBadge == TypeBadge.FIRST_UNDER_LOGO }.toMutableList()
            // Inside apply, the variable is reassigned to a fresh list holding only the first
            // FIRST_UNDER_LOGO badge, which drops any further ones.
            if (firstUnderlogo.isNotEmpty()) {
                firstUnderlogo.apply {
                    firstUnderlogo =
                        mutableListOf(first())
                }
            }

            firstUnderlogo.addAll(
                badges!!.filter {
                    it.typeBadge in listOf(
                        TypeBadge.UNDER_LOGO_SINGLE,
                        TypeBadge.UNDER_LOGO_DOUBLE,
                        TypeBadge.FREE
                    )
                }.filter { it.under_logo_position == true })

            // Trims to the first two entries; the first-under-logo badge, when present, always
            // sits at index 0.
            if (firstUnderlogo.isNotEmpty()) {
                if (firstUnderlogo.size > 2) {
                    listOf(firstUnderlogo[0], firstUnderlogo[1])
                } else {
                    firstUnderlogo
                }
            } else null
        } else {
            null
        }
    }

    // Returns at most one badge: the first UNDER_LOGO_SINGLE or UNDER_LOGO_DOUBLE whose
    // under_logo_position is exactly false. A null position does not match. It returns null when
    // no badge qualifies.
    fun getShortBadges(
        withSmallBades: Boolean
    ): List<Badge>? {
        val doubleElseSingleMiddleShort =
            badges?.filter { it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE || it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE }
                ?.filter { it.under_logo_position == false }

        return if (doubleElseSingleMiddleShort.isNullOrEmpty().not()) {
            val badge = doubleElseSingleMiddleShort!!.first()
            // Only a double badge with both texts non-empty is considered for shrinking; if either
            // text is missing or empty, the badge is returned unchanged through the early returns.
            if (withSmallBades && badge.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE) {
                val leftTextLength = badge.text?.takeIf { it.isNotEmpty() }?.length ?: return listOf(
                    badge
                )
                val rightTextLength =
                    badge.text_right?.takeIf { it.isNotEmpty() }?.length ?: return listOf(badge)

                // For example, 9 + 7 = 16 characters calls setSizeSmall, while 8 + 7 = 15 does
                // not. The call acts on the Badge object held in this item's badges list, so any
                // other reader of that list sees the same object.
                if (leftTextLength + rightTextLength >= 16) {
                    badge.setSizeSmall()
                }
            }
            listOf(badge)
        } else {
            null
        }
    }

    // Suspends until accountInfo and paymentInfo each emit their first value. A non-virtual
    // account with an active subscription gets the middle-position single or double badges.
    // Everyone else gets the FREE badges when there are any, otherwise the same middle-position
    // list. The result is null when badges is null.
    suspend fun getSeriaBadges(): List<Badge>? {
        val accountInfo = authManager.accountInfo.first()
        val virtual = accountInfo.virtual

        val hasActiveSubscription = authManager.paymentInfo.first().hasActiveSubscription()
        return if (!virtual && hasActiveSubscription) {
            badges?.filter { (it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE || it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE) && it.under_logo_position == false }
        } else {
            badges?.filter { it.typeBadge == TypeBadge.FREE }
                .takeIf { !it.isNullOrEmpty() }
                ?: badges?.filter { (it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE || it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE) && it.under_logo_position == false }
        }
    }
    // Same as getSeriaBadges but with an earlier case. When the account's only active subscription
    // is lite and this item is available only under premium, it returns a single synthetic premium
    // badge.
    suspend fun getSeriaBadgesWithPremium(): List<Badge>? {
        val accountInfo = authManager.accountInfo.first()
        val paymentInfo = authManager.paymentInfo.first()
        val virtual = accountInfo.virtual
        val hasActiveSubscription = paymentInfo.hasActiveSubscription()
        val chekPremiumOption = paymentInfo.hasActiveLiteOnlySubscription()
                && hasActiveContentOfType(availabilityInfo, "premium")
                && !hasActiveContentOfType(availabilityInfo, "lite")

        // The order of the when branches matters: the premium check comes first, so it overrides
        // the subscriber branch for lite-only subscribers.
        return when {
            chekPremiumOption -> {
                getPremiumBadge()
            }

            !virtual && hasActiveSubscription -> {
                badges?.filter { (it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE || it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE) && it.under_logo_position == false }
            }

            else -> {
                badges?.filter { it.typeBadge == TypeBadge.FREE }
                    .takeIf { !it.isNullOrEmpty() }
                    ?: badges?.filter { (it.typeBadge == TypeBadge.UNDER_LOGO_DOUBLE || it.typeBadge == TypeBadge.UNDER_LOGO_SINGLE) && it.under_logo_position == false }
            }
        }
    }

    // Matches availability entries by type ignoring case, for example "Premium" against "premium".
    // It flattens their intervals, treating a missing interval list as empty, and reports whether
    // any interval is active now. A null availability list yields false through the == true
    // comparison.
    private fun hasActiveContentOfType(
        availabilityInfo: List<AvailabilityInfo>?,
        type: String
    ): Boolean {
        val premiumInfo =
            availabilityInfo
                ?.filter { it.type.equals(type, ignoreCase = true) }

        return premiumInfo
            ?.map { it.availability_intervals ?: emptyList() }
            ?.flatten()
            ?.any { checkPremiumInterval(it.publish, it.unpublish) } == true
    }

    // Builds a synthetic Badge in which only the eleventh constructor argument is set, to
    // "premium", and every other argument is null.
    private fun getPremiumBadge() = listOf(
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
            "premium",
            null,
            null,
            null
        )
    )


    // Compares Unix seconds, because the current time in milliseconds is divided by 1000. A
    // missing publish counts as already started and a missing unpublish as never ending, and both
    // bounds are inclusive. For example, publish 100, unpublish 200 and now 200 gives true.
    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        return (publish ?: 0) <= (System.currentTimeMillis() / 1000) &&
                (System.currentTimeMillis() / 1000) <= (unPublish ?: Long.MAX_VALUE)
    }

    // Converts the unpublish time from seconds to milliseconds; a missing value gives 0.
    fun getUnpublishTs() = (unpublish ?: 0) * 1000

    // Returns an empty list instead of null.
    fun getOriginCountries(): List<ContentCountry> {
        return origin_countries ?: emptyList()
    }

    // 0 means no special objects such as file descriptors are carried.
    override fun describeContents(): Int {
        return 0
    }

    // The layout must mirror createFromParcel step for step. Strings and string lists are written
    // directly, because Parcel itself records null for them. Every other nullable value is
    // preceded by a presence int: 0 for null, 1 for present. Booleans travel as 1 or 0, and lists
    // as a size followed by each element.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(_cls)
        dest.writeString(_id)
        dest.writeString(alias)
        // For example, null writes a single 0, true writes 1 then 1, and false writes 1 then 0.
        if (announcement == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (announcement) 1 else 0)
        }
        if (additional_content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(additional_content.size)
            additional_content.forEach { it.writeToParcel(dest, flags) }
        }
        if (promo_content == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promo_content.size)
            promo_content.forEach { it.writeToParcel(dest, flags) }
        }
        if (background == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            background.writeToParcel(dest, flags)
        }
        if (cast == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cast.size)
            cast.forEach { it.writeToParcel(dest, flags) }
        }
        if (character == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            character.writeToParcel(dest, flags)
        }
        if (composers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(composers.size)
            composers.forEach { it.writeToParcel(dest, flags) }
        }
        // writeStringList handles null itself and pairs with createStringArrayList on the read
        // side.
        dest.writeStringList(countries)
        dest.writeString(description)
        if (directors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(directors.size)
            directors.forEach { it.writeToParcel(dest, flags) }
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration)
        }
        if (downloadable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (downloadable) 1 else 0)
        }
        dest.writeString(download_options)
        if (for_kids == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (for_kids) 1 else 0)
        }
        dest.writeStringList(facts)
        if (genres == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(genres.size)
            genres.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeStringList(geo_target)
        if (horizontal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            horizontal.writeToParcel(dest, flags)
        }
        if (is_preview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (is_preview) 1 else 0)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            // Child items are written recursively with this same layout, so deep season and
            // episode trees grow the parcel accordingly.
            items.forEach { it.writeToParcel(dest, flags) }
        }
        if (logotype == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logotype.writeToParcel(dest, flags)
        }
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(number)
        }
        dest.writeString(parent_title)
        if (operators == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(operators.size)
            operators.forEach { it.writeToParcel(dest, flags) }
        }
        if (packshot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            packshot.writeToParcel(dest, flags)
        }
        if (packshot_free == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            packshot_free.writeToParcel(dest, flags)
        }
        if (producers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(producers.size)
            producers.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(playback_options)
        // quote is untyped, so it goes through writeValue. It is read back with readValue using
        // this class's loader, and writeValue throws for types that Parcel cannot marshal.
        dest.writeValue(quote)
        dest.writeString(rating_age)
        dest.writeString(rating_start)
        // release_date is non-null in the constructor, so it is written without a presence int.
        dest.writeLong(release_date)
        if (seo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            seo.writeToParcel(dest, flags)
        }
        dest.writeValue(similar)
        dest.writeString(title)
        dest.writeString(trailer_src)
        dest.writeString(url)
        dest.writeString(uid)
        if (writers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(writers.size)
            writers.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(video_cover)
        if (vertical == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vertical.writeToParcel(dest, flags)
        }
        dest.writeString(year)
        if (badges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(badges.size)
            badges.forEach { it.writeToParcel(dest, flags) }
        }
        if (is_free == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (is_free!!) 1 else 0)
        }
        if (restrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(restrictions.size)
            restrictions.forEach { it.writeToParcel(dest, flags) }
        }
        if (unavailable_by_geo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (unavailable_by_geo) 1 else 0)
        }
        if (hashtags == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(hashtags.size)
            hashtags.forEach { it.writeToParcel(dest, flags) }
        }
        if (unpublish == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(unpublish)
        }
        if (origin_countries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(origin_countries.size)
            origin_countries.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(start_release_date)
        dest.writeString(cls)
        dest.writeString(id)
        dest.writeString(title_original)
        if (availabilityInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(availabilityInfo.size)
            availabilityInfo.forEach { it.writeToParcel(dest, flags) }
        }
        if (tracker == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tracker.writeToParcel(dest, flags)
        }
    }

    // Constructor arguments are evaluated left to right, so the readInt calls consume the parcel
    // in field order. For a list, the first readInt is the presence flag and the second is the
    // size that List uses for its element count. Adding or moving a field means changing the
    // constructor, writeToParcel and this reader at the same position.
    companion object CREATOR : Parcelable.Creator<ContentItem> {
        override fun createFromParcel(parcel: Parcel): ContentItem {
            return ContentItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { AdditionalContent.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { AdditionalContent.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else Hero.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                parcel.createStringArrayList(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Genre.CREATOR.createFromParcel(parcel) },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentItem.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readValue(ContentItem::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else ContentSeo.CREATOR.createFromParcel(parcel),
                parcel.readValue(ContentItem::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Cast.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                if (parcel.readInt() == 0) null else Packshot.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Badge.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentRestriction.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { Hashtag.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentCountry.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else List(parcel.readInt()) { AvailabilityInfo.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else TrackerImage.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Creates the array that Parcel fills when unmarshalling arrays of items; every slot
         * starts as null.
         */
        override fun newArray(size: Int): Array<ContentItem?> {
            return arrayOfNulls(size)
        }
    }

}
