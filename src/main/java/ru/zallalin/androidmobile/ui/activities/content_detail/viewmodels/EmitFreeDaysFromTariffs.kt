/*
 * Reads the first payment and account values from the auth manager and emits the number of trial
 * days to offer, or 0.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.firstOrNull
import ru.zallalin.androidmobile.authManager

suspend fun LiveDataScope<Int>.emitFreeDaysFromTariffs() {
    val tariffs = authManager.paymentInfo.firstOrNull()?.tariffs
    val accountInfo = authManager.accountInfo.firstOrNull()
    val freeDays =
        tariffs?.filter { it.allow_trial == true }?.minByOrNull { it.weight ?: 0 }?.trial_period_duration?.days
    if (freeDays != null && freeDays > 0 && accountInfo?.trialIsAvailable == true) emit(freeDays)
    else emit(0)
}
