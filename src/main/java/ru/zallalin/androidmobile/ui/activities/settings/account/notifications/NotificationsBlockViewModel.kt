/*
 * Exposes notification subscription state for SMS, email and push to the settings screen by
 * delegating to the shared subscribeNotifyManager. Read properties hand back the manager's
 * LiveData, while each action method returns a fresh liveData block that does its manager work on
 * the IO dispatcher once observed.
 */
package ru.zallalin.androidmobile.ui.activities.settings.account.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import ru.zallalin.androidmobile.subscribeNotifyManager
import ru.zallalin.androidmobile.helpers.NotifyMethodState
import ru.zallalin.androidmobile.helpers.NotifyMethodState.OFF
import ru.zallalin.androidmobile.helpers.NotifyMethodState.ON
import ru.zallalin.androidmobile.helpers.NotifyMethodState.RESTRICTED
import ru.zallalin.androidmobile.helpers.SubscribeMethod

class NotificationsBlockViewModel : ViewModel () {
    
    /**
     * Holds the same manager object that refreshNotifyMethods calls directly.
     */
    private val notifyManager = subscribeNotifyManager
    
    fun refreshNotifyMethods() {
        subscribeNotifyManager.refreshNotifyMethods()
    }
    
    /**
     * The three requests run one after another inside one coroutine, and only one combined state
     * is emitted.
     */
    fun postNotifySubscribeAllMethods(): LiveData<NotifyMethodState> = liveData(Dispatchers.IO) {
        val smsState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.SMS)
        val emailState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.EMAIL)
        val pushState = notifyManager.postNotifySubscribeMethod(SubscribeMethod.PUSH)
        // RESTRICTED takes priority over OFF. For example, SMS ON, EMAIL OFF and PUSH RESTRICTED
        // gives RESTRICTED.
        if (
            smsState == RESTRICTED ||
            emailState == RESTRICTED ||
            pushState == RESTRICTED
        ) {
            /**
             * Если хоть один метод заблокирован
             * то заблокированы все
             */
            emit(RESTRICTED)
        } else {
            if (
                smsState == OFF ||
                emailState == OFF ||
                pushState == OFF
            ) {
                /**
                 * Все методы должны быть ВКЛ,
                 * чтобы вернуть ВКЛ
                 */
                emit(OFF)
            } else {
                // Any state other than RESTRICTED or OFF counts toward ON here.
                emit(ON)
            }
        }
    }
    
    /**
     * The getter asks the manager on every read instead of caching the LiveData.
     */
    val pushMethodState: LiveData<NotifyMethodState> get() = notifyManager.pushNotifications()
    
    /**
     * The liveData builder starts only when observed, so callers must observe the result for the
     * toggle to run.
     */
    fun changePushMethodState(): LiveData<NotifyMethodState> = liveData(Dispatchers.IO) {
        emit(notifyManager.changeNotifyMethodState(SubscribeMethod.PUSH))
    }
    
    val emailMethodState: LiveData<NotifyMethodState> get() = notifyManager.emailNotifications()
    
    fun changeEmailMethodState(): LiveData<NotifyMethodState> = liveData(Dispatchers.IO) {
        emit(notifyManager.changeNotifyMethodState(SubscribeMethod.EMAIL))
    }
    
    val smsMethodState: LiveData<NotifyMethodState> get() = notifyManager.smsNotifications()
    
    fun changeSmsMethodState(): LiveData<NotifyMethodState> = liveData(Dispatchers.IO) {
        emit(notifyManager.changeNotifyMethodState(SubscribeMethod.SMS))
    }
    
}
