package ru.zallalin.androidmobile.helpers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.sharedPrefs

/**
 * A notification method's state: on, off, or restricted (the system blocks the app's
 * notifications, or the account can't be reached by it).
 */
enum class NotifyMethodState { ON, OFF, RESTRICTED }

/**
 * The account's notification methods (push, e-mail, SMS), the push token, and the products the
 * profile asked to be notified about.
 */
class SubscribeNotifyManager(private val context: Context) {

    private val states = SubscribeMethod.values().associateWith { MutableLiveData(NotifyMethodState.OFF) }

    private val contentSubscribes = HashSet<String>()

    companion object {
        /** The subscribe dialog comes back a week after it was last shown. */
        fun isNeedShowSubscribeDialogAfterWeek(dataSubscribeMethod: Long): Boolean =
            System.currentTimeMillis() - dataSubscribeMethod >= TimeUnit.DAYS.toMillis(7)
    }

    init {
        requestNotifyMethodStates()
    }

    private fun restricted(method: SubscribeMethod) =
        method == SubscribeMethod.PUSH && !NotificationManagerCompat.from(context).areNotificationsEnabled()

    private fun toState(method: SubscribeMethod, result: ResultWrapper<*>, on: Boolean): NotifyMethodState = when {
        restricted(method) || result !is ResultWrapper.Success -> NotifyMethodState.RESTRICTED
        on -> NotifyMethodState.ON
        else -> NotifyMethodState.OFF
    }

    suspend fun getMethodState(method: SubscribeMethod): NotifyMethodState {
        val result = networkClient.getNotifyMethodState(method.type)
        return toState(method, result, result is ResultWrapper.Success && result.value)
            .also { states.getValue(method).postValue(it) }
    }

    fun requestNotifyMethodStates() {
        CoroutineScope(Dispatchers.IO).launch {
            if (authManager.getAccountInfo().first().virtual) return@launch
            SubscribeMethod.values().forEach { getMethodState(it) }
            val profileId = authManager.getCurrentProfile().first().id ?: return@launch
            val products = networkClient.getListNotifyProduct(profileId)
            if (products is ResultWrapper.Success) contentSubscribes.addAll(products.value.data.items)
        }
    }

    fun refreshNotifyMethods() = requestNotifyMethodStates()

    fun pushNotifications(): LiveData<NotifyMethodState> = states.getValue(SubscribeMethod.PUSH)

    fun emailNotifications(): LiveData<NotifyMethodState> = states.getValue(SubscribeMethod.EMAIL)

    fun smsNotifications(): LiveData<NotifyMethodState> = states.getValue(SubscribeMethod.SMS)

    suspend fun postNotifySubscribeMethod(method: SubscribeMethod): NotifyMethodState =
        toState(method, networkClient.postNotifyMethodState(method.type), true)
            .also { states.getValue(method).postValue(it) }

    private suspend fun deleteNotifySubscribeMethod(method: SubscribeMethod): NotifyMethodState =
        toState(method, networkClient.deleteNotifyMethodState(method.type), false)
            .also { states.getValue(method).postValue(it) }

    /** Switches the method over: on when it is off, off when it is on. */
    suspend fun changeNotifyMethodState(method: SubscribeMethod): NotifyMethodState =
        if (getMethodState(method) == NotifyMethodState.OFF) postNotifySubscribeMethod(method)
        else deleteNotifySubscribeMethod(method)

    suspend fun postNotifySubscribeAllMethod() {
        SubscribeMethod.values().forEach { postNotifySubscribeMethod(it) }
    }

    suspend fun setNotifyMethodStateAll(on: Boolean) {
        SubscribeMethod.values().forEach {
            if (on) postNotifySubscribeMethod(it) else deleteNotifySubscribeMethod(it)
        }
    }

    /** After sign-up, every method's state is sent to the new account. */
    fun postNotifyAllMethodsAfterReg() {
        CoroutineScope(Dispatchers.IO).launch {
            SubscribeMethod.values().forEach {
                if (states.getValue(it).value == NotifyMethodState.ON) postNotifySubscribeMethod(it)
                else deleteNotifySubscribeMethod(it)
            }
        }
    }

    suspend fun checkIsOneOfSubscribeMethodActivate(): Boolean =
        SubscribeMethod.values().any { getMethodState(it) == NotifyMethodState.ON }

    suspend fun checkIsAllSubscribeMethodActivate(): Boolean =
        SubscribeMethod.values().all { getMethodState(it) == NotifyMethodState.ON }

    fun needShowSubscribeAllDialog(): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val isVirtual = authManager.getAccountInfo().first().virtual
        val isChild = authManager.getCurrentProfile().first().isChild()
        emit(
            !(isVirtual || isChild || !authManager.isGeoRu() || checkIsOneOfSubscribeMethodActivate() ||
                    !isNeedShowSubscribeDialogAfterWeek(sharedPrefs.getDataSubscribeMethod()))
        )
    }

    fun setPushToken(token: String) {
        sharedPrefs.setNewFcmToken(token)
        CoroutineScope(Dispatchers.IO).launch {
            if (!authManager.getAccountInfo().first().virtual) networkClient.postFcmToken()
        }
    }

    fun addContentSubscribe(uid: String?): LiveData<Boolean> = liveData(Dispatchers.IO) {
        val profileId = authManager.getCurrentProfile().first().id
        val result = if (uid == null || profileId == null) null else networkClient.postNotifyProduct(profileId, uid)
        if (result is ResultWrapper.Success) contentSubscribes.add(uid!!)
        emit(result is ResultWrapper.Success)
    }

    fun getContentSubscribe(uid: String?): Boolean = uid in contentSubscribes
}
