/*
 * Builds the metadata list for a play-next card from the content's year, a season count supplied
 * separately, and the age rating. Each present item is followed by a middle-dot divider, and the
 * trailing divider is removed. Items are built with only a value and a style, with no localized
 * label. The interface overload yields nothing, so callers have to use the overload that takes
 * seasonsNum. The result is then passed to fillMetaFlexBoxByNewData, which replaces the flex box's
 * contents.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingAgeMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.SeasonsMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_RATING_AGE
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_SEASONS
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_YEAR

class PlayNextMetaDataHelper : IMetaDataHelper<ContentItem?> {
    /**
     * Returns an empty list for every input; the content is ignored here.
     */
    override fun generateMetaDataList(content: ContentItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        return listOf()
    }

    /**
     * Order is year, seasons, age rating. Example: year null, seasonsNum 2, rating "16+" gives
     * [Seasons, Divider, RatingAge, Divider], which is trimmed to [Seasons, Divider, RatingAge].
     */
    fun generateMetaDataList(content: ContentItem?, seasonsNum: Int?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadataList = mutableListOf<FlexboxMetaData>()

        addWithDivider(metadataList, getYearMeta(content?.year, stylesMap.getDefault(STYLE_YEAR, -1)), stylesMap)
        addWithDivider(metadataList, getStyledSeasonsMeta(seasonsNum, stylesMap.getDefault(STYLE_SEASONS, -1)), stylesMap)
        addWithDivider(metadataList, getRatingAgeMeta(content?.rating_age, stylesMap.getDefault(STYLE_RATING_AGE, -1)), stylesMap)

        if (metadataList.isNotEmpty() && metadataList.last() is DividerMetaData) {
            metadataList.removeAt(metadataList.lastIndex)
        }
        return metadataList
    }

    /**
     * Clears old views before adding, so each call replaces the previous items.
     */
    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    /**
     * A null meta adds nothing; otherwise the item is added followed by one middle-dot divider.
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

    private fun Map<IStyles, Int>.getDefault(key: IStyles, default: Int) = get(key) ?: default

    /**
     * Any non-null year, including an empty string, produces an item.
     */
    private fun getYearMeta(year: String?, style: Int): YearMetaData? {
        return year?.let {
            YearMetaData(year, style)
        }
    }

    /**
     * The season label is a plural resource selected by count; a null or zero count produces no
     * item.
     */
    private fun getStyledSeasonsMeta(seasonsNum: Int?, style: Int): SeasonsMetaData? {
        if (seasonsNum == null || seasonsNum == 0) {
            return null
        }
        val seasonsTitle = localizationHelper.getPluralByResId(R.plurals.seasons, seasonsNum)
        return SeasonsMetaData(seasonsTitle, style)
    }

    /**
     * Any non-null rating string produces an item as given.
     */
    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? {
        return rating?.let {
            RatingAgeMetaData(rating, style)
        }
    }
}
