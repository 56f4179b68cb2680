/*
 * Callbacks that parts of the content detail screen use to ask their host to play trailers or
 * content, open sections such as seasons, description, cast, characters, facts or hashtags, or
 * show an error window.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.interfaces

import ru.zallalin.network.model.ContentItem

interface IContentDetailMenuListener {
    fun moveToContent()
    fun watchTrailer(url: String?)
    fun watchContent(contentItem: ContentItem?)
    fun playBackgroundTrailer()
    fun pauseBackgroundTrailer()
    fun showSeasons()
    fun showDescription()
    fun showCast()
    fun showCharacters()
    fun showFacts()
    fun showHashtag()

    fun showErrorWindow()
}
