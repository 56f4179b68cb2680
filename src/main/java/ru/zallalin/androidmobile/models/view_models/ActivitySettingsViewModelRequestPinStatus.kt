/*
 * Suspends until pinManager returns the server's PIN settings response, then emits it to the
 * LiveData built from this block.
 */
package ru.zallalin.androidmobile.models.view_models

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.data.ServerResponse
import ru.zallalin.androidmobile.models.api_models.PinStatusModel
import ru.zallalin.androidmobile.pinManager

internal suspend fun LiveDataScope<ServerResponse<PinStatusModel>?>.requestPinStatusBlock() =
    emit(pinManager.requestPinSettings())
