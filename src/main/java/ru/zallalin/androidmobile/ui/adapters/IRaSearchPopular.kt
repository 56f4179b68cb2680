/*
 * Single callback that receives a chosen query string.
 */
package ru.zallalin.androidmobile.ui.adapters

interface IRaSearchPopular {

    fun onItemPopularQuerySelected(textSearch: String)
}
