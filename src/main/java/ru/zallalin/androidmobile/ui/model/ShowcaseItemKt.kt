/*
 * Turns each network content model (catalog products, hashtags, showcase rows, catch-ups,
 * channels, continue-watching and collection entries) into the shared ShowcaseItem card model,
 * plus a few small helpers. Each toShowcaseItem maps one source type field by field: fields the
 * source lacks are set to null or left to ShowcaseItem's defaults, and images, URLs and playback
 * links come from the ui.utils extension getters. Continue-watching subtitles and titles are built
 * from localizationHelper string resources. Progress lookups go through profileHelper by uid, and
 * playback links are prefixed with debugConfigHandler.URL_MAIN; these shared helpers are read only
 * when a function runs.
 */
package ru.zallalin.androidmobile.ui.model

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.profileHelper
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.ui.activities.catchup.models.CatchupStreamData
import ru.zallalin.androidmobile.ui.model.ShowcaseItem.ShowcaseItemType
import ru.zallalin.androidmobile.ui.utils.getBackground
import ru.zallalin.androidmobile.ui.utils.getBigImage
import ru.zallalin.androidmobile.ui.utils.getImage
import ru.zallalin.androidmobile.ui.utils.getLogo
import ru.zallalin.androidmobile.ui.utils.getPlaybackOptions
import ru.zallalin.androidmobile.ui.utils.getPosterHorizontalImage
import ru.zallalin.androidmobile.ui.utils.getUrl
import ru.zallalin.androidmobile.ui.utils.getVerticalImage
import ru.zallalin.network.model.CatchupGenre
import ru.zallalin.network.model.CollectionItem
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContinueWatchingItem
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.PlayNextItem
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.ShowcaseGenre
import ru.zallalin.network.model.catchups.CatchupMultiplexItem
import ru.zallalin.network.model.catchups.CatchupRowItemData
import ru.zallalin.network.model.catchups.ResultDetailCatchupItem
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.hashtag.HashtagContentItem
import ru.zallalin.network.model.hashtag.HashtagItem
import ru.zallalin.network.model.showcase.ShowcaseV2Item
import ru.zallalin.network.model.showcase.ShowcaseV3Item
import ru.zallalin.network.model.unsubscribe_recommendation.UnsubscribeRecommendationsItem

/**
 * Catalog product card: id and productId both take uid. Only posterImage == true picks the
 * horizontal poster, so null and false both fall back to getImage(). A non-null customYear
 * replaces the item's own year. seasonsCount is null when items is null and 0 for an empty list.
 * feature and totalCount are stored as-is in productBadgeFeature and remainsTimeInSeconds.
 */
fun ContentItem.toShowcaseItem(
    feature: Boolean? = false,
    totalCount: Int? = null,
    posterImage: Boolean? = false,
    customYear: String? = null,
) = ShowcaseItem(
    id = uid,
    contentId = this._id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.Product,
    image = if (posterImage == true) getPosterHorizontalImage() else getImage(),
    background = getBackground(),
    badges = badges,
    logoUrl = getLogo(),
    title = title,
    quote = getQuote(),
    subtitle = null,
    description = description,
    progress = null,
    productId = uid,
    andPlayBackOptions = getPlaybackOptions(),
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = customYear ?: year,
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration,
    imageVertical = getVerticalImage(),
    cls = this._cls,
    productBadgeFeature = feature,
    remainsTimeInSeconds = totalCount,
    countries = origin_countries,
    seasonsCount = items?.size,
    isPreview = isPreview,
)

/**
 * Keeps only the genre title, so every other Genre field is dropped; this lets each mapper write
 * genres?.map { it.toShowcaseGenre() }, giving a null list for null genres.
 */
fun Genre.toShowcaseGenre() = ShowcaseGenre(
    title = title,
)

/**
 * Same title-only reduction for catch-up genres.
 */
fun CatchupGenre.toShowcaseGenre() = ShowcaseGenre(
    title = title,
)

/**
 * Like the ContentItem mapping, but with no poster choice, no year override and no seasonsCount;
 * contentId comes from id, and quote and is_preview are read directly instead of through getters.
 */
fun HashtagContentItem.toShowcaseItem(
    feature: Boolean? = false,
    totalCount: Int? = null,
) = ShowcaseItem(
    id = uid,
    contentId = id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.Product,
    image = getImage(),
    background = getBackground(),
    badges = badges,
    logoUrl = getLogo(),
    title = title,
    quote = quote,
    subtitle = null,
    description = description,
    progress = null,
    productId = uid,
    andPlayBackOptions = getPlaybackOptions(),
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = year,
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration,
    imageVertical = getVerticalImage(),
    cls = this._cls,
    productBadgeFeature = feature,
    remainsTimeInSeconds = totalCount,
    countries = origin_countries,
    isPreview = is_preview,
)

