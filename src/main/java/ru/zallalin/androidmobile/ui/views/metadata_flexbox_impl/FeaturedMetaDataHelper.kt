/*
 * Builds the metadata row for a featured banner product from its star rating, age rating and a
 * single genre, and loads it into a MetaDataFlexBoxLayout. It reads fields straight from
 * FeatureProductItem and takes label strings from appContext. Each present item gets a trailing
 * middle-dot divider, and the final divider is trimmed.
 */
package ru.zallalin.androidmobile.ui.views.metadata_flexbox_impl

import android.graphics.Color
import ru.zallalin.android.metadata_flexbox_layout.IMetaDataHelper
import ru.zallalin.android.metadata_flexbox_layout.IStyles
import ru.zallalin.android.metadata_flexbox_layout.MetaDataFlexBoxLayout
import ru.zallalin.android.metadata_flexbox_layout.metadata.DividerMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.FlexboxMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.GenresMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingAgeMetaData
import ru.zallalin.android.metadata_flexbox_layout.metadata.RatingStartMetaData
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.helpers.RatingStartHelper
import ru.zallalin.androidmobile.models.api_models.Genre
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem

class FeaturedMetaDataHelper : IMetaDataHelper<FeatureProductItem?> {
    /**
     * Missing keys fall back to defaultValue.
     */
    private fun getDefault(styles: Map<IStyles, Int>, key: IStyles, defaultValue: Int): Int {
        return styles[key] ?: defaultValue
    }

    /**
     * A null content yields an empty list, since every field read through it is null and each
     * builder then returns null.
     */
    override fun generateMetaDataList(content: FeatureProductItem?, stylesMap: Map<IStyles, Int>): List<FlexboxMetaData> {
        val metaList = mutableListOf<FlexboxMetaData>()

        // The high style defaults to R.style.HeadlineH7 when its key is absent.
        val ratingStart = content?.rating_start?.let {
            getStyledRatingStartMeta(
                it,
                getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_HEIGHT, R.style.HeadlineH7),
                getDefault(stylesMap, StylesKeys.STYLE_TEXT_RATING_START_LOW, Color.WHITE)
            )
        }
        // Preview items never show the star rating, and a null is_preview counts as not a preview.
        if (content?.is_preview != true) ratingStart?.let { metaList.addWithDivider(it, stylesMap) }

        // Age rating is styled with the STYLE_GENRES key. A null rating gives null, which
        // addWithDivider skips.
        getRatingAgeMeta(
            content?.rating_age, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE)
        ).let {
            metaList.addWithDivider(it, stylesMap)
        }

        getGenresMetadata(
            content?.genres, getDefault(stylesMap, StylesKeys.STYLE_GENRES, Color.WHITE)
        ).let {
            metaList.addWithDivider(it, stylesMap)
        }

        // Trims the divider after the last present item, so a row with only a rating holds the
        // rating alone.
        if (metaList.isNotEmpty() && metaList[metaList.lastIndex] is DividerMetaData) metaList.removeLast()

        return metaList
    }

    override fun fillMetaFlexBoxByNewData(
        flexBox: MetaDataFlexBoxLayout,
        metadataList: List<FlexboxMetaData>,
    ) {
        // Cleared before adding so a refill replaces old items, and visibility is set from the new
        // contents.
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
     * Null rating gives null; otherwise the text is shown as given under the rating-age label.
     */
    private fun getRatingAgeMeta(rating: String?, style: Int): RatingAgeMetaData? {
        return rating?.let {
            RatingAgeMetaData(rating, style, appContext.getString(R.string.locator_meta_rating_age))
        }
    }

    /**
     * Empty, non-numeric or out-of-range (below 1.0 or above 9.9) text gives null. A value of 7.0
     * or above uses styleHigh, so 8.2 is high and 5.5 is low.
     */
    private fun getStyledRatingStartMeta(rating: String, styleHigh: Int, styleLow: Int): RatingStartMetaData? {
        rating.let {
            if (it.isEmpty()) return null
            val ratingDouble = it.toDoubleOrNull() ?: return null
            if (ratingDouble < 1.0 || ratingDouble > 9.9) return null
            return if (ratingDouble >= 7.0) {
                RatingStartMetaData(
                    RatingStartHelper.getRatingStartString(ratingDouble), styleHigh,
                    appContext.getString(R.string.locator_meta_rating_start)
                )
            } else {
                RatingStartMetaData(
                    RatingStartHelper.getRatingStartString(ratingDouble), styleLow,
                    appContext.getString(R.string.locator_meta_rating_start)
                )
            }
        }
    }

    /**
     * Null or blank titles are dropped and only the first remaining one is kept, so [null, " ",
     * Drama, Comedy] gives [Drama]. The result is null only when genres is null; if every title is
     * blank, the item holds an empty list.
     */
    private fun getGenresMetadata(genres: List<Genre>?, style: Int): GenresMetaData? {
        val genreStrings = genres
            ?.mapNotNull { it.title?.takeIf(String::isNotBlank) }
            ?.take(1)

        return genres?.let {
            genreStrings?.let { category ->
                GenresMetaData(category, style, appContext.getString(R.string.locator_meta_genres))
            }
        }
    }
}
