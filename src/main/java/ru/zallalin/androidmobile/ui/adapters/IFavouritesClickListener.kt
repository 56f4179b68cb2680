/*
 * Click callbacks for favourites rows: the inherited showcase item callbacks plus a remove
 * request.
 */
package ru.zallalin.androidmobile.ui.adapters

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.ui.listeners.IShowcaseItemClickListener

interface IFavouritesClickListener: IShowcaseItemClickListener {

    fun onRemoveFavourites(item: ShowcaseItem)
}
