/*
 * Turns each of the app's content, channel, promo, story and start-screen models into one
 * FavoritesItem, maps favourite kinds to and from showcase item kinds, and turns a favourite back
 * into a channel card or a TV showcase card. Every builder here fills all constructor fields.
 * Content sources get type CONTENT and the two channel sources get CHANNEL, so no builder here
 * makes a COLLECTION, PERSON or UNKNOWN item. Progress comes from the source's own field, except
 * for the TV library content and ShowcaseItem builders, which look it up through profileHelper.
 */
package ru.zallalin.androidmobile.favorites

import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.progress
import ru.zallalin.androidmobile.models.api_models.Badge
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.ProductType
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem
import ru.zallalin.androidmobile.models.api_models.featuredbanner.FeatureProductItem
import ru.zallalin.androidmobile.models.api_models.getUnderLogoBadges
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.models.stories.StoriesAction
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.ContinueWatchingItemModel
import ru.zallalin.androidmobile.ui.activities.main.my_start.models.MyFavoritesItemModel

/**
 * An item of the profile's favourites (content or channel), as the lists and buttons show it.
 */
data class FavoritesItem(
    private val uid: String?,
    val alias: String?,
    val url: String?,
    private val img: String?,
    val title: String?,
    private val type: FavoritesType,
    val progress: Int?,
    val badges: List<Badge>?,
    private val text: String?,
    val rating_start: String?,
    private val rating_age: String?,
    val is_preview: Boolean? = null,
    val image_vertical: String?,
    val under_logo_badges: List<Badge>?,
    private val product_type: ProductType?,
) {
    /**
     * Several constructor values are private and read only through these renamed getters. Because
     * this is a data class, equals, hashCode and copy still go by the constructor names and by
     * every field, so two items with the same uid but different progress are not equal.
     */
    val id: String? get() = uid
    val itemType: FavoritesType get() = type
    val image: String? get() = img
    val subtitle: String? get() = text
    val rating_channel: String? get() = rating_age
    val cls: ProductType? get() = product_type
}

/**
 * Url, image, badges and vertical image come from the item's own getters rather than raw fields.
 * Subtitle and channel rating are always null for content.
 */
fun ContentItem.toFavoritesItem() = FavoritesItem(
    uid = uid,
    alias = alias,
    url = getUrl(),
    img = getImage(),
    title = title,
    type = FavoritesType.CONTENT,
    progress = progress,
    badges = getAllBadges(),
    text = null,
    rating_start = rating_start,
    rating_age = null,
    is_preview = isPreview,
    image_vertical = getImageVertical(),
    under_logo_badges = getUnderLogoBadges(),
    product_type = productType,
)

/** The TV library's content (the TV card's favourite button), as the app's [ContentItem] above. */
fun ru.zallalin.network.model.ContentItem.toFavoritesItem() = FavoritesItem(
    uid = uid,
    alias = alias,
    url = rawUrl,
    img = packshot?.image_1x,
    title = title,
    type = FavoritesType.CONTENT,
    progress = profileHelper.getContentProgressByUid(uid),
    badges = badges,
    text = null,
    rating_start = rating_start,
    rating_age = null,
    is_preview = isPreview,
    image_vertical = vertical?.image_1x,
    under_logo_badges = badges?.getUnderLogoBadges(),
    product_type = ProductType.fromCls(_cls),
)

/**
 * The source's under_logo_bages field feeds under_logo_badges.
 */
fun FeatureProductItem.toFavoritesItem() = FavoritesItem(
    uid = uid,
    alias = alias,
    url = url,
    img = image,
    title = title,
    type = FavoritesType.CONTENT,
    progress = progress,
    badges = badges,
    text = null,
    rating_start = rating_start,
    rating_age = null,
    is_preview = is_preview,
    image_vertical = image_vertical,
    under_logo_badges = under_logo_bages,
    product_type = cls,
)

/**
 * underPosterBadges fills both badges and under_logo_badges. Progress is looked up for the whole
 * showcase item. is_preview keeps its default null and product_type is null.
 */
fun ShowcaseItem.toFavoritesItem() = FavoritesItem(
    uid = id,
    alias = alias,
    url = url,
    img = image,
    title = title,
    type = FavoritesType.CONTENT,
    progress = profileHelper.getContentProgress(this),
    badges = underPosterBadges,
    text = null,
    rating_start = rating_start,
    rating_age = null,
    image_vertical = image_vertical,
    under_logo_badges = underPosterBadges,
    product_type = null,
)

/**
 * The banner's logo, not a poster, becomes the image. badges stays null while under_logo_badges is
 * still filled from underPosterBadges, and progress is null.
 */
fun PromoBannerShowcaseItem.toFavoritesItem() = FavoritesItem(
    uid = id,
    alias = alias,
    url = url,
    img = logo,
    title = title,
    type = FavoritesType.CONTENT,
    progress = null,
    badges = null,
    text = null,
    rating_start = null,
    rating_age = null,
    image_vertical = image_vertical,
    under_logo_badges = underPosterBadges,
    product_type = null,
)

/**
 * The channel's ratingAge goes into rating_age, which callers read as rating_channel.
 */
