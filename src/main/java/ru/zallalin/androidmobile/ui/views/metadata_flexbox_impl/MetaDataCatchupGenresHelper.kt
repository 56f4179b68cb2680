/*
 * Builds a catchup stream's metadata row from its genres and renders it into a
 * MetaDataFlexBoxLayout. Call generateMetaDataList to get the item list, then
 * fillMetaFlexBoxByNewData to render it. A middle-dot divider follows each item as it is added,
 * and the final divider is removed before the list is returned.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData

class MetaDataCatchupGenresHelper : IMetaDataHelper<CatchupStreamData?> {

    override fun generateMetaDataList(content: CatchupStreamData?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadata: MutableList<FlexboxMetaData> = ArrayList()

        // Keeps at most the first two genres, so [Drama, Comedy, Horror] becomes [Drama, Comedy].
        // Null content or a null genre list skips the item, but an empty list still yields a
        // GenresMetaData. A missing style key falls back to -1.
        val genresMetadata = content?.getGenres()?.take(2)?.let {
            getGenresMetadata(
                it,
                stylesMap[StylesKeys.STYLE_GENRES] ?: -1
            )
        }
        addWithDivider(metadata, genresMetadata, stylesMap)

        //return without last divider
        return if (metadata.isNotEmpty() && metadata.size > 1 && metadata.last() is DividerMetaData) {
            // Removes the divider paired with the genres item, leaving one item. With no genres
            // the list stays empty and this branch is not taken.
            metadata.removeAt(metadata.lastIndex)
            metadata
        } else {
            metadata
        }
    }

    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        // Old views are cleared first so a rebind replaces the row instead of appending to it.
        // Visibility is updated last, after the new items are in place.
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    private fun addWithDivider(list: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int?>) {
        meta?.let {
            list.add(it)
            list.add(DividerMetaData(R.drawable.middle_dot_divider, stylesMap[StylesKeys.STYLE_EXTRA_DIVIDER] ?: -1))
        }
    }

    private fun addWithMargin(list: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int?>) {
        meta?.let {
            list.add(it)
            list.add(DividerMetaData(0, stylesMap[StylesKeys.STYLE_EXTRA_DIVIDER] ?: -1))
        }
    }

    private fun getGenresMetadata(genres: List<String>?, style: Int): GenresMetaData? {
        return if (genres == null) null else GenresMetaData(genres, style)
    }
}
