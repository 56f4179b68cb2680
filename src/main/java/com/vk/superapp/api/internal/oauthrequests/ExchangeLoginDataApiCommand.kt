package com.vk.superapp.api.internal.oauthrequests

import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.api.sdk.internal.ApiCommand
import com.vk.superapp.api.dto.auth.VkAuthExchangeLoginData
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.core.api.models.BanInfo
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import com.vk.superapp.api.internal.extensions.toUiObservable as toUiObservableOf

/**
 * A command that signs in with a token and reads the login data (exchange token, name, photo) of
 * its account; a banned account's error becomes [AuthException.BannedUserException].
 */
abstract class ExchangeLoginDataApiCommand : ApiCommand<VkAuthExchangeLoginData>() {

    /**
     * Runs the command on the io scheduler and delivers on the main thread, [delay] ms after
     * subscription when given.
     */
    fun toUiObservable(apiManager: VKApiManager, delay: Long?, logTag: String): Observable<VkAuthExchangeLoginData> {
        val observable = toUiObservableOf(apiManager, method = logTag)
        return if (delay != null) observable.delaySubscription(delay, TimeUnit.MILLISECONDS) else observable
    }

    /**
     * Throws the ban the API reported (its error, or the error a blocking call wrapped, carries
     * "ban_info"), else [ex] itself.
     */
    protected fun tryToThrowBanException(ex: Throwable): Nothing {
        val apiError = ex as? VKApiExecutionException ?: ex.cause as? VKApiExecutionException
        val banInfo = apiError?.extra?.getString(BAN_INFO)
        if (banInfo != null) throw AuthException.BannedUserException(BanInfo.parse(JSONObject(banInfo)))
        throw ex
    }

    companion object {
        const val BAN_INFO = "ban_info"
    }
}
