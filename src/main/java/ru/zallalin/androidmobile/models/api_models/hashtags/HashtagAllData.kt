/*
 * Wraps a nullable list of HashtagViewModel.HashtagsRowData entries.
 */
package ru.zallalin.androidmobile.models.api_models.hashtags

import ru.zallalin.androidmobile.ui.activities.hashtags.viemodel.HashtagViewModel

data class HashtagAllData (
    val items: List<HashtagViewModel.HashtagsRowData>?
)
