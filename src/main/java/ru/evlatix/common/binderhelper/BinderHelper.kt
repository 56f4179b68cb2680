package ru.evlatix.common.binderhelper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.IInterface
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * Binds the vendor's system service that [intent] names and hands its interface ([asInterface])
 * to the calls; [state] tells whether the binder is connected. The service's version is the
 * `version` meta-data of its declaration.
 */
class BinderHelper<T : IInterface>(
    private val context: Context,
    private val intent: Intent,
    private val asInterface: (IBinder) -> T?,
) {

    private val mutableState = MutableStateFlow(BinderState.DISCONNECTED)

    val state: StateFlow<BinderState> = mutableState

    @Volatile
    private var service: T? = null

    private var bound = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = binder?.let(asInterface)
            if (service != null) mutableState.value = BinderState.CONNECTED
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            mutableState.value = BinderState.DISCONNECTED
        }
    }

    private val serviceInfo
        get() = context.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA).firstOrNull()?.serviceInfo

    val serviceExists: Boolean
        get() = serviceInfo != null

    val serviceVersion: Int?
        get() = serviceInfo?.metaData?.takeIf { it.containsKey("version") }?.getInt("version")

    fun connect() {
        if (!bound) bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun disconnect() {
        if (bound) context.unbindService(connection)
        bound = false
        service = null
        mutableState.value = BinderState.DISCONNECTED
    }

    /**
     * Runs [action] on the service once it is connected.
     */
    suspend fun execute(action: (T) -> Unit) {
        state.first { it == BinderState.CONNECTED }
        service?.let(action)
    }
}
