/*
 * Holds one catch-up title's detail as parsed by Gson from its JSON field names, and lets it
 * travel between Android components as a Parcelable. Raw fields, some of them private, are exposed
 * through computed properties: series-or-movie classification, https image URLs, a restriction
 * list, genre titles, the first stream and an age rating with a default. The premium-only check
 * filters availability entries by type and tests each interval against the current clock in
 * seconds. Nothing is cached, so each property is recomputed on every access.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.detail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.data.TypeRestriction
import ru.zallalin.androidmobile.data.samples.ShowcaseItem.ShowcaseItemType
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupGenre
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCategory
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

@Parcelize
data class DetailCatchupItem(

    @SerializedName("id") val id: String?,
    @SerializedName("category") val category: MultiplexCategory?,
    @SerializedName("alias") val alias: String?,
    @SerializedName("year") val year: Int?,
    @SerializedName("quote") val quote: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("duration_minutes") val duration_minutes: Int?,
    @SerializedName("genres") private val genres: List<CatchupGenre?>?,
    @SerializedName("images") private val images: CatchupImages?,
    @SerializedName("streams") val streams: List<CatchupStreams>?,
    @SerializedName("rating_age") val rating_age: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("available_seasons") val available_seasons: List<CatchupSeason?>?,
    @SerializedName("contains_meta") private val contains_meta: Boolean?,
    @SerializedName("contains_drugs") private val contains_drugs: Boolean?,
    @SerializedName("contains_smoking") private val contains_smoking: Boolean?,
    @SerializedName("subscriptions") val availabilityInfo: List<AvailabilityInfo>?
) : Parcelable {

    enum class Type(val type: String, val analyticType: String) {
        MOVIE(type = "movie", analyticType = "Catchups.Movie"),
        SERIES(type = "series", analyticType = "Catchups.Series")
    }

    /**
     * True when some premium interval is active now and no lite interval is; for example, an
     * active premium interval plus a lite interval that has already ended gives true.
     */
    fun hasActiveOnlyPremiumContent(): Boolean {
        return hasActiveContentOfType(availabilityInfo, "premium") && !hasActiveContentOfType(availabilityInfo, "lite")
    }

    /**
     * Matches the type ignoring case and gathers the intervals of every matching entry, counting a
     * null interval list as none. Returns true on the first interval that contains now; a null
     * list or no match gives false.
     */
    private fun hasActiveContentOfType(catchupAvailabilityItems: List<AvailabilityInfo>?, type: String): Boolean {
        catchupAvailabilityItems?.filter {
            it.type.equals(type, true)
        }?.flatMap {
            it.availability_intervals ?: emptyList()
        }?.forEach {
            if (checkPremiumInterval(it.publish, it.unpublish)) return true
        }
        return false
    }

    /**
     * A missing publish value starts at 0 and a missing unpublish value has no end, so an interval
     * with both null is always active. Both bounds are inclusive and are compared with epoch
     * seconds.
     */
    private fun checkPremiumInterval(publish: Long?, unPublish: Long?): Boolean {
        val start = publish ?: 0L
        val end = unPublish ?: Long.MAX_VALUE
        val current = System.currentTimeMillis() / 1000
        return start <= current && current <= end
    }

    /**
     * Series only when the category is flagged multiseries and its alias equals "series" exactly,
     * case-sensitive; a null category, or a multiseries category with alias "movie", falls back to
     * movie.
     */
    val showcaseType: ShowcaseItemType get() = if (category?.is_multiseries == true && category.alias == Type.SERIES.type) {
        ShowcaseItemType.CatchupSeries
    } else {
        ShowcaseItemType.CatchupMovie
    }

    /**
     * Uses the same test as showcaseType, so the two always agree.
     */
    val type: Type
        get() {
            return if (category?.is_multiseries == true && category.alias == Type.SERIES.type) {
                Type.SERIES
            } else {
                Type.MOVIE
            }
        }

    val poster: String?
        get() = images?.poster?.replace("http://", "https://")

    val frameWide: String?
        get() = images?.frame_wide?.replace("http://", "https://")

    /**
     * Builds a new list on each access, in the fixed order meta, drugs, smoking; a null flag
     * counts as false.
     */
    val restrictions: List<TypeRestriction>
        get() {
            val result = ArrayList<TypeRestriction>()
            if (contains_meta == true) {
                result.add(TypeRestriction.META)
            }
            if (contains_drugs == true) {
                result.add(TypeRestriction.DRUGS)
            }
            if (contains_smoking == true) {
                result.add(TypeRestriction.SMOKING)
            }
            return result
        }

    /**
     * Skips null genres and genres whose title is null.
     */
    val genresTitles get() = genres?.mapNotNull { it?.title } ?: emptyList()

    val firstStream get() = streams?.firstOrNull()

    /**
     * A null or empty rating falls back to "18+".
     */
    val ratingAge: String
        get() {
            return if (rating_age.isNullOrEmpty()) DEFAULT_RATING_AGE else rating_age
        }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
