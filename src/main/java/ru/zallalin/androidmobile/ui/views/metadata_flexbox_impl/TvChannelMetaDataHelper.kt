/*
 * Builds the metadata line for a TV channel: its title, then an age rating that is always present,
 * separated by a large-dot divider. The trailing divider is removed before the list is returned.
 * fillMetaFlexBoxByNewData has an empty body, so this helper only produces lists and does not
 * render them.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingAgeMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.YearMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.channels.ChannelMetaItem
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_DIVIDER
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_RATING_AGE
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys.STYLE_TITLE

class TvChannelMetaDataHelper : IMetaDataHelper<ChannelMetaItem?> {

    /**
     * Because the age rating is never null, the list always ends with it after trimming. Example:
     * title null, rating null gives [RatingAge("18+")]; title "News" gives [Year("News"), Divider,
     * RatingAge].
     */
    override fun generateMetaDataList(content: ChannelMetaItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metadataList = mutableListOf<FlexboxMetaData>()

        addWithDivider(metadataList, getTitleMeta(content?.title, stylesMap.getDefault(STYLE_TITLE, -1)), stylesMap)
        addWithDivider(metadataList, getRatingAgeMeta(content?.rating_age, stylesMap.getDefault(STYLE_RATING_AGE, -1)), stylesMap)

        if (metadataList.isNotEmpty() && metadataList.last() is DividerMetaData) {
            metadataList.removeAt(metadataList.lastIndex)
        }
        return metadataList
    }

    /**
     * Leaves both the flex box and the list untouched.
     */
    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {}

    /**
     * Uses the large-dot drawable, unlike the middle dot in the other helpers, and is styled by
     * STYLE_DIVIDER.
     */
    private fun addWithDivider(metaList: MutableList<FlexboxMetaData>, meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int>) {
        meta?.let {
            metaList.add(it)
            metaList.add(
                DividerMetaData(
                    R.drawable.large_dot_divider,
                    stylesMap.getDefault(STYLE_DIVIDER, -1)
                )
            )
        }
    }

    private fun Map<IStyles, Int>.getDefault(key: IStyles, default: Int) = get(key) ?: default

    /**
     * The title is wrapped in a YearMetaData but styled with STYLE_TITLE; a null title produces no
     * item.
     */
    private fun getTitleMeta(title: String?, style: Int): YearMetaData? {
        return title?.let {
            YearMetaData(title, style)
        }
    }

    /**
     * Never returns null: a missing rating is replaced by DEFAULT_RATING_AGE.
     */
    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData {
        return if (rating == null) {
            RatingAgeMetaData(DEFAULT_RATING_AGE, style)
        } else {
            RatingAgeMetaData(rating, style)
        }
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"
    }
}
