/*
 * Builds the ordered metadata row for a content item or a TV card item and loads it into a
 * MetaDataFlexBoxLayout. The row holds the star rating, year, duration, seasons, age rating, genre
 * and country. Both public builders read fields from their model and pass them to one private
 * builder, so the order and filtering rules live in one place. Each present field is appended with
 * a trailing middle-dot divider, and the divider that ends up last is trimmed. Styles come from
 * the caller's map keyed by StylesKeys, with fallbacks for absent keys.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import android.graphics.Color
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.DurationMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingAgeMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingStartMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.SeasonsMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentCountry
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class ContentMainMetaDataHelper : IMetaDataHelper<ContentItem?> {
    /**
     * Any key missing from the map falls back to defaultValue, so callers may pass a partial or
     * empty map.
     */
    private fun getDefault(styles: Map<IStyles, Int>, key: IStyles, defaultValue: Int): Int {
        return styles[key] ?: defaultValue
    }

    /**
     * Seasons are passed only when the item has child items; with none, null is passed and no
     * seasons entry appears. Null genre titles become empty strings, so the genre count is
     * unchanged.
     */
    override fun generateMetaDataList(
        content: ContentItem?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> = generateMetaDataList(
        content?.rating_start, content?.isPreview, content?.year, content?.duration,
        if (!content?.items.isNullOrEmpty()) content?.getSeasonsAvailableCount() else null,
        content?.rating_age, content?.genres?.map { it.title.orEmpty() }, content?.getOriginCountries(), stylesMap
    )

    /** The same row for the TV card's item: its seasons are its child items' count. */
    fun generateMetaDataList(content: ShowcaseItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> =
        generateMetaDataList(
            content?.rating_start, content?.isPreview, content?.year, content?.duration, content?.seasons_count,
            content?.rating_age, content?.genres?.map { it.title.orEmpty() }, content?.origin_countries, stylesMap
        )

    /**
     * The row order is fixed by the order of the blocks below. Any argument may be null, and a
     * null argument leaves its entry out.
     */
    private fun generateMetaDataList(
        ratingStartValue: String?,
        isPreview: Boolean?,
        year: String?,
        duration: Long?,
        seasonCount: Int?,
        ratingAge: String?,
        genres: List<String>?,
        countries: List<ContentCountry>?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> {
        val metaList = mutableListOf<FlexboxMetaData>()

        val genreNumber = genres?.size ?: 0
        val countryNumber = countries?.size ?: 0

        // A rating that fails getStyledRatingStartMeta's checks becomes null, which addWithDivider
        // ignores.
        val ratingStart = ratingStartValue?.let {
            getStyledRatingStartMeta(
                it,
                getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_HEIGHT, R.style.LabelMediumBold),
                getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_LOW, Color.WHITE)
            )
        }
        // A null isPreview counts as not a preview, so the rating is shown.
        if (isPreview != true) {
            ratingStart?.let { metaList.addWithDivider(it, stylesMap) }
        }
        year?.let {
            metaList.addWithDivider(getYearMeta(it, getDefault(stylesMap, StylesKeys.STYLE_YEAR, Color.WHITE)), stylesMap)
        }

        duration?.let {
            metaList.addWithDivider(
                getStyledDurationMeta(it, getDefault(stylesMap, StylesKeys.STYLE_DURATION, Color.WHITE)),
                stylesMap
            )
        }

        seasonCount?.let {
            metaList.addWithDivider(
                getStyledSeasonsMeta(it, getDefault(stylesMap, StylesKeys.STYLE_SEASONS, Color.WHITE)),
                stylesMap
            )
        }

        ratingAge?.let {
            metaList.addWithDivider(
                getRatingAgeMeta(it, getDefault(stylesMap, StylesKeys.STYLE_RATING_AGE, Color.WHITE)),
                stylesMap
            )
        }

        // Genre and country appear only when each list has at most one entry. For example, genres
        // [Drama] with countries [France, Italy] shows neither.
        if (genreNumber < 2 && countryNumber < 2) {
            getGenresMetadata(genres, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE))?.let {
                metaList.addWithDivider(it, stylesMap)
            }

            // Countries reuse the STYLE_GENRES key and get no divider, since nothing follows them.
            getCountriesMetadata(
                countries, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE)
            )?.let {
                metaList.add(it)
            }
        }

        // Drops the divider left after the last present item, for example when rating age is the
        // final field. An empty list stays empty.
        if (metaList.isNotEmpty() && metaList[metaList.lastIndex] is DividerMetaData) metaList.removeLast()

        return metaList
    }

    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>
    ) {
        // Clearing first keeps a refill from stacking old items, and visibility is set last so it
        // reflects the new items.
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    /**
     * Returns null for empty, non-numeric or out-of-range text, where the range is 1.0 to 9.9
     * inclusive. For example, "7.0" uses styleHigh, "6.9" uses styleLow, and "10" gives null.
     */
    private fun getStyledRatingStartMeta(rating: String, styleHigh: Int, styleLow: Int): RatingStartMetaData? {
        rating.let {
            if (it.isEmpty()) return null
            val ratingDouble = it.toDoubleOrNull() ?: return null
            if (ratingDouble < 1.0 || ratingDouble > 9.9) return null
            return if (ratingDouble >= 7.0) {
                RatingStartMetaData(
                    RatingStartHelper.getRatingStartString(ratingDouble), styleHigh,
                    localizationHelper.getStringByResId(R.string.locator_meta_rating_start)
                )
            } else {
                RatingStartMetaData(
                    RatingStartHelper.getRatingStartString(ratingDouble), styleLow,
                    localizationHelper.getStringByResId(R.string.locator_meta_rating_start)
                )
            }
        }
    }

    /**
     * A null meta adds nothing. Otherwise the item is followed by a divider styled by
     * STYLE_DIVIDER, which generateMetaDataList trims if it ends up last.
     */
    private fun MutableList<FlexboxMetaData>.addWithDivider(
        meta: FlexboxMetaData?,
        stylesMap: Map<IStyles, Int>
    ) {
        meta?.let {
            add(it)
            add(
                DividerMetaData(
                    R.drawable.middle_dot_divider,
                    getDefault(stylesMap, StylesKeys.STYLE_DIVIDER, Color.WHITE)
                )
            )
        }
    }

    /**
     * The year string is used as given, with no checks.
     */
    private fun getYearMeta(year: String, style: Int): YearMetaData? {
        return year.let {
            YearMetaData(year, style, localizationHelper.getStringByResId(R.string.locator_meta_year))
        }
    }

    private fun getStyledDurationMeta(duration: Long, style: Int): DurationMetaData? {
        return duration.let {
            // A zero duration gives null, so no entry appears; any other value is formatted by
            // UIHelper.
            if (it == 0L) return null
            return@let DurationMetaData(
                UIHelper.getMinutesAndHoursStringForDescription(duration),
                style,
                localizationHelper.getStringByResId(R.string.locator_meta_duration)
            )
        }
    }

    private fun getStyledSeasonsMeta(seasonsNum: Int, style: Int): SeasonsMetaData? {
        return seasonsNum.let {
            // Zero seasons gives null and no entry.
            if (it == 0) return null
            return@let SeasonsMetaData(
                UIHelper.buildSeasonQuantityString(seasonsNum),
                style,
                localizationHelper.getStringByResId(R.string.locator_meta_seasons)
            )
        }
    }

    private fun getRatingAgeMeta(rating: String, style: Int): RatingAgeMetaData? {
        return rating.let {
            RatingAgeMetaData(rating, style, localizationHelper.getStringByResId(R.string.locator_meta_rating_age))
        }
    }

    private fun getGenresMetadata(genreStrings: List<String>?, style: Int): GenresMetaData? {
        return genreStrings?.let {
            // Lists of zero or one title become an item and longer lists give null. The caller
            // only reaches here with fewer than two titles.
            if (it.size <= 1) {
                localizationHelper.getStringByResId(R.string.locator_meta_genres).let { category ->
                    GenresMetaData(it, style, category)
                }
            } else null
        }
    }

    /**
     * Country titles are wrapped in GenresMetaData under the country label; more than one country
     * gives null.
     */
    private fun getCountriesMetadata(countries: List<ContentCountry>?, style: Int): GenresMetaData? {
        val countryStrings = countries?.map { country -> country.getTitle() }
        return countryStrings?.let {
            if (it.size <= 1) {
                localizationHelper.getStringByResId(R.string.locator_meta_country).let { category ->
                    GenresMetaData(it, style, category)
                }
            } else null
        }
    }
}
