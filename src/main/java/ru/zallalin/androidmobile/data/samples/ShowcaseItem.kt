/*
 * Defines the parcelable card model used for showcase rows, plus extension functions that turn the
 * app's API and UI models into it or one of its subclasses. Each mapper fills only the fields its
 * source has and passes null for the rest, so a field's meaning depends on which mapper built the
 * item. Parcel order is strict: writeToParcel and CREATOR.createFromParcel must read and write the
 * same fields in the same sequence, with the same presence flags. Any new constructor field has to
 * be added to both in matching position, or every later field is read from the wrong place.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.Hero
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupGenre
import ru.zallalin.androidmobile.models.api_models.subscriptions.AvailabilityInfo
import ru.zallalin.androidmobile.data.samples.ShowcaseItem.ShowcaseItemType
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.favoritesTypeToShowcaseType
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.HeroItem
import ru.zallalin.androidmobile.models.api_models.ShowcaseCharacterItemData
import ru.zallalin.androidmobile.models.api_models.ShowcaseContentItemData
import ru.zallalin.androidmobile.models.api_models.banner_main.ActionBannerMain
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.models.api_models.calendar_models.Content
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchup.main.MultiplexCatchupItem
import ru.zallalin.androidmobile.models.api_models.catchups.ResultCatchupSearchItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.models.api_models.promo.PrimeBannerMainRowData
import ru.zallalin.androidmobile.models.api_models.promo.PrimeProductMainRowData
import ru.zallalin.androidmobile.models.api_models.promo.PrimeVideoMainRowData
import ru.zallalin.androidmobile.models.api_models.search_models.ResultChannelSearchItem
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.models.stories.StoriesActionType
import ru.zallalin.androidmobile.models.stories.StoriesGroupItem
import ru.zallalin.androidmobile.models.stories.StoriesInfo
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.ContentCatalogModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.CatchupSearchItemModel
import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ContentSearchItemModel

/**
 * Every constructor field is nullable and most default to null, but image_vertical defaults to an
 * empty string, so mappers that omit it yield "" rather than null. underPosterBadges is a plain
 * parameter stored in the mutable property below. Gson fills availabilityInfo from the JSON key
 * "subscriptions".
 */
