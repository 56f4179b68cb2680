/*
 * Models one continue-watching entry that Gson fills from JSON, where each SerializedName key maps
 * a wire field, and that is Parcelable so it can travel between Android components. Most fields
 * are private and read through getters. These getters unwrap Packshot images, prefix relative
 * paths with URL_MAIN, swap in series-level text for episodes, and turn missing numbers into
 * defaults. The product type, derived from _cls through ProductType.fromCls, decides which
 * description is returned and whether the full title gets the season and number format.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.buildConfigHelper

@Parcelize
data class ContinueWatchingItem(@SerializedName("_cls") val _cls: String?,
                                @SerializedName("_id") val _id: String?,
                                @SerializedName("alias") val alias: String?,
                                @SerializedName("background") private val background: Packshot?,
                                @SerializedName("description") private val description: String?,
                                @SerializedName("duration") private val duration: Long?,
                                @SerializedName("logotype") private val logotype: Packshot?,
                                private val packshot: Packshot?,
                                @SerializedName("packshot_free") private val packshot_free: Packshot?,
                                @SerializedName("playback_options") private val playback_options: String?,
                                @SerializedName("position") private val position: Long?,
                                @SerializedName("product_id") val product_id: String?,
                                @SerializedName("progress") val progress: Int?,
                                @SerializedName("quote") private val quote: String?,
                                @SerializedName("rating_age") val rating_age: String?,
                                @SerializedName("number") private val number: Int?,
                                @SerializedName("season_num") private val season_num: Int?,
                                @SerializedName("season_title") private val season_title: String?,
                                @SerializedName("series_title") private val series_title: String?,
                                @SerializedName("series_description") private val series_description: String?,
                                @SerializedName("thumbnail") private val thumbnail: Packshot?,
                                @SerializedName("title") private val title: String?,
                                @SerializedName("url") private val url: String?,
                                @SerializedName("uid") val uid: String?,
                                @SerializedName("video_cover") val video_cover: String?,
                                @SerializedName("year") val year: String?
) : Parcelable {



    fun getPackshot(): String? = packshot?.image

    fun getPackshotFree(): String? = packshot_free?.image

    fun getPlaybackOptions(): String {
        // The stored value is treated as a path relative to URL_MAIN, and getPlaybackOptionsRaw
        // returns it without the prefix.
        return buildConfigHelper.URL_MAIN + playback_options
    }

    fun getPlaybackOptionsRaw(): String? = playback_options

    fun getProductType(): ProductType {
        return ProductType.fromCls(_cls)
    }

    fun getQuote(): String {
        return quote.toString()
    }

    fun getDescription(): String? {
        // An episode returns the series-level description rather than its own, even when
        // series_description is null.
        if (getProductType() == ProductType.EPISODE) {
            return series_description
        }
        return description
    }

    fun getRawUrl(): String? {
        return url
    }

    fun getUrl(): String {
        return buildConfigHelper.URL_MAIN + url
    }

    fun getLogo(): String? = logotype?.image

    fun getBackground(): String? = background?.image

    fun getImage(): String? {
        return thumbnail?.image
    }

    fun getTitle(): String? {
        // A non-empty series_title wins, so an episode shows its series name and other items fall
        // back to their own title.
        if (!series_title.isNullOrEmpty()) {
            return series_title
        }
        return title
    }

    fun getSeasonNumForAdapter(): Int {
        // Turns the 1-based season number into a 0-based index, so season_num 3 gives 2, and null
        // gives 0.
        return season_num?.minus(1) ?: 0
    }

    fun getFullTitle(): String? {

        return when (getProductType()) {
            ProductType.EPISODE -> {
                // Only episodes with a series title use the formatted string, filled with the
                // series title, season and number. A missing season or number becomes 1, so season
                // null with number 4 formats as season 1, number 4.
                if (!series_title.isNullOrEmpty()) {
                    val season = season_num ?: 1
                    val seriesNumber = number ?: 1
                    appContext.getString(R.string.serial_season_seria, getTitle(), season, seriesNumber)
                } else {
                    getTitle()
                }
            }
            else -> getTitle()
        }
    }

    fun getSubtitle(): String? {
        // Unlike getFullTitle, this does not check the product type, so any item with a non-empty
        // series_title gets the season line.
        return if (!series_title.isNullOrEmpty()) {
            val season = season_num ?: 1
            val seriesNumber = number ?: 1
            appContext.getString(R.string.season_seria, season, seriesNumber)
        } else {
            null
        }
    }

    // Missing numeric values become 0, so callers can do progress arithmetic without null checks.
    fun getDuration(): Long = duration ?: 0

    fun getProgressOrZero(): Int = progress ?: 0

    fun getPosition(): Long = position ?: 0
}
