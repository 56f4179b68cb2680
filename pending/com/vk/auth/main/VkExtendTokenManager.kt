/*
 * Extends a VK access token by opening a password-confirmation activity and waiting for the first
 * event on askPasswordBus. One volatile gate flag, read once without the lock and again under
 * extendLock, lets only one extension run at a time. The flag is cleared before the activity
 * starts and set again when an event or error arrives. The partial-token path has callback
 * variants and a blocking variant that returns VkExtendResult. The silent path, on success, also
 * matches returned hashes to provider items on a computation thread and passes them to the
 * silent-auth info provider.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.extendtoken.PartialTokenValidator
import com.vk.auth.ui.password.askpassword.AskPasswordEvent
import com.vk.auth.ui.password.askpassword.ValidationCancelled
import com.vk.auth.ui.password.askpassword.ValidationDone
import com.vk.auth.ui.password.askpassword.ValidationNewSilent
import com.vk.auth.ui.password.askpassword.ValidationNewUser
import com.vk.auth.ui.password.askpassword.VkAskPasswordActivity
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.askPasswordBus
import com.vk.silentauth.SilentAuthInfo
import com.vk.silentauth.SilentTokenProviderInfo
import com.vk.silentauth.client.VkExtendAccessTokenData
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthExtendedSilentToken
import com.vk.superapp.core.utils.VKCLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object VkExtendTokenManager {

    @Volatile
    private var extendAllowed = true

    /**
     * Makes check-and-clear of extendAllowed atomic, so two concurrent callers cannot both see
     * true and both launch the activity.
     */
    private val extendLock = ReentrantLock()

    /**
     * Outcome of extendSilentToken: every path through that method ends in one of these two calls.
     */
    interface SilentTokenCallback {
        fun onTokenExtendSuccess(authExtendedSilentToken: VkAuthExtendedSilentToken)
        fun onTokenExtendCancel()
    }

    /**
     * Outcome of the partial-token extendToken; an event type matching none of its when branches
     * reaches no method here, though the gate is still reopened.
     */
    interface Callback {
        fun onNewUserAuthSuccess(userId: Long, newToken: String)
        fun onTokenExtendSuccess(newToken: String)
        fun onTokenExtendCancel()
    }

    /**
     * Adds the two outcomes of the pre-validation step that manualExtendToken runs before
     * extending.
     */
    interface ManualExtendCallback : Callback {
        fun onError(throwable: Throwable)
        fun tokenAlreadyExtended()
    }

    /**
     * Reads the gate only; a true result can go stale before an extend call runs, which is why
     * each extend method checks again under the lock.
     */
    fun isReady(): Boolean = extendAllowed

    /**
     * Validation success means the token needs no extension; a password-confirm-required API error
     * starts extension; any other error goes to onError.
     */
    fun manualExtendToken(context: Context, token: String, appId: Int, callback: ManualExtendCallback) {
        PartialTokenValidator()
            .getValidateTokenSingle(token)
            .subscribe(
                { callback.tokenAlreadyExtended() },
                { throwable ->
                    if (throwable is VKApiExecutionException &&
                        throwable.isPasswordConfirmRequired
                    ) {
                        // The error's extensionHash is the hash the password screen uses to extend
                        // this token.
                        extendToken(context, token, throwable.extensionHash, callback, appId)
                        return@subscribe
                    }
                    callback.onError(throwable)
                }
            )
    }

    /**
     * The default appId is evaluated on each call that omits it.
     */
    fun extendToken(
        context: Context,
        token: String,
        hash: String,
        callback: Callback,
        appId: Int = SuperappApiCore.getApiAppId()
    ) {
        // Fast path that avoids taking the lock when an extension is already running.
        if (!extendAllowed) {
            callback.onTokenExtendCancel()
            return
        }
        // The lock only covers re-checking and setting the gate and subscribing; the callbacks run
        // later, outside it.
        extendLock.withLock {
            // Another thread may have cleared the gate between the unlocked read and acquiring the
            // lock.
            if (!extendAllowed) {
                callback.onTokenExtendCancel()
                return
            }
            // Cleared before the activity launches, so any request made while it is shown gets
            // onTokenExtendCancel.
            extendAllowed = false
            val tokenPasswordData = VkExtendPartialTokenData(
                token = token,
                extensionHash = hash,
                metaAppId = appId
            )
            VkAskPasswordActivity.start(context, tokenPasswordData)
            // firstOrError takes only the next bus event and then disposes; if the stream
            // completes with no event the error branch cancels.
            askPasswordBus
                .getEvents()
                .firstOrError()
                .subscribe(
                    { event ->
                        when (event) {
                            is ValidationNewUser ->
                                callback.onNewUserAuthSuccess(event.userId.value, event.newToken)
                            is ValidationDone ->
                                callback.onTokenExtendSuccess(event.newToken)
                            is ValidationNewSilent, is ValidationCancelled ->
                                callback.onTokenExtendCancel()
                            else -> {
                                // do nothing
                            }
                        }
                        // Reopened after any event, including unmatched ones, so the next
                        // extension can start.
                        extendAllowed = true
                    },
                    {
                        // Any bus error, including an empty completion, is reported as a cancel.
                        callback.onTokenExtendCancel()
                        extendAllowed = true
                    }
                )
        }
    }

    /**
     * Same gate protocol as the partial-token extendToken, but the activity gets silent-auth data
     * and the result is an extended silent token.
     */
    internal fun extendSilentToken(context: Context, silentAuthInfo: SilentAuthInfo, callback: SilentTokenCallback) {
        if (!extendAllowed) {
            callback.onTokenExtendCancel()
            return
        }
        extendLock.withLock {
            if (!extendAllowed) {
                callback.onTokenExtendCancel()
                return
            }
            extendAllowed = false
            val tokenPasswordData = VkExtendSilentTokenData(
                token = silentAuthInfo.token,
                uuid = silentAuthInfo.uuid,
                silentTokenProviderInfoItems = silentAuthInfo.providerInfoItems
            )
            VkAskPasswordActivity.start(context, tokenPasswordData)
            askPasswordBus
                .getEvents()
                .firstOrError()
                .subscribe(
                    { event -> handleSilentAskPasswordEvent(callback, tokenPasswordData, event) },
                    { handleSilentExtendFailure(callback, it) }
                )
        }
    }

    private fun handleSilentAskPasswordEvent(
        callback: SilentTokenCallback,
        extendTokenPasswordData: VkExtendSilentTokenData,
        event: AskPasswordEvent
    ) {
        // Only ValidationNewSilent counts as success here; any other event type cancels.
        if (event is ValidationNewSilent) {
            val authExtendedSilentToken = event.authExtendedSilentToken
            callback.onTokenExtendSuccess(authExtendedSilentToken)
            // The callback fires before hash sending starts; that sending is asynchronous and its
            // outcome is only logged.
            startSendingExtendedHash(authExtendedSilentToken, extendTokenPasswordData)
        } else {
            callback.onTokenExtendCancel()
        }
        extendAllowed = true
    }

    /**
     * The throwable is not used; every failure maps to a cancel.
     */
    private fun handleSilentExtendFailure(callback: SilentTokenCallback, ignore: Throwable) {
        callback.onTokenExtendCancel()
        extendAllowed = true
    }

    private fun startSendingExtendedHash(token: VkAuthExtendedSilentToken, data: VkExtendSilentTokenData) {
        val providerInfoItems = data.silentTokenProviderInfoItems
        VKCLogger.d("[VkExtendTokenManager] start send extended hash")
        // fromCallable runs the provider call on the computation scheduler; the result is observed
        // on the main thread only for logging.
        Completable
            .fromCallable {
                buildAndSendExtendedHash(token, providerInfoItems)
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onExtendedHashSent, ::onExtendedHashError)
    }

    private fun buildAndSendExtendedHash(
        extendedSilentToken: VkAuthExtendedSilentToken,
        providerInfoItems: List<SilentTokenProviderInfo>
    ) {
        val providedHashes = extendedSilentToken.providedHashes
        val providedUuids = extendedSilentToken.providedUuids
        // Hashes and uuids are parallel lists matched by index; if their lengths differ nothing is
        // matched and an empty list is still sent.
        val extendedHashes = when {
            providedHashes.size != providedUuids.size -> {
                emptyList()
            }
            else -> {
                // Example: hashes [h0, h1], uuids [u0, u1], provider items holding only u1 gives
                // one record for h1; a hash whose uuid has no provider item is dropped.
                providedHashes.mapIndexedNotNull { ind, providedHash ->
                    val uuid = providedUuids.getOrNull(ind)
                    val providerInfoItem =
                        providerInfoItems.find { providerInfoItem -> uuid == providerInfoItem.uuid }
                    providerInfoItem?.run {
                        VkExtendAccessTokenData(
                            accessTokenHash = providedHash,
                            uuid = this.uuid,
                            applicationProviderPackage = this.applicationProviderPackage,
                            userId = this.userId
                        )
                    }
                }
            }
        }
        VkClientAuthLib.vkSilentAuthInfoProvider.sendExtendedHash(extendedHashes)
    }

    private fun onExtendedHashSent() {
        VKCLogger.d("[VkExtendTokenManager] sending extended hash completed successfully")
    }

    private fun onExtendedHashError(error: Throwable) {
        VKCLogger.e("[VkExtendTokenManager] sending extended hash failed", error)
    }

    /**
     * Blocking variant that returns null when the gate is closed, the bus errors, or the first
     * event is neither ValidationDone nor ValidationNewUser; it blocks the calling thread while
     * holding extendLock.
     */
    fun extendToken(context: Context, token: String, hash: String): VkExtendResult? {
        if (!extendAllowed) return null

        extendLock.withLock {
            if (!extendAllowed) return null
            try {
                // Cleared inside try so the finally block reopens the gate even if starting the
                // activity or reading the bus throws.
                extendAllowed = false
                val tokenPasswordData = VkExtendPartialTokenData(
                    token = token,
                    extensionHash = hash,
                    metaAppId = SuperappApiCore.getApiAppId()
                )
                VkAskPasswordActivity.start(context, tokenPasswordData)
                val result = askPasswordBus
                    .getEvents()
                    .runCatching {
                        // runCatching turns any stream error, such as completion with no event,
                        // into a null result.
                        blockingFirst()
                    }
                    .getOrNull()

                // The return runs the finally block first, so the gate is open again before the
                // caller sees the result.
                return when (result) {
                    is ValidationDone -> {
                        VkExtendResult.SuccessExtend(
                            accessToken = result.newToken,
                            expiresInSec = result.expiresInSec,
                            createdMs = result.createdMs
                        )
                    }
                    is ValidationNewUser -> {
                        VkExtendResult.SuccessAuth(
                            userId = result.userId.value,
                            accessToken = result.newToken,
                            expiresInSec = result.expiresInSec,
                            createdMs = result.createdMs
                        )
                    }
                    else -> {
                        null
                    }
                }
            } finally {
                extendAllowed = true
            }
        }
    }

    /**
     * Shared token fields; callers tell the cases apart by subtype, and only SuccessAuth carries
     * the userId of a newly authorised user.
     */
    sealed class VkExtendResult(
        val accessToken: String,
        val expiresInSec: Int,
        val createdMs: Long
    ) {
        class SuccessExtend(accessToken: String, expiresInSec: Int, createdMs: Long) : VkExtendResult(
            accessToken = accessToken,
            expiresInSec = expiresInSec,
            createdMs = createdMs
        )
        class SuccessAuth(
            val userId: Long,
            accessToken: String,
            expiresInSec: Int,
            createdMs: Long
        ) : VkExtendResult(
            accessToken = accessToken,
            expiresInSec = expiresInSec,
            createdMs = createdMs
        )
    }
}
