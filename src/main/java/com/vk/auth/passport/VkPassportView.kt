/*
 * Embeddable passport view that also serves as the SAT authenticator view. Its init finds the
 * hosting FragmentActivity, builds a VkSatAuthenticatorView and a VkPassportRouter, and connects
 * them through a VkPassportPresenter. Error dialogs, toasts and progress wrapping are forwarded to
 * the SAT view. The flow analytics setters and the shown-data event go to the router. The SAT view
 * is destroyed whenever this view leaves the window.
 */
package com.vk.auth.passport

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.fragment.app.FragmentActivity
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.commonerror.delegate.CommonApiErrorViewDelegate
import com.vk.auth.satauth.VkSatAuthenticatorContract
import com.vk.auth.satauth.VkSatAuthenticatorView
import com.vk.auth.utils.VkAuthErrorsUtils
import com.vk.superapp.utils.styledSak
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class VkPassportView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkBasePassportView(
    ctx.styledSak(),
    attrs,
    defStyleAttr
), VkSatAuthenticatorContract.View {

    private val satView: VkSatAuthenticatorView
    private val passportRouter: VkPassportRouter
    private val presenter: VkPassportPresenter<VkPassportView, VkPassportRouter>
    private val fragmentActivity: FragmentActivity

    init {
        var activity = context
        // Unwraps nested ContextWrapper layers until a FragmentActivity is reached. If the chain
        // ends without one, the !! on the next line throws NullPointerException.
        while (activity !is FragmentActivity && activity is ContextWrapper) {
            activity = activity.baseContext
        }
        activity = (activity as? FragmentActivity)!!
        satView = VkSatAuthenticatorView(activity)
        passportRouter = VkPassportRouter(context)
        presenter = VkPassportPresenter(this, passportRouter)
        fragmentActivity = satView.activity
        // The new data provider is used only when both checks are true. If either is false,
        // OldPassportDataProvider is used.
        val data = if (getUseNewPassport() && isProfileDashboardFeatureEnabled()) {
            NewPassportDataProvider()
        } else {
            OldPassportDataProvider()
        }
        setModel(VkPassportModel(dataProvider = data), false)
    }

    override fun getPresenter(): VkPassportPresenter<VkPassportView, VkPassportRouter> {
        return presenter
    }

    override fun createCommonApiErrorViewDelegate(): CommonApiErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(context)
    }

    override val activity: FragmentActivity
        get() = fragmentActivity

    override fun onDataShowed() {
        passportRouter.onDataShowed()
    }

    override fun showError(error: VkAuthErrorsUtils.VkError?) {
        // Chooses the default body from VkSatAuthenticatorContract.View over any implementation
        // inherited from VkBasePassportView.
        super<VkSatAuthenticatorContract.View>.showError(error)
    }

    override fun showErrorDialog(message: String, errorTitleResId: Int?) {
        satView.showErrorDialog(message, errorTitleResId)
    }

    override fun showErrorToast(message: String) {
        satView.showErrorToast(message)
    }

    override fun showProgress(show: Boolean) {
        satView.showProgress(show)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unlike VkPassportSatOpener, which releases its SAT view when the activity is destroyed,
        // this view releases it on each detach from the window.
        satView.onDestroy()
    }

    override fun setFlowServiceName(flowService: String) {
        passportRouter.setFlowService(flowService)
    }

    override fun setFlowTypeField(flowType: String?) {
        passportRouter.setFlowType(flowType)
    }

    fun setOpenerCallback(openerCallback: VkPassportOpenerCallback) {
        presenter.setOpenerCallback(openerCallback)
    }

    override fun <T : Any> wrapProgress(single: Single<T>): Single<T> {
        return satView.wrapProgress(single)
    }

    override fun <T : Any> wrapProgress(observable: Observable<T>): Observable<T> {
        return satView.wrapProgress(observable)
    }
}
