package ru.zallalin.androidmobile.db.entity

import ru.zallalin.network.model.ContentItem

/** A recommendation posted as a notification (older TV devices): the content id and its title. */
data class RecommendationEntity(val id: String?, val title: String?) {
    constructor(item: ContentItem) : this(item._id, item.title)
}
