package com.vk.superapp.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * Binds to other apps' services that answer [intentName] and hands out their IPC interfaces.
 */
abstract class IPCClientBaseProvider<T> {

    abstract val intentName: String

    lateinit var appContext: Context

    protected val bindLock = ReentrantLock()

    private val connections = ConcurrentHashMap<ComponentName, ConnectionInfo<T>>()

    abstract fun setProvider(connectionInfo: ConnectionInfo<T>?, service: IBinder?)

    fun prepareSpecificApp(componentName: ComponentName) {
        if (connections.containsKey(componentName)) return
        val connectionInfo = ConnectionInfo<T>()
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                setProvider(connectionInfo, service)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                connections.remove(name)
                connectionInfo.setProvider(null)
            }
        }
        connections[componentName] = connectionInfo
        if (!appContext.bindService(Intent(intentName).setComponent(componentName), connection, Context.BIND_AUTO_CREATE)) {
            connections.remove(componentName)
            connectionInfo.setProvider(null)
        }
    }

    fun getProvider(componentName: ComponentName, startTime: Long, timeoutMillis: Long): T? =
        connections[componentName]?.awaitProvider(calculateActualTimeout(startTime, timeoutMillis))

    fun calculateActualTimeout(startTime: Long, timeoutMillis: Long): Long =
        (timeoutMillis - (System.currentTimeMillis() - startTime)).coerceAtLeast(0L)
}
