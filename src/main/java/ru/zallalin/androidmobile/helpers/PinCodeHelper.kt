/*
 * Tracks the PIN-code status kept through authManager and decides whether the PIN screen must be
 * shown. Every status change goes through updateCurrentPinStatus, which saves it to authManager,
 * caches it in currentPinStatus, recomputes needShowPinCode and publishes pinStatusFlow, with both
 * flows exposed as LiveData. Online-state callbacks and setPinEntered also trigger the
 * recomputation. The check methods combine the cached status with the current profile and payment
 * info from authManager.
 */
package ru.zallalin.androidmobile.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.ui.activities.settings.profile.models.SettingsProfileModel

class PinCodeHelper {

    private val needShowPinCode = MutableStateFlow(false)

    private val pinStatusFlow = MutableStateFlow(PinCodeStatus.UNKNOWN)

    private var isPinCreateSkip = false
    fun setIsPinCreateSkip(isSkip: Boolean) {
        isPinCreateSkip = isSkip
    }

    private var pinWasAlreadyEntered = false
    fun reinit() {
        pinWasAlreadyEntered = false
    }

    fun getNeedShowPinCode(): LiveData<Boolean> {
        return needShowPinCode.asLiveData()
    }

    private var currentOnlineStatus = false
    init {
        // The stored status loads asynchronously, so until it finishes currentPinStatus stays
        // UNKNOWN and the checks that need REQUIRED or CREATE return false.
        CoroutineScope(Dispatchers.IO).launch {
            refreshCurrentPinStatusFromAuth()
        }
        OnlineHandler.instance.addListener(object : OnlineHandler.IOnlineListener {
            override fun onOnlineStateChanged(newState: OnlineHandler.OnlineState) {
                currentOnlineStatus = newState == OnlineHandler.OnlineState.ONLINE
                updatePinState()
            }

        })
    }

    fun updatePinState() {
        CoroutineScope(Dispatchers.IO).launch {
            val currentProfile = authManager.currentProfile.first()
            val isParentMode = currentProfile.isChild()
            // All four must hold: the PIN has not been entered since the last reinit, the device
            // is online, the status is REQUIRED, and the current profile's isChild() is false.
            val isneedShowPin = !pinWasAlreadyEntered && currentOnlineStatus && currentPinStatus == PinCodeStatus.REQUIRED &&
                    !isParentMode
            needShowPinCode.emit(isneedShowPin)
        }
    }

    fun getCurrentPinStatus() = pinStatusFlow.asLiveData()

    private var currentPinStatus = PinCodeStatus.UNKNOWN

    private fun updateCurrentPinStatus(newStatus: PinCodeStatus) {
        CoroutineScope(Dispatchers.IO).launch {
            authManager.setPinStatus(newStatus.status)
            // Assigned before updatePinState so that the recomputation it launches reads the new
            // status.
            currentPinStatus = newStatus
            updatePinState()
            pinStatusFlow.emit(newStatus)
        }
    }

    suspend fun refreshCurrentPinStatusFromAuth() {
        setCurrentPinStatus(authManager.getPinStatus())
    }

    fun setPinStatusDisabled() {
        updateCurrentPinStatus(PinCodeStatus.DISABLED)
    }

    private fun setCurrentPinStatus(pinStatus: String?) {
        // When isUnico() is true, the stored value is ignored and UNKNOWN is applied and written
        // back.
        updateCurrentPinStatus(if (!UtilWithoutContext.isUnico()) {
            PinCodeStatus.getByString(pinStatus)
        } else {
            PinCodeStatus.UNKNOWN
        })
    }

    // Статус пин-кода в виде строки, которую хранит и возвращает бекенд
    enum class PinCodeStatus(val status: String) {
        CREATE("create"),
        DISABLED("disabled"),
        REQUIRED("required"),
        UNKNOWN(""),
        ;
        companion object {
            fun getByString(value: String?) =
                values().find { it.status == value } ?: UNKNOWN
        }
    }

    fun setPinEntered() {
        pinWasAlreadyEntered = true
        updatePinState()
    }

    fun setPinCodeRequired() {
        updateCurrentPinStatus(PinCodeStatus.REQUIRED)
    }

    fun setPinCodeCreate() {
        updateCurrentPinStatus(PinCodeStatus.CREATE)
    }

    suspend fun checkNeedPinCodeByProfileChange(newProfile: SettingsProfileModel): Boolean {
        val currentProfile = authManager.currentProfile.first().isChild()
        val paymentInfo = authManager.paymentInfo.first()
        // True only when leaving a child profile for a non-child one while the status is REQUIRED
        // and a subscription is active.
        return !(newProfile.isChild || currentPinStatus != PinCodeStatus.REQUIRED ||
                !paymentInfo.hasActiveSubscription() || !currentProfile)
    }

    suspend fun checkNeedSetPinCodeByProfileChange(profile: SettingsProfileModel): Boolean {
        val paymentInfo = authManager.paymentInfo.first()
        // True only when switching to a child profile while the status is CREATE, creation was not
        // skipped, and a subscription is active.
        return !(!profile.isChild || currentPinStatus != PinCodeStatus.CREATE ||
                isPinCreateSkip || !paymentInfo.hasActiveSubscription())
    }

    suspend fun checkNeedShowPinCodeAfterAuth(): Boolean {
        val currentProfile = authManager.currentProfile.first()
        return if (currentProfile.isChild() || currentPinStatus != PinCodeStatus.REQUIRED) {
            false
        } else {
            true
        }
    }


    suspend fun needSetPinCode(): Boolean {
        val paymentInfo = authManager.paymentInfo.first()
        return !(currentPinStatus != PinCodeStatus.CREATE || isPinCreateSkip ||
                !paymentInfo.hasActiveSubscription())
    }
    /**
     * Unlike needSetPinCode, this ignores the skip flag and the subscription state.
     */
    fun checkNeedCreatePinCodeAfterPurchase(): Boolean {
        return currentPinStatus == PinCodeStatus.CREATE
    }

    fun clearPinStatus() {
        // Clearing also writes UNKNOWN's empty status string to authManager.
        updateCurrentPinStatus(PinCodeStatus.UNKNOWN)
    }
}
