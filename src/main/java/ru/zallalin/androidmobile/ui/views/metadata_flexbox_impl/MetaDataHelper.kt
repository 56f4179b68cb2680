/*
 * Turns a nullable ContentItem into an ordered list of flex-box metadata items and renders that
 * list into a MetaDataFlexBoxLayout. generateMetaDataList asks one private builder per field, and
 * each builder returns null when its field is missing or out of range. addWithDivider appends each
 * non-null item followed by a middle-dot divider, and any trailing divider is stripped at the end.
 * Style ids come from the caller's map, with a fallback for missing keys. Callers build the list
 * first and then pass it to fillMetaFlexBoxByNewData, which replaces whatever the flex box showed
 * before.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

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
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.Genre
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DURATION
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_GENRES
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_RATING_AGE
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_SEASONS
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_TEXT_RATING_START_HEIGHT
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_TEXT_RATING_START_LOW
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_YEAR

class MetaDataHelper : IMetaDataHelper<ContentItem?> {

    /**
     * Fixed order: rating star, year, genres, seasons, age rating, then duration. Example: year
     * "2020", genres null, 3 items, rating_age null, duration 0 gives [Year, Divider, Seasons,
     * Divider]; the trailing divider is then dropped, leaving [Year, Divider, Seasons].
     */
    override fun generateMetaDataList(content: ContentItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadataList = mutableListOf<FlexboxMetaData>()

        // Only the high-rating style has a real fallback resource; every other missing key falls
        // back to -1.
        val styleRatingStartHigh = stylesMap.getDefault(STYLE_TEXT_RATING_START_HEIGHT, R.style.LabelMediumBold)
        val styleRatingStartLow = stylesMap.getDefault(STYLE_TEXT_RATING_START_LOW, -1)
        val ratingStart = getStyledRatingStartMeta(content?.rating_start, styleRatingStartHigh, styleRatingStartLow)

        // The rating is added when isPreview is false or null, and skipped only when it is true.
        if (content?.isPreview != true) {
            addWithDivider(metadataList, ratingStart, stylesMap)
        }

        addWithDivider(metadataList, getYearMeta(content?.year, stylesMap.getDefault(STYLE_YEAR, -1)), stylesMap)
        addWithDivider(metadataList, getGenresMetadata(content?.genres, stylesMap.getDefault(STYLE_GENRES, -1)), stylesMap)
        addWithDivider(metadataList, getStyledSeasonsMeta(content?.items?.size, stylesMap.getDefault(STYLE_SEASONS, -1)), stylesMap)
        addWithDivider(metadataList, getRatingAgeMeta(content?.rating_age, stylesMap.getDefault(STYLE_RATING_AGE, -1)), stylesMap)

        // Duration is appended without its own divider, so when present it ends the list and the
        // divider before it comes from the previous item.
        getStyledDurationMeta(content?.duration, stylesMap.getDefault(STYLE_DURATION, -1))?.let { metadataList.add(it) }

        // A trailing divider remains whenever duration is absent and at least one earlier item was
        // added; an empty list is left as is.
        if (metadataList.isNotEmpty() && metadataList.last() is DividerMetaData) {
            metadataList.removeAt(metadataList.lastIndex)
        }
        return metadataList
    }

    /**
     * Clearing the views first makes repeated calls replace the shown items instead of appending
     * to them.
     */
    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    /**
     * A null meta adds nothing, so absent fields leave no stray divider; each present item is
     * followed by one divider styled by STYLE_DIVIDER.
     */
    private fun addWithDivider(metaList: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int>) {
        meta?.let {
            metaList.add(it)
            metaList.add(
                DividerMetaData(
                    R.drawable.middle_dot_divider,
                    stylesMap.getDefault(STYLE_DIVIDER, -1)
                )
            )
        }
    }

    /**
     * Falls back only when the key is absent from the map.
     */
    private fun Map<IStyles, Int>.getDefault(key: IStyles, default: Int) = get(key) ?: default

    private fun getYearMeta(year: String?, style: Int): YearMetaData? {
        return year?.let {
            YearMetaData(year, style, localizationHelper.getStringByResId(R.string.locator_meta_year))
        }
    }

    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? {
        return rating?.let {
            RatingAgeMetaData(it, style, localizationHelper.getStringByResId(R.string.locator_meta_rating_age))
        }
    }

    /**
     * Returns null for null, empty or non-numeric text, or for a value outside 1..9.9. Values of
     * 7.0 and above take the high style. Examples: "7.0" gives high, "6.9" gives low, "10" and
     * "0.5" give null.
     */
    private fun getStyledRatingStartMeta(rating: String?, highStyle: Int, lowStyle: Int): RatingStartMetaData? {
        if (rating.isNullOrEmpty()) {
            return null
        }

        val ratingStart = rating.toDoubleOrNull() ?: return null

        if (ratingStart < 1 || ratingStart > 9.9) {
            return null
        }

        val star = RatingStartHelper.getRatingStartString(ratingStart)

        val isHigh: Boolean = ratingStart >= 7.0
        val style = if (isHigh) highStyle else lowStyle

        return RatingStartMetaData(star, style, localizationHelper.getStringByResId(R.string.locator_meta_rating_start))
    }

    /**
     * Genres with a null title are dropped. A null list yields no item, but an empty list still
     * yields a GenresMetaData with no titles.
     */
    private fun getGenresMetadata(genres: List<Genre>?, style: Int): GenresMetaData? {
        val genresList: List<String>? = genres?.mapNotNull { it.title }
        return genresList?.let {
            GenresMetaData(it, style, localizationHelper.getStringByResId(R.string.locator_meta_genres))
        }
    }

    /**
     * A null or zero duration produces no item.
     */
    private fun getStyledDurationMeta(duration: Long?, style: Int): DurationMetaData? {
        if (duration == null || duration == 0L) {
            return null
        }
        val durationString = UIHelper.getMinutesStringForDescription(duration)

        return DurationMetaData(durationString, style, localizationHelper.getStringByResId(R.string.locator_meta_duration))
    }

    /**
     * The caller passes the size of content.items here; null or zero produces no item.
     */
    private fun getStyledSeasonsMeta(seasonsNum: Int?, style: Int): SeasonsMetaData? {
        if (seasonsNum == null || seasonsNum == 0) {
            return null
        }

        val seasonName = UIHelper.buildSeasonQuantityString(seasonsNum)

        return SeasonsMetaData(seasonName, style, localizationHelper.getStringByResId(R.string.locator_meta_seasons))
    }
}
