package ru.zallalin.androidmobile.ui.activities.catchup.metadata

import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.DurationMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl.StylesKeys
import ru.zallalin.network.model.catchups.CatchupStream

/**
 * A catch-up stream's row: the broadcast's date and start time, as the phone's stream lists show
 * them, in the description style with a middle-dot divider between them.
 */
class StreamsMetaDataHelper : IMetaDataHelper<CatchupStream> {

    override fun generateMetaDataList(content: CatchupStream, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val style = stylesMap[StylesKeys.STYLE_DESCRIPTION] ?: -1
        val start = content.program?.getStartTs()
        val texts = listOfNotNull(UtilWithoutContext.getDateByTs(start, true), UtilWithoutContext.getTimeByTs(start))
        val metadata: MutableList<FlexboxMetaData> = ArrayList()
        texts.forEachIndexed { index, text ->
            if (index > 0) {
                metadata.add(DividerMetaData(R.drawable.middle_dot_divider, stylesMap[StylesKeys.STYLE_DIVIDER] ?: -1))
            }
            metadata.add(DurationMetaData(text, style))
        }
        return metadata
    }

    override fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>) {
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }
}
