package com.vk.core.utils.newtork

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.rxjava3.core.Observable

/**
 * The device's connectivity, once [init] has given it a context; before that it counts as connected.
 */
object NetworkManager {

    @Volatile
    private var connectivityManager: ConnectivityManager? = null

    fun init(context: Context) {
        connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return true
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The current status, then each change, while subscribed.
     */
    fun observeStatus(): Observable<NetworkStatus> = Observable.create { emitter ->
        emitter.onNext(if (isConnected()) NetworkStatus.Available else NetworkStatus.Lost)
        val manager = connectivityManager ?: return@create
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = emitter.onNext(NetworkStatus.Available)

            override fun onLost(network: Network) = emitter.onNext(if (isConnected()) NetworkStatus.Available else NetworkStatus.Lost)
        }
        manager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
        emitter.setCancellable { manager.unregisterNetworkCallback(callback) }
    }
}
