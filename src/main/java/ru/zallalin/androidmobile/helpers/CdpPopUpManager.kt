package ru.zallalin.androidmobile.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.cdp.CDPManager
import ru.zallalin.androidmobile.models.api_models.CDPPulls
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient

/**
 * CDP pop-ups of the screens (main, product) and the CDP pulls (notifications) of the profile.
 */
class CdpPopUpManager {

    /** Set when another in-app message (onboarding, Mindbox) was shown: no CDP pop-ups then. */
    var isCdpNotCompatible = false

    /** The screen whose own dialog is open; its pop-ups wait for the next startShowTrigger. */
    var cdpPopUpBlocker: CdpPopUpItem.ScreenTarget? = null

    private val popUps = HashMap<CdpPopUpItem.ScreenTarget, MutableLiveData<List<CdpPopUpItem>>>()

    private val watched = HashSet<String?>()

    private fun popUpsOf(target: CdpPopUpItem.ScreenTarget) =
        popUps.getOrPut(target) { MutableLiveData<List<CdpPopUpItem>>() }

    fun addObserver(
        target: CdpPopUpItem.ScreenTarget,
        owner: LifecycleOwner,
        observer: (List<CdpPopUpItem>) -> Unit
    ) {
        popUpsOf(target).observe(owner) { observer(it) }
    }

    /**
     * Requests the profile's pop-ups and hands those for the screen to its observers after the
     * pop-up's timeout.
     */
    fun startShowTrigger(target: CdpPopUpItem.ScreenTarget) {
        if (cdpPopUpBlocker == target) cdpPopUpBlocker = null
        if (isCdpNotCompatible) return
        CoroutineScope(Dispatchers.IO).launch {
            val profile = authManager.getCurrentProfile().first()
            val result = networkClient.getCdpPopups(profile.id)
            if (result is ResultWrapper.Success) {
                val items = result.value.items.orEmpty().filter { target in it.showPages }
                if (items.isEmpty()) return@launch
                delay(items.first().timeoutSeconds)
                popUpsOf(target).postValue(items)
            }
        }
    }

    /** The pop-up to show now: none while an in-app message or the screen's own dialog is up. */
    fun getActiveItem(cdpPopUps: List<CdpPopUpItem>?): CdpPopUpItem? {
        if (isCdpNotCompatible) return null
        return cdpPopUps?.firstOrNull { item ->
            item.id !in watched && (cdpPopUpBlocker == null || cdpPopUpBlocker !in item.showPages)
        }
    }

    fun postCdpPopUpWatched(item: CdpPopUpItem) {
        watched.add(item.id)
        CoroutineScope(Dispatchers.IO).launch {
            val profile = authManager.getCurrentProfile().first()
            networkClient.postCdpPopupsWatched(profile.id, item)
        }
    }

    fun getCDPPulls(): LiveData<CDPPulls> {
        CDPManager.instance.callCDPPulls()
        return CDPManager.instance.getCDPPulls()
    }

    fun postCDPPullsWatched(pullIds: List<String>): LiveData<Boolean> =
        CDPManager.instance.postCDPPullsWatched(pullIds)

    fun postCDPPullsDeleted(pullId: String?): LiveData<Boolean> =
        CDPManager.instance.postCDPPullsDeleted(pullId)
}
