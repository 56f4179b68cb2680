/*
 * Requests promo stream options for a clip id, which may be null, and emits the network client's
 * result wrapper unchanged, errors included.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.models.api_models.promo.PromoStreamOptions
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

suspend fun LiveDataScope<ResultWrapper<PromoStreamOptions>>.requestPromoStreamOptions(clipId: String?) {
    val result = networkClient.getPromoStreamOptions(clipId)
    emit(result)
}
