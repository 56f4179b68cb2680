package ru.zallalin.androidmobile.data.samples

import ru.zallalin.androidmobile.data.samples.ShowcaseItem.ShowcaseItemType
import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.favorites.favoritesTypeToShowcaseType
import ru.zallalin.androidmobile.helpers.getProgress
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.models.api_models.getUnderPosterBadges
import ru.zallalin.androidmobile.models.api_models.CollectionItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.HeroItem
import ru.zallalin.androidmobile.models.api_models.ProductType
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
 * The analytics uid is used only when the model has no uid of its own. The same image fills both
 * image and posterLogo, so horizontal and vertical slots show the same picture.
 */
fun ContentCatalogModel.toShowcaseItem(uidAnalytics : String? = null) = ShowcaseItem(
    uid = uid ?: uidAnalytics,
    id = id,
    alias = alias,
    url = null,
    itemType = ShowcaseItemType.Product,
    image = image,
    posterLogo = image,
    background = null,
    pageLogo = null,
    title = null,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    ratingStart = ratingStart,
    productType = productType,
    isPreview = isPreview_2
)

/**
 * A non-null hero yields a HeroShowcaseItem of type Hero; otherwise a plain Product item is built.
 * Only the Product branch falls back to uidAnalytics when uid is null, and only it carries
 * ratingStart, isPreview and availabilityInfo.
 */
fun ContentItem.toShowcaseItem(uidAnalytics : String? = null) : ShowcaseItem =
    if (hero != null) {
        HeroShowcaseItem(
            uid = uid,
            id = _id,
            alias = alias,
            url = url,
            itemType = ShowcaseItemType.Hero,
            image = image,
            posterLogo = imageVertical,
            background = background,
            pageLogo = logo,
            title = title,
            quote = quote,
            subtitle = null,
            description = description,
            progress = getProgress(this),
            playbackOptions = playbackOptions,
            productType = productType,
            hero = hero,
        )
    } else {
        ShowcaseItem(
            uid = uid ?: uidAnalytics,
            id = _id,
            alias = alias,
            url = url,
            itemType = ShowcaseItemType.Product,
            image = image,
            posterLogo = imageVertical,
            background = background,
            pageLogo = logo,
            title = title,
            quote = quote,
            subtitle = null,
            description = description,
            ratingStart = rating_start,
            progress = getProgress(this),
            playbackOptions = playbackOptions,
            productType = productType,
            isPreview = isPreview,
            availabilityInfo = availabilityInfo
        )
}
/**
 * Missing under-logo badges become an empty list instead of null, so later code can iterate
 * without a null check. The product type comes from cls.
 */
fun FeatureProductItem.toShowcaseItem() : ShowcaseItem = ShowcaseItem(
    uid = uid,
    id = this.id,
    alias = this.alias,
    url = this.url,
    itemType = ShowcaseItemType.Product,
    image = this.image,
    posterLogo = this.image_vertical,
    background = this.background,
    pageLogo = this.logo,
    title = this.title,
    quote = null,
    subtitle = this.subtitle,
    description = null,
    progress = this.progress,
    playbackOptions = null,
    productType = this.cls,
    ratingStart = this.rating_start,
    ratingAge = this.rating_age,
    isPreview = this.is_preview,
    underPosterBadges = this.under_logo_bages ?: listOf(),
    availabilityInfo = this.availabilityInfo,
    )

/**
 * Only the vertical image is used, as posterLogo; image stays null.
 */
fun ContentSearchItemModel.toShowcaseItem(uidAnalytics : String? = null) = ShowcaseItem(
    uid = uid ?: uidAnalytics,
    id = id,
    alias = alias,
    url = null,
    itemType = ShowcaseItemType.Product,
    image = null,
    posterLogo = vertical?.image,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingStart = ratingStart,
    isPreview = isPreview
)

/**
 * Null actions become an empty list, so toMainBannerItem always sees a list.
 */
fun PrimeBannerMainRowData.toPrimeBannerShowcaseItem() = PrimeBannerShowcaseItem(
    id = id,
    itemType = ShowcaseItemType.Banner,
    actions = actions ?: listOf(),
    images = images,
    is_narrow = is_narrow,
    meta = meta,
    name = name,
    type = type,
    )


/**
 * targetId becomes the banner id, not the FeatureItem's own id. The action type and alias are
 * supplied by the caller.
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
    pageLogo = logo,
    title = title,
    quote = quote,
    ts = ts,
    description = description,
    actionTitle = null,
    action = typeAction
)

/**
 * The small image of background_3 is used as the card image; it is null when background_3 is null.
 */