open class ShowcaseItem(
    open val uid: String? = null,
    open val id: String? = null,
    open val alias: String? = null,
    open val url: String? = null,
    open val type: ShowcaseItemType? = null,
    open val image: String? = null,
    open val image_vertical: String? = "",
    open val background: String? = null,
    open val logo: String? = null,
    open val title: String? = null,
    open val quote: String? = null,
    open val subtitle: String? = null,
    open val description: String? = null,
    open val progress: Int? = null,
    open val playback_options: String? = null,
    open val product_type: ProductType? = null,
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
     * A var, unlike the other fields, so badges can be replaced after construction; it is parceled
     * as a count followed by each Badge.
     */
    var underPosterBadges: List<Badge> =
        underPosterBadges
        set(value) {
            if (value != null) {
                field = value
            }
        }

    /**
     * Parceling stores a constant's name, not its id, so the id plays no part in writing or
     * restoring an item.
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

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Strings are written directly because writeString accepts null. Every other nullable value is
     * preceded by an int flag, 0 for null and 1 for present. Booleans become an int after their
     * flag, so for_kids = false writes 1 then 0, while null writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(url)
        // Copied into a local because an open property cannot be smart-cast after the null check.
        val type = this.type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written by name; the reader resolves it with valueOf, which throws for a name that
            // no longer exists in the enum.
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
        // Same flag-then-value pattern: progress 40 writes 1 then 40, and null writes only 0.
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
            // Delegates to ProductType's own parcel format, which the reader undoes with
            // ProductType.CREATOR.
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
            // Stored as 1 or 0 because the parcel has no nullable boolean form; the reader treats
            // any nonzero value as true.
            parcel.writeInt(if (for_kids) 1 else 0)
        }

        val is_preview = this.is_preview
        if (is_preview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_preview) 1 else 0)
        }
        // No presence flag here because the list is never null; an empty list writes just a count
        // of 0.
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
        // The flag keeps null apart from an empty list: null writes 0, an empty list writes 1 then
        // 0, and two entries write 1, 2, then each entry.
        val availabilityInfo = this.availabilityInfo
        if (availabilityInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availabilityInfo.size)
            availabilityInfo.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It always builds a plain
     * ShowcaseItem, so an item of a subclass is restored as the base class through this creator.
     */
    companion object CREATOR : Parcelable.Creator<ShowcaseItem> {
        override fun createFromParcel(parcel: Parcel): ShowcaseItem {
            val uid = parcel.readString()
            val id = parcel.readString()
            val alias = parcel.readString()
            val url = parcel.readString()
            // If the flag is 1 but the string reads back null, orEmpty passes "" to valueOf, which
            // throws IllegalArgumentException.
            val type = if (parcel.readInt() == 0) null else ShowcaseItemType.valueOf(parcel.readString().orEmpty())
            val image = parcel.readString()
            val image_vertical = parcel.readString()
            val background = parcel.readString()
            val logo = parcel.readString()
            val title = parcel.readString()
            val quote = parcel.readString()
            val subtitle = parcel.readString()
            val description = parcel.readString()
            // The flag must be consumed before the value; reading the value first would shift
            // every later field.
            val progress = if (parcel.readInt() == 0) null else parcel.readInt()
            val playback_options = parcel.readString()
            val product_type = if (parcel.readInt() == 0) null else ProductType.CREATOR.createFromParcel(parcel)
            val rating_start = parcel.readString()
            val hero = if (parcel.readInt() == 0) null else Hero.createFromParcel(parcel)
            val rating_age = parcel.readString()
            val for_kids = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val is_preview = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // The badge count is read first, then that many Badge objects are rebuilt in order.
            val bagesSize = parcel.readInt()
            val underPosterBadges: MutableList<Badge> = mutableListOf()
            repeat(bagesSize) {
                underPosterBadges.add(Badge.createFromParcel(parcel))
            }
            val catchup_genre = if (parcel.readInt() == 0) null else CatchupGenre.createFromParcel(parcel)

            // Rebuilds null when the flag is 0 and a list, possibly empty, when it is 1, matching
            // the writer.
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

            // The arguments are positional up to catchup_genre, so they depend on the
            // constructor's parameter order: underPosterBadges is 22nd and catchupGenre is 23rd.
            return ShowcaseItem(
                uid, id, alias, url, type, image, image_vertical, background, logo,
                title, quote, subtitle, description, progress, playback_options,
                product_type, rating_start, hero, rating_age, for_kids, is_preview,
                underPosterBadges, catchup_genre, availabilityInfo = availabilityInfo,
            )
        }

        /**
         * Required by Parcelable.Creator for array creation; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ShowcaseItem?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * The model's own uid wins, and uidAnalytics is used only when that uid is null. The single image
 * fills both the horizontal and the vertical slot, and the type is always Product.
 */
fun ContentCatalogModel.toShowcaseItem(uidAnalytics : String? = null) = ShowcaseItem(
    uid = uid ?: uidAnalytics,
    id = id,
    alias = alias,
    url = null,
    type = ShowcaseItemType.Product,
    image = image,
    image_vertical = image,
    background = null,
    logo = null,
    title = null,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    rating_start = ratingStart,
    product_type = productType,
    is_preview = isPreview
)

/**
 * Chooses the subclass by whether getHero() is non-null. The hero branch builds a HeroShowcaseItem
 * typed Hero, uses uid without the uidAnalytics fallback, and passes no rating_start, is_preview
 * or availabilityInfo. Otherwise a Product item is built that carries those fields.
 */
fun ContentItem.toShowcaseItem(uidAnalytics : String? = null) : ShowcaseItem =
    if (getHero() != null) {
        HeroShowcaseItem(
            uid = uid,
            id = _id,
            alias = alias,
            url = getUrl(),
            type = ShowcaseItemType.Hero,
            image = getImage(),
            image_vertical = getImageVertical(),
            background = getBackground(),
            logo = getLogo(),
            title = title,
            quote = getQuote(),
            subtitle = null,
            description = description,
            progress = progress,
            playback_options = playbackOptions,
            product_type = productType,
            hero = getHero(),
        )
    } else {
        ShowcaseItem(
            uid = uid ?: uidAnalytics,
            id = _id,
            alias = alias,
            url = getUrl(),
            type = ShowcaseItemType.Product,
            image = getImage(),
            image_vertical = getImageVertical(),
            background = getBackground(),
            logo = getLogo(),
            title = title,
            quote = getQuote(),
            subtitle = null,
            description = description,
            rating_start = rating_start,
            progress = progress,
            playback_options = playbackOptions,
            product_type = productType,
            is_preview = isPreview,
            availabilityInfo = availabilityInfo
        )
}
/**
 * The product type comes from cls, and null under_logo_bages becomes an empty list, because
 * underPosterBadges cannot be null.
 */
fun FeatureProductItem.toShowcaseItem() : ShowcaseItem = ShowcaseItem(
    uid = uid,
    id = this.id,
    alias = this.alias,
    url = this.url,
    type = ShowcaseItemType.Product,
    image = this.image,
    image_vertical = this.image_vertical,
    background = this.background,
    logo = this.logo,
    title = this.title,
    quote = null,
    subtitle = this.subtitle,
    description = null,
    progress = this.progress,
    playback_options = null,
    product_type = this.cls,
    rating_start = this.rating_start,
    rating_age = this.rating_age,
    is_preview = this.is_preview,
    underPosterBadges = this.under_logo_bages ?: listOf(),
    availabilityInfo = this.availabilityInfo,
    )

/**
 * Only the vertical image is kept (vertical?.image); the horizontal image and the product type
 * stay null.
 */
fun ContentSearchItemModel.toShowcaseItem(uidAnalytics : String? = null) = ShowcaseItem(
    uid = uid ?: uidAnalytics,
    id = id,
    alias = alias,
    url = null,
    type = ShowcaseItemType.Product,
    image = null,
    image_vertical = vertical?.image,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_start = ratingStart,
    is_preview = isPreview
)

/**
 * The card is always typed Banner, while the row's own type goes into bannerType. Null actions
 * become an empty list.
 */
fun PrimeBannerMainRowData.toPrimeBannerShowcaseItem() = PrimeBannerShowcaseItem(
    id = id,
    type = ShowcaseItemType.Banner,
    actions = actions ?: listOf(),
    images = images,
    isNarrow = is_narrow,
    meta = meta,
    name = name,
    bannerType = type,
    )


/**
 * id, alias, url, ts and the banner type come from the caller's chosen action. Only the visual and
 * text fields come from this FeatureItem, and actionTitle is always null.
 */
fun FeatureItem.toPromoBannerItem(
    aliasAction: String?,
    typeAction: PromoBannerShowcaseItemType,
    ts: String? = null,
    url: String? = null,
    targetId: String? = null
) = PromoBannerShowcaseItem(
    id = targetId,
    alias = aliasAction,
    url = url,
    background = background,
    logo = logo,
    title = title,
    quote = quote,
    ts = ts,
    description = description,
    actionTitle = null,
    typeBanner = typeAction
)

/**
 * The small image of background_3 becomes the card image. image_vertical is not passed, so it
 * takes the "" default.
 */
fun CollectionItem.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = _id,
    alias = alias,
    url = url,
    type = ShowcaseItemType.Collection,
    image = background_3?.smallImage,
    background = getBackground(),
    logo = logotype?.image,
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = null,
    playback_options = null,
    product_type = null,
)

/**
 * Keeps progress and playback options, which most other mappers drop; image_vertical takes the ""
 * default.
 */
fun ContinueWatchingItemModel.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = id,
    alias = alias,
    url = url,
    type = ShowcaseItemType.ContinueWatching,
    image = image,
    background = background,
    logo = logo,
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = progress,
    playback_options = playbackOptions,
    product_type = productType,
)

