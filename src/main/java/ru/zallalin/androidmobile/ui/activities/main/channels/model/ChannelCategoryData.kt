package ru.zallalin.androidmobile.ui.activities.main.channels.model

/**
 * isSelected is mutable and part of equals/hashCode, so toggling it changes equality and hash;
 * don't toggle while stored in hashed collections.
 */
data class ChannelCategoryData(
    val id: String?,                    // ID категории (уникальный идентификатор)
    val title: String?,                 // Отображаемое название категории
    val alias: String?,
    val icon: Int? = null,        // ID ресурса иконки
    var isSelected: Boolean             // Выбрана ли категория
)
