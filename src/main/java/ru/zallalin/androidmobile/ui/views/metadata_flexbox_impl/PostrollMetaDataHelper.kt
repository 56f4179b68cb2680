/*
 * Builds the metadata row for a postroll item and renders it into a MetaDataFlexBoxLayout.
 * generateMetaDataList turns the year and the genres into metadata entries and puts a dot divider
 * after each one. It then removes the last divider, so dividers sit only between entries. A
 * missing part is skipped along with its divider. fillMetaFlexBoxByNewData then replaces the
 * layout's children with that list.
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
import ru.zallalin.androidmobile.models.api_models.promo.PostrollMetaItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoGenreItem

class PostrollMetaDataHelper : IMetaDataHelper<PostrollMetaItem?> {
    /**
     * Looks up a style, and a missing key gives the passed default, which every caller here sets
     * to -1.
     */
    private fun Map<IStyles, Int>.getDefault(key: IStyles, default: Int) = this.getOrElse(
        key = key,
        defaultValue = { default },
    )

    override fun generateMetaDataList(
        content: PostrollMetaItem?,
        stylesMap: Map<IStyles, Int>,
    ): List<FlexboxMetaData> = mutableListOf<FlexboxMetaData>().also { result ->
        addWithDivider(
            list = result,
            meta = getYearMeta(
                year = content?.year,
                style = stylesMap.getDefault(StylesKeys.STYLE_YEAR, -1),
            ),
            stylesMap = stylesMap,
        )
        // Genres come after the year, so with both present the list is year, divider, genres,
        // divider before the trim.
        addWithDivider(
            list = result,
            meta = getGenresMetadata(
                genres = content?.promoGenreItems,
                style = stylesMap.getDefault(StylesKeys.STYLE_GENRES, -1)
            ),
            stylesMap = stylesMap,
        )

        // Drop the trailing divider left after the last item
        if (result.isNotEmpty() && result[result.lastIndex] is DividerMetaData) {
            result.removeAt(result.lastIndex)
        }
    }

    /**
     * Adds nothing for a null entry, so an absent year or genre list leaves no stray divider.
     */
    private fun addWithDivider(
        list: MutableList<FlexboxMetaData>,
        meta: FlexboxMetaData?,
        stylesMap: Map<IStyles, Int>,
    ) {
        if (meta != null) {
            list.add(meta)
            list.add(
                element = DividerMetaData(
                    res = R.drawable.middle_dot_divider,
                    style = stylesMap.getDefault(StylesKeys.STYLE_DIVIDER, -1),
                )
            )
        }
    }

    private fun getYearMeta(year: String?, style: Int) = year?.let {
        YearMetaData(
            year = it,
            styleAttr = style,
        )
    }

    private fun getGenresMetadata(genres: List<PromoGenreItem>?, style: Int): GenresMetaData? {
        val genreNames = genres?.mapNotNull { it.title }

        // An empty genre list, or one whose titles are all null, still gives a GenresMetaData with
        // an empty name list.
        return if (genres == null || genreNames == null) {
            null
        } else {
            GenresMetaData(genreNames, style)
        }
    }



    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>,
    ) {
        flexBox.apply {
            // Old children are cleared first so that repeated fills don't stack items, and
            // visibility is set last from the new content.
            removeAllViews()
            addMetaItems(metadataList = metadataList)
            setVisibilityByContent()
        }
    }
}
