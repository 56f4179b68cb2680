/*
 * Loads passport data from the model and drives the view through progress, data and error states,
 * forwarding dashboard clicks to the router. Attaching the view starts a load and subscribes to
 * the account-change bus, and detaching disposes every subscription. Each load replaces
 * `dataDisposable`. A success goes through `onSuccess`, which records `shownData`, clears
 * `hasError` and stops network listening. An IO failure starts a network listener that forces a
 * reload once connectivity returns while the error is still set.
 */
package com.vk.auth.passport

import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.main.vkChangeAccountDataBus
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.core.extensions.isAlive
import com.vk.core.utils.newtork.NetworkManager
import com.vk.core.utils.newtork.NetworkStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

internal open class VkBasePassportPresenter(protected open val view: VkPassportContract.View, protected open val router: VkPassportContract.Router) : VkPassportContract.Presenter {
    /**
     * Default model; subclasses or `setModel` may replace it, and every later `updateData` reads
     * whichever model is current.
     */
    protected var model: VkPassportContract.Model = VkBasePassportModel(OldPassportDataProvider())

    private var dataDisposable: Disposable? = null
    protected var changeDataDisposable: Disposable? = null
    private var networkDisposable: Disposable? = null

    protected var shownData: VkPassportContract.PassportData? = null

    protected var hasError = false

    /**
     * Callbacks supplied by the view through the `on...Action` methods and handed to the router on
     * clicks; they stay null until set.
     */
    protected var vkLkAction: (() -> Boolean)? = null
    protected var vkPayAction: ((Boolean) -> Boolean)? = null
    protected var vkComboAction: ((Boolean) -> Boolean)? = null

    /**
     * Kept as a `Lazy` so the view creates its error delegate only when it is first accessed.
     */
    private val commonApiErrorDelegateLazy = lazy { view.createCommonApiErrorViewDelegate() }
    override val commonApiErrorViewDelegate: CommonApiErrorViewDelegate by commonApiErrorDelegateLazy

    override fun onAttachView() {
        // Not forced, so cached data is shown at once when present.
        updateData(false, true)
        // Any account-change event forces a refetch without showing progress.
        changeDataDisposable = vkChangeAccountDataBus.events.subscribe { updateData(true, false) }
    }

    override fun onDetachView() {
        dataDisposable?.dispose()
        changeDataDisposable?.dispose()
        networkDisposable?.dispose()
    }

    override fun onManageClick() {
        router.openPassportVkUi(vkLkAction)
    }

    override fun onRetryLoadClick() {
        updateData(true, true)
    }

    protected fun onSuccess(data: VkPassportContract.PassportData) {
        shownData = data

        view.showData(data)

        hasError = false

        // A successful load means a pending network-recovery reload is no longer needed.
        networkDisposable?.dispose()
        networkDisposable = null
    }

    override fun onVkComboAction(action: (Boolean) -> Boolean) {
        vkComboAction = action
    }

    override fun onVkComboClick(vkComboDashboard: VkPassportContract.VkComboDashboard) {
        when (vkComboDashboard) {
            is VkPassportContract.VkComboDashboard.HasSubscription -> router.openVkComboHasSubscription(vkComboAction)
            is VkPassportContract.VkComboDashboard.NoSubscription -> router.openVkComboNoSubscription(vkComboAction)
        }
    }

    override fun onVkLkAction(action: () -> Boolean) {
        vkLkAction = action
    }

    override fun onVkPayAction(action: (Boolean) -> Boolean) {
        vkPayAction = action
    }

    override fun onVkPayClick(vkPayDashboard: VkPassportContract.VkPayDashboard) {
        when (vkPayDashboard) {
            is VkPassportContract.VkPayDashboard.Open -> router.openVkPayOpen()
            is VkPassportContract.VkPayDashboard.BindCard,
            is VkPassportContract.VkPayDashboard.NoVkPay -> router.openBindCardInVkPay(vkPayAction)
            is VkPassportContract.VkPayDashboard.HasCard -> router.openVkPay(vkPayAction)
            else -> {
            }
        }
    }

    override fun reload(force: Boolean, showProgress: Boolean) {
        updateData(force, showProgress)
    }

    protected fun updateData(force: Boolean, showProgress: Boolean) {
        val cachedData = model.getCachedData()
        // Example: force=false with no cache and no running request loads; with no cache but a
        // request still alive nothing happens, so requests are not duplicated; with a cache and
        // force=false the cache is shown.
        val forceToReceive = force || (cachedData == null && !dataDisposable.isAlive)
        if (forceToReceive) {
            dataDisposable?.dispose()

            // Only called with true here, since this branch runs only when `forceToReceive` holds.
            var observable = model.loadData(forceToReceive)
            if (showProgress) {
                observable = observable.doOnSubscribe {
                    // Cleared when the subscription starts, so stale data is not treated as
                    // current while loading.
                    shownData = null
                    view.showProgress()
                }
            }
            dataDisposable = observable.subscribeWithApiErrorHandle({ onSuccess(it) }, { e ->
                val error = e.error
                shownData = null
                view.showError(error)
                hasError = true
                // IO errors are not shown through the delegate; instead the presenter waits for
                // the network and retries.
                if (VkAuthErrorsUtils.isIOError(error)) {
                    startNetworkListening()
                } else {
                    e.show()
                }
            })
        } else if (cachedData != null) {
            onSuccess(cachedData)
        }
    }

    override fun setModel(model: VkPassportContract.Model, updateData: Boolean, force: Boolean) {
        this.model = model
        if (updateData) {
            // Reloads silently, keeping the current content visible.
            updateData(force, false)
        }
    }

    // Reloads the data once the network becomes available again after an IO error
    private fun startNetworkListening() {
        // Only one listener at a time.
        if (networkDisposable.isAlive) {
            return
        }

        // Reacts only to changes into the available state and waits for 2 seconds without further
        // changes, so a connection that drops and returns quickly triggers one retry, delivered on
        // the main thread.
        networkDisposable = NetworkManager.observeStatus()
                .distinctUntilChanged()
                .filter { it is NetworkStatus.Available }
                .map { it as NetworkStatus.Available }
                .debounce(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Skipped if a load already succeeded or is in flight.
                    if (hasError && !dataDisposable.isAlive) {
                        updateData(true, true)
                    }
                }
    }
}
