/*
 * Defines a nullable-field content model and lets it travel between Android components as a
 * Parcelable. writeToParcel writes every constructor field in declaration order, and
 * createFromParcel reads them back in exactly the same order and encoding, so the two methods must
 * always be changed together. Nullable lists and primitives are encoded as an int flag (0 for
 * null, 1 for present), followed by a size and elements, or by the value. Computed properties then
 * derive display strings, filtered lists and links from the raw fields without changing them.
 */
package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.network.model.hashtag.HashtagItem

/**
 * Every field is nullable, so an instance can be built from partial data. quote and similar are
 * private and untyped; they are read only through getQuote() and similarUrl.
 */
data class ContentItem(
    val _cls: String?,
    val _id: String?,
    val alias: String?,
    val additional_content: List<AdditionalContent>?,
    val background: Packshot?,
    val badges: List<Badge>?,
    val cast: List<Cast>?,
    val composers: List<Cast>?,
    val countries: List<String>?,
    val description: String?,
    val directors: List<Cast>?,
    val duration: Long?,
    val facts: List<String>?,
    val for_kids: Boolean?,
    val genres: List<Genre>?,
    val geo_target: List<String>?,
    val horizontal: Packshot?,
    val is_preview: Boolean?,
    val items: List<ContentItem>?,
    val logotype: Packshot?,
    val number: Int?,
    val operators: List<Cast>?,
    val packshot: Packshot?,
    val packshot_free: Packshot?,
    val producers: List<Cast>?,
    val playback_options: String?,
    private val quote: Any?,
    val rating_age: String?,
    val rating_start: String?,
    val release_date: Long?,
    val restrictions: List<Restriction>?,
    private val similar: Any?,
    val title: String?,
    val trailer_src: String?,
    val url: String?,
    val uid: String?,
    val writers: List<Cast>?,
    val vertical: Packshot?,
    val video_cover: String?,
    val year: String?,
    val hashtags: List<HashtagItem>?,
    val origin_countries: List<ContentCountry>?,
    val announcement: Boolean?,
    val start_release_date: String?,
    val title_original: String?,
    val horizontal_poster: Packshot?,
) : Parcelable {

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field holding this object,
     * which is the field the Android framework looks up to rebuild ContentItem instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ContentItem> {

        /**
         * The suppression covers the `as List<Cast>` casts below. Those lists are built as
         * MutableList<Cast?> because readParcelable can return null, so a null entry written for a
         * cast member survives the cast unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ContentItem = ContentItem(
            _cls = parcel.readString(),
            _id = parcel.readString(),
            alias = parcel.readString(),
            additional_content = if (parcel.readInt() == 0) null else mutableListOf<AdditionalContent>().apply {
                // The presence flag has already been consumed by the if, so this readInt is the
                // element count written right after it. For example, two items are stored as 1, 2,
                // item, item, and null is stored as a single 0.
                repeat(parcel.readInt()) {
                    // Elements were written with their own writeToParcel and no class name, so the
                    // matching concrete createFromParcel must be called here.
                    add(AdditionalContent.createFromParcel(parcel))
                }
            },
            background = parcel.readParcelable(ContentItem::class.java.classLoader),
            badges = if (parcel.readInt() == 0) null else mutableListOf<Badge>().apply {
                repeat(parcel.readInt()) {
                    add(Badge.createFromParcel(parcel))
                }
            },
            cast = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    // Cast elements were written with writeParcelable, which stores the class name
                    // first, so readParcelable with a class loader is the matching read.
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            composers = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            countries = parcel.createStringArrayList(),
            description = parcel.readString(),
            directors = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            duration = if (parcel.readInt() == 0) null else parcel.readLong(),
            facts = parcel.createStringArrayList(),
            for_kids = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            genres = if (parcel.readInt() == 0) null else mutableListOf<Genre>().apply {
                repeat(parcel.readInt()) {
                    add(Genre.CREATOR.createFromParcel(parcel))
                }
            },
            geo_target = parcel.createStringArrayList(),
            horizontal = parcel.readParcelable(ContentItem::class.java.classLoader),
            is_preview = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            items = if (parcel.readInt() == 0) null else mutableListOf<ContentItem>().apply {
                repeat(parcel.readInt()) {
                    // Nested items are read by calling this same method recursively, so the read
                    // depth follows the nesting depth that writeToParcel wrote.
                    add(ContentItem.createFromParcel(parcel))
                }
            },
            logotype = parcel.readParcelable(ContentItem::class.java.classLoader),
            number = if (parcel.readInt() == 0) null else parcel.readInt(),
            operators = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            packshot = parcel.readParcelable(ContentItem::class.java.classLoader),
            packshot_free = parcel.readParcelable(ContentItem::class.java.classLoader),
            producers = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            playback_options = parcel.readString(),
            quote = parcel.readValue(ContentItem::class.java.classLoader),
            rating_age = parcel.readString(),
            rating_start = parcel.readString(),
            release_date = if (parcel.readInt() == 0) null else parcel.readLong(),
            restrictions = if (parcel.readInt() == 0) null else mutableListOf<Restriction>().apply {
                repeat(parcel.readInt()) {
                    add(Restriction.CREATOR.createFromParcel(parcel))
                }
            },
            similar = parcel.readValue(ContentItem::class.java.classLoader),
            title = parcel.readString(),
            trailer_src = parcel.readString(),
            url = parcel.readString(),
            uid = parcel.readString(),
            writers = if (parcel.readInt() == 0) null else mutableListOf<Cast?>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readParcelable<Cast>(ContentItem::class.java.classLoader))
                }
            } as List<Cast>,
            vertical = parcel.readParcelable(ContentItem::class.java.classLoader),
            video_cover = parcel.readString(),
            year = parcel.readString(),
            hashtags = if (parcel.readInt() == 0) null else mutableListOf<HashtagItem>().apply {
                repeat(parcel.readInt()) {
                    add(HashtagItem.CREATOR.createFromParcel(parcel))
                }
            },
            origin_countries = if (parcel.readInt() == 0) null else mutableListOf<ContentCountry>().apply {
                repeat(parcel.readInt()) {
                    add(ContentCountry.createFromParcel(parcel))
                }
            },
            announcement = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            start_release_date = parcel.readString(),
            title_original = parcel.readString(),
            horizontal_poster = parcel.readParcelable(ContentItem::class.java.classLoader)
        )

        /**
         * Creates an empty array of nullable slots of the requested size, as the
         * Parcelable.Creator contract requires.
         */
        override fun newArray(size: Int): Array<ContentItem?> = arrayOfNulls(size)
    }

    /**
     * Reads an absent flag as false, so callers never handle null.
     */
    val isPreview
        get() = is_preview ?: false

    val isAnnouncement
        get() = announcement ?: false

    /**
     * Recomputed on every access from _cls.
     */
    val productType: ProductType
        get() = ProductType.fromCls(_cls)

    /**
     * Yields null only when quote is null. Otherwise it returns whatever toString produces for the
     * stored value.
     */
    fun getQuote(): String? = quote?.toString()

    val rawUrl: String?
        get() = url

    /**
     * Genres with a null or blank title are dropped before joining. For example, the titles
     * "Drama", " " and "Comedy" give "Drama, Comedy". An empty or fully filtered list gives an
     * empty string, and null genres give null.
     */
    val genresAsString: String?
        get() = genres?.filter { !it.title.isNullOrBlank() }
            ?.map { it.title }
            ?.joinToString(", ")

    /**
     * Entries are kept or dropped by their title, not their slug, so the slugs listed are those of
     * genres with a non-blank title, joined by ", ".
     */
    val genresSlugAsString: String?
        get() = genres?.filter { !it.title.isNullOrBlank() }
            ?.map { it.slug }
            ?.joinToString(", ")

    /**
     * Builds a new ArrayList on each access and returns an empty list when cast is null.
     */
    val charactersList: ArrayList<Cast>
        get() = cast?.filterTo(arrayListOf()) {
            // A cast member is kept only when its character has a non-blank biography, name and
            // photo. A null character makes all three checks fail, so that member is dropped.
            !it.character?.biography.isNullOrBlank() &&
                    !it.character?.name.isNullOrBlank() &&
                    !it.character?.photo.isNullOrBlank()
        } ?: arrayListOf()

    /**
     * Kotlin's toString on a null Any? returns the text "null", so this property is never null.
     */
    val similarUrl: String
        get() = similar.toString()

    val linkForSearchMedia: String
        get() {
            // The when has no else branch, so adding a ProductType value makes this fail to
            // compile until the new case is mapped.
            val typeUrl: String = when (productType) {
                ProductType.MOVIE -> "movie"
                ProductType.SERIES -> "series"
                ProductType.EPISODE -> ""
                ProductType.SEASON -> ""
            }
            // For example, a series with alias "abc" gives "series/abc", while an episode or
            // season gives "/abc" because its prefix is empty.
            return "$typeUrl/$alias"
        }

    /**
     * A null restrictions list gives false, because null == true is false.
     */
    fun hasMetaRestrictions() = restrictions?.any { it.isMeta() } == true

    fun hasSmokingRestrictions() = restrictions?.any { it.isSmoking() } == true

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    /**
     * The write order below is the read order in createFromParcel. A new field must be added at
     * the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_cls)
        parcel.writeString(_id)
        parcel.writeString(alias)
        // Writes the presence flag, then the size, then each element inline, which matches the
        // flag-and-count reads in createFromParcel.
        if (additional_content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(additional_content.size)
            additional_content.forEach { it.writeToParcel(parcel, flags) }
        }
        // writeParcelable accepts null and records the class name, which is what lets
        // readParcelable restore the concrete type.
        parcel.writeParcelable(background, flags)
        if (badges == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(badges.size)
            badges.forEach { it.writeToParcel(parcel, flags) }
        }
        if (cast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cast.size)
            // Cast lists use writeParcelable per element, unlike lists such as badges that write
            // elements inline. Each list's reader must use the matching form.
            cast.forEach { parcel.writeParcelable(it, flags) }
        }
        if (composers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(composers.size)
            composers.forEach { parcel.writeParcelable(it, flags) }
        }
        // No flag is written here, because writeStringList encodes null itself.
        parcel.writeStringList(countries)
        parcel.writeString(description)
        if (directors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(directors.size)
            directors.forEach { parcel.writeParcelable(it, flags) }
        }
        // The value is written only when the flag is 1, mirroring the conditional read.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeStringList(facts)
        if (for_kids == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stores true as 1 and false as 0 after the presence flag.
            parcel.writeInt(if (for_kids) 1 else 0)
        }
        if (genres == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genres.size)
            genres.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeStringList(geo_target)
        parcel.writeParcelable(horizontal, flags)
        if (is_preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_preview) 1 else 0)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            // Nested items serialize themselves recursively through this same method.
            items.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeParcelable(logotype, flags)
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present number is stored as flag 1 followed by the int. A null number is stored as
            // a lone 0, so zero and null stay distinct.
            parcel.writeInt(number)
        }
        if (operators == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operators.size)
            operators.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeParcelable(packshot, flags)
        parcel.writeParcelable(packshot_free, flags)
        if (producers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(producers.size)
            producers.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeString(playback_options)
        // The untyped quote is written with writeValue so that readValue can restore it. A type
        // that writeValue does not support would fail here at runtime.
        parcel.writeValue(quote)
        parcel.writeString(rating_age)
        parcel.writeString(rating_start)
        if (release_date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(release_date)
        }
        if (restrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(restrictions.size)
            restrictions.forEach { it.writeToParcel(parcel, flags) }
        }
        // similar takes the same writeValue path as quote and pairs with the readValue call in the
        // same position.
        parcel.writeValue(similar)
        parcel.writeString(title)
        parcel.writeString(trailer_src)
        parcel.writeString(url)
        parcel.writeString(uid)
        if (writers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(writers.size)
            writers.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeParcelable(vertical, flags)
        parcel.writeString(video_cover)
        parcel.writeString(year)
        if (hashtags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hashtags.size)
            hashtags.forEach { it.writeToParcel(parcel, flags) }
        }
        if (origin_countries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(origin_countries.size)
            origin_countries.forEach { it.writeToParcel(parcel, flags) }
        }
        // Same two-int Boolean encoding as for_kids and is_preview.
        if (announcement == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (announcement) 1 else 0)
        }
        parcel.writeString(start_release_date)
        parcel.writeString(title_original)
        // This must stay the last write, because horizontal_poster is also the last read in
        // createFromParcel.
        parcel.writeParcelable(horizontal_poster, flags)
    }
}
