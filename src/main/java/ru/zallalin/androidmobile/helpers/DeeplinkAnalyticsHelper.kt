/*
 * Fills the analytics fields of a banner's loggable element, and for main banners also its
 * enclosing block, from the banner's data. The first apply overload derives a showcase type from
 * the banner type and its first action's type and stores it in the shared bannerType field.
 * Concrete types go through a fixed type-to-element mapping, while Link or Unknown fall back to
 * parsing the first action's URL as a deeplink and branching on its destination. The
 * PrimeBannerShowcaseItem overload always parses the deeplink, passes the real index as position
 * and never sets a block. getElementTypeFromDeeplink is a separate, side-effect-free mapping from
 * a deeplink's destination to an element type.
 */
package ru.zallalin.androidmobile.helpers

import android.net.Uri
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.BlockAttribute
import ru.zallalin.androidmobile.analytics.ElementAttribute
import ru.zallalin.androidmobile.analytics.ElementType
import ru.zallalin.androidmobile.analytics.blockable.FrameLayoutBlock
import ru.zallalin.androidmobile.analytics.loggerable.LoggerableElement
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.data.samples.BannerClickType
import ru.zallalin.androidmobile.data.samples.PrimeBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain

object DeeplinkAnalyticsHelper {

    /**
     * Compared only in getElementTypeFromDeeplink; both apply overloads treat a "watch" archive
     * param like any other unrecognised path and log it raw. All three constants are lowercase
     * because they are matched against a lowercased deeplink param.
     */
    private const val ARCHIVE_WATCH = "watch"
    private const val ARCHIVE_TV_MOVIES = "tvmovies"
    private const val ARCHIVE_TV_SERIES = "tvseries"
    /**
     * Object-level state shared by every caller: rewritten on each call of the BannerMain apply
     * and read afterwards by setAnalyticsParamsFromBanner, so it must be set before that method
     * runs. It is never reset, and the PrimeBannerShowcaseItem overload neither reads nor writes
     * it.
     */
    private var bannerType: PromoBannerShowcaseItemType? = null

    /**
     * Entry point for main-page banners. The element's position is always logged as 0 here, while
     * index is used only for the block's position.
     */
    fun apply(element: LoggerableElement, elementBlockable: FrameLayoutBlock, banner: BannerMain?, index: Int?) {
        // Пытаемся получить тип из banner?.type + actions?[0]?.type
        val bannerClickType =
            BannerClickType.fromString(banner?.type, banner?.actions?.getOrNull(0)?.type)
        // The Elvis fallback means bannerType is non-null after this line, so an unresolvable
        // banner type (including a null banner) is treated like Unknown and routed to deeplink
        // parsing below.
        bannerType = bannerClickType?.showcaseType ?: PromoBannerShowcaseItemType.Unknown

        // Если есть зашитый тип (не Link, не Unknown), заполняем по нему
        if (bannerType != PromoBannerShowcaseItemType.Link && bannerType != PromoBannerShowcaseItemType.Unknown) {
            // Any concrete type other than Link or Unknown (Product, Collection, Channel and so
            // on) is logged from the banner's own fields without looking at its URL.
            setAnalyticsParamsFromBanner(element, elementBlockable, banner, index)
        } else {
            // Иначе — по actionsUrl парсим deeplink
            setAnalyticsParamsFromDeeplink(element, elementBlockable, banner, index)
        }
    }

