/*
 * Callbacks for clicks on search results, one per result kind: content, channel, catchup and
 * person. Each receives that kind's model, which may be null.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ChannelSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.PersonSearchItemModel

interface ISearchResultsListener {
    fun onItemClickListener(item : ContentSearchItemModel?)

    fun onChannelClickListener(item : ChannelSearchItemModel?)

    fun onCatchupClickListener(item : CatchupSearchItemModel?)

    fun onPersonClickListener(item : PersonSearchItemModel?)
}