/**
 * id is always null, so the item is identified by uid and alias. Both images use the 1.5x variants
 * of horizontal and background, read without null-safe calls.
 */
fun Content.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = null,
    alias = alias,
    url = url,
    type = ShowcaseItemType.Product,
    image = horizontal.image_15x,
    background = background.image_15x,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null
)

/**
 * The poster logo fills both image and background, and uid is always null.
 */
fun ResultChannelSearchItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = alias,
    url = url,
    type = ShowcaseItemType.Channel,
    image = this.searchItemPosterLogo,
    background = this.searchItemPosterLogo,
    logo = this.searchItemLogo,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = this.searchItemRatingAge
)

/**
 * Same shape as the channel search mapper: getPosterLogo() fills both image and background.
 */
fun ChannelItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = alias,
    url = url,
    type = ShowcaseItemType.Channel,
    image = getPosterLogo(),
    background = getPosterLogo(),
    logo = getLogo(),
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = this.ratingAge,
)

/**
 * product_id is stored as uid and name as description, with the type fixed to AdultHero.
 */
fun HeroItem.toShowcaseItem() = ShowcaseItem(
    uid = product_id,
    id = id,
    alias = alias,
    url = null,
    type = ShowcaseItemType.AdultHero,
    image = image,
    image_vertical = null,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = name,
    progress = null,
    playback_options = null,
    product_type = null,
)

