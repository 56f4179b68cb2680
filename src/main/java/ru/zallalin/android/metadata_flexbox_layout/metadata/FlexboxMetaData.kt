package ru.zallalin.android.metadata_flexbox_layout.metadata

import android.content.Context
import android.view.View

/**
 * Создание вью для отображения в [MetaDataFlexBoxLayout].
 *
 * @param style Стиль для созданных представлений
 */
abstract class FlexboxMetaData(protected val style: Int) {
    /**
     * An empty list is allowed and means the item is not shown; views are added in returned order.
     */
    abstract fun getViews(context: Context): List<View>
}
