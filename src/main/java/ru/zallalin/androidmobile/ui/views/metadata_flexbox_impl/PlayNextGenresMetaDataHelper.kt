/*
 * Builds and renders a genre-only metadata row for a play-next content item. generateMetaDataList
 * wraps up to three genre titles in one item, appends a divider and then strips it. The result is
 * therefore either empty or a single genre item. Styles come from stylesMap, with -1 when a key is
 * missing.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_GENRES
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.Genre

class PlayNextGenresMetaDataHelper : IMetaDataHelper<ContentItem?> {

    override fun generateMetaDataList(
        content: ContentItem?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> {
        val metaDataList = mutableListOf<FlexboxMetaData>()

        metaDataList.addWithDivider(
            getGenresMetadata(
                content?.genres,
                stylesMap.getDefault(STYLE_GENRES, -1)
            ), stylesMap
        )

        // With a single possible item, this always removes the divider that addWithDivider just
        // appended whenever genres were present.
        if (metaDataList.isNotEmpty() && metaDataList[metaDataList.lastIndex] is DividerMetaData) {
            metaDataList.removeAt(metaDataList.lastIndex)
        }

        return metaDataList
    }

    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>
    ) {
        // Clears existing views before adding the new items, and updates visibility after they are
        // added.
        flexBox.apply {
            removeAllViews()
            addMetaItems(metadataList)
            setVisibilityByContent()
        }
    }

    private fun MutableList<FlexboxMetaData>.addWithDivider(
        meta: FlexboxMetaData?,
        stylesMap: Map<IStyles, Int>
    ) {
        if (meta != null) {
            add(meta)
            add(DividerMetaData(R.drawable.middle_dot_divider, stylesMap.getDefault(STYLE_DIVIDER, -1)))
            return
        }
    }

    /**
     * Null titles are dropped before counting, so five genres with one untitled one give the first
     * three remaining titles. An empty genre list still yields a GenresMetaData with no titles;
     * only a null list yields null.
     */
    private fun getGenresMetadata(genre: List<Genre>?, style: Int): GenresMetaData? {
        val array = genre?.mapNotNull { it.title }
        return if (genre != null && array != null) {
            if (array.size < 3) GenresMetaData(array, style)
            else GenresMetaData(array.subList(0, 3), style)
        } else null
    }

    private fun Map<IStyles, Int>.getDefault(key: IStyles, defaultValue: Int): Int {
        return this[key] ?: defaultValue
    }
}
