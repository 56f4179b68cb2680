/*
 * Callback for a tap on a content item in the hashtag results list.
 */
package ru.zallalin.androidmobile.ui.activities.hashtags.adapters

import ru.zallalin.androidmobile.models.api_models.ContentItem

interface IHashtagResultsListener {
    fun onContentItemClickListener(item: ContentItem?)
}