fun CollectionItem.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = _id,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.Collection,
    image = background_3?.smallImage,
    background = background,
    pageLogo = logotype?.image,
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = null,
    playbackOptions = null,
    productType = null,
)

/**
 * The item type is always ContinueWatching, whatever the product type.
 */
fun ContinueWatchingItemModel.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = id,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.ContinueWatching,
    image = image,
    background = background,
    pageLogo = logo,
    title = title,
    quote = quote,
    subtitle = subtitle,
    description = description,
    progress = progress,
    playbackOptions = playbackOptions,
    productType = productType,
)

/**
 * id is always null here; the item is found by uid and alias. The horizontal and background images
 * are read without null checks.
 */
fun Content.toShowcaseItem() = ShowcaseItem(
    uid = uid,
    id = null,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.Product,
    image = horizontal.image_15x,
    background = background.image_15x,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null
)

/**
 * The search poster logo fills both image and background.
 */
fun ResultChannelSearchItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.Channel,
    image = this.searchItemPosterLogo,
    background = this.searchItemPosterLogo,
    pageLogo = this.searchItemLogo,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = this.searchItemRatingAge
)

/**
 * posterLogo fills both image and background. uid is always null for channels.
 */
fun ChannelItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.Channel,
    image = posterLogo,
    background = posterLogo,
    pageLogo = logo,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = this.ratingAge,
)

/**
 * product_id is stored as uid, and name goes into description.
 */
fun HeroItem.toShowcaseItem() = ShowcaseItem(
    uid = product_id,
    id = id,
    alias = alias,
    url = null,
    itemType = ShowcaseItemType.AdultHero,
    image = image,
    posterLogo = null,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = name,
    progress = null,
    playbackOptions = null,
    productType = null,
)

/**
 * The item type comes from the catchup's cls via typeByCls, so it is not always one fixed value.
 */
fun MultiplexCatchupItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    itemType = typeByCls,
    url = url,
    image = correctImageForMain,
    posterLogo = null,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = description,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = ratingAge,
    catchupGenre = genre
)

/**
 * No image or url is set; only the text fields and the age rating are carried.
 */
fun DetailCatchupItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = null,
    itemType = showcaseType,
    image = null,
    posterLogo = null,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = this.description,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = this.ratingAge,
    catchupGenre = null
)

/**
 * The type is derived from cls, so the same mapping can produce different item types.
 */
fun ResultCatchupSearchItem.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = url,
    itemType = typeByCls,
    image = null,
    posterLogo = null,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = this.catchupRatingAge,
    catchupGenre = null,
)

/**
 * The same field layout as the catchup search result, but url is always null here.
 */
fun CatchupSearchItemModel.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = null,
    url = null,
    itemType = typeByCls,
    image = null,
    posterLogo = null,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = null,
    playbackOptions = null,
    productType = null,
    ratingAge = this.catchupRatingAge,
    catchupGenre = null,
)

/**
 * text_color is stored in the pageLogo slot.
 */
fun Hashtag.toShowcaseItem() = ShowcaseItem(
    uid = null,
    id = id,
    alias = alias,
    url = url,
    itemType = ShowcaseItemType.Hashtag,
    image = image,
    background = null,
    pageLogo = text_color,
    title = title,
    quote = null,
    subtitle = null,
    description = description,
    progress = null,
    playbackOptions = null,
    productType = null,
)

/**
 * id and contentId are both primeProductId. rating_start is turned into text with toString(), so a
 * null rating becomes the string "null", not a null value. itemsTotal is passed through unchanged
 * as countAdditionalItems.
 */
fun PrimeProductMainRowData.toShowcaseItem(itemsTotal: Int?) = PagedShowcaseItem(
    id = primeProductId,
    contentId = this.primeProductId,
    alias = this.primeProductAlias,
    url = null,
    itemType = ShowcaseItemType.PrimeProducts,
    image = this.primeProductHorizontal,
    posterLogo = this.primeProductVertical,
    background = this.primeProductBackground,
    pageLogo = null,
    title = this.title,
    quote = null,
    subtitle = null,
    description = this.description,
    progress = null,
    playbackOptions = null,
    productType = ProductType.fromCls(this.cls),
    ratingStart = this.rating_start.toString(),
    underPosterBadges = this.badges,
    countAdditionalItems = itemsTotal,
    isPreview = is_preview,
    availabilityInfo = null,
)

/**
 * id is the product id and contentId is the video id, so the two differ here. The trailer URL goes
 * into url. product_title becomes the title, and the video's own title becomes the description.
 */
