/*
 * Callback that receives the text of a selected popular query.
 */
package ru.zallalin.androidmobile.ui.activities.main.search.adapters

interface IRaSearchPopular {
    fun onItemPopularQuerySelected(textSearch: String?)
}