/**
 * A single id fills id, contentId and productId. Year and duration are converted here: year to
 * String, duration to Long, with null staying null. imageVertical reuses getImage(), so the
 * vertical and main images are the same; countries are not passed.
 */
fun ShowcaseV2Item.toShowcaseItem(
    feature: Boolean? = false,
    totalCount: Int? = null,
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.Product,
    image = getImage(),
    background = getBackground(),
    badges = badges,
    logoUrl = getLogo(),
    title = title,
    quote = quote,
    subtitle = null,
    description = description,
    progress = null,
    productId = id,
    andPlayBackOptions = getPlaybackOptions(),
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = year?.toString(),
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration?.toLong(),
    imageVertical = getImage(),
    cls = this.cls,
    productBadgeFeature = feature,
    remainsTimeInSeconds = totalCount,
    isPreview = is_preview,
)

/**
 * Same mapping as ShowcaseV2Item, except that title is always set to null.
 */
fun ShowcaseV3Item.toShowcaseItem(
    feature: Boolean? = false,
    totalCount: Int? = null,
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.Product,
    image = getImage(),
    background = getBackground(),
    badges = badges,
    logoUrl = getLogo(),
    title = null,
    quote = quote,
    subtitle = null,
    description = description,
    progress = null,
    productId = id,
    andPlayBackOptions = getPlaybackOptions(),
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = year?.toString(),
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration?.toLong(),
    imageVertical = getImage(),
    cls = this.cls,
    productBadgeFeature = feature,
    remainsTimeInSeconds = totalCount,
    isPreview = is_preview,
)

/**
 * Unlike the product cards, progress comes from the item itself and productId from product_id,
 * which is kept apart from uid. The subtitle is the season/episode label from getSubtitle().
 */
fun ContinueWatchingItem.toShowcaseItem(
) = ShowcaseItem(
    id = uid,
    contentId = this._id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.ContinueWatching,
    image = getImage(),
    background = getBackground(),
    badges = badges,
    logoUrl = getLogo(),
    title = title,
    quote = quote,
    subtitle = getSubtitle(),
    description = description,
    progress = progress,
    productId = product_id,
    andPlayBackOptions = getPlaybackOptions(),
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = year,
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration,
    cls = this._cls,
)

/**
 * Builds the season/episode label only for items that have a series title; for anything else it
 * returns null.
 */
fun ContinueWatchingItem.getSubtitle(): String? {
    if (series_title.isNullOrEmpty()) return null
    // A missing season or episode number is shown as 1: season_num null with number 4 formats as
    // season 1, episode 4.
    val season = season_num ?: 1
    val episode = number ?: 1
    // Arguments go in season-then-episode order to match the R.string.season_seria format.
    return localizationHelper.getString(R.string.season_seria, season, episode)
}

/**
 * Only EPISODE items with a non-empty series_title get the combined series, season and episode
 * title; every other productType, null included, returns the plain title.
 */
fun ContinueWatchingItem.getFullTitle(): String? {
    return when (productType) {
        ProductType.EPISODE -> {
            if (series_title.isNullOrEmpty()) title else {
                val season = season_num ?: 1
                val episode = number ?: 1
                // Same default-to-1 rule as getSubtitle, with series_title added as the first
                // format argument.
                localizationHelper.getString(R.string.serial_season_seria, series_title, season, episode)
            }
        }

        else -> title
    }
}

/**
 * Collection card: image uses background_3's big image, background and logo come from their own
 * image objects, and each is null when its source is missing. No product id, playback options,
 * badges, year or duration are set.
 */
fun CollectionItem.toShowcaseItem(
) = ShowcaseItem(
    id = uid,
    contentId = this._id,
    contentAlias = alias,
    url = getUrl(),
    type = ShowcaseItemType.Collection,
    image = background_3?.getBigImage(),
    background = background?.getImage(),
    badges = null,
    logoUrl = logotype?.getImage(),
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = rating_age,
    ratingStart = rating_start,
    year = null,
    genres = genres?.map { it.toShowcaseGenre() },
    duration = null,
)

/**
 * Hashtag card: it has no URL, logo, ratings or genres, and only id, alias, image, title and
 * description come from the source.
 */
