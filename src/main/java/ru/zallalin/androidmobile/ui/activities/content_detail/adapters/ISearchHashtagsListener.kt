/*
 * Callback that receives the position, id and alias of a tapped hashtag.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

interface ISearchHashtagsListener {
    fun onItemHashtagSelected(index: Int, hashtagId: String?, hashtagAlias: String?)
}
