/*
 * Builds a short metadata row of genres followed by countries, each capped at its first two
 * entries, and loads it into a MetaDataFlexBoxLayout. It works for a content item or a TV card
 * item. Both public builders reduce their model to genre titles and countries and pass them to one
 * private builder. Genres get a trailing divider and countries none, and a divider left at the end
 * is trimmed.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import android.graphics.Color
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentCountry
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.model.ShowcaseItem

class ContentMetaDataHelper : IMetaDataHelper<ContentItem?> {
    /**
     * Missing keys fall back to defaultValue.
     */
    private fun getDefault(styles: Map<IStyles, Int>, key: IStyles, defaultValue: Int): Int {
        return styles[key] ?: defaultValue
    }

    /**
     * Null genre titles become empty strings. A null content yields null for both lists and so an
     * empty row.
     */
    override fun generateMetaDataList(content: ContentItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> =
        generateMetaDataList(content?.genres?.map { it.title.orEmpty() }, content?.getOriginCountries(), stylesMap)

    /** The same row for the TV card's item (its genres' titles and its countries). */
    fun generateMetaDataList(content: ShowcaseItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> =
        generateMetaDataList(content?.genres?.map { it.title.orEmpty() }, content?.origin_countries, stylesMap)

    private fun generateMetaDataList(
        genres: List<String>?,
        countries: List<ContentCountry>?,
        stylesMap: Map<IStyles, Int>
    ): List<FlexboxMetaData> {
        val metaList = mutableListOf<FlexboxMetaData>()

        getGenresMetadata(
            genres, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE)
        )?.let {
            metaList.addWithDivider(it, stylesMap)
        }

        // Countries take the STYLE_GENRES style and no divider, as they always come last.
        getCountriesMetadata(
            countries, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE)
        )?.let {
            metaList.add(it)
        }

        // Removes the divider after genres when countries are null, so genres [Drama] alone gives
        // just the genres item.
        if (metaList.isNotEmpty() && metaList[metaList.lastIndex] is DividerMetaData) metaList.removeLast()

        return metaList
    }

    /**
     * Builds the ContentItem row and fills flexBox in one call.
     */
    fun fillMetaFlexBoxByContent(
        flexBox: MetaDataFlexBoxLayout,
        content: ContentItem?,
        stylesMap: Map<IStyles, Int>
    ) {
        fillMetaFlexBoxByNewData(flexBox, generateMetaDataList(content, stylesMap))
    }

    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>
    ) {
        // Clearing first stops old items from remaining after a refill, and visibility is set only
        // after the new items are added.
        flexBox.removeAllViews()
        flexBox.addMetaItems(metadataList)
        flexBox.setVisibilityByContent()
    }

    private fun MutableList<FlexboxMetaData>.addWithDivider(meta: FlexboxMetaData?, stylesMap: Map<IStyles, Int>) {
        meta?.let {
            add(it)
            add(
                DividerMetaData(
                    R.drawable.middle_dot_divider,
                    getDefault(stylesMap, StylesKeys.STYLE_DIVIDER, Color.WHITE)
                )
            )
        }
    }

    /**
     * A null list gives null. Zero or one title passes unchanged, and longer lists keep the first
     * two, so [Drama, Comedy, Crime] becomes [Drama, Comedy].
     */
    private fun getGenresMetadata(genreStrings: List<String>?, style: Int): GenresMetaData? {

        return genreStrings?.let {
            if (it.size < 2) {
                localizationHelper.getStringByResId(R.string.locator_meta_genres).let { category ->
                    GenresMetaData(it, style, category)
                }
            } else {
                // The size is at least 2 in this branch, so the range 0 until 2 is in bounds.
                val newList = it.subList(0, 2)
                localizationHelper.getStringByResId(R.string.locator_meta_genres).let { category ->
                    GenresMetaData(newList, style, category)
                }
            }
        }
    }

    /**
     * Applies the same two-entry cap as genres to country titles, labelled with the country
     * category.
     */
    private fun getCountriesMetadata(countries: List<ContentCountry>?, style: Int): GenresMetaData? {
        val countryStrings = countries?.map { it.getTitle() }

        return countryStrings?.let {
            if (it.size < 2) {
                localizationHelper.getStringByResId(R.string.locator_meta_country).let { category ->
                    GenresMetaData(it, style, category)
                }
            } else {
                val newList = it.subList(0, 2)
                localizationHelper.getStringByResId(R.string.locator_meta_country).let { category ->
                    GenresMetaData(newList, style, category)
                }
            }
        }
    }
}
