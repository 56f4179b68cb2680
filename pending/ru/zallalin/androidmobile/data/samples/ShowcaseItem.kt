package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.Hero
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupGenre
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo

/**
 * Parcelable item shown on a showcase. The parcel layout is positional, so writeToParcel and
 * createFromParcel must keep the same field order; moving or adding a field in one without the
 * other shifts every later read.
 */
open class ShowcaseItem(
    open val uid: String?,
    open val id: String?,
    open val alias: String?,
    open val url: String?,
    open val type: ShowcaseItemType?,
    open val image: String?,
    open val image_vertical: String? = "",
    open val background: String?,
    open val logo: String?,
    open val title: String?,
    open val quote: String?,
    open val subtitle: String?,
    open val description: String?,
    open val progress: Int?,
    open val playback_options: String?,
    open val product_type: ProductType?,
    open val rating_start: String? = null,
    open val hero: Hero? = null,
    open val rating_age: String? = null,
    open val for_kids: Boolean? = null,
    open val is_preview: Boolean? = null,
    underPosterBadges: List<Badge> = emptyList(),
    open val catchupGenre: CatchupGenre? = null,


    @SerializedName("subscriptions")
    open val availabilityInfo: List<AvailabilityInfo>? = null
) : Parcelable {
    /**
     * Built from the constructor argument and replaceable afterwards. It is written to the parcel
     * as a count followed by each badge.
     */
    var underPosterBadges: List<Badge> =
        underPosterBadges
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Parcels store constants by name, not by id, so renaming a constant breaks reading any parcel
     * written under the old name.
     */
    enum class ShowcaseItemType(
        val id: Int,
    ) {
        Unknown(0),
        Product(1),
        Collection(2),
        ContinueWatching(3),
        Hero(4),
        Channel(5),
        AdultHero(6),
        Hashtag(7),
        CatchupMovie(8),
        Banner(9),
        Stories(10),
        CatchupSeries(11),
        BannerMain(11),
        PrimeProducts(12),
        PrimeVideos(13),
        PrimeBanners(14)
    }

    override fun describeContents() = 0

    /**
     * Each nullable non-string field is preceded by a presence int: 0 means null and nothing
     * follows, 1 means the value follows. Strings carry their own null marker, so they need no
     * flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(url)
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written by name; createFromParcel resolves it with valueOf, which throws for a name
            // that is not a constant.
            parcel.writeString(type.name)
        }
        parcel.writeString(image)
        parcel.writeString(image_vertical)
        parcel.writeString(background)
        parcel.writeString(logo)
        parcel.writeString(title)
        parcel.writeString(quote)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        val progress = this.progress
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
        parcel.writeString(playback_options)

        val product_type = this.product_type
        if (product_type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product_type.writeToParcel(parcel, flags)
        }

        parcel.writeString(rating_start)

        val hero = this.hero
        if (hero == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            hero.writeToParcel(parcel, flags)
        }

        parcel.writeString(rating_age)

        val for_kids = this.for_kids
        if (for_kids == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean takes two ints: the flag 1, then 1 for true or 0 for false.
            parcel.writeInt(if (for_kids) 1 else 0)
        }

        val is_preview = this.is_preview
        if (is_preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_preview) 1 else 0)
        }
        // No presence flag here: the list is never null, so an empty list is written as a single
        // 0.
        parcel.writeInt(this.underPosterBadges.size)
        this.underPosterBadges.forEach {
            it.writeToParcel(parcel, flags)
        }
        val catchupGenre = this.catchupGenre
        if (catchupGenre == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            catchupGenre.writeToParcel(parcel, flags)
        }
        val availabilityInfo = this.availabilityInfo
        if (availabilityInfo == null) {
            parcel.writeInt(0)
        } else {
            // The flag keeps null and an empty list apart: null is written as 0, while an empty
            // list is written as 1 followed by a size of 0.
            parcel.writeInt(1)
            parcel.writeInt(availabilityInfo.size)
            availabilityInfo.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShowcaseItem> {
        override fun createFromParcel(parcel: Parcel): ShowcaseItem {
            val uid = parcel.readString()
            val id = parcel.readString()
            val alias = parcel.readString()
            val url = parcel.readString()
            // orEmpty turns a missing name into "", and valueOf throws for that as it does for any
            // unknown name.
            val type = if (parcel.readInt() == 0) null else ShowcaseItemType.valueOf(parcel.readString().orEmpty())
            val image = parcel.readString()
            val image_vertical = parcel.readString()
            val background = parcel.readString()
            val logo = parcel.readString()
            val title = parcel.readString()
            val quote = parcel.readString()
            val subtitle = parcel.readString()
            val description = parcel.readString()
            val progress = if (parcel.readInt() == 0) null else parcel.readInt()
            val playback_options = parcel.readString()
            val product_type = if (parcel.readInt() == 0) null else ProductType.createFromParcel(parcel)
            val rating_start = parcel.readString()
            val hero = if (parcel.readInt() == 0) null else Hero.createFromParcel(parcel)
            val rating_age = parcel.readString()
            val for_kids = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val is_preview = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // This count is read before the catchup genre, matching the write order.
            val bagesSize = parcel.readInt()
            val underPosterBadges: MutableList<Badge> = mutableListOf()
            repeat(bagesSize) {
                underPosterBadges.add(Badge.createFromParcel(parcel))
            }
            val catchup_genre = if (parcel.readInt() == 0) null else CatchupGenre.createFromParcel(parcel)

            val availabilityInfo = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val res = mutableListOf<AvailabilityInfo>()
                repeat(size) {
                    res.add(AvailabilityInfo.createFromParcel(parcel))
                }
                res
            }

            // availabilityInfo is passed by name because catchupGenre is the last positional
            // argument before it.
            return ShowcaseItem(
                uid, id, alias, url, type, image, image_vertical, background, logo,
                title, quote, subtitle, description, progress, playback_options,
                product_type, rating_start, hero, rating_age, for_kids, is_preview,
                underPosterBadges, catchup_genre, availabilityInfo = availabilityInfo,
            )
        }

        override fun newArray(size: Int): Array<ShowcaseItem?> {
            return arrayOfNulls(size)
        }
    }
}
