/*
 * Builds the ordered row of metadata entries for a catch-up detail item and loads it into a
 * MetaDataFlexBoxLayout. generateMetaDataList adds entries in a fixed order: an icon, the year,
 * the age rating, the duration for movies and a genre. Each entry goes through addWithDivider and
 * gets a dot divider after it, and the final divider is trimmed at the end.
 * fillMetaFlexBoxByNewData then replaces the layout's views with that list. Styles come from the
 * caller's map keyed by StylesKeys, with -1 used when a key is absent. The nullable builders
 * return null to skip an entry.
 */
package ru.zallalin.androidmobile.helpers

import androidx.annotation.StyleRes
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.DurationMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingAgeMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys

class MetaDataCatchupHelper : IMetaDataHelper<DetailCatchupItem?> {

    override fun generateMetaDataList(
        content: DetailCatchupItem?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> {
        val listMetaData = mutableListOf<FlexboxMetaData>()
        // The icon entry is added unconditionally, so the list always starts with it, even when
        // content is null.
        addWithDivider(listMetaData, getImageMeta(stylesMap[StylesKeys.STYLE_SEASONS] ?: -1), stylesMap)
        if (content?.year != null)
            addWithDivider(listMetaData, getYearMeta(content.year.toString(),
                stylesMap[StylesKeys.STYLE_YEAR] ?: -1), stylesMap)
        // When content or its rating_age is null the fallback string is used, so getRatingAgeMeta
        // never receives null here and the age entry is always added; it is styled with the year
        // style.
        val ageMeta = getRatingAgeMeta(
            content?.rating_age ?: "18+",
            stylesMap[StylesKeys.STYLE_YEAR] ?: -1
        )
        if(ageMeta != null)
            addWithDivider(listMetaData, ageMeta, stylesMap)
        // Duration is shown only for items of MOVIE type with a non-null value, and
        // getStyledDurationMeta also drops a value of zero.
        if (content?.duration_minutes != null
            && content.type == DetailCatchupItem.Type.MOVIE) {
                addWithDivider(listMetaData, getStyledDurationMeta(content.duration_minutes,
                    stylesMap[StylesKeys.STYLE_DURATION] ?: -1), stylesMap)
        }
        // With two or more genres getGenresMetadata returns null and nothing is added. For
        // example, ["Drama"] gives one genres entry and ["Drama", "Comedy"] gives none.
        if (content?.genresTitles != null && content.genresTitles.isNotEmpty())
            addWithDivider(listMetaData, getGenresMetadata(content?.genresTitles,
                stylesMap[StylesKeys.STYLE_GENRES] ?: -1), stylesMap)
        // Drop the trailing divider after the last item
        if (listMetaData.isNotEmpty() && listMetaData[listMetaData.lastIndex] is DividerMetaData) {
            listMetaData.removeAt(listMetaData.lastIndex)
        }
        return listMetaData
    }

    /**
     * Views are cleared before adding, so repeated calls replace the old items instead of stacking
     * them; setVisibilityByContent runs only after the new items are in.
     */
    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    /**
     * A non-null meta is added followed by a divider styled with STYLE_DIVIDER. A null meta adds
     * neither, so a skipped entry never leaves two dividers side by side.
     */
    private fun addWithDivider(list: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int>) {
        meta?.let {
            list.add(it)
            list.add(
                DividerMetaData(
                    res = R.drawable.middle_dot_divider_for_cathup,
                    style = stylesMap[StylesKeys.STYLE_DIVIDER] ?: -1
                )
            )
        }
    }

    /**
     * The leading icon reuses DividerMetaData with the catch-up drawable and the seasons style.
     */
    private fun getImageMeta(style: Int): DividerMetaData {
        return DividerMetaData(
            res = R.drawable.ic_catchup_filled,
            style = style
        )
    }

    private fun getYearMeta(year: String?, @StyleRes style: Int): YearMetaData? {
        return if (year == null)
            null
        else
            YearMetaData(year, style)
    }

    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? {
        return if (rating == null)
            null
        else
            RatingAgeMetaData(rating, style)
    }

    // Genres are shown only when there is a single one
    private fun getGenresMetadata(genres: List<String>?, @StyleRes style: Int): GenresMetaData? {
        if (genres == null) {
            return null
        } else {
            if (genres.size > 1)
                return null
            else {
                return GenresMetaData(genres, style)
            }
        }
    }

    private fun getStyledDurationMeta(duration: Int?, style: Int): DurationMetaData? {
        // Null or zero minutes give no entry. Otherwise the count is formatted through the
        // duration string resource; for example, 95 becomes that resource's text with 95
        // substituted.
        return if (duration == null || duration == 0) {
            null
        } else
            DurationMetaData(getMinutesString(duration.toLong()), style)
    }

    /**
     * Receives the minute count from getStyledDurationMeta and formats it through the app-wide
     * context, so no Context parameter is needed.
     */
    private fun getMinutesString(timeMs: Long?): String? {
        return if (timeMs == null || timeMs <= 0)
            null
        else
            appContext.getString(R.string.content_detail_duration_minutes, timeMs)
    }
}