    /**
     * Заполним analytics параметры на основе конкретного bannerType,
     * если он задан (Product, Collection, Channel, и т.п.).
     */
    private fun setAnalyticsParamsFromBanner(
        element: LoggerableElement,
        elementBlockable: FrameLayoutBlock,
        banner: BannerMain?,
        index: Int?
    ) {
        if (bannerType == null) return  // на всякий случай

        val actions = banner?.actions

        // Ищем тип ElementType
        val elementType: ElementType = when (bannerType) {
            PromoBannerShowcaseItemType.Product -> ElementType.PRODUCT
            PromoBannerShowcaseItemType.Collection -> ElementType.COLLECTION
            PromoBannerShowcaseItemType.Channel -> ElementType.TV_CHANNEL
            PromoBannerShowcaseItemType.MainLine -> ElementType.MAINSELECTION
            PromoBannerShowcaseItemType.ChannelAutoplay -> ElementType.TVCHANNEL_AUTOPLAY
            PromoBannerShowcaseItemType.ChildProfile -> ElementType.PROFILE
            PromoBannerShowcaseItemType.Trailer -> ElementType.TRAILER
            PromoBannerShowcaseItemType.ProductAutoplay -> ElementType.PRODUCT_AUTOPLAY
            PromoBannerShowcaseItemType.Tvselection -> ElementType.TVSELECTION
            PromoBannerShowcaseItemType.CreateChildProfile -> ElementType.PROFILE
            else -> ElementType.UNKNOWN
        }

        // Заполняем дополнительные параметры
        if (bannerType == PromoBannerShowcaseItemType.ChildProfile ||
            bannerType == PromoBannerShowcaseItemType.CreateChildProfile
        ) {
            // The explicit null cast selects the ElementAttribute? overload of updateParams, so
            // child-profile banners carry no attribute, although the alias still goes into
            // custom_field_str1 below. Apart from this argument, both branches set the same fields
            // in the same way.
            element.updateParams(elementType, null as ElementAttribute?, 0, banner?.name)
            element.setAction(null, null, banner?.id)
            element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
            element.actionParameter = elementType.nameString
            element.custom_field_str1 = actions?.getOrNull(0)?.alias
        } else {
            // Here the first action's alias is the attribute; its target_id becomes the third
            // setContent argument, and a missing first action leaves both null.
            element.updateParams(elementType, actions?.getOrNull(0)?.alias, 0, banner?.name)
            element.setAction(null, null, banner?.id)
            element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
            element.actionParameter = elementType.nameString
            element.custom_field_str1 = actions?.getOrNull(0)?.alias
        }

        // Ставим Block
        val blockAttribute = BlockAttribute.BANNER.nameString
        // The block's custom type is built from a format resource with elementType.nameString
        // substituted, so the block label follows the same type chosen for the element above.
        val customBlockType = appContext.resources.getString(
            R.string.custom_block_attribute_banner_type,
            elementType.nameString
        )
        elementBlockable.setBlock(blockAttribute, customBlockType, index)
    }

    /**
     * Sets the element's enclosing block to a BANNER block at the given index. Unlike the
     * banner-type path, the custom block type is built from the lowercased toString() of the
     * element type rather than from nameString. The deeplink branches below call it before they
     * fill the element.
     */
    fun setBlockable(elementBlockable: FrameLayoutBlock, type: ElementType, index: Int?) {
        val customBlockType = appContext.resources.getString(
            R.string.custom_block_attribute_banner_type,
            type.toString().lowercase()
        )
        elementBlockable.setBlock(BlockAttribute.BANNER.nameString, customBlockType, index)
    }