fun PrimeVideoMainRowData.toShowcaseItem(itemsTotal: Int?) = PagedShowcaseItem(
    id = primeVideoProductId,
    contentId = primeVideoId,
    alias = primeVideoAlias,
    url = trailerSrcUrl,
    itemType = ShowcaseItemType.PrimeVideos,
    image = null,
    posterLogo = primeVideoImage,
    background = null,
    pageLogo = null,
    title = product_title,
    quote = null,
    subtitle = null,
    description = this.title,
    progress = null,
    productType = ProductType.fromCls(this.cls),
    playbackOptions = playback_options,
    ratingStart = null,
    underPosterBadges = null,
    countAdditionalItems = itemsTotal,
    isPreview = null,
    availabilityInfo = null,
    )

/**
 * All three target fields (id, alias, url) come from the first action only; later actions are
 * ignored. With null or empty actions they are all null. The action type is always Link, whatever
 * the action holds.
 */
fun PrimeBannerShowcaseItem.toMainBannerItem() = MainBannerShowcaseItem(
    id = actions?.firstOrNull()?.target_id,
    alias = actions?.firstOrNull()?.alias,
    url = actions?.firstOrNull()?.url,
    background = null,
    pageLogo = null,
    title = meta?.title,
    quote = null,
    ts = null,
    description = meta?.description,
    actionTitle = null,
    action = PromoBannerShowcaseItemType.Link
)

/**
 * The caller picks which action drives the target fields and passes the banner type in. A null
 * action leaves id, alias and url null, while title and description still come from meta.
 */
fun BannerMain.toMainBannerItem(action: ActionBannerMain?, typeBanner: PromoBannerShowcaseItemType) =
    MainBannerShowcaseItem(
        id = action?.target_id,
        alias = action?.alias,
        url = action?.url,
        background = null,
        pageLogo = null,
        title = meta?.title,
        quote = null,
        ts = null,
        description = meta?.description,
        actionTitle = null,
        action = typeBanner
    )

/**
 * The collection title is carried in description, so every item shows the title of its collection.
 * id and contentId are the same value.
 */
fun ShowcaseContentItemData.toShowcaseItem(itemsTotal: Int?, collectionTitle: String?) =
    PagedShowcaseItem(
        id = id,
        contentId = this.id,
        alias = this.alias,
        url = null,
        itemType = ShowcaseItemType.Product,
        image = this.horizontal,
        posterLogo = this.vertical,
        background = this.background,
        pageLogo = null,
        title = this.title,
        quote = null,
        subtitle = null,
        description = collectionTitle,
        progress = null,
        playbackOptions = null,
        productType = ProductType.fromCls(this.cls),
        underPosterBadges = this.badges,
        ratingStart = this.rating_start,
        countAdditionalItems = itemsTotal,
        isPreview = is_preview,
        availabilityInfo = availabilityInfo
    )

/**
 * The character id is used for both uid and id.
 */
fun ShowcaseCharacterItemData.toShowcaseItem() =
    ShowcaseItem(
        uid = id,
        id = id,
        alias = alias,
        url = null,
        itemType = ShowcaseItemType.Hero,
        image = null,
        posterLogo = null,
        background = null,
        pageLogo = null,
        title = title,
        quote = null,
        subtitle = null,
        description = null,
        progress = null,
        playbackOptions = null,
        productType = null,
        character = this.character,
    )

/**
 * This is suspend because it may be called from coroutine code that loads favorites. The
 * favorite's id fills both uid and id. Missing badges map to an empty list.
 */
suspend fun FavoritesItem.toShowcaseItem() = ShowcaseItem(
    uid = id,
    id = id,
    alias = alias,
    url = url,
    itemType = itemType.favoritesTypeToShowcaseType(),
    image = image,
    posterLogo = image_vertical,
    background = null,
    pageLogo = null,
    title = title,
    quote = null,
    subtitle = null,
    description = null,
    progress = progress,
    playbackOptions = null,
    ratingStart = rating_start,
    productType = cls,
    isPreview = is_preview,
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
    image,
    null,
    title,
    null,
    null,
    null,
    null,
    null,
    null,
    StoriesInfo(
        isDisplay = display,
        isForKids = for_kids,
        url = url,
        isWatched = watched,
        ringColor = UIHelper.getOutlineColor(this)
    )
)

/**
 * Builds a stories entry from one action. The alias comes from content_alias only for MOVIE and
 * PRODUCT actions; every other action type falls back to parent_alias. The title is taken from the
 * parent item, so it is null when no parent is passed.
 */
fun StoriesAction.toShowcaseItem(parent: ShowcaseItem? = null) =
    StoriesShowcaseItem(
        null,
        content_id,
        if (type == StoriesActionType.MOVIE ||
            type == StoriesActionType.PRODUCT) content_alias else parent_alias,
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
