/*
 * Keeps the list of switcher users in a BehaviorSubject, which is filled first from a cache file
 * and then refreshed from the network. warmUp is the entry point, and the callback registered in
 * init runs it after each successful auth. It does nothing unless at least one authorized session
 * exists. When the subject is empty, the cached file is read on an io thread and published before
 * the network call; otherwise the current list is first trimmed to match the authorized sessions.
 * Network results are converted and published on the main thread, then written back to the cache
 * file on an io thread.
 */
package com.vk.auth.multiaccount

import com.vk.api.generated.account.dto.AccountGetProfilesSwitcherInfoResponseDto
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.backoff.retryWithExponentialBackoff
import com.vk.core.extensions.subscribeSuccess
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.superappApi
import com.vk.superapp.core.utils.VKCLogger
import com.vk.superapp.sessionmanagment.api.domain.Session
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

internal class MultiAccountRepository(
    private val sessionsRepository: SessionReadOnlyRepository,
) {
    companion object {
        private const val CACHE_FILE_NAME = "MultiAccountCache.bin"

        private fun loadFromFile(): Single<List<MultiAccountUser>> =
            Single.create<List<MultiAccountUser>> { emitter ->
                val cacheFile = File(SuperappApiCore.applicationContext.cacheDir, CACHE_FILE_NAME)
                // A missing cache is not an error: the Single yields an empty list, so warmUp goes
                // straight on to the network step.
                if (!cacheFile.isFile || !cacheFile.exists()) {
                    emitter.onSuccess(emptyList())
                    return@create
                }
                val bytes = DataInputStream(BufferedInputStream(FileInputStream(cacheFile))).use { stream ->
                    try {
                        // The buffer is sized from the file length, and readFully must fill it
                        // completely or throw an IOException.
                        val buffer = ByteArray(cacheFile.length().toInt())
                        stream.readFully(buffer)
                        buffer
                    } catch (e: IOException) {
                        // return@create skips deserialization after the error, while use still
                        // closes the stream.
                        emitter.tryOnError(e)
                        return@create
                    }
                }
                // Deserialization runs after the stream has been closed
                try {
                    // A null result from Serializer is published as an empty list rather than as
                    // an error.
                    emitter.onSuccess(
                        Serializer.fromByteArrayList(bytes, MultiAccountUser::class.java.classLoader) ?: emptyList()
                    )
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
    }

    /**
     * Starts empty, so getFeatureData returns an empty list until a load publishes; featureData
     * drops consecutive equal lists.
     */
    private val featureDataSubject = BehaviorSubject.createDefault<List<MultiAccountUser>>(emptyList())
    internal val featureData: Observable<List<MultiAccountUser>> = featureDataSubject.distinctUntilChanged()

    /**
     * Holds the running load so that each new warmUp disposes the previous one before starting its
     * own.
     */
    private var loadDisposable: Disposable = Disposable.empty()

    init {
        AuthLib.addAuthCallback(object : AuthCallback {
            override fun onAuth(authResult: AuthResult) {
                // Each successful auth restarts loading on the repository that MultiAccountFactory
                // returns.
                MultiAccountFactory.repositoryInstance().warmUp()
            }
        })
    }

    fun getFeatureData(): List<MultiAccountUser> = featureDataSubject.value ?: emptyList()

    fun warmUp() {
        // With no authorized session nothing is loaded, and the previous subscription is left
        // running.
        if (sessionsRepository.getAuthorizedSessions().isEmpty()) return
        loadDisposable.dispose()
        loadDisposable = if (getFeatureData().isEmpty()) {
            // Cache failures become an empty list, so the network refresh in flatMap still runs.
            loadFromFile().onErrorReturnItem(emptyList())
                .doOnSuccess(featureDataSubject::onNext)
                .subscribeOn(Schedulers.io())
                .flatMap { loadFromNetwork() }
                .subscribeSuccess { VKCLogger.i("Switcher info loaded") }
        } else {
            val old = getFeatureData()
            val new = sessionsRepository.getAuthorizedSessions()
            // Example: cached users A, B, C and sessions C, A give [C, A]; sessions C, D give an
            // empty list because D has no cached user; three sessions with two cached users also
            // give an empty list.
            val filtered =
                if (old.size >= new.size) {
                    // Keep the cached users in session order, but only if every session has one
                    val matched = new.map { session ->
                        old.firstOrNull { it.data.userId == session.userData.userId }
                    }
                    if (matched.any { it == null }) emptyList() else matched.filterNotNull()
                } else {
                    emptyList()
                }
            // The trimmed list is shown at once, and the network result below replaces it when it
            // arrives.
            featureDataSubject.onNext(filtered)
            loadFromNetwork()
                .subscribeSuccess { VKCLogger.i("Switcher info loaded") }
        }
    }

    private fun loadFromNetwork(): Single<List<MultiAccountUser>> {
        // Retries the request with exponential backoff, at most 5 retries, with 1000L as the
        // starting delay argument; the first observeOn makes conversion and publishing happen on
        // the main thread.
        return superappApi.account.sendGetProfileSwitcherInfo()
            .retryWithExponentialBackoff(1000L, maxRetryCount = 5)
            .observeOn(AndroidSchedulers.mainThread())
            .map(::convertSwitcherInfoResponse)
            .doOnSuccess(featureDataSubject::onNext)
            .observeOn(Schedulers.io())
            .doOnSuccess(::saveToFile)
    }

    /**
     * Synchronized on the instance, so overlapping saves do not write the file at the same time.
     * An IOException here fails the Single after the list was already published.
     */
    @Synchronized
    @Throws(IOException::class)
    private fun saveToFile(switcherInfo: List<MultiAccountUser>) {
        val cacheFile = File(SuperappApiCore.applicationContext.cacheDir, CACHE_FILE_NAME)
        // An existing file is recreated, and the stream opened with append set to false also
        // writes from the start.
        if (cacheFile.exists()) {
            cacheFile.delete()
            cacheFile.createNewFile()
        }
        val bytes = Serializer.toByteArrayList(switcherInfo)
        FileOutputStream(cacheFile, false).use {
            it.write(bytes)
        }
    }

    private fun convertSwitcherInfoResponse(response: AccountGetProfilesSwitcherInfoResponseDto): List<MultiAccountUser> {
        val success = response.success
        val errors = response.errors

        // Results are placed by each entry's index field, so the list is sized for success and
        // error entries together.
        val result = ArrayList<MultiAccountUser?>(success.size + errors.size)
        // Pre-filling with nulls lets entries arrive in any index order; slots left null are
        // dropped at the end.
        repeat(success.size + errors.size) { result.add(null) }

        success.forEach { user ->
            val userData = MultiAccountUserData(
                userId = user.userId,
                name = if (user.lastName.isBlank()) user.firstName else "${user.firstName} ${user.lastName}",
                avatar = user.avatar,
                phone = user.phone,
                email = user.email
            )
            result[user.index] = when {
                // A banned account is shown as Banned even if it is also deactivated.
                user.isBanned -> MultiAccountUser.Banned(userData, RestoreAvailableTime.Never)
                user.isDeactivated -> MultiAccountUser.Deleted(userData, RestoreAvailableTime.Now)
                else -> MultiAccountUser.Normal(userData)
            }
        }

        // error.index is read as a position among authorized sessions. Example: an error with
        // index 1 takes the second authorized session's user and, if that user is in the current
        // list, marks it ValidationRequired with FULL_AUTH; otherwise the slot stays null and is
        // dropped.
        val authorizedUsers = sessionsRepository.getSessions().filterIsInstance<Session.Authorized>()
        errors.forEach { error ->
            val userId = authorizedUsers.getOrNull(error.index)?.userData?.userId
            val old = getFeatureData().find { it.data.userId == userId }
            result[error.index] = old?.let { MultiAccountUser.ValidationRequired(it.data, ValidationRequiredType.FULL_AUTH) }
        }

        return result.filterNotNull()
    }
}
