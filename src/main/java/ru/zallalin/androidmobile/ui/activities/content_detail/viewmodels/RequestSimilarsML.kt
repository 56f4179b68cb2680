/*
 * Builds the "similar" list for a content detail screen. Child profiles use the plain similar
 * endpoint keyed by url. Other profiles use the ML endpoint keyed by uid and profile id. The plain
 * endpoint is the fallback when the first answer fails or has three or fewer items. The chosen
 * list goes to setSimilars and, when it is non-empty, becomes a leading hashtag entry before the
 * caller's hashtags in setHashtags.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.api_models.hashtags.Hashtag
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * Запрашиваем рекомендации, если их недостаточно, то показываем похожие
 */
internal fun ContentDetailViewModel.loadSimilars(
    url: String?,
    uid: String?,
    hashtags: List<Hashtag>?
) = viewModelScope.launch {
    // first() suspends until the profile flow emits, then uses only that one snapshot for both
    // requests.
    val profile = authManager.currentProfile.first()
    val profileId = profile.id
    val isChild = profile.isChild()
    val mlResult = if (isChild) {
        networkClient.getSimilars(url, isChild)
    } else {
        networkClient.getSimilarsML(uid, isChild, profileId)
    }
    val similarMovies = arrayListOf<ContentItem>()
    // Рекомендации берутся, только если их больше трёх
    if (mlResult is ResultWrapper.Success && mlResult.value.size > 3) {
        similarMovies.addAll(mlResult.value)
        setSimilars(mlResult.value)
    } else {
        // An ML success with exactly 3 items also lands here, since the check needs more than
        // three.
        val similarResult = networkClient.getSimilars(url, isChild)
        if (similarResult is ResultWrapper.Success) {
            similarMovies.addAll(similarResult.value)
            setSimilars(similarResult.value)
        } else {
            // Passing an empty list replaces any earlier similars when both requests fail.
            setSimilars(emptyList())
        }
    }

    // Добавляем хэштег похожих к хэштегам
    val result = arrayListOf<Hashtag>()
    if (similarMovies.isNotEmpty()) {
        result.addAll(
            mutableListOf(
                Hashtag(
                    appContext.getString(R.string.hashtag_all),
                    "",
                    localizationHelper.getStringByResId(R.string.title_hashtag_similar),
                    "",
                    null,
                    null,
                    null,
                    similarMovies
                )
            )
        )
    }
    // Caller hashtags go after the similar entry, and a null list adds nothing, so setHashtags may
    // receive an empty list.
    hashtags?.let { result.addAll(it) }
    setHashtags(result)
}
