/*
 * Holds one catchup search result from the API, chooses an image and age rating to show for it,
 * maps its category to a showcase item type and packs it into a Parcel and back. writeToParcel and
 * Creator.createFromParcel must keep the same field order: id, channels, genres, images,
 * ratingAge, title, url, category. Each nullable list or object is preceded by an int flag, 0 for
 * null and 1 for present, and each list also by its size.
 */
package ru.zallalin.androidmobile.models.api_models.catchups

import android.os.Parcel
import android.os.Parcelable

import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupImages
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCategory

/**
 * Элемент результата поиска по catchup-контенту
 */
data class ResultCatchupSearchItem(
    val id: String?,
    val channels: List<Channel>?,
    val genres: List<Genre?>?,
    val images: CatchupImages?,
    val ratingAge: String?,
    val title: String?,
    val url: String?,
    val category: MultiplexCategory?
) : Parcelable {

    private fun getPoster() = images?.poster?.replace("http://",
        "https://")

    private fun getFrameWide() = images?.frame_wide?.replace("http://",
        "https://")

    private fun getCover() = images?.cover?.replace("http://",
        "https://")

    /**
     * Вернёт первую непустую картинку (обложка, постер, широкий кадр) для отображения в поиске
     */
    fun getCorrectImageForSearch(): String? {
        return when {
            getCover().isNullOrEmpty().not() -> getCover()
            getPoster().isNullOrEmpty().not() -> getPoster()
            getFrameWide().isNullOrEmpty().not() -> getFrameWide()
            else -> null
        }
    }

    fun getCatchupRatingAge(): String? {
        // Both null and "" fall back to "18+".
        return if (ratingAge.isNullOrEmpty()) {
            DEFAULT_RATING_AGE
        } else {
            ratingAge
        }
    }

    fun getTypeByCls(): ShowcaseItem.ShowcaseItemType {
        // Only a category that is multiseries and whose alias equals the SERIES type gives
        // CatchupSeries; a null category gives CatchupMovie.
        return if (category?.is_multiseries == true &&
            category.alias == DetailCatchupItem.Type.SERIES.type
        ) {
            ShowcaseItem.ShowcaseItemType.CatchupSeries
        } else {
            ShowcaseItem.ShowcaseItemType.CatchupMovie
        }
    }

    companion object {
        private const val DEFAULT_RATING_AGE = "18+"

        @JvmField
        val CREATOR: Parcelable.Creator<ResultCatchupSearchItem> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        if (channels == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(channels.size)
            // Channels are written without a per-element flag, because the list type does not
            // allow null elements.
            for (i in channels) {
                i.writeToParcel(this, flags)
            }
        }
        if (genres == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(genres.size)
            for (i in genres) {
                // Genre elements may be null, so each one gets its own 0/1 flag.
                if (i == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    i.writeToParcel(this, flags)
                }
            }
        }
        if (images == null) {
            writeInt(0)
        } else {
            writeInt(1)
            images.writeToParcel(this, flags)
        }
        writeString(ratingAge)
        writeString(title)
        writeString(url)
        if (category == null) {
            writeInt(0)
        } else {
            writeInt(1)
            category.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<ResultCatchupSearchItem> {
        override fun createFromParcel(source: Parcel): ResultCatchupSearchItem = with(source) {
            ResultCatchupSearchItem(
                readString(),
                if (readInt() == 0) null else {
                    val _tmpchannels: Int = readInt()
                    // Each lambda call reads the next channel from the parcel, so elements come
                    // back in the order they were written.
                    MutableList(_tmpchannels) {
                        Channel.CREATOR.createFromParcel(this)
                    }
                },
                if (readInt() == 0) null else {
                    val _tmpgenres: Int = readInt()
                    MutableList(_tmpgenres) {
                        // This reads the per-element genre flag that writeToParcel writes.
                        if (readInt() == 0) null else Genre.CREATOR.createFromParcel(this)
                    }
                },
                if (readInt() == 0) null else CatchupImages.CREATOR.createFromParcel(this),
                readString(),
                readString(),
                readString(),
                if (readInt() == 0) null else MultiplexCategory.CREATOR.createFromParcel(this)
            )
        }

        override fun newArray(size: Int): Array<ResultCatchupSearchItem?> = arrayOfNulls(size)
    }

}