/**
 * The type comes from getTypeByCls() rather than a fixed constant; the genre and age rating are
 * kept for catchup cards.
 */
fun MultiplexCatchupItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    type = getTypeByCls(),
    url = url,
    image = getCorrectImageForMain(),
    image_vertical = null,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = description,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = getRatingAge(),
    catchupGenre = getGenre()
)

/**
 * The type comes from showcaseType; no url, images or genre are carried.
 */
fun DetailCatchupItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = null,
    type = showcaseType,
    image = null,
    image_vertical = null,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = this.description,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = this.ratingAge,
    catchupGenre = null
)

/**
 * Like the catchup item mapper but keeps the url and has no images or genre.
 */
fun ResultCatchupSearchItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = url,
    type = getTypeByCls(),
    image = null,
    image_vertical = null,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = this.getCatchupRatingAge(),
    catchupGenre = null,
)

/**
 * Unlike ResultCatchupSearchItem's mapper, the url is left null; the type is again taken from
 * getTypeByCls().
 */
fun CatchupSearchItemModel.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = null,
    type = getTypeByCls(),
    image = null,
    image_vertical = null,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playback_options = null,
    product_type = null,
    rating_age = this.catchupRatingAge,
    catchupGenre = null,
)

/**
 * text_color is stored in the logo slot, so for Hashtag items logo holds a colour value rather
 * than an image.
 */
fun Hashtag.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = getId(),
    alias = getAlias(),
    url = url,
    type = ShowcaseItemType.Hashtag,
    image = getImage(),
    background = null,
    logo = text_color,
    title = title,
    quote = null,
    subtitle = null,
    description = description,
    progress = null,
    playback_options = null,
    product_type = null,
)

/**
 * Returns a PagedShowcaseItem that carries itemsTotal. The prime product id serves as both id and
 * uid, and rating_start is passed through toString().
 */
fun PrimeProductMainRowData.toShowcaseItem(itemsTotal: Int?) = PagedShowcaseItem(
    id = getPrimeProductId(),
    uid = this.getPrimeProductId(),
    alias = this.getPrimeProductAlias(),
    url = null,
    type = ShowcaseItemType.PrimeProducts,
    image = this.getPrimeProductHorizontal(),
    image_vertical = this.getPrimeProductVertical(),
    background = this.getPrimeProductBackground(),
    logo = null,
    title = this.title,
    quote = null,
    subtitle = null,
    description = this.description,
    progress = null,
    playback_options = null,
    product_type = ProductType.fromCls(this.cls),
    rating_start = this.rating_start.toString(),
    badges = this.badges,
    itemsTotal = itemsTotal,
    is_preview = is_preview,
    availabilityInfo = null,
)

/**
 * id takes the product id and uid takes the video id, so the two differ here. The trailer URL goes
 * into url, product_title into title, and the video's own title into description.
 */
fun PrimeVideoMainRowData.toShowcaseItem(itemsTotal: Int?) = PagedShowcaseItem(
    id = primeVideoProductId,
    uid = primeVideoId,
    alias = primeVideoAlias,
    url = trailerSrcUrl,
    type = ShowcaseItemType.PrimeVideos,
    image = null,
    image_vertical = primeVideoImage,
    background = null,
    logo = null,
    title = product_title,
    quote = null,
    subtitle = null,
    description = this.title,
    progress = null,
    product_type = ProductType.fromCls(this.cls),
    playback_options = playback_options,
    rating_start = null,
    badges = null,
    itemsTotal = itemsTotal,
    is_preview = null,
    availabilityInfo = null,
    )

/**
 * Alias, url and target id all come from the first action. When actions are null or empty they
 * stay null, and the banner type is always Link.
 */
