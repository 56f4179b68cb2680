/*
 * Builds the metadata row for a showcase item and renders it into a MetaDataFlexBoxLayout.
 * generateMetaDataList appends, in order, the star rating, age rating, year, genres and duration,
 * with a divider after each except duration. Genres get a middle-dot divider and the rest get the
 * default flexbox divider. The star rating's value picks between a high and a low text style, and
 * getDefault supplies fallback styles for keys absent from the style map.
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
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.model.ShowcaseItem
import ru.zallalin.androidmobile.ui.utils.UIHelper
import ru.zallalin.network.model.ShowcaseGenre

class MetaDataContentHelper : IMetaDataHelper<ShowcaseItem?> {

    companion object {
        /**
         * Shown whenever the item has no age rating, so the age item is always present.
         */
        const val DEFAULT_RATING_AGE = "18+"
    }

    override fun generateMetaDataList(content: ShowcaseItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadata: MutableList<FlexboxMetaData> = ArrayList()

        //rating start
        val ratingStartMetaData = getStyledRatingStartMeta(
            content?.rating_start,
            getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_HEIGHT, R.style.BoldText_16),
            getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_LOW, -1)
        )
        // The star rating is built above in every case. Its high style defaults to BoldText_16 and
        // its low style to -1. It is added only when this check passes and is_preview is
        // explicitly false, so null content or a null is_preview keeps it out.
        if (!UtilWithoutContext.isUnico()) { // unico not need StartRating
            if (content?.is_preview == false) {
                addWithDivider(metadata, R.drawable.default_base_flexbox_divider, ratingStartMetaData, stylesMap)
            }
        }

        //rating age (required)
        val ratingAgeMeta = getRatingAgeMeta(
            content?.rating_age,
            getDefault(stylesMap, StylesKeys.STYLE_RATING_AGE, -1)
        )
        addWithDivider(metadata, R.drawable.default_base_flexbox_divider, ratingAgeMeta, stylesMap)

        //year
        val yearMeta = getYearMeta(content?.year, getDefault(stylesMap, StylesKeys.STYLE_YEAR, -1))
        addWithDivider(metadata, R.drawable.default_base_flexbox_divider, yearMeta, stylesMap)

        //genres
        val genresMetadata = getGenresMetadata(content?.genres, getDefault(stylesMap, StylesKeys.STYLE_GENRES, -1))
        addWithDivider(metadata, R.drawable.middle_dot_divider, genresMetadata, stylesMap)

        //time
        val styledDurationMeta = getStyledDurationMeta(content?.duration, getDefault(stylesMap, StylesKeys.STYLE_DURATION, -1))
        styledDurationMeta?.let { metadata.add(it) }

        //return without last divider
        return if (metadata.isNotEmpty() && metadata.last() is DividerMetaData) {
            // The age rating guarantees at least [age, divider], so this branch runs unless
            // duration is last. For example, [age, divider, year, divider] becomes [age, divider,
            // year].
            metadata.removeAt(metadata.lastIndex)
            metadata
        } else {
            metadata
        }
    }

    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    private fun addWithDivider(list: MutableList<FlexboxMetaData>, divider: Int, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int?>) {
        meta?.let {
            list.add(it)
            list.add(DividerMetaData(divider, getDefault(stylesMap, StylesKeys.STYLE_DIVIDER, -1)))
        }
    }

    private fun getYearMeta(year: String?, style: Int): YearMetaData? {
        return if (year == null) null else YearMetaData(year, style)
    }

    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData {
        return if (rating == null) RatingAgeMetaData(DEFAULT_RATING_AGE, style) else RatingAgeMetaData(rating, style)
    }

    private fun getStyledRatingStartMeta(rating: String?, styleHigh: Int, styleLow: Int): RatingStartMetaData? {
        if (rating.isNullOrEmpty()) { // empty or null
            return null
        }
        // Non-numeric text yields null, and values must lie in 1.0..9.9, so "10" and "0.5" are
        // dropped. At 7.0 or above the high style is used: "7.5" gets the high style, "6.9" the
        // low one.
        val ratingDouble = rating.toDoubleOrNull() ?: return null
        if (ratingDouble < 1.0 || ratingDouble > 9.9) {
            return null
        }
        return if (ratingDouble >= 7.0) {
            RatingStartMetaData(getRatingStartString(ratingDouble), styleHigh)
        } else {
            RatingStartMetaData(getRatingStartString(ratingDouble), styleLow)
        }
    }

    private fun getGenresMetadata(genres: List<ShowcaseGenre>?, style: Int): GenresMetaData? {
        // Genres with a null title are dropped. A non-null but empty list still yields a
        // GenresMetaData item.
        return genres?.let { GenresMetaData(genres.mapNotNull { item -> item.title }, style) }
    }

    private fun getStyledDurationMeta(duration: Long?, style: Int): DurationMetaData? {
        // Null or zero durations omit the item. Other values are turned into a minutes description
        // by UIHelper.
        return if (duration == null || duration == 0L) {
            null
        } else DurationMetaData(UIHelper.getMinutesStringForDescription(duration), style)
    }

    private fun getRatingStartString(rating: Double?): String? {
        // Kotlin formats whole doubles with a .0, so an input of "7" is displayed as 7.0.
        return rating?.toString()
    }

    private fun getDefault(map: Map<IStyles, Int?>, key: IStyles, default: Int): Int {
        // A key that is missing or mapped to null falls back to the given default.
        return map[key] ?: default
    }
}
