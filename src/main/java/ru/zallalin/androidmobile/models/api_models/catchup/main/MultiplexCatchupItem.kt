/*
 * Holds one catchup entry from the multiplex listing and derives display values from it: image
 * URLs are rewritten to https, the main-screen image falls back from cover to poster to wide
 * frame, and the category picks the series or movie type. Parceling is written by hand, so
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.main

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupGenre
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem

data class MultiplexCatchupItem(
    val id: String?,
    val category: MultiplexCategory?,
    val url: String?,
    val year: Int?,
    private val genres: List<CatchupGenre?>?,
    val quote: String?,
    val title: String?,
    val rating_age: String?,
    val description: String?,
    private val images: CatchupImages?,
    val duration_minutes: Int?
) : Parcelable {

    fun getPoster() = images?.poster?.replace("http://", "https://")

    fun getFrameWide() = images?.frame_wide?.replace("http://", "https://")

    fun getCover() = images?.cover?.replace("http://", "https://")

    /**
     * Only the first genre is exposed; an empty list or a null first element gives null.
     */
    fun getGenre() = genres?.firstOrNull()

    /**
     * Получить корректную картинку для главной страницы
     */
    fun getCorrectImageForMain(): String? {
        return when {
            !getCover().isNullOrEmpty() -> getCover()
            !getPoster().isNullOrEmpty() -> getPoster()
            !getFrameWide().isNullOrEmpty() -> getFrameWide()
            else -> null
        }
    }

    fun getRatingAge() =
        when {
            rating_age == null -> null
            // An empty rating takes the default, while a missing rating stays null.
            rating_age.isEmpty() -> DEFAULT_RATING_AGE
            else -> rating_age
        }

    /**
     * Получить тип для модели
     */
    fun getTypeByCls(): ShowcaseItem.ShowcaseItemType {
        // Series needs both a true multiseries flag and an alias equal to the series type string;
        // a null category, a null flag or any other alias gives the movie type.
        return if (category?.is_multiseries == true && category.alias == DetailCatchupItem.Type.SERIES.type) {
            ShowcaseItem.ShowcaseItemType.CatchupSeries
        } else {
            ShowcaseItem.ShowcaseItemType.CatchupMovie
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Each nullable field that is not a string is preceded by an int flag, 0 for null and 1
        // for present. createFromParcel reads these flags in exactly this order, so adding or
        // moving a field means changing both sides.
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            category.writeToParcel(dest, flags)
        }
        dest.writeString(url)
        if (year == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(year)
        }
        if (genres == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size comes before the elements so the reader knows how many flag-and-genre pairs
            // follow; null entries keep their place in the list.
            dest.writeInt(genres.size)
            for (item in genres) {
                if (item == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    item.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(quote)
        dest.writeString(title)
        dest.writeString(rating_age)
        dest.writeString(description)
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            images.writeToParcel(dest, flags)
        }
        if (duration_minutes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration_minutes)
        }
    }

    companion object {

        /**
         * getRatingAge uses this only for an empty rating, not for a null one.
         */
        private const val DEFAULT_RATING_AGE = "18+"

        @JvmField
        val CREATOR: Parcelable.Creator<MultiplexCatchupItem> =
            object : Parcelable.Creator<MultiplexCatchupItem> {
                override fun createFromParcel(parcel: Parcel): MultiplexCatchupItem {
                    return MultiplexCatchupItem(
                        id = parcel.readString(),
                        category = when (parcel.readInt()) {
                            0 -> null
                            else -> MultiplexCategory.CREATOR.createFromParcel(parcel)
                        },
                        url = parcel.readString(),
                        year = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        },
                        genres = when (parcel.readInt()) {
                            0 -> null
                            else -> mutableListOf<CatchupGenre?>().apply {
                                // Reads the count first, then one flag and an optional genre for
                                // each element; any non-zero flag counts as present.
                                repeat(parcel.readInt()) {
                                    add(
                                        when (parcel.readInt()) {
                                            0 -> null
                                            else -> CatchupGenre.CREATOR.createFromParcel(parcel)
                                        }
                                    )
                                }
                            }
                        },
                        quote = parcel.readString(),
                        title = parcel.readString(),
                        rating_age = parcel.readString(),
                        description = parcel.readString(),
                        images = when (parcel.readInt()) {
                            0 -> null
                            else -> CatchupImages.CREATOR.createFromParcel(parcel)
                        },
                        duration_minutes = when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt()
                        }
                    )
                }

                override fun newArray(size: Int): Array<MultiplexCatchupItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
