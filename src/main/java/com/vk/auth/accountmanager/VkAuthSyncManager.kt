/*
 * Reconciles auth records kept in internal storage with the accounts held by
 * AccountManagerRepository and returns the tokens the app should use. syncAndGetActualAuth picks a
 * winning source. When the account manager alone has accounts, or has more of them, its list is
 * pushed inward through SyncWithInternalAction and returned. When only internal storage has
 * accounts, they are written to the account manager. Otherwise internal records win, and differing
 * account manager entries are overwritten. A shared lazy flag limits the funnel event to one
 * report per instance, and size mismatches are reported through SessionStatInteractor.
 */
package com.vk.auth.accountmanager

import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiCredentials
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.auth.multiaccount.asAccountManagerData
import com.vk.auth.multiaccount.asVKAccessToken
import com.vk.auth.multiaccount.toVKAccessTokenAccountManager
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.sessionmanagment.api.domain.interactor.SessionStatInteractor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * Синхронизирует данные между внутренним хранилищем и AccountManager
 */
internal class VkAuthSyncManager(
    private val accountRepository: AccountManagerRepository?,
    private val syncAction: SyncWithInternalAction,
    private val sessionStatInteractor: SessionStatInteractor,
) {

    /**
     * Record from internal storage. userId is matched against an account manager uid; username,
     * accessToken and ordinal decide whether the entries differ.
     */
    data class AuthDataInternal(
        val userId: UserId,
        val accessToken: String,
        val secret: String?,
        val username: String,
        val expiresInSec: Int,
        val createdMs: Long,
        val trustedHash: String?,
        val ordinal: Int,
    )

    /**
     * Shared by both account-manager-wins branches. compareAndSet lets only the first caller that
     * flips it report onUseAuthDataFromAccountManager, even under concurrent calls.
     */
    private val useAuthFlag = lazy {
        AtomicBoolean(false)
    }

    /**
     * Основная идея: client devices (android) может менять данные(access_token). Если с этим не синхронизировать
     * Account Manager, то может получаться так, что access_token в account manager устарел
     */
    fun syncAndGetActualAuth(
        authDataInternal: List<AuthDataInternal>
    ): List<VKAccessToken> {
        // Without a repository, or if it returns no list, there is nothing to sync with: the
        // internal tokens are returned as they are.
        val repository = accountRepository ?: return authDataInternal.asVKAccessToken()
        // Sorted by ordinal, so returned tokens and synced credentials follow that order.
        val authDataAccountManager = repository
            .getAllAccounts()
            ?.sortedBy { it.ordinal }
            ?: return authDataInternal.asVKAccessToken()

        // Error reports carry the caller's stack, cut to at most 2000 characters. A 3500-character
        // trace sends only its first 2000.
        fun sendErrorLog(action: String) {
            val stacktraceStr = RuntimeException()
                .apply {
                    stackTrace = Thread.currentThread().stackTrace
                }
                .stackTraceToString()
            val stacktrace = stacktraceStr.substring(0, min(stacktraceStr.length, 2000))

            sessionStatInteractor.sendError(
                mapOf(
                    "action" to action,
                    "stacktrace" to stacktrace
                )
            )
        }

        // Оба источника данных содержат пустые значения
        if (authDataInternal.isEmpty() && authDataAccountManager.isEmpty()) return emptyList()

        // Внутреннее хранилище не содержит аккаунтов
        if (authDataInternal.isEmpty() && authDataAccountManager.isNotEmpty()) {
            // Internal storage is filled before the account manager tokens are returned, so later
            // reads of internal data see the same accounts.
            syncAction.invoke(authDataAccountManager)
            if (useAuthFlag.value.compareAndSet(false, true)) RegistrationFunnel.onUseAuthDataFromAccountManager()

            return authDataAccountManager.toVKAccessTokenAccountManager()
        }

        // Account manager не содержит аккаунтов
        if (authDataAccountManager.isEmpty() && authDataInternal.isNotEmpty()) {
            // Every internal record is copied into the account manager, one add per record.
            authDataInternal.asAccountManagerData().forEach {
                accountRepository.addAccountToAccountManager(it)
            }
            return authDataInternal.asVKAccessToken()
        }

        // Reached only when both sources are non-empty. Any size difference is logged, whichever
        // side is larger.
        if (authDataInternal.size != authDataAccountManager.size) {
            sendErrorLog("AccountManager authDataInternal.size != authDataExternal.size")
        }

        // Если количество в account_manager больше, то перезапишем все данные в
        // internal-хранилище, пусть account_manager синхронизирует в internal'ах
        if (authDataAccountManager.size > authDataInternal.size) {
            syncAction.invoke(authDataAccountManager)
            if (useAuthFlag.value.compareAndSet(false, true)) RegistrationFunnel.onUseAuthDataFromAccountManager()

            return authDataAccountManager.toVKAccessTokenAccountManager()
        }

        // Pairs records by userId across both lists. An internal record with no matching uid is
        // not added here. An account manager entry with no internal match is left untouched.
        // Example: internal {A,B}, account manager {A,C}: only A is compared.
        authDataInternal
            .forEach { authData ->
                authDataAccountManager.forEach { authDataAcM ->
                    if (authData.userId == authDataAcM.uid) {
                        // secret, expiresInSec, createdMs and trustedHash are not compared, so
                        // changes only in those fields trigger no rewrite.
                        val authDataEqual = authData.username == authDataAcM.username
                                && authData.accessToken == authDataAcM.accessToken
                                && authData.ordinal == authDataAcM.ordinal
                        if (!authDataEqual) {
                            val accountManagerAuthData = authData.asAccountManagerData()
                            accountRepository?.addAccountToAccountManager(accountManagerAuthData)
                        }
                    }
                }
            }

        // Internal tokens are returned whatever the rewrites above did.
        return authDataInternal.asVKAccessToken()
    }


    /**
     * Метод синка данных с AccountManager
     */
    fun interface SyncWithInternalAction {

        /**
         * Receives the account manager list, sorted by ordinal.
         */
        fun invoke(authDataAccountManager: List<AccountManagerData>)

        companion object {

            // Pairs each uid with credentials built from the same record. It then sets the whole
            // list on VK and the credential values, in the same order, on the superapp API
            // manager.
            val DEFAULT = SyncWithInternalAction { authDataAccountManagerList ->
                authDataAccountManagerList
                    .map { authDataAccountManager ->
                        authDataAccountManager.uid to VKApiCredentials(
                            accessToken = authDataAccountManager.accessToken,
                            secret = authDataAccountManager.secret,
                            expiresInSec = authDataAccountManager.expiresInSec,
                            createdMs = authDataAccountManager.createdMs,
                            userId = authDataAccountManager.uid
                        )
                    }
                    .also { credentials ->
                        VK.setCredentials(credentials)
                        SuperappApiCore.apiManager.setCredentials(
                            credentials.map { it.second }
                        )
                    }
            }
        }
    }
}
