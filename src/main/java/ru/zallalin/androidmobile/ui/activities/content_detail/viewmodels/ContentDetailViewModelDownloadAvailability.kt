/*
 * Decides whether a playback can be downloaded and emits one resulting state into the LiveData
 * scope. It reads account and payment info from authManager and queries playback options only for
 * a non-virtual account with an active subscription. The outcome maps to Success, to Failure
 * carrying the reasons, or to Error wrapping a non-success network result.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.data.samples.TariffType
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

internal suspend fun LiveDataScope<ContentDetailViewModel.DownloadAvailabilityState>.emitDownloadAvailability(
    playback: String?,
) {
    val accountInfo = authManager.accountInfo.firstOrNull()
    val paymentInfo = authManager.paymentInfo.firstOrNull()
    // Payment info is read again with first(), which, unlike firstOrNull, throws if the flow
    // completes without emitting.
    val isLiteOnlySubscription = authManager.paymentInfo.first().hasActiveLiteOnlySubscription()
    // A missing or virtual account counts as unauthenticated, so it never reaches the network
    // request.
    val isAuthenticated = accountInfo != null && !accountInfo.virtual
    val hasSubscription = paymentInfo?.hasActiveSubscription() ?: false
    val hasTrial = accountInfo?.trialIsAvailable ?: false
    val result = when {
        isAuthenticated && hasSubscription -> when (val result = networkClient.getPlaybackOptions(playback)) {
            is ResultWrapper.Success -> {
                val resultValue = result.value
                // With upgradeOptions null but a lite-only subscription, this is still true and
                // the branch below yields Failure with upSale set.
                val isUpsale = resultValue.upgradeOptions?.tariffType == TariffType.UPSALE || isLiteOnlySubscription

                // Success requires both no upgrade offer from the server and a subscription that
                // is not lite-only.
                if (resultValue.upgradeOptions == null && !isLiteOnlySubscription) {
                    ContentDetailViewModel.DownloadAvailabilityState.Success(resultValue)
                } else {
                    ContentDetailViewModel.DownloadAvailabilityState.Failure(
                        isAuthorized = isAuthenticated,
                        hasActiveSubscription = hasSubscription,
                        trialIsAvailable = hasTrial,
                        upSale = isUpsale,
                    )
                }
            }
            else -> ContentDetailViewModel.DownloadAvailabilityState.Error(result)
        }

        else -> ContentDetailViewModel.DownloadAvailabilityState.Failure(
            isAuthorized = isAuthenticated,
            hasActiveSubscription = hasSubscription,
            trialIsAvailable = hasTrial,
            upSale = false,
        )
    }

    // The state is emitted once, only after every check and any network call have finished.
    emit(result)
}
