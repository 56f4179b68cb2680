/*
 * Builds the metadata list for a promo item from its genres and year, then renders it into a
 * MetaDataFlexBoxLayout. Genres come first, then year. Each present item is followed by a
 * middle-dot divider, and the final trailing divider is removed. Items carry only a value and a
 * style. The flex box is cleared before the new items are added.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.promo.PromoGenreItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoMetaItem
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_GENRES
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_YEAR

class PromoMetaDataHelper : IMetaDataHelper<PromoMetaItem?> {
    override fun generateMetaDataList(content: PromoMetaItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadataList = mutableListOf<FlexboxMetaData>()

        // Genres precede year, so with both present the result is [Genres, Divider, Year].
        addWithDivider(metadataList, getGenresMetadata(content?.promoGenreItems, stylesMap.getDefault(STYLE_GENRES, -1)), stylesMap)
        addWithDivider(metadataList, getYearMeta(content?.year, stylesMap.getDefault(STYLE_YEAR, -1)), stylesMap)

        // Removes the divider left after the last present item; with both fields null the list
        // stays empty.
        if (metadataList.isNotEmpty() && metadataList.last() is DividerMetaData) {
            metadataList.removeAt(metadataList.lastIndex)
        }
        return metadataList
    }

    /**
     * Clearing first makes each call replace the shown items.
     */
    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    /**
     * A null meta adds nothing, so a missing field leaves no extra divider.
     */
    private fun addWithDivider(metaList: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int>) {
        meta?.let {
            metaList.add(it)
            metaList.add(
                DividerMetaData(
                    R.drawable.middle_dot_divider,
                    stylesMap.getDefault(STYLE_DIVIDER, -1))
            )
        }
    }

    private fun Map<IStyles, Int>.getDefault(key: IStyles, default: Int) = get(key) ?: default

    private fun getYearMeta(year: String?, style: Int): YearMetaData? {
        return year?.let {
            YearMetaData(year, style)
        }
    }

    /**
     * Null entries and null titles become empty strings rather than being dropped; for example
     * [null, "Drama"] gives ["", "Drama"]. Only a null list yields no item.
     */
    private fun getGenresMetadata(promoGenreItems: List<PromoGenreItem?>?, style: Int): GenresMetaData? {
        val genresList = promoGenreItems?.map { it?.title.orEmpty() }
        return genresList?.let {
            GenresMetaData(it, style)
        }
    }

}
