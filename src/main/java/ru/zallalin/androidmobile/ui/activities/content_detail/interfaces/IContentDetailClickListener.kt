package ru.zallalin.androidmobile.ui.activities.content_detail.interfaces

import ru.zallalin.network.model.ContentItem

/**
 * Интерфейс взаимодействия с клием контентом
 */
interface IContentDetailClickListener {

    /**
     * Перейти к просмотру контента
     */
    fun watchContent(contentItem: ContentItem)
}
