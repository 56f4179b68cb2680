/*
 * Submits a TV login code for the current profile and returns the server's verdict as LiveData.
 * postTvCode keeps the last code, its result and a repeat count, so repeated entries of one code
 * are answered locally. launchCodeLogin makes the network call and turns its result into an
 * EnumServerResponse.
 */
package ru.zallalin.androidmobile.ui.activities.settings.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.auth.data.PaymentInfo
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.ui.activities.utils.viewmodels.BaseViewModel

class AppSettingsTvCodeLoginViewModel : BaseViewModel() {

    companion object {
        private const val MAX_ATTEMPTS = 2
    }

    private var lastEnteredTvCode : String? = null
    private var tvCodeCounter = 0
    private var lastResponse = EnumServerResponse.SAME_INVALID_TV_CODE

    fun postTvCode(code : String): LiveData<EnumServerResponse> = liveData(Dispatchers.IO) {
        // A new code is sent to the server, and so is the same code after more than MAX_ATTEMPTS
        // local repeats. With MAX_ATTEMPTS = 2, entering "1234" five times sends it on the first
        // and fifth tries and answers the three in between from lastResponse.
        if (lastEnteredTvCode != code || tvCodeCounter > MAX_ATTEMPTS) {
            tvCodeCounter = 0
            lastEnteredTvCode = code
            lastResponse = launchCodeLogin(code)
            emit(lastResponse)
        } else {
            // The same code was entered again: answer from the previous result without resending it
            tvCodeCounter++
            if (lastResponse == EnumServerResponse.EXPIRED_TV_CODE) {
                emit(lastResponse)
            } else {
                emit(EnumServerResponse.SAME_INVALID_TV_CODE)
            }
        }
    }

    private suspend fun launchCodeLogin(code: String): EnumServerResponse {
        // Suspends until the profile flow emits, then uses that first profile's id.
        val id = authManager.currentProfile.first().id
        return when (val result = networkClient.postTvCode(id, code)) {
            is ResultWrapper.Success -> {
                EnumServerResponse.Valid
            } is ResultWrapper.GenericError -> {
                result.serverError ?: EnumServerResponse.Unknown
            } else -> {
                EnumServerResponse.Unknown
            }
        }
    }

    val paymentInfo: LiveData<PaymentInfo> get() = authManager.paymentInfo.asLiveData()
}
