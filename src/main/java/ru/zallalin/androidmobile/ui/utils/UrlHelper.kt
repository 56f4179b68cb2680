/*
 * Turns relative paths held by network model objects into absolute URLs by putting
 * debugConfigHandler.URL_MAIN in front of them, using Kotlin extension functions. Helpers that
 * return String? give null when the path is null or empty, instead of a bare base URL. Helpers
 * that return String join the parts without any check. A few helpers do more: trailer and playlist
 * URLs get query parameters, badges are chosen by authorization state, series lookups walk the
 * seasons and their episodes, and cast names are cut down to initials. Shared state is read from
 * global objects each time a helper runs, so changes to the base URL, locale, api key or login
 * take effect on the next call.
 */
package ru.zallalin.androidmobile.ui.utils

import ru.zallalin.androidmobile.debugConfigHandler
import ru.zallalin.androidmobile.helpers.AuthorizationInfo
import ru.zallalin.androidmobile.helpers.CommonHelper
import ru.zallalin.androidmobile.helpers.TypeBadge
import ru.zallalin.androidmobile.helpers.getType
import ru.zallalin.androidmobile.localization.LocalizationHelper
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.network.model.Badge
import ru.zallalin.network.model.Cast
import ru.zallalin.network.model.Character
import ru.zallalin.network.model.CollectionItem
import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContentRowItem
import ru.zallalin.network.model.ContinueWatchingItem
import ru.zallalin.network.model.Genre
import ru.zallalin.network.model.Logotype
import ru.zallalin.network.model.Packshot
import ru.zallalin.network.model.PlaybackData
import ru.zallalin.network.model.ProductType
import ru.zallalin.network.model.ProfileData
import ru.zallalin.network.model.SubscriptionPurchaseInfo
import ru.zallalin.network.model.catchups.CatchupProgramItem
import ru.zallalin.network.model.channels.ChannelDetail
import ru.zallalin.network.model.hashtag.HashtagContentItem
import ru.zallalin.network.model.hashtag.HashtagItem
import ru.zallalin.network.model.onboarding.ItemContentBoard
import ru.zallalin.network.model.onboarding.Poster
import ru.zallalin.network.model.onboarding_feature.OnboardingFeature
import ru.zallalin.network.model.showcase.ShowcaseV2Item
import ru.zallalin.network.model.showcase.ShowcaseV3Item
import ru.zallalin.network.model.support.CaptchaData
import ru.zallalin.network.model.unsubscribe_recommendation.UnsubscribeRecommendationsItem

/**
 * An empty image_15x gives null rather than only the base URL, so callers can treat null as having
 * no image.
 */
fun Poster.getImage(): String? =
    image_15x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }


/**
 * Does the same as getImage but reads image_1x instead of image_15x.
 */
fun Poster.getBigImage(): String? =
    image_1x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun Badge.getImage(): String? =
    image_1x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

/**
 * Unlike the nullable helpers, this always returns a string and adds the photo path with no check.
 */
fun Character.getPhoto(): String = "${debugConfigHandler.URL_MAIN}$photo"
fun CollectionItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
/**
 * Goes through Logotype.getImage, so the genre logo comes from image_15x.
 */
fun Genre.getLogo(): String? = logotype?.getImage()
/**
 * Returns the poster's image field unchanged, with no base URL in front.
 */
fun ItemContentBoard.getLogo(): String? = poster?.image

fun ContentItem.getPlaybackOptions(): String = "${debugConfigHandler.URL_MAIN}$playback_options"

/**
 * For any interface locale other than RU, a non-empty video_src on the first additional_content
 * entry replaces trailer_src. Only index 0 is checked. Example: with locale EN and entry 0
 * video_src "/v/en.mp4", the result is URL_MAIN + "/v/en.mp4?apikey=" + CommonHelper.apiKey.
 */
