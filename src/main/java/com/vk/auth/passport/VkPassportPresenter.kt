/*
 * Passport presenter whose manage click goes through SAT authentication before the router is
 * reached. It installs a `VkPassportModel` and builds a SAT delegate on it. It keeps the SAT
 * requests in a composite disposable that is cleared on detach.
 */
package com.vk.auth.passport

import com.vk.auth.satauth.VkSatAuthenticatorContract
import com.vk.auth.satauth.VkSatAuthenticatorDelegate
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class VkPassportPresenter<V, R>(override val view: V, override val router: R) :
        VkBasePassportPresenter(view, router)
        where V : VkPassportContract.View, V : VkSatAuthenticatorContract.View, R : VkPassportContract.Router, R : VkSatAuthenticatorContract.Router {

    init {
        // Runs before the `satDelegate` initializer below, so the cast there sees this model.
        model = VkPassportModel()
    }

    private var openerCallback: VkPassportOpenerCallback? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Captures the model instance at construction; a later `setModel` does not change what the
     * delegate uses. Success reuses `onSuccess`, so the view shows the returned data.
     */
    private val satDelegate = VkSatAuthenticatorDelegate(view, router, model as VkPassportModel, { onSuccess(it) })

    override fun onDetachView() {
        super.onDetachView()
        // Clearing cancels pending SAT requests but keeps the container usable, so requests made
        // after a later reattach still run.
        compositeDisposable.clear()
    }

    override fun onManageClick() {
        // Does nothing while loading or after an error, because `shownData` is null then.
        val passportData = shownData ?: return
        satDelegate.authBySAT(
                passportData,
                VkSatPassportCallback(router, openerCallback, vkLkAction),
                compositeDisposable
        )
    }

    /**
     * Passed to the SAT callback on each later manage click.
     */
    fun setOpenerCallback(callback: VkPassportOpenerCallback) {
        openerCallback = callback
    }
}
