/*
 * Builds the full metadata row for a catchup stream and renders it into a MetaDataFlexBoxLayout.
 * generateMetaDataList appends items in a fixed order: icon, year, age rating, duration, then
 * first genre. Every item except duration is followed by a middle-dot divider, and
 * fillMetaFlexBoxByNewData replaces the layout's views with the result. Absent values are skipped,
 * but the icon and the age rating are always present.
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
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData

class MetaDataCatchupHelper : IMetaDataHelper<CatchupStreamData?> {

    override fun generateMetaDataList(content: CatchupStreamData?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {

        val metadata: MutableList<FlexboxMetaData> = ArrayList()

        //image icon
        val imageMeta = getImageMeta(stylesMap[StylesKeys.STYLE_SEASONS] ?: -1)
        // The leading icon is itself a DividerMetaData carrying the catchup drawable, styled with
        // the seasons style key.
        addWithDivider(metadata, imageMeta, stylesMap)

        //year
        val yearMeta = getYearMeta(content?.year?.toString(), stylesMap[StylesKeys.STYLE_YEAR] ?: -1)
        addWithDivider(metadata, yearMeta, stylesMap)

        //rating age
        val ratingAgeMeta = getRatingAgeMeta(content?.rating_age ?: "18+", stylesMap[StylesKeys.STYLE_RATING_AGE] ?: -1)
        // A missing age rating is shown as 18+, so this item is never skipped.
        addWithDivider(metadata, ratingAgeMeta, stylesMap)

        //time
        getStyledDurationMeta(content?.duration_minutes, stylesMap[StylesKeys.STYLE_DURATION] ?: -1)?.let { metadata.add(it) }

        // Duration, added just above, gets no divider after it, so a following genre sits directly
        // next to it. Null or zero minutes omit the duration item.
        val genres = content?.getGenres() ?: listOf()
        //genres
        if (genres.isNotEmpty()) {
            // Only the first genre is shown, so [Drama, Comedy] shows Drama.
            val genresMetadata = getGenresMetadata(genres.take(1), stylesMap[StylesKeys.STYLE_GENRES] ?: -1)
            addWithDivider(metadata, genresMetadata, stylesMap)
        }

        //return without last divider
        return if (metadata.isNotEmpty() && metadata.size > 1 && metadata.last() is DividerMetaData) {
            // The icon is always added, so the list holds at least two entries. With null content,
            // [icon, divider, 18+, divider] becomes [icon, divider, 18+]. If duration ends the
            // list, nothing is removed.
            metadata.removeAt(metadata.lastIndex)
            metadata
        } else {
            metadata
        }
    }

    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        // Old views are cleared before adding so a rebind replaces the row. Visibility is updated
        // only after the new items are in place.
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    private fun addWithDivider(list: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int?>) {
        meta?.let {
            list.add(it)
            list.add(DividerMetaData(R.drawable.middle_dot_divider, stylesMap[StylesKeys.STYLE_DIVIDER] ?: -1))
        }
    }

    private fun addWithMargin(list: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int?>) {
        meta?.let {
            list.add(it)
            list.add(DividerMetaData(0, stylesMap[StylesKeys.STYLE_EXTRA_DIVIDER] ?: -1))
        }
    }

    private fun getImageMeta(style: Int): DividerMetaData {
        return DividerMetaData(R.drawable.ic_catchup_meta, style)
    }

    private fun getYearMeta(year: String?, style: Int): YearMetaData? {
        return if (year == null) null else YearMetaData(year, style)
    }

    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? {
        return if (rating == null) null else RatingAgeMetaData(rating, style)
    }

    private fun getStyledDurationMeta(duration: Int?, style: Int): DurationMetaData? {
        // A non-zero count fills the localized content_description_minutes string, so 95 is
        // formatted into that string as 95.
        return if (duration == null || duration == 0) {
            null
        } else DurationMetaData(localizationHelper.getString(R.string.content_description_minutes, duration), style)
    }

    private fun getGenresMetadata(genres: List<String>?, style: Int): GenresMetaData? {
        return if (genres == null) null else GenresMetaData(genres, style)
    }
}