fun ContentItem.getTrailer(): String {
    var trailerSrc = trailer_src


    if (localizationHelper.getAppInterfaceLocale() != LocalizationHelper.LocalizationLanguage.RU) {
        val additionalContent = additional_content
        if (!additionalContent.isNullOrEmpty()) {
            val firstAdditionalVideoSrc = additionalContent[0].video_src
            if (firstAdditionalVideoSrc?.isNotEmpty() == true) {

                trailerSrc = additionalContent[0].video_src
            }
        }
    }


    // The api key is always added after a "?" separator, whichever source was picked.
    return "${debugConfigHandler.URL_MAIN}$trailerSrc" + "?apikey=" + CommonHelper.apiKey
}

fun ContentItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
fun ContentItem.getPackshot(): String? = packshot?.getImage()
fun ContentItem.getPackshotFree(): String? = packshot_free?.getImage()
fun ContentItem.getLogo(): String? = logotype?.getImage()
fun ContentItem.getBackground(): String? = background?.getImage()
fun ContentItem.getImage(): String? = horizontal?.getImage()
fun ContentItem.getVerticalImage(): String? = vertical?.getImage()
fun ContentItem.getBigImage(): String? = horizontal?.getBigImage()
fun ContentItem.getPosterHorizontalImage(): String? = horizontal_poster?.getImage()

fun ContentItem.getSeriaBadges(): List<Badge>? {
    // Reading the property once into a local lets every filter below work on the same list.
    val badges = badges

    // An authorized user with an active subscription only ever gets UNDER_LOGO_SINGLE badges whose
    // under_logo_position is exactly false. A null position is left out too.
    return if (
        AuthorizationInfo.isUserAuthorized() &&
        AuthorizationInfo.hasActiveSubscription()
    ) {
        badges?.filter { getType(it) == TypeBadge.UNDER_LOGO_SINGLE && it.under_logo_position == false }
    } else {
        // Other users get FREE badges first. If there are none, or badges is null, they get the
        // same under-logo selection as subscribers.
        badges?.filter { getType(it) == TypeBadge.FREE }
            .takeIf { !it.isNullOrEmpty() }
            ?: badges?.filter { getType(it) == TypeBadge.UNDER_LOGO_SINGLE && it.under_logo_position == false }
    }
}

/**
 * Only a SERIES item is searched. Its items are seasons, and each season's items are episodes. The
 * first season holding an episode with a matching uid is returned. A null targetUid matches only
 * an episode whose uid is null.
 */
fun ContentItem.findSeasonByEpisodeId(targetUid: String?): ContentItem? {
    if (productType != ProductType.SERIES) return null
    return items?.firstOrNull { season ->
        season.items?.any { it.uid == targetUid } == true
    }
}

fun ContentItem.findEpisodeById(targetUid: String?): ContentItem? {
    if (productType != ProductType.SERIES) return null
    // Seasons with null items add nothing. The episode itself is returned, not its season.
    return items?.flatMap { season -> season.items ?: emptyList() }
        ?.firstOrNull { it.uid == targetUid }
}

fun HashtagContentItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
fun HashtagContentItem.getImage(): String? = horizontal?.getImage()
fun HashtagContentItem.getBackground(): String? = background?.getImage()
fun HashtagContentItem.getLogo(): String? = logotype?.getImage()
fun HashtagContentItem.getPlaybackOptions(): String = "${debugConfigHandler.URL_MAIN}$playback_options"
fun HashtagContentItem.getVerticalImage(): String? = vertical?.getImage()
fun ContentRowItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
fun ShowcaseV2Item.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
/**
 * ShowcaseV2Item keeps plain string paths, not image objects, so the empty check and base prefix
 * are done inline here.
 */
fun ShowcaseV2Item.getBackground(): String? = background?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }
fun ShowcaseV2Item.getImage(): String? = horizontal?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }
fun ShowcaseV2Item.getLogo(): String? = logotype?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }
fun ShowcaseV2Item.getPlaybackOptions(): String? =
    playback_options?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun ShowcaseV3Item.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
fun ShowcaseV3Item.getPlaybackOptions(): String? =
    playback_options?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

/**
 * ShowcaseV3Item holds nested image objects, so these calls hand off to the objects' own getImage.
 */
fun ShowcaseV3Item.getImage(): String? = horizontal?.getImage()
fun ShowcaseV3Item.getLogo(): String? = logotype?.getImage()
fun ShowcaseV3Item.getBackground(): String? = background?.getImage()

