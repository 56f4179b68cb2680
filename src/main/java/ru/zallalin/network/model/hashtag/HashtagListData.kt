package ru.zallalin.network.model.hashtag

/** The hashtags a profile is offered (/hashtags/{profile_id}). */
data class HashtagListData(
    val items: List<HashtagItem>?,
)
