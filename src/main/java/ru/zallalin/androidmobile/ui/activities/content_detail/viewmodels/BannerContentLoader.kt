/*
 * Loads the banner for a content id, requesting it with the current profile's child flag, and
 * emits it to a LiveData scope. The banner is emitted only if the view model's child-profile check
 * accepts it; otherwise null is emitted.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.models.api_models.banner_main.BannerMain
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun LiveDataScope<BannerMain?>.loadBannerContent(
    contentId: String?,
    model: ContentDetailViewModel
) {
    // Suspends for the profile flow's first value only, so later profile changes do not reload the
    // banner.
    val currentProfile = authManager.currentProfile.first()
    val bannerContent = networkClient.getBannerContent(contentId, currentProfile.isChild())

    // A failed result gives a null banner, which still goes through the availability check below.
    val banner = if (bannerContent is ResultWrapper.Success) {
        model.getBannerItem(bannerContent.value)
    } else {
        null
    }

    if (model.isChildProfileAvailable(banner)) {
        emit(banner)
    } else {
        emit(null)
    }
}
