package ru.zallalin.android.metadata_flexbox_layout

import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData

/** Помощник генерации метаданных. */
interface IMetaDataHelper<T> {
    /**
     * Для кастомного флэксбокс лэйаута метаданных. Генерация списка.
     *
     * @param content Данные для генерации
     * @param stylesMap Стили для элементов метаданных.
     *
     * @return Список MetaData (необходимых метаданных).
     */
    fun generateMetaDataList(
        content: T,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData>

    /**
     * Заполнение переданного объекта [flexBox] метаданными.
     *
     * @param flexBox экземпляр флексбокс лэйаута
     * @param metadataList список метаданных
     */
    fun fillMetaFlexBoxByNewData(flexBox: MetaDataFlexBoxLayout, metadataList: List<FlexboxMetaData>)
}
