/*
 * Builds the ordered row of metadata items for a catch-up showcase card and renders it into a
 * MetaDataFlexBoxLayout. generateMetaDataList always starts with the catch-up icon, then appends
 * year, age rating, genre and duration. Each item except duration is followed by a middle-dot
 * divider, and a trailing divider is dropped at the end. Each item's style comes from stylesMap,
 * falling back to -1 when its key is absent. The list it returns is what fillMetaFlexBoxByNewData
 * expects to receive.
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
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DURATION
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_EXTRA_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_GENRES
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_RATING_AGE
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_SEASONS
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_YEAR
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class MetaDataMainCatchupHelper : IMetaDataHelper<ShowcaseItem?> {

    override fun generateMetaDataList(
        content: ShowcaseItem?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> {
        val metaDataList = ArrayList<FlexboxMetaData>()

        // The icon is built unconditionally, so the list always holds at least the icon and its
        // divider before any content-dependent item is added.
        metaDataList.addWithDivider(
            getImageMeta(
                stylesMap[STYLE_SEASONS] ?: -1
            ), stylesMap
        )

        getYearMeta(content?.year, stylesMap[STYLE_YEAR] ?: -1)?.also { yearMeta ->
            metaDataList.addWithDivider(yearMeta, stylesMap)
        }
        // A missing rating_age is replaced by "18+", so the age-rating item is present even when
        // content is null.
        getRatingAgeMeta(content?.rating_age ?: "18+", stylesMap[STYLE_RATING_AGE] ?: -1)?.also { ratingAgeMeta ->
            metaDataList.addWithDivider(ratingAgeMeta, stylesMap)
        }
        // Only the first genre title is shown, if it is present and non-empty
        getGenresMetadata(
            content?.genres?.map { it.title }?.take(1)?.filterNotNull()?.filter { it.isNotEmpty() },
            stylesMap[STYLE_GENRES] ?: -1
        )
            ?.also { genresMeta ->
                metaDataList.addWithDivider(genresMeta, stylesMap)
            }
        // Duration goes in without a divider because it is the last item; when it is missing, the
        // check below strips the divider left by the previous item.
        getStyledDurationMeta(content?.duration, stylesMap[STYLE_DURATION] ?: -1)?.also { durationMeta ->
            metaDataList.add(durationMeta)
        }

        // Removes only one trailing divider, which is enough because every other divider is
        // immediately preceded by a content item.
        if (metaDataList.isNotEmpty() && metaDataList[metaDataList.lastIndex] is DividerMetaData) {
            metaDataList.removeAt(metaDataList.lastIndex)
        }

        return metaDataList
    }

    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>
    ) {
        // Existing views are cleared first so repeated calls replace the row instead of appending
        // to it; visibility is updated last so it runs against the newly added items.
        flexBox.apply {
            removeAllViews()
            addMetaItems(metadataList)
            setVisibilityByContent()
        }
    }

    /**
     * Adds nothing at all for a null item, so absent fields leave no stray divider behind.
     */
    private fun MutableList<FlexboxMetaData>.addWithDivider(
        meta: FlexboxMetaData?,
        stylesMap: Map<IStyles, Int>
    ) {
        if (meta != null) {
            add(meta)
            add(DividerMetaData(R.drawable.middle_dot_divider, stylesMap[STYLE_DIVIDER] ?: -1))
            return
        }
    }

    /**
     * Like addWithDivider, but the spacer has no drawable and uses the STYLE_EXTRA_DIVIDER style.
     */
    private fun MutableList<FlexboxMetaData>.addWithMargin(
        meta: FlexboxMetaData?,
        stylesMap: Map<IStyles, Int>
    ) {
        if (meta != null) {
            add(meta)
            add(DividerMetaData(0, stylesMap[STYLE_EXTRA_DIVIDER] ?: -1))
            return
        }
    }

    private fun getImageMeta(style: Int) = DividerMetaData(R.drawable.ic_catchup_meta, style)

    private fun getYearMeta(year: String?, style: Int): YearMetaData? =
        year?.let { YearMetaData(year, style) }

    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? =
        rating?.let { RatingAgeMetaData(rating, style) }

    /**
     * An empty list is treated like null, so when the first genre title is missing or blank no
     * genre item is produced.
     */
    private fun getGenresMetadata(genre: List<String>?, style: Int): GenresMetaData? =
        genre?.takeIf { it.isNotEmpty() }?.let {
            GenresMetaData(genre, style)
        }

    private fun getStyledDurationMeta(duration: Long?, style: Int): DurationMetaData? {
        // A zero duration is treated as absent. The value is in milliseconds and integer division
        // truncates to whole minutes: 5400000 gives 90, and 59999 gives 0.
        return duration?.takeIf { it != 0L }?.let {
            DurationMetaData(
                duration = localizationHelper.getString(
                    R.string.content_description_minutes,
                    duration / 60 / 1000
                ), style = style
            )
        }
    }
}
