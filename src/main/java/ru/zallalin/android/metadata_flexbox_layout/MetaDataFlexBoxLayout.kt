/*
 * A FlexboxLayout that turns FlexboxMetaData items into child views. Each item builds its own
 * views from this layout's context, and they are appended in list order. setVisibilityByContent
 * then hides the layout when no views were added.
 */
package ru.zallalin.android.metadata_flexbox_layout

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.google.android.flexbox.FlexboxLayout

import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData

/** Удобный маппер в метаданные. */
class MetaDataFlexBoxLayout : FlexboxLayout {

    private constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Shows the layout only when it has at least one child, so call it after adding items; with
     * zero children it becomes GONE and takes no space.
     */
    fun setVisibilityByContent() {
        visibility = if (childCount != 0) View.VISIBLE else View.GONE
    }

    fun addMetaItems(metadataList: List<FlexboxMetaData>) {
        for (item in metadataList)
            addMetaItem(item)
    }

    /**
     * An item may return an empty list, in which case nothing is added for it.
     */
    fun addMetaItem(metaData: FlexboxMetaData) {
        for (view in metaData.getViews(context))
            addView(view)
    }

    companion object {
        /**
         * The result is a MetaDataFlexBoxLayout, built with the private constructor.
         */
        fun newInstance(context: Context) = MetaDataFlexBoxLayout(context)
    }
}