    /**
     * Если тип баннера не описан явно,
     * вытаскиваем deeplink из actions?[0]?.url и парсим при помощи parseDeeplink(...),
     * чтобы понять, какая сущность.
     */
    private fun setAnalyticsParamsFromDeeplink(
        element: LoggerableElement,
        elementBlockable: FrameLayoutBlock,
        banner: BannerMain?,
        index: Int?
    ) {
        // Only the first action is considered. A missing action or URL leaves parsedUri null, and
        // that null is passed to parseDeeplink as is.
        val actions = banner?.actions
        val actionUrl = actions?.getOrNull(0)?.url
        val parsedUri = actionUrl?.let { Uri.parse(it) }

        // Парсим
        val deeplink =
            DeeplinkManager.parseDeeplink(parsedUri, DeeplinkManager.ProcessingScreen.MAIN_BANNER)
                ?: return // не удалось разобрать

        // Теперь определим ElementType по deeplink.destination
        when (deeplink.destination) {
            // When parsing yields no deeplink, the method has already returned above, so neither
            // block nor element is touched. Every branch here sets the block first, then logs the
            // element at position 0 with setContent getting only the banner id. CONTENT is logged
            // as PRODUCT with the deeplink param as attribute.
            DeeplinkManager.DeeplinkDestination.CONTENT -> {
                setBlockable(elementBlockable, ElementType.PRODUCT, index)
                element.updateParams(ElementType.PRODUCT, deeplink.param, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                // The action parameter here is the lowercased toString() of PRODUCT, while most
                // other branches use nameString.
                element.actionParameter = ElementType.PRODUCT.toString().lowercase()
                element.custom_field_str1 = deeplink.param
            }
            // A collection deeplink logs its param, presumably the collection identifier, as both
            // attribute and custom field.
            DeeplinkManager.DeeplinkDestination.COLLECTION -> {
                setBlockable(elementBlockable, ElementType.COLLECTION, index)
                element.updateParams(ElementType.COLLECTION, deeplink.param, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.actionParameter = ElementType.COLLECTION.nameString
                element.custom_field_str1 = deeplink.param
            }
            // Both channel destinations are logged as TV_CHANNEL. A "channel" query parameter
            // takes precedence over the path param; for example, a deeplink whose queries map
            // "channel" to "x" logs "x" in both attribute and custom field, and without that query
            // the param is used instead.
            DeeplinkManager.DeeplinkDestination.CHANNEL, DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY -> {
                setBlockable(elementBlockable, ElementType.TV_CHANNEL, index)
                val channelName = deeplink.queries?.get("channel")
                if (channelName != null) {
                    element.updateParams(ElementType.TV_CHANNEL, channelName, 0, banner?.name)
                    element.setAction(null, null, banner?.id)
                    element.setContent(banner?.id)
                    element.actionParameter = ElementType.TV_CHANNEL.nameString
                    element.custom_field_str1 = channelName
                } else {
                    element.updateParams(ElementType.TV_CHANNEL, deeplink.param, 0, banner?.name)
                    element.setAction(null, null, banner?.id)
                    element.setContent(banner?.id)
                    element.actionParameter = ElementType.TV_CHANNEL.nameString
                    element.custom_field_str1 = deeplink.param
                }
            }
            // Selection deeplinks are logged under the HASHTAG element type.
            DeeplinkManager.DeeplinkDestination.SELECTIONS -> {
                setBlockable(elementBlockable, ElementType.HASHTAG, index)
                element.updateParams(ElementType.HASHTAG, deeplink.param, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.actionParameter = ElementType.HASHTAG.nameString
                element.custom_field_str1 = deeplink.param
            }
            // Person deeplinks log the param as attribute and custom field, like the collection
            // branch.
            DeeplinkManager.DeeplinkDestination.PERSON -> {
                setBlockable(elementBlockable, ElementType.PERSON, index)
                element.updateParams(ElementType.PERSON, deeplink.param, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.actionParameter = ElementType.PERSON.nameString
                element.custom_field_str1 = deeplink.param
            }
            // As in the banner-type path, a child profile carries no attribute (the null cast
            // picks the ElementAttribute? overload), yet the param is still kept in
            // custom_field_str1.
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE -> {
                setBlockable(elementBlockable, ElementType.CHILD_PROFILE, index)
                element.updateParams(ElementType.CHILD_PROFILE, null as ElementAttribute?, 0, banner?.name)
                element.actionParameter = ElementType.CHILD_PROFILE.nameString
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.custom_field_str1 = deeplink.param
            }
            // The MAIN destination is split by whether the deeplink has a param: with one it is
            // logged as a COLLECTION keyed by that param, otherwise as a LINK whose attribute and
            // custom field are the deeplink's requestReferer.
            DeeplinkManager.DeeplinkDestination.MAIN -> {
                // Без param — LINK с referer
                if (deeplink.param != null) {
                    // С param — Collection
                    setBlockable(elementBlockable, ElementType.COLLECTION, index)
                    element.updateParams(ElementType.COLLECTION, deeplink.param, 0, banner?.name)
                    element.setAction(null, null, banner?.id)
                    element.setContent(banner?.id)
                    element.actionParameter = ElementType.COLLECTION.nameString
                    element.custom_field_str1 = deeplink.param
                } else {
                    setBlockable(elementBlockable, ElementType.LINK, index)
                    element.updateParams(ElementType.LINK, deeplink.requestReferer, 0, banner?.name)
                    element.setAction(null, null, banner?.id)
                    element.setContent(banner?.id)
                    element.actionParameter = ElementType.LINK.nameString
                    element.custom_field_str1 = deeplink.requestReferer
                }
            }
            // Archive deeplinks always get a CATCHUP block. Matching is on the lowercased param:
            // null logs the lowercased CATCHUPS name, "tvmovies" or "tvseries" log a localized
            // catch-up name, and anything else logs the raw param with its original case. For
            // example, param "TVMovies" becomes "tvmovies" and logs the movies resource string.
            DeeplinkManager.DeeplinkDestination.ARCHIVE -> {
                setBlockable(elementBlockable, ElementType.CATCHUP, index)
                val archivePath = deeplink.param
                // Computed before the branch split, so for a null or unrecognised param it
                // resolves the unknown-type string, which those branches then do not use.
                val catchupName = when (archivePath?.lowercase()) {
                    ARCHIVE_TV_MOVIES -> appContext.resources.getString(R.string.custom_block_attribute_catchups_movies)
                    ARCHIVE_TV_SERIES -> appContext.resources.getString(R.string.custom_block_attribute_catchups_series)
                    else -> appContext.resources.getString(R.string.custom_element_type_unknown)
                }
                when (archivePath?.lowercase()) {
                    null -> {
                        element.updateParams(
                            ElementType.CATCHUP,
                            ElementType.CATCHUPS.toString().lowercase(),
                            0,
                            banner?.name
                        )
                        element.setAction(null, null, banner?.id)
                        element.setContent(banner?.id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = ElementType.CATCHUPS.toString().lowercase()
                    }
                    ARCHIVE_TV_MOVIES, ARCHIVE_TV_SERIES -> {
                        element.updateParams(ElementType.CATCHUP, catchupName, 0, banner?.name)
                        element.setAction(null, null, banner?.id)
                        element.setContent(banner?.id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = catchupName
                    }
                    else -> {
                        element.updateParams(ElementType.CATCHUP, deeplink.param, 0, banner?.name)
                        element.setAction(null, null, banner?.id)
                        element.setContent(banner?.id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = deeplink.param
                    }
                }
            }
            // Navigation-style destinations are logged as LINK with the whole first-action URL as
            // attribute and custom field, not the parsed param.
            DeeplinkManager.DeeplinkDestination.SEARCH, DeeplinkManager.DeeplinkDestination.SIGNUP,
            DeeplinkManager.DeeplinkDestination.PROMOCODE, DeeplinkManager.DeeplinkDestination.TVCODE,
            DeeplinkManager.DeeplinkDestination.SIGNIN, DeeplinkManager.DeeplinkDestination.SETTINGS,
            DeeplinkManager.DeeplinkDestination.MY, DeeplinkManager.DeeplinkDestination.EXTERNAL,
            DeeplinkManager.DeeplinkDestination.PURCHASE -> {
                // Раз это ссылка
                setBlockable(elementBlockable, ElementType.LINK, index)
                element.updateParams(ElementType.LINK, actionUrl, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.actionParameter = ElementType.LINK.nameString
                element.custom_field_str1 = actionUrl
            }
            else -> {
                // Any other destination is logged as UNKNOWN. The action parameter here is the
                // first action's alias rather than a type name.
                setBlockable(elementBlockable, ElementType.UNKNOWN, index)
                element.updateParams(ElementType.UNKNOWN, deeplink.param, 0, banner?.name)
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.actionParameter = actions?.getOrNull(0)?.alias
                element.custom_field_str1 = deeplink.param
            }
        }
    }

    /**
     * Overload for prime showcase banners. It always goes through deeplink parsing, sets no block
     * and leaves bannerType alone. Unlike the main-banner path, it logs the real index as
     * position, passes the first action's alias to setAction and its target_id to setContent in
     * every branch except CHILD_PROFILE. If the deeplink cannot be parsed, it returns before
     * changing anything.
     */
    fun apply(element: LoggerableElement, banner: PrimeBannerShowcaseItem?, index: Int?) {
        val actions = banner?.getActions()
        // Same first action as actions?.getOrNull(0); both forms are used below and yield the same
        // item.
        val action = banner?.getActions()?.getOrNull(0)
        val actionUrl = action?.url
        val parsedUri = actionUrl?.let { Uri.parse(it) }

        // Парсим
        val deeplink =
            DeeplinkManager.parseDeeplink(parsedUri, DeeplinkManager.ProcessingScreen.MAIN_BANNER)
                ?: return // не удалось разобрать

        // Теперь определим ElementType по deeplink.destination
        when (deeplink.destination) {
            // Branch-by-branch this mirrors the main-banner deeplink path, including the
            // lowercased toString() action parameter for PRODUCT.
            DeeplinkManager.DeeplinkDestination.CONTENT -> {
                element.updateParams(
                    ElementType.PRODUCT,
                    deeplink.param,
                    index,
                    banner?.getName()
                )
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = ElementType.PRODUCT.toString().lowercase()
                element.custom_field_str1 = deeplink.param
            }

            // Collection deeplinks log the param as attribute and custom field, with the action
            // alias and target_id attached.
            DeeplinkManager.DeeplinkDestination.COLLECTION -> {
                element.updateParams(
                    ElementType.COLLECTION,
                    deeplink.param,
                    index,
                    banner?.getName()
                )
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = ElementType.COLLECTION.nameString
                element.custom_field_str1 = deeplink.param
            }

            // As in the main-banner path, a "channel" query value is preferred over the path param
            // for both channel destinations.
            DeeplinkManager.DeeplinkDestination.CHANNEL, DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY -> {
                val channelName = deeplink.queries?.get("channel")
                if (channelName != null) {
                    element.updateParams(ElementType.TV_CHANNEL, channelName, index, banner?.getName())
                    element.setAction(action?.alias, null, banner?.id)
                    element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                    element.actionParameter = ElementType.TV_CHANNEL.nameString
                    element.custom_field_str1 = channelName
                } else {
                    element.updateParams(
                        ElementType.TV_CHANNEL,
                        deeplink.param,
                        index,
                        banner?.getName()
                    )
                    element.setAction(action?.alias, null, banner?.id)
                    element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                    element.actionParameter = ElementType.TV_CHANNEL.nameString
                    element.custom_field_str1 = deeplink.param
                }
            }

            // Selections are logged as HASHTAG, keyed by the deeplink param.
            DeeplinkManager.DeeplinkDestination.SELECTIONS -> {
                element.updateParams(
                    ElementType.HASHTAG,
                    deeplink.param,
                    index,
                    banner?.getName()
                )
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = ElementType.HASHTAG.nameString
                element.custom_field_str1 = deeplink.param
            }

            // Person deeplinks log the param with the action alias and target_id.
            DeeplinkManager.DeeplinkDestination.PERSON -> {
                element.updateParams(
                    ElementType.PERSON,
                    deeplink.param,
                    index,
                    banner?.getName()
                )
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = ElementType.PERSON.nameString
                element.custom_field_str1 = deeplink.param
            }

            // This branch alone passes neither the action alias to setAction nor target_id to
            // setContent, and it logs no attribute, keeping the param only in custom_field_str1.
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE -> {
                element.updateParams(
                    ElementType.CHILD_PROFILE,
                    null as ElementAttribute?,
                    index,
                    banner?.getName()
                )
                element.actionParameter = ElementType.CHILD_PROFILE.nameString
                element.setAction(null, null, banner?.id)
                element.setContent(banner?.id)
                element.custom_field_str1 = deeplink.param
            }

            // A param turns a MAIN deeplink into a COLLECTION; without one it is a LINK described
            // by requestReferer.
            DeeplinkManager.DeeplinkDestination.MAIN -> {
                // Без param — LINK с referer
                if (deeplink.param != null) {
                    // С param — Collection
                    element.updateParams(
                        ElementType.COLLECTION,
                        deeplink.param,
                        index,
                        banner?.getName()
                    )
                    element.setAction(action?.alias, null, banner?.id)
                    element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                    element.actionParameter = ElementType.COLLECTION.nameString
                    element.custom_field_str1 = deeplink.param
                } else {
                    element.updateParams(
                        ElementType.LINK,
                        deeplink.requestReferer,
                        index,
                        banner?.getName()
                    )
                    element.setAction(action?.alias, null, banner?.id)
                    element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                    element.actionParameter = ElementType.LINK.nameString
                    element.custom_field_str1 = deeplink.requestReferer
                }
            }

            // Same three-way archive split as the main-banner path: null param, a recognised
            // movies or series path, or the raw param. Only the position argument and the action
            // and content details differ.
            DeeplinkManager.DeeplinkDestination.ARCHIVE -> {
                val archivePath = deeplink.param
                // Resolved before the split, so for a null or unrecognised path it yields the
                // unknown-type string, which those branches ignore.
                val catchupName = when (archivePath?.lowercase()) {
                    ARCHIVE_TV_MOVIES -> appContext.resources.getString(R.string.custom_block_attribute_catchups_movies)
                    ARCHIVE_TV_SERIES -> appContext.resources.getString(R.string.custom_block_attribute_catchups_series)
                    else -> appContext.resources.getString(R.string.custom_element_type_unknown)
                }
                when (archivePath?.lowercase()) {
                    null -> {
                        element.updateParams(
                            ElementType.CATCHUP,
                            ElementType.CATCHUPS.toString().lowercase(),
                            index,
                            banner?.getName()
                        )
                        element.setAction(action?.alias, null, banner?.id)
                        element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = ElementType.CATCHUPS.toString().lowercase()
                    }

                    ARCHIVE_TV_MOVIES, ARCHIVE_TV_SERIES -> {
                        element.updateParams(ElementType.CATCHUP, catchupName, index, banner?.getName())
                        element.setAction(action?.alias, null, banner?.id)
                        element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = catchupName
                    }

                    else -> {
                        element.updateParams(ElementType.CATCHUP, deeplink.param, index, banner?.getName())
                        element.setAction(action?.alias, null, banner?.id)
                        element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                        element.actionParameter = ElementType.CATCHUP.toString().lowercase()
                        element.custom_field_str1 = deeplink.param
                    }
                }
            }

            // Navigation-style destinations log the full first-action URL instead of the parsed
            // param.
            DeeplinkManager.DeeplinkDestination.SEARCH, DeeplinkManager.DeeplinkDestination.SIGNUP,
            DeeplinkManager.DeeplinkDestination.PROMOCODE, DeeplinkManager.DeeplinkDestination.TVCODE,
            DeeplinkManager.DeeplinkDestination.SIGNIN, DeeplinkManager.DeeplinkDestination.SETTINGS,
            DeeplinkManager.DeeplinkDestination.MY, DeeplinkManager.DeeplinkDestination.EXTERNAL,
            DeeplinkManager.DeeplinkDestination.PURCHASE -> {
                // Раз это ссылка
                element.updateParams(ElementType.LINK, actionUrl, index, banner?.getName())
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = ElementType.LINK.nameString
                element.custom_field_str1 = actionUrl
            }

            else -> {
                // Unrecognised destinations fall back to UNKNOWN with the first action's alias as
                // action parameter.
                element.updateParams(ElementType.UNKNOWN, deeplink.param, index, banner?.getName())
                element.setAction(action?.alias, null, banner?.id)
                element.setContent(banner?.id, null, actions?.getOrNull(0)?.target_id)
                element.actionParameter = actions?.getOrNull(0)?.alias
                element.custom_field_str1 = deeplink.param
            }
        }
    }

    /**
     * A null deeplink has a null destination and yields UNKNOWN. This mapping differs from the
     * apply methods: CHANNEL_CATEGORY is not listed and gives UNKNOWN, MAIN is always COLLECTION
     * whatever its param, and archive deeplinks map to TV_CHANNEL for watch, tvmovies or tvseries
     * paths but to CATCHUP otherwise.
     */
    fun getElementTypeFromDeeplink(deeplink: DeeplinkManager.Deeplink?) =
        when (deeplink?.destination) {
            DeeplinkManager.DeeplinkDestination.CONTENT -> ElementType.PRODUCT
            DeeplinkManager.DeeplinkDestination.COLLECTION -> ElementType.COLLECTION
            DeeplinkManager.DeeplinkDestination.CHANNEL -> ElementType.TV_CHANNEL
            DeeplinkManager.DeeplinkDestination.SELECTIONS -> ElementType.HASHTAG
            DeeplinkManager.DeeplinkDestination.PERSON -> ElementType.PERSON
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE -> ElementType.CHILD_PROFILE
            DeeplinkManager.DeeplinkDestination.MAIN -> ElementType.COLLECTION
            DeeplinkManager.DeeplinkDestination.ARCHIVE -> {
                // Lowercasing makes the match case-insensitive. A missing param falls through to
                // the else branch and yields CATCHUP.
                val archiveTypeName: String? = deeplink?.param?.lowercase()
                when (archiveTypeName) {
                    ARCHIVE_WATCH -> ElementType.TV_CHANNEL
                    ARCHIVE_TV_MOVIES -> ElementType.TV_CHANNEL
                    ARCHIVE_TV_SERIES -> ElementType.TV_CHANNEL
                    else -> ElementType.CATCHUP
                }
            }

            // The same navigation-style destinations that the apply methods log with the raw URL
            // map to LINK here.
            DeeplinkManager.DeeplinkDestination.SEARCH, DeeplinkManager.DeeplinkDestination.SIGNUP,
            DeeplinkManager.DeeplinkDestination.PROMOCODE, DeeplinkManager.DeeplinkDestination.TVCODE,
            DeeplinkManager.DeeplinkDestination.SIGNIN, DeeplinkManager.DeeplinkDestination.SETTINGS,
            DeeplinkManager.DeeplinkDestination.MY, DeeplinkManager.DeeplinkDestination.EXTERNAL,
            DeeplinkManager.DeeplinkDestination.PURCHASE -> ElementType.LINK

            else -> ElementType.UNKNOWN
        }
}
