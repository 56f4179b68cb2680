/*
 * Gets the anonymous token signed by other installed apps that expose a service for the signing
 * intent. signToken binds to every such service, then submits one task per service to a two-thread
 * pool. Each task waits for its binder, passes the current anonymous token and parses the returned
 * Bundle into a SignedToken. Every failure or timeout becomes an unsigned SignedToken. The call
 * returns the first signed token in service order, or an empty string.
 */
package com.vk.signtoken.client

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.IBinder
import com.vk.api.external.anonymous.VkTokenSigner
import com.vk.signtoken.IAnonymousTokenSigningProvider
import com.vk.signtoken.SignedToken
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.ipc.ConnectionInfo
import com.vk.superapp.ipc.IPCClientBaseProvider
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock

/**
 * Asks other installed apps' signing services to sign the anonymous token
 * and returns the first signed result.
 */
class AnonymousTokenSigningProvider : IPCClientBaseProvider<IAnonymousTokenSigningProvider>(), VkTokenSigner {

    override val intentName: String
        get() = "com.vk.signtoken.action.SIGN_ANONYMOUS_TOKEN"

    companion object {
        /**
         * The value is in seconds, so signToken turns it into 6000 ms for binding and for waiting
         * on answers.
         */
        const val TIMEOUT: Long = 6
    }

    /**
     * Queries services of other apps that handle the anonymous token signing intent.
     */
    private fun queryServiceComponents(): ArrayList<ComponentName> {
        val intent = Intent(intentName)
        val resolveInfo: List<ResolveInfo>
        val packageManager = appContext.packageManager
        resolveInfo = packageManager.queryIntentServices(intent, 0)

        // Entries without service info and this app's own package are dropped, so the app never
        // asks itself to sign.
        return resolveInfo
            .mapNotNull(ResolveInfo::serviceInfo)
            .filter { serviceInfo ->
                serviceInfo.packageName != appContext.packageName
            }.mapTo(arrayListOf()) { serviceInfo ->
                ComponentName(serviceInfo.packageName, serviceInfo.name)
            }
    }

    override fun setProvider(connectionInfo: ConnectionInfo<IAnonymousTokenSigningProvider>?, service: IBinder?) {
        connectionInfo?.setProvider(IAnonymousTokenSigningProvider.Stub.asInterface(service))
    }

    /**
     * With more than two services, later tasks queue behind earlier ones, but they are still
     * measured against the same startTime.
     */
    private val executor = Executors.newFixedThreadPool(2)

    override fun signToken(context: Context): String {
        val timeoutMillis = TimeUnit.SECONDS.toMillis(TIMEOUT)
        // appContext must be set here, before queryServiceComponents reads its packageManager.
        appContext = context

        // The start time is taken once, before binding, so the time limit also covers the time
        // spent connecting.
        val startTime = System.currentTimeMillis()
        val connectionInfoList = bindLock.withLock {
            queryServiceComponents().also { list ->
                list.forEach { prepareSpecificApp(componentName = it) }
            }
        }
        return bindLock.withLock {
            val futures = connectionInfoList.mapTo(ArrayList(connectionInfoList.size)) { componentName ->
                executor.submit(
                    Callable {
                        // A service that yields no provider within the time limit gives an
                        // unsigned token rather than an error.
                        getProvider(componentName, startTime, timeoutMillis)
                            ?.let { provider ->
                                try {
                                    SuperappApiCore.anonymousTokenProvider.let { tokenProvider ->
                                        SignedToken.fromBundle(
                                            provider.signAnonymousToken(tokenProvider?.token)
                                        )
                                    }
                                } catch (e: Exception) {
                                    WebLogger.e("Anonymous token signing: couldn't get get signed anonymous token from provider", e)
                                    SignedToken()
                                }
                            } ?: SignedToken()
                    }
                )
            }

            val results = futures.mapTo(ArrayList(futures.size)) { future ->
                try {
                    // Each wait is derived from the shared startTime and timeoutMillis. A timeout
                    // or task failure is logged and mapped to an unsigned token, so one slow
                    // service cannot fail the whole call.
                    future.get(calculateActualTimeout(startTime, timeoutMillis), TimeUnit.MILLISECONDS)
                } catch (e: Exception) {
                    WebLogger.e("Anonymous token signing: time for getting signed token exceeded", e)
                    SignedToken()
                }
            }

            // Results keep the order of the services, so the earliest signed entry in that order
            // wins, not the fastest one.
            results.firstOrNull { signedToken -> signedToken.isSigned }?.token ?: ""
        }
    }
}
