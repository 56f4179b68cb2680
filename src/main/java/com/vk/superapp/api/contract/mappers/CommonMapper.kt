package com.vk.superapp.api.contract.mappers

import com.vk.api.generated.apps.dto.AppsAppDto
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.superApp.dto.SuperAppGetAnimationsResponseDto
import com.vk.superapp.api.dto.app.WebAdConfig
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import com.vk.superapp.api.dto.app.WebPhoto
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.menu.SuperAppAnimationConfig

/**
 * The mappings the other mappers share: apps, pictures, badges.
 */
class CommonMapper {

    fun mapToWebApiApplication(from: AppsAppDto): WebApiApplication = WebApiApplication(
        id = from.id.toLong(),
        title = from.title,
        icon = WebPhoto(WebImage(listOfNotNull(
            from.icon75?.let { WebImageSize(it, 75, 75) },
            from.icon139?.let { WebImageSize(it, 139, 139) },
            from.icon150?.let { WebImageSize(it, 150, 150) },
            from.icon278?.let { WebImageSize(it, 278, 278) },
            from.icon576?.let { WebImageSize(it, 576, 576) }
        ))),
        webViewUrl = from.webviewUrl,
        type = from.type ?: WebApiApplication.TYPE_MINI_APP,
        description = from.shortDescription,
        trackCode = from.trackCode,
        installed = from.isInstalled ?: false,
        isFavorite = from.isFavorite ?: false,
        isNotificationsEnabled = from.areNotificationsEnabled ?: false,
        isImActionsSupported = from.isImActionsSupported ?: false,
        isDebug = from.isDebug ?: false,
        adConfig = from.adConfig?.let { WebAdConfig(it.id ?: 0) },
        placeholderInfo = from.placeholderInfo?.let {
            WebAppPlaceholderInfo(it.title.orEmpty(), it.subtitle, WebAppPlaceholderInfo.Reason.findByCode(it.reason))
        }
    )

    fun mapToWebImage(from: List<BaseImageDto>): WebImage =
        WebImage(from.map { WebImageSize(it.url, it.width, it.height) })

    fun mapToAnimationConfig(from: SuperAppGetAnimationsResponseDto): SuperAppAnimationConfig =
        SuperAppAnimationConfig(from.items.orEmpty().associate { it.name to it.url })

    fun mapToBadgeInfo(from: SuperAppBadgeInfoDto): BadgeInfo = BadgeInfo(
        promo = from.promo.orEmpty(),
        isNew = from.isNew ?: false,
        hasDot = from.hasDot ?: false,
        counter = from.counter ?: 0,
        isFavorite = from.isFavourite ?: false,
        isAvailableInMessenger = from.hasMessengerIntegration ?: false
    )
}