fun ChannelItem.toFavoritesItem() = FavoritesItem(
    uid = id,
    alias = alias,
    url = url,
    img = getPosterLogo(),
    title = title,
    type = FavoritesType.CHANNEL,
    progress = null,
    badges = null,
    text = null,
    rating_start = null,
    rating_age = ratingAge,
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/**
 * Unlike ChannelItem, the url is always null here, and the age rating comes from getRatingAge().
 */
fun ChannelDetail.toFavoritesItem() = FavoritesItem(
    uid = id,
    alias = alias,
    url = null,
    img = getPosterLogo(),
    title = title,
    type = FavoritesType.CHANNEL,
    progress = null,
    badges = null,
    text = null,
    rating_start = null,
    rating_age = getRatingAge(),
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/** A favourite channel as the TV lists' channel card (its image the logo), the other way of [ChannelDetail.toFavoritesItem]. */
fun FavoritesItem.toChannelDetail() = ChannelDetail.normalize(
    id = id, title = title, logo = image, logoDark = image, logo800x600 = image, stream = null,
    is_valvoro_tv = false, channel_folder = alias
)

/**
 * The id is the productId and the title is the series title. This is the only builder here that
 * sets text, read back as subtitle.
 */
fun ContinueWatchingItemModel.toFavoritesItem() = FavoritesItem(
    uid = productId,
    alias = alias,
    url = url,
    img = image,
    title = seriesTitle,
    type = FavoritesType.CONTENT,
    progress = progress,
    badges = null,
    text = subtitle,
    rating_start = null,
    rating_age = null,
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/**
 * Id and alias are null when promoting_content is absent. The title is passed in by the caller
 * because it is not taken from the promo. The poster becomes the image.
 */
fun PromoItem.toFavoritesItem(titleProduct: String?) = FavoritesItem(
    uid = promoting_content?.id,
    alias = promoting_content?.alias,
    url = null,
    img = poster,
    title = titleProduct,
    type = FavoritesType.CONTENT,
    progress = progress,
    badges = null,
    text = null,
    rating_start = null,
    rating_age = null,
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/**
 * parent_alias wins over content_alias when both are set. The action's text becomes the title, its
 * link the url, and no image is set.
 */
fun StoriesAction.toFavoritesItem() = FavoritesItem(
    uid = content_id,
    url = link,
    alias = parent_alias ?: content_alias,
    img = null,
    title = text,
    type = FavoritesType.CONTENT,
    progress = null,
    badges = null,
    text = null,
    rating_start = null,
    rating_age = null,
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/**
 * The packshot becomes the image. The url and the vertical image stay null.
 */
fun MyFavoritesItemModel.toFavoritesItem() = FavoritesItem(
    uid = id,
    alias = alias,
    url = null,
    img = packshot,
    title = title,
    type = FavoritesType.CONTENT,
    progress = progress,
    badges = badges,
    text = null,
    rating_start = rating_start,
    rating_age = null,
    image_vertical = null,
    under_logo_badges = null,
    product_type = null,
)

/**
 * PERSON and UNKNOWN both map to Unknown, so PERSON passed through this and back through
 * showcaseTypeToFavoritesType comes out as UNKNOWN.
 */
fun favoritesTypeToShowcaseType(favoritesType: FavoritesType): ShowcaseItem.ShowcaseItemType =
    when (favoritesType) {
        FavoritesType.CONTENT -> ShowcaseItem.ShowcaseItemType.Product
        FavoritesType.CHANNEL -> ShowcaseItem.ShowcaseItemType.Channel
        FavoritesType.COLLECTION -> ShowcaseItem.ShowcaseItemType.Collection
        FavoritesType.PERSON -> ShowcaseItem.ShowcaseItemType.Unknown
        FavoritesType.UNKNOWN -> ShowcaseItem.ShowcaseItemType.Unknown
    }

/**
 * Only Product, Channel and Collection keep a favourite kind. Hero, AdultHero, ContinueWatching,
 * Unknown and any other ShowcaseItemType, through the else branch, become UNKNOWN.
 */
fun showcaseTypeToFavoritesType(showcaseType: ShowcaseItem.ShowcaseItemType): FavoritesType =
    when (showcaseType) {
        ShowcaseItem.ShowcaseItemType.Product -> FavoritesType.CONTENT
        ShowcaseItem.ShowcaseItemType.Channel -> FavoritesType.CHANNEL
        ShowcaseItem.ShowcaseItemType.Collection -> FavoritesType.COLLECTION
        ShowcaseItem.ShowcaseItemType.Hero -> FavoritesType.UNKNOWN
        ShowcaseItem.ShowcaseItemType.AdultHero -> FavoritesType.UNKNOWN
        ShowcaseItem.ShowcaseItemType.ContinueWatching -> FavoritesType.UNKNOWN
        ShowcaseItem.ShowcaseItemType.Unknown -> FavoritesType.UNKNOWN
        else -> FavoritesType.UNKNOWN
    }

/** The favourite as a card of the TV variant's showcase rows. */
fun FavoritesItem.toShowcaseItem() = ru.zallalin.androidmobile.ui.model.ShowcaseItem(
    id = id, contentId = id, contentAlias = alias, url = url,
    type = when (itemType) {
        // This targets the TV model's item types, so a channel becomes TV, not Channel. PERSON and
        // UNKNOWN fall to Unknown. The favourite's id also fills contentId and productId.
        FavoritesType.CONTENT -> ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType.Product
        FavoritesType.CHANNEL -> ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType.TV
        FavoritesType.COLLECTION -> ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType.Collection
        else -> ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType.Unknown
    },
    image = image, background = null, badges = badges, logoUrl = null, title = title, quote = null,
    subtitle = subtitle, description = null, progress = progress, productId = id, andPlayBackOptions = null,
    ratingAge = rating_channel, ratingStart = rating_start, year = null, genres = null, duration = null,
    imageVertical = image_vertical, isPreview = is_preview,
)