fun PrimeBannerShowcaseItem.toMainBannerItem() = MainBannerShowcaseItem(
    id = getActions()?.firstOrNull()?.target_id,
    alias = getActions()?.firstOrNull()?.alias,
    url = getActions()?.firstOrNull()?.url,
    background = null,
    logo = null,
    title = getMeta()?.title,
    quote = null,
    ts = null,
    description = getMeta()?.description,
    actionTitle = null,
    typeBanner = PromoBannerShowcaseItemType.Link
)

/**
 * The caller chooses both the action and the banner type; a null action leaves id, alias and url
 * null.
 */
fun BannerMain.toMainBannerItem(action: ActionBannerMain?, typeBanner: PromoBannerShowcaseItemType) =
    MainBannerShowcaseItem(
        id = action?.target_id,
        alias = action?.alias,
        url = action?.url,
        background = null,
        logo = null,
        title = meta?.title,
        quote = null,
        ts = null,
        description = meta?.description,
        actionTitle = null,
        typeBanner = typeBanner
    )

/**
 * The collection's title is stored in description, and the item id serves as both id and uid.
 */
fun ShowcaseContentItemData.toShowcaseItem(itemsTotal: Int?, collectionTitle: String?) =
    PagedShowcaseItem(
        id = id,
        uid = this.id,
        alias = this.alias,
        url = null,
        type = ShowcaseItemType.Product,
        image = this.getHorizontal(),
        image_vertical = this.getVertical(),
        background = this.getBackground(),
        logo = null,
        title = this.title,
        quote = null,
        subtitle = null,
        description = collectionTitle,
        progress = null,
        playback_options = null,
        product_type = ProductType.fromCls(this.cls),
        badges = this.badges,
        rating_start = this.rating_start,
        itemsTotal = itemsTotal,
        is_preview = is_preview,
        availabilityInfo = availabilityInfo
    )

/**
 * Typed Hero; the character goes into hero, and id fills both uid and id.
 */
fun ShowcaseCharacterItemData.toShowcaseItem() =
    ShowcaseItem(
        uid = id,
        id = id,
        alias = alias,
        url = null,
        type = ShowcaseItemType.Hero,
        image = null,
        image_vertical = null,
        background = null,
        logo = null,
        title = title,
        quote = null,
        subtitle = null,
        description = null,
        progress = null,
        playback_options = null,
        product_type = null,
        hero = this.character,
    )

/**
 * Must be called from a coroutine. The type is mapped through favoritesTypeToShowcaseType, and
 * null badges become an empty list after filtering with getUnderPosterBadges.
 */
suspend fun FavoritesItem.toShowcaseItem() = ShowcaseItem(
    uid = id,
    id = id,
    alias = alias,
    url = url,
    type = favoritesTypeToShowcaseType(itemType),
    image = image,
    image_vertical = image_vertical,
    background = null,
    logo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = progress,
    playback_options = null,
    rating_start = rating_start,
    product_type = cls,
    is_preview = is_preview,
    underPosterBadges = badges?.getUnderPosterBadges() ?: emptyList()
)

// Positional: background, Lottie background, image, then title and the stories info
fun StoriesGroupItem.toShowcaseItem() = StoriesShowcaseItem(
    null,
    id,
    alias,
    url,
    ShowcaseItemType.Stories,
    background,
    background_lottie_mobile,
    getImage(),
    null,
    title,
    null,
    null,
    null,
    null,
    null,
    null,
    StoriesInfo(
        display = display,
        for_kids = for_kids,
        url = url,
        watched = watched,
        outlineColor = UIHelper.getOutlineColor(this)
    )
)

/**
 * The arguments are positional, and content goes into the playback_options slot. The alias is
 * content_alias for MOVIE and PRODUCT actions and parent_alias for all others. stories is null, so
 * for_kids stays null.
 */
fun StoriesAction.toShowcaseItem(parent: ShowcaseItem? = null) =
    StoriesShowcaseItem(
        null,
        content_id,
        if (getType() == StoriesActionType.MOVIE ||
            getType() == StoriesActionType.PRODUCT) content_alias else parent_alias,
        link,
        ShowcaseItemType.Stories,
        null,
        null,
        null,
        null,
        parent?.title,
        null,
        null,
        null,
        null,
        content,
        null,
        null
    )