fun HashtagItem.toShowcaseItem(
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = alias,
    url = null,
    type = ShowcaseItemType.Hashtag,
    image = getImage(),
    // hashtags carry their text colour in the background slot
    background = text_color,
    badges = null,
    logoUrl = null,
    title = title,
    quote = null,
    subtitle = null,
    description = description,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = null,
    ratingStart = null,
    year = null,
    genres = null,
    duration = null,
)

/**
 * Catch-up card: image and background both use the line image, and logoUrl uses the main image.
 * The id also fills contentAlias, ratingStart is null, and cls is passed through unchanged.
 */
fun ResultDetailCatchupItem.toShowcaseItem(
    totalCount: Int? = null,
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = id,
    url = null,
    type = ShowcaseItemType.Catchup,
    image = getCorrectImageForLine(),
    background = getCorrectImageForLine(),
    badges = null,
    logoUrl = getCorrectImageForMain(),
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = rating_age,
    ratingStart = null,
    year = year?.toString(),
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration,
    cls = cls,
    remainsTimeInSeconds = totalCount,
)

/**
 * Same as the ResultDetailCatchupItem mapping, except that cls is normalised through
 * CatchupStreamData.Type.fromCls to its catchupTypeName.
 */
fun CatchupRowItemData.toShowcaseItem(
    totalCount: Int? = null,
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = id,
    url = null,
    type = ShowcaseItemType.Catchup,
    image = getCorrectImageForLine(),
    background = getCorrectImageForLine(),
    badges = null,
    logoUrl = getCorrectImageForMain(),
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = rating_age,
    ratingStart = null,
    year = year?.toString(),
    genres = genres?.map { it.toShowcaseGenre() },
    duration = duration,
    cls = CatchupStreamData.Type.fromCls(cls).catchupTypeName,
    remainsTimeInSeconds = totalCount,
)

/** A catch-up of the TV catch-ups list as a card, as [CatchupRowItemData]'s (its genres are plain names). */
fun CatchupMultiplexItem.toShowcaseItem(
    totalCount: Int? = null,
) = ShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = id,
    url = url,
    type = ShowcaseItemType.Catchup,
    image = getCorrectImageForLine(),
    background = getCorrectImageForLine(),
    badges = null,
    logoUrl = getCorrectImageForMain(),
    title = title,
    quote = quote,
    subtitle = getSubtitle(),
    description = description,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = rating_age,
    ratingStart = null,
    year = year?.toString(),
    genres = getGenres()?.map { ShowcaseGenre(it) },
    duration = duration,
    remainsTimeInSeconds = totalCount,
)

/**
 * Returns a ChannelShowcaseItem typed as ShowcaseItem. The subtitle argument goes into
 * categoryTitle, and the whole ChannelDetail is kept on the card.
 */
fun ChannelDetail.toShowcaseItem(
    subtitle: String? = null,
    position: Long? = null,
): ShowcaseItem = ChannelShowcaseItem(
    id = id,
    contentId = id,
    contentAlias = alias,
    image = getPosterLogo(),
    title = title,
    categoryTitle = subtitle,
    description = description,
    channelDetail = this,
).apply {
    // position is set after construction inside apply because it is not a constructor argument; a
    // null position becomes 0L.
    this.position = position ?: 0L
}

/**
 * Only contentId, alias and the vertical image are filled; id is null and the type is Unknown, so
 * the card carries no product data.
 */
fun UnsubscribeRecommendationsItem.toShowcaseItem(
) = ShowcaseItem(
    id = null,
    contentId = id,
    contentAlias = alias,
    url = null,
    type = ShowcaseItemType.Unknown,
    image = null,
    background = null,
    badges = null,
    logoUrl = null,
    title = null,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    productId = null,
    andPlayBackOptions = null,
    ratingAge = null,
    ratingStart = null,
    year = null,
    genres = null,
    duration = null,
    imageVertical = getImage(),
)

/**
 * Progress comes from the profile's stored progress, looked up by uid.
 */
fun ContentItem.getProgress() = profileHelper.getContentProgressByUid(uid)
fun HashtagContentItem.getProgress() = profileHelper.getContentProgressByUid(uid)
/**
 * Only Product cards pass their uid; every other card type passes null to the lookup.
 */
fun ShowcaseItem.getProgress() = profileHelper.getContentProgressByUid(uid.takeIf { type == ShowcaseItemType.Product })

/**
 * Prefixes playback_options with URL_MAIN by plain concatenation, adding no separator: for
 * example, "x" becomes URL_MAIN + "x". A null playback_options gives null.
 */
fun PlayNextItem.getPlaybackOptions() = playback_options?.let {
    "${debugConfigHandler.URL_MAIN}$it"
}