fun ContinueWatchingItem.getPlaybackOptions(): String = "${debugConfigHandler.URL_MAIN}$playback_options"
fun ContinueWatchingItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"
fun ContinueWatchingItem.getPackshot(): String? = packshot?.getImage()
fun ContinueWatchingItem.getPackshotFree(): String? = packshot_free?.getImage()
fun ContinueWatchingItem.getLogo(): String? = logotype?.getImage()
fun ContinueWatchingItem.getBackground(): String? = background?.getImage()
fun ContinueWatchingItem.getImage(): String? = thumbnail?.getImage()
fun ContinueWatchingItem.getHorizontalBig(): String? = horizontal?.getBigImage()
fun ContinueWatchingItem.getHorizontal(): String? = horizontal?.getImage()

fun Packshot.getImage(): String? =
    image_15x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun Packshot.getBigImage(): String? =
    image_1x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun Logotype.getImage(): String? =
    image_15x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun Logotype.getBigImage(): String? =
    image_1x?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

/**
 * Only null is turned into null here; an empty avatar gives the bare base URL.
 */
fun ProfileData.getAvatar(): String? = avatar?.let { "${debugConfigHandler.URL_MAIN}$it" }
fun ProfileData.setAvatar(value: String) {
    // Removes every copy of the base URL, so this undoes getAvatar. With base B, setAvatar(B +
    // "/a.png") stores "/a.png". A value without B is stored unchanged.
    avatar = value.replace("${debugConfigHandler.URL_MAIN}", "")
}

fun SubscriptionPurchaseInfo.getUrl(): String? = url?.let { "${debugConfigHandler.URL_MAIN}$it" }

fun PlaybackData.getPlaylist(): String? {
    // Takes the last playlist, then its first item whose lang is exactly "RU". If there is no such
    // item, the result is null.
    val data = playlists?.lastOrNull()?.items?.firstOrNull {
        it.lang == "RU"
    }

    // Api key and auth token are appended only when the URL has no api key yet
    val source = data?.sources?.hls
        ?.let { "${debugConfigHandler.URL_MAIN}$it" }
        ?.let {
            // This is a plain substring test anywhere in the URL. A match is returned as is, and
            // no auth_token is added.
            if (it.contains("apikey")) {
                it
            } else {
                val value =
                    it.plus(if (it.contains("?")) "&" else "?") + "apikey=".plus(CommonHelper.apiKey)
                value.plus("&auth_token=${AuthorizationInfo.authToken}")
            }
        }

    return source
}

fun CatchupProgramItem.getStreamOptions(): String? =
    if (stream != null) "${debugConfigHandler.URL_MAIN}${stream?.substringBefore("?ts=")}" else null

fun CaptchaData.getImage(): String? {

    // The parameters are joined with "&". Math.random() gives a different v value on each call, so
    // repeated calls build different URLs.
    return captcha.takeIf { !it.isNullOrEmpty() }
        ?.let { url ->
            "${debugConfigHandler.URL_MAIN}$url" + "&apikey=YOUR_API_KEY" + "&v=${Math.random()}&renew=true"
        }
}

fun HashtagItem.getUrl(): String = "${debugConfigHandler.URL_MAIN}$url"

fun HashtagItem.getImage(): String? =
    hashtag_image?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

/**
 * Returns vertical's image field unchanged, with no base URL in front.
 */
fun UnsubscribeRecommendationsItem.getImage(): String? =
    vertical?.image

fun OnboardingFeature.getImage(): String? =
    img?.takeIf { it.isNotEmpty() }?.let { "${debugConfigHandler.URL_MAIN}$it" }

/**
 * Builds initials from the first letters of the first two space-separated words. "Anna Maria
 * Smith" gives "AM", and "Cher" gives "C". Splitting is on single spaces, so a doubled space makes
 * an empty word that adds no letter.
 */
fun Cast.getNameShortened(): String? {
    val name = name
    if (name.isNullOrEmpty()) return null

    val words = name.split(" ")

    return if (words.size > 1) {
        words[0].take(1) + words[1].take(1)
    } else {
        name.take(1)
    }
}
