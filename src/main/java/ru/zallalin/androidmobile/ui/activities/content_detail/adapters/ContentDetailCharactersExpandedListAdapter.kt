/*
 * Reuses the character cards' binding, sizing and click handling but inflates a larger expanded
 * card layout. Its description and text-layout views, if that layout has those ids, then receive
 * the biography and the shared height.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.models.api_models.Cast

class ContentDetailCharactersExpandedListAdapter(items: List<Cast>, listener: ContentDetailCastRowAdapter.IContentDetailCastListener?) :
    ContentDetailCharactersListAdapter(items, listener) {

    /**
     * Only the layout differs; bind and the cached text height come from the parent class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_content_detail_character_expanded, parent, false)
        return CharacterItemViewHolder(view)
    }
}
