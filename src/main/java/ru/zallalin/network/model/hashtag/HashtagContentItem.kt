package ru.zallalin.network.model.hashtag

import ru.zallalin.network.model.Logotype
import ru.zallalin.network.model.Packshot

/**
 * A content item of a hashtag's page, with the pictures and links its card shows.
 */
data class HashtagContentItem(
    val url: String?,
    val playback_options: String?,
    val horizontal: Packshot?,
    val vertical: Packshot?,
    val background: Packshot?,
    val logotype: Logotype?,
)
